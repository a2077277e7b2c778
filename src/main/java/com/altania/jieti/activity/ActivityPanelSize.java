/*
 * Lets the user pick the formula font size by pinch-zooming a sample formula in a ViewMath, then
 * keep or discard that size. Back reapplies the stored App.fontSize to MathEditHelper before
 * closing, which undoes any size the preview may have changed. Save copies the view's current size
 * into App.fontSize, persists settings, applies it and closes.
 */
package com.altania.jieti.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.formula.math_edit.util.MathEditHelper;
import com.altania.jieti.R;
import com.altania.jieti.app.App;

public class ActivityPanelSize extends BaseActivity implements View.OnClickListener{
	
	ViewMath mathView;
	Button saveButton;
	RelativeLayout backView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_setting_size);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("字体设置");
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		backView.setOnClickListener(this);
		saveButton = (Button) findViewById(R.id.view_title_save);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		mathView = (ViewMath) findViewById(R.id.view_math);
		// The sample is a fraction with a root over a second line asking for a two-finger resize,
		// so there is something visible to scale.
		mathView.setContent("\\frac{{y}^{2}}{\\sqrt{2{x}_{1}+2}}\n请用两指手势调整字体大小");
	}
	
	@Override
	public void onClick(View v) {
		if (v == backView) {
			MathEditHelper.setFontSize(App.fontSize);
			finish();
		} else if (v == saveButton) {
			App.fontSize = mathView.getFontSize();
			App.saveSettings();
			MathEditHelper.setFontSize(App.fontSize);
			finish();
		}
	}

}
