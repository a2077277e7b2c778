/*
 * Popup with two images for choosing male or female; tapping either returns the matching word as
 * the "data" extra with result code 111 and closes.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.altania.jieti.R;

public class ActivitySelectSex extends BasePopupActivity implements View.OnClickListener{

	ImageView manView;
	ImageView womenView;
	
	public ActivitySelectSex() {
		super(0.8f, R.layout.activity_select_sex);
	}

	@Override
	protected void initPopupViews() {
		manView = (ImageView) findViewById(R.id.man_sex);
		womenView = (ImageView) findViewById(R.id.women_sex);
		
		manView.setOnClickListener(this);
		womenView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// sex stays null for any other view, so such a click neither sets a result nor closes.
		String sex = null;
		if (manView == v) {
			sex = new String("男");
		} else if (womenView == v) {
			sex = new String("女");
		}
		
		if (sex != null) {
			Intent i = new Intent();
			i.putExtra("data", sex);
			setResult(111, i);
			finish();
		}
	}

}
