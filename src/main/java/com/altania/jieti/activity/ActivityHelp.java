/*
 * Help screen with a back title bar and four buttons, each opening an ImageDialog with its
 * matching help picture.
 */
package com.altania.jieti.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.ImageDialog;

public class ActivityHelp extends BaseActivity implements View.OnClickListener {

	RelativeLayout titleBack;

	@Override
	public void initView() {

		setContentView(R.layout.activity_help);
		titleBack = (RelativeLayout) findViewById(R.id.view_title_back_back);
		((TextView) findViewById(R.id.view_title_back_current_title)).setText("帮助");
		// TitleBackListener receives this activity so the title bar can act on it.
		titleBack.setOnClickListener(new TitleBackListener(this));
		
		findViewById(R.id.show_1).setOnClickListener(this);
		findViewById(R.id.show_2).setOnClickListener(this);
		findViewById(R.id.show_3).setOnClickListener(this);
		findViewById(R.id.show_4).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each id maps to its own drawable; clicks on any other view do nothing.
		switch(v.getId()){
		case R.id.show_1:new ImageDialog(this).setImageRes(R.drawable.help_1).show();break;
		case R.id.show_2:new ImageDialog(this).setImageRes(R.drawable.help_2).show();break;
		case R.id.show_3:new ImageDialog(this).setImageRes(R.drawable.help_3).show();break;
		case R.id.show_4:new ImageDialog(this).setImageRes(R.drawable.help_4).show();break;
		}
	}

}
