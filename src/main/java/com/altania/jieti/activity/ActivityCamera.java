/*
 * Runs a capture-and-crop screen. The image comes either from the live camera preview or from the
 * gallery, and a crop view can rotate it before it is saved. photoState drives the buttons. In
 * state 0 the preview shows and the take button shoots. In state 1 the crop view shows, and the
 * take or dismiss buttons return to the preview. Confirming in state 1 writes the cropped bitmap
 * as a JPEG under AppConfig.photoDir and returns its path in the "photofile" extra with result
 * code 111. onStart sizes the shared parent of both views from the preview ratio.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.altania.jieti.R;
import com.altania.jieti.a.DialogUtil;
import com.altania.jieti.e.BitmapLoader;
import com.altania.jieti.e.DeviceIdUtil;
import com.altania.jieti.e.FileNameUtil;
import com.altania.jieti.e.AppConfig;
import com.altania.jieti.view.PictureTakenListener;
import com.altania.jieti.view.ViewCamera;
import com.altania.jieti.view.ViewCutImg;

public class ActivityCamera extends BaseActivity implements OnClickListener,
		PictureTakenListener {
	ViewCamera cameraView;
	ViewCutImg cutImageView;
	RelativeLayout takePhotoLayout;// 拍照按钮
	RelativeLayout dismissPhotoLayout;// 放弃拍照按钮
	RelativeLayout surePhotoLayout;// 确认照片按钮
	RelativeLayout albumLayout;// 使用相册
	RelativeLayout dismissGoneLayout;// 放弃拍照
	RelativeLayout sureGoneLayout;// 确定照片
	RelativeLayout takeGoneLayout;// 拍照
	RelativeLayout albumGoneLayout;// 相册

	LinearLayout editButtonsLayout;// 修改拍照状态下的按钮
	FrameLayout cameraViewsLayout;
	RelativeLayout clockwiseLayout;// 顺时针旋转
	RelativeLayout easternLayout;// 逆时针旋转

	FrameLayout viewsLayout;// 相机视图和照片编辑视图的父视图

	/**
	 拍照状态为0
	 保存的状态为1
	 */
	int photoState = 0;

	/**
	 * Holds the image last decoded, written by both loadPhoto and onPictureTaken.
	 */
	Bitmap bitmap;

	/**
	 * 从文件加载照片并显示
	 * @param file
	 */
	private void loadPhoto(String file) {
		editButtonsLayout.setVisibility(View.VISIBLE);
		cameraViewsLayout.setVisibility(View.GONE);
		cameraView.stopPreview();
		bitmap= BitmapLoader.loadFile(file,
				1000000);
		cutImageView.setImageFromFile(bitmap, file);
		cutImageView.setVisibility(View.VISIBLE);
		photoState = 1;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_camera);
		cameraView = (ViewCamera) findViewById(R.id.view_camera);
		cutImageView = (ViewCutImg) findViewById(R.id.view_cut_img);
		dismissPhotoLayout = (RelativeLayout) findViewById(R.id.photo_dismiss);
		surePhotoLayout = (RelativeLayout) findViewById(R.id.photo_sure);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.photo_take);
		albumLayout = (RelativeLayout) findViewById(R.id.photo_album);
		// The *_gone layouts get no click listener here. The handlers only switch their
		// visibility.
		dismissGoneLayout = (RelativeLayout) findViewById(R.id.photo_dismiss_gone);
		sureGoneLayout = (RelativeLayout) findViewById(R.id.photo_sure_gone);
		takeGoneLayout = (RelativeLayout) findViewById(R.id.photo_take_gone);
		albumGoneLayout = (RelativeLayout) findViewById(R.id.photo_album_gone);

		clockwiseLayout = (RelativeLayout) findViewById(R.id.go_clockwise);
		easternLayout = (RelativeLayout) findViewById(R.id.go_eastern);
		editButtonsLayout = (LinearLayout) findViewById(R.id.buttons_edit);
		cameraViewsLayout = (FrameLayout) findViewById(R.id.views_camera);
		viewsLayout = (FrameLayout) findViewById(R.id.views);

		dismissPhotoLayout.setOnClickListener(this);
		takePhotoLayout.setOnClickListener(this);
		surePhotoLayout.setOnClickListener(this);
		albumLayout.setOnClickListener(this);

		clockwiseLayout.setOnClickListener(this);
		easternLayout.setOnClickListener(this);

		cameraView.setOnPictureTakenListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onPictureTaken(byte[] datas) {
		editButtonsLayout.setVisibility(View.VISIBLE);
		cameraViewsLayout.setVisibility(View.GONE);
		takeGoneLayout.setVisibility(View.GONE);
		sureGoneLayout.setVisibility(View.VISIBLE);
		cameraView.stopPreview();

		bitmap = BitmapLoader.loadBytes(
				datas, cameraView.getWidth(), cameraView.getHeight());
		cutImageView.setImageFromData(bitmap, datas);
		cutImageView.setVisibility(View.VISIBLE);
		photoState = 1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the gallery pick started from onClick. Every other code goes only to
		// the superclass.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				editButtonsLayout.setVisibility(View.VISIBLE);
				cameraViewsLayout.setVisibility(View.GONE);
				takeGoneLayout.setVisibility(View.GONE);
				sureGoneLayout.setVisibility(View.VISIBLE);
				cameraView.stopPreview();
				Uri uri = data.getData();
				ContentResolver resolver = getContentResolver();
				// The DATA column of the first row is read as the path loadPhoto opens.
				String[] projection = { android.provider.MediaStore.Images.Media.DATA };
				Cursor cursor = resolver
						.query(uri, projection, null, null, null);
				String fileName = null;
				// An empty cursor leaves fileName null, so nothing is loaded even though the
				// buttons already show the edit state.
				if (cursor.moveToFirst()) {
					fileName = cursor.getString(0);
				}
				cursor.close();
				if (fileName != null) {
					loadPhoto(fileName);
				}
			// RESULT_OK falls through into default, which only breaks.
			default:
				break;
			}
			break;

		default:
			break;
		}
		// The superclass is called for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == takePhotoLayout) {
			// In state 0 this only requests the shot. The image arrives later through
			// onPictureTaken, which moves to state 1.
			if (photoState == 0) {
				cameraView.takePicture();
			} else {
				// In state 1 this is a retake. The crop view is hidden, the preview is restarted
				// by stopping and then starting it, and photoState returns to 0.
				takeGoneLayout.setVisibility(View.VISIBLE);
				dismissGoneLayout.setVisibility(View.VISIBLE);
				sureGoneLayout.setVisibility(View.GONE);

				editButtonsLayout.setVisibility(View.GONE);
				cameraViewsLayout.setVisibility(View.VISIBLE);
				cutImageView.setVisibility(View.GONE);
				cameraView.stopPreview();
				cameraView.startPreview();
				photoState = 0;
			}
		} else if (v == albumLayout) {
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The result comes back to onActivityResult under request code 1.
			startActivityForResult(intentFromGallery, 1);

		} else if (v == surePhotoLayout) {
			if (photoState == 0) {
				cameraView.stopPreview();
				DialogUtil.showRemind(this, "没有获取任何图片");
			} else {
				// The name "phCut_" plus the timestamp plus ".jpg" is joined directly onto
				// photoDir with no separator added, so photoDir must already end with one.
				String path = AppConfig.photoDir
						+ "phCut_"
						+ FileNameUtil.timestampName()
						+ ".jpg";

				// If the save fails, the activity still finishes below but with no result set, so
				// the caller gets the default cancelled result rather than 111.
				if (!BitmapLoader.saveBitmap(path,
						cutImageView.getCutBitmap(), CompressFormat.JPEG)) {
					DialogUtil.showRemind(this, "没有获取任何图片");
				} else {
					Intent data = new Intent();
					data.putExtra("photofile", path);
					setResult(111, data);
				}
			}
			// This runs on every confirm path, so confirming always closes the screen.
			finish();
		} else if (v == clockwiseLayout) {
			cutImageView.rotateClockwise();//顺时针转
		} else if (v == easternLayout) {
			cutImageView.rotateAnticlockwise();//逆时针转
		} else if (v == dismissPhotoLayout) {
			// In state 0, dismissing closes the screen. In state 1 it discards the image and
			// returns to the preview like a retake, except that it reveals the album layout
			// instead of the dismiss layout.
			if (photoState == 0) {
				cameraView.stopPreview();
				finish();
			} else {
				takeGoneLayout.setVisibility(View.VISIBLE);
				albumGoneLayout.setVisibility(View.VISIBLE);
				sureGoneLayout.setVisibility(View.GONE);

				editButtonsLayout.setVisibility(View.GONE);
				cameraViewsLayout.setVisibility(View.VISIBLE);
				cutImageView.setVisibility(View.GONE);
				cameraView.stopPreview();
				cameraView.startPreview();
				photoState = 0;
			}
		}

	}

	@Override
	protected void onStart() {
		// initView runs here if viewsLayout is still null, so the sizing below always has its
		// views.
		if (viewsLayout == null) {
			initView();
		}
		ViewGroup.LayoutParams params = viewsLayout.getLayoutParams();
		int width = DeviceIdUtil
				.getScreenWidth(this);
		int height = DeviceIdUtil
				.getScreenHeight(this);
		// If the screen's width-to-height ratio exceeds the preview ratio, the layout height
		// becomes the screen width and its width becomes width times ratio. Otherwise its width
		// becomes the screen height and its height becomes height divided by ratio. Example: a
		// 1080×1920 screen (0.5625) with a ratio of 0.75 takes the else branch, giving width 1920
		// and height 2560.
		if ((float) width / height > cameraView.getPreviewRatio()) {
			params.height = width;
			params.width = (int) (width * cameraView.getPreviewRatio());
		} else {
			params.width = height;
			params.height = (int) (height / cameraView.getPreviewRatio());
		}

		viewsLayout.setLayoutParams(params);
		super.onStart();
	}
}
