/*
 * Pairs a ViewMath editor with the ViewPanel keyboard. initView inflates both, gives the editor to
 * the keyboard, and seeds the editor from the host activity's "param" extra. getExpression reads
 * the editor's formula back.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.view.ViewMath;

public class ViewPanelMath extends AsyncFrameLayout {

	ViewPanel panel;
	ViewMath math;

	public ViewPanelMath(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ViewPanelMath(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPanelMath(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_panel_math, this);
		panel = (ViewPanel) findViewById(R.id.panel);
		math = (ViewMath) findViewById(R.id.view_math);
		((ViewPanel) findViewById(R.id.panel)).setMath(math);

		// context must be a BaseActivity. Without extras the editor starts empty; with extras that
		// lack "param", getString returns null, which is passed on.
		Bundle extras = ((BaseActivity) context).getIntent().getExtras();
		
		if (extras != null) {
			math.setFormula(extras.getString("param"));
		}else {
			math.setFormula("");
		}

	}

	public String getExpression() {
		// Valid only after initView has set math.
		return math.getMathEdit().getFormula();
	}
}
