/*
 * Receives content shared into the app through ACTION_SEND, stores it in the static App.lock and
 * opens the next page. An image MIME type takes the EXTRA_STREAM Uri. Otherwise a Bitmap under the
 * ask_img extra is used, and failing that the EXTRA_TEXT string. openNextPage goes to ActivityAsk
 * when App.initialized is set and to ActivityGuide otherwise, and every path, including the error
 * toasts, ends by finishing this activity.
 */
package com.altania.jieti;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import chen.xiaowu.pub.ui.ToastUtil;

import com.altania.jieti.app.App;

public class ActivityShareBy extends BaseActivity {

	@Override
	public void initViews() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action)) {
			// type holds the same value as intent.getType(), so this null check is what keeps the
			// startsWith call from throwing.
			if (intent.getType() != null && type.startsWith("image/")) {
				handleStream(intent);// 处理发送来的图片
			} else {
				Bitmap b = intent.getParcelableExtra("ask_img");
				if (b != null) {
					handleBitmap(b);  
				} else {
					handleText(intent);// 处理发送来的文字
				}
			}
		} else {
			ToastUtil.showShort(context, "请检查格式，action = Intent.ACTION_SEND");
			finish();
		}
	}

	void handleText(Intent intent) {
		String text = intent.getStringExtra(Intent.EXTRA_TEXT);
		if (text != null) {
			App.lock = text;
			openNextPage();
		} else {
			ToastUtil.showShort(context, "请检查格式，支持文本和图片");
			finish();
		}
	}

	void handleBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			App.lock = bitmap;
			openNextPage();
		} else {
			ToastUtil.showShort(context, "请检查格式，支持文本和图片");
			finish();
		}
	}

	void handleStream(Intent intent) {
		Uri imageUri = (Uri) intent
				.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			App.lock = imageUri;
			openNextPage();
		} else {
			ToastUtil.showShort(context, "请检查格式，支持文本和图片");
			finish();
		}
	}

	private void openNextPage() {
		if (App.initialized) {
			Intent intent = new Intent(context, ActivityAsk.class);
			context.startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(context, ActivityGuide.class);
			context.startActivity(intent);
			finish();
		}
	}
}
