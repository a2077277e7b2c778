/*
 * Full-screen image viewer that loads the file named by the "data" extra through BitmapLoader,
 * using the argument 800000, and hands the bitmap to a ViewShowImg.
 */
package com.altania.jieti.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;

import com.altania.jieti.R;
import com.altania.jieti.util.BitmapLoader;
import com.altania.jieti.view.ViewShowImg;

public class ActivityShowImg extends Activity {

	private ViewShowImg showView;
	private String imagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_img);
		
		showView = (ViewShowImg) findViewById(R.id.div_main);
		
		imagePath = this.getIntent().getExtras().getString("data");
		Bitmap bitmap = BitmapLoader.loadBitmap(imagePath, 800000);
		showView.setImage(bitmap);
	}
}
