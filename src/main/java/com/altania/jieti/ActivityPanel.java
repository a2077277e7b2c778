/*
 * Shows the formula editing screen. It wires the back button to PanelBackListener, sets the
 * panel_edit title, and makes the text confirm button visible with PanelMathConfirmListener
 * handling its clicks.
 */
package com.altania.jieti;

import android.view.View;
import android.widget.TextView;

/**
 * 公式界面
 * 
 */
public class ActivityPanel extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_panel);
		
		findViewById(R.id.title_back).setOnClickListener(new PanelBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.panel_edit));
		
		TextView sure = (TextView) findViewById(R.id.title_sure);
		sure.setVisibility(View.VISIBLE);
		sure.setText(this.getResources().getString(R.string.sure));
		sure.setOnClickListener(new PanelMathConfirmListener(this));
	}
}
