/*
 * Tool menu screen that acts as its own click listener. The chemical equation and periodic table
 * buttons start ActivityChem and ActivityPeriodicTable, the more button only shows a toast, and
 * the title back button finishes through ToolBackListener. Each onStart calls startRotation(8.2f,
 * 800) on the ViewRotaryBase with id view_rotary.
 */
package com.altania.jieti;

import android.content.Intent;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.view.ViewRotaryBase;

public class ActivityTool extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_tool);
		findViewById(R.id.title_back).setOnClickListener(
				new ToolBackListener(this));
		findViewById(R.id.to_chemical_equation).setOnClickListener(this);
		findViewById(R.id.to_periodic_table).setOnClickListener(this);
		findViewById(R.id.to_more).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_chemical_equation:
			Intent intent = new Intent(context, ActivityChem.class);
			context.startActivity(intent);
			break;

		case R.id.to_periodic_table:
			Intent intent1 = new Intent(context, ActivityPeriodicTable.class);
			context.startActivity(intent1);
			break;

		case R.id.to_more:
			ToastUtil.showShort(context, "正在补充..敬请期待..");
			break;
		
		// Clicks from any other view that uses this listener fall through and do nothing.
		default:
			break;
		}
	}
	
	@Override
	protected void onStart() {
		((ViewRotaryBase) findViewById(R.id.view_rotary)).startRotation(8.2f, 800);
		super.onStart();
	}
}
