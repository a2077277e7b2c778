/*
 * Shows one image in a draggable view. The view starts with the default drawable, and
 * ImageLoadTask then loads the URL passed in the "param" extra; with no extras the activity
 * finishes at once.
 */
package com.altania.jieti;

import android.os.Bundle;

import chen.xiaowu.pub.view.ViewImageDrag;

/**
 * 大图显示界面
 * 
 */
public class ActivityImgDrag extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_img_drag);
		
		ViewImageDrag idv = (ViewImageDrag) findViewById(R.id.id_img);
		idv.setImageDrawable(context.getResources().getDrawable(R.drawable.def_img));
		
		Bundle extras = getIntent().getExtras();
		if(null == extras) {
			finish();
		} else {
			String url = extras.getString("param");
			ImageLoadTask loadTask = new ImageLoadTask(this, idv);
			loadTask.execute(url);
		}
	}
}
