/*
 * Hosts ViewUserDatum and turns a picked image into a file path for its uploadIcon method. For
 * request 1003, the Bitmap returned under the data extra is saved as a JPEG named by the current
 * timestamp under StoragePaths.filePath, the same directory that SetClearCacheTask empties. For
 * request 1004, the chosen content Uri is resolved to a path through the media store. Results
 * other than RESULT_OK, and other request codes, are ignored.
 */
package com.altania.jieti;

import android.app.Activity;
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

import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.view.ViewUserDatum;

/**
 * UI Object is ViewUserDatum, which called In Layout xml
 */
public class ActivityUserDatum extends BaseActivity implements
		View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_user_datum);
		findViewById(R.id.title_back).setOnClickListener(
				new UserDatumBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.my));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String fileString = null;
			Bitmap photo = null;
			switch (requestCode) {
			case 1003:// 拍照
				Bundle extras = data.getExtras();
				// The image is written to disk first because uploadIcon takes a file path rather
				// than a Bitmap.
				photo = (Bitmap) extras.get("data");
				String filePath = StoragePaths.filePath
						+ FileUtil.currentTimestamp() + ".jpg";
				BitmapUtil.saveBitmap(filePath, photo, Bitmap.CompressFormat.JPEG);
				((ViewUserDatum) findViewById(R.id.view_user_datum))
						.uploadIcon(filePath);
				break;

			case 1004:// 相册
				Uri selectedImage = data.getData();
				// The first row's DATA column of the picked content is taken as the file path
				// to upload.
				Cursor c = getContentResolver().query(selectedImage,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				c.moveToFirst();
				fileString = c.getString(0);
				c.close();
				((ViewUserDatum) findViewById(R.id.view_user_datum))
						.uploadIcon(fileString);
				break;

			default:
				break;
			}
		}

		// The superclass receives every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
