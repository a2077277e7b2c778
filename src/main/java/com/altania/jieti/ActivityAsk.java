/*
 * Builds the question screen and fills its ViewAskPage from three sources: launch extras, an
 * object left in App.lock by another screen, and results from started activities. Images are
 * copied or saved under StoragePaths.filePath before being added, so the page always gets a path
 * in that folder.
 */
package com.altania.jieti;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.util.FileUtil;

import com.altania.jieti.app.App;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.view.ViewAskPage;

public class ActivityAsk extends BaseActivity {

	/**
	 * Extra "param" from the launch intent, or null when none was given; exposed through getParam.
	 */
	String param = null;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_ask);
		findViewById(R.id.title_back).setOnClickListener(new AskFinishListener(this));
		findViewById(R.id.title_img_sure).setVisibility(View.VISIBLE);
		findViewById(R.id.title_img_sure).setOnClickListener(new AskAppClickListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.ask));
		Bundle b = getIntent().getExtras();
		if(b!=null){
			param = b.getString("param");
			((ViewAskPage)findViewById(R.id.ask_page)).addFormula(b.getString("param_ex"));
			// When extras are present, the panel screen opens at once on the same formula, and its
			// answer comes back as request 1001.
			Intent it = new Intent(context,ActivityPanel.class);
			it.putExtra("param", b.getString("param_ex"));
			((BaseActivity)context).startActivityForResult(it, 1001);
		}else{
			param = null;
		}
		// App.lock carries one pending item: a gallery Uri is resolved to its file path and copied
		// with a timestamp prefix, a Bitmap is saved as a JPEG, and anything else is added as
		// formula text.
		if(App.lock!=null){
			if(App.lock instanceof Uri){
				Uri uri = (Uri)App.lock;
				Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				cursor.moveToFirst();
				String imgPath = cursor.getString(0);
				cursor.close();
				String path = StoragePaths.filePath + FileUtil.currentTimestamp()+FileUtil.getFileName(imgPath);
				FileUtil.copyFile(imgPath, path);
				((ViewAskPage)findViewById(R.id.ask_page)).addImage(path);
			}else if(App.lock instanceof Bitmap){
				String path = StoragePaths.filePath + FileUtil.currentTimestamp()+".jpg";
				BitmapUtil.saveBitmap(path, (Bitmap)App.lock, Bitmap.CompressFormat.JPEG);
				((ViewAskPage)findViewById(R.id.ask_page)).addImage(path);
			}else{
				((ViewAskPage)findViewById(R.id.ask_page)).addFormula(App.lock.toString());
			}
			// Cleared so that the same item is not added again on a later launch.
			App.lock = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 10010 is handled; this is the code ActivityCamera sets along with the
		// saved image path in "result".
		if(resultCode==10010)
		{
			switch(requestCode)
			{
			case 1000:
			{
				String s = data.getStringExtra("result");
				((ViewAskPage)findViewById(R.id.ask_page)).addImage(s);
			}break;
			case 1001:
			{
				String s = data.getStringExtra("result");
				((ViewAskPage)findViewById(R.id.ask_page)).addFormula(s);
			}break;
			default: break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public String getParam() {
		return param;
	}
	
}
