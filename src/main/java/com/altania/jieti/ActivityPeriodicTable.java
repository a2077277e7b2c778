package com.altania.jieti;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import chen.xiaowu.pub.image.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 元素周期表界面: shows the periodic-table picture from the assets folder periodic_table/.
 */
public class ActivityPeriodicTable extends BaseActivity {

	/**
	 * Asset path of the picture.
	 */
	static final String tablePath = "periodic_table/periodic_table.png";

	@Override
	public void initViews() {
		setContentView(R.layout.activity_periodic_table);
		findViewById(R.id.title_back).setOnClickListener(new PeriodicTableBackListener(this));
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.periodic_table));

		// A missing or unreadable picture leaves the image view empty.
		try {
			InputStream is = getAssets().open(tablePath);
			Bitmap bitmap = BitmapUtil.decodeStream(is, -1);
			is.close();
			if (bitmap != null)
				((ImageView) findViewById(R.id.periodic_table_img)).setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
