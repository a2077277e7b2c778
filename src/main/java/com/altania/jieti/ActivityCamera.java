/*
 * Runs a capture-and-crop screen with two modes: in mode 0 the ViewCamera preview is live, and in
 * mode 1 a captured or album image sits in ViewCutImg for rotating and cropping. A photo arrives
 * either as bytes through onData, the DataCallback set on the camera view, or as a gallery file
 * through onActivityResult and showPhotoPath. Both routes release the camera, show the edit
 * buttons and set mode 1. In mode 1 the take and dismiss buttons restart the preview and set mode
 * 0, while the sure button saves the crop and finishes.
 */
package com.altania.jieti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.util.DeviceInfo;
import chen.xiaowu.pub.util.FileUtil;

import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.view.DataCallback;
import com.altania.jieti.view.ViewCamera;
import com.altania.jieti.view.ViewCutImg;

public class ActivityCamera extends BaseActivity implements View.OnClickListener, DataCallback {

	ViewCamera cameraView;
	RelativeLayout dismissButton,
					sureButton,
					takeButton,
					albumButton,
					dismissGoneLayout,
					sureGoneLayout,
					takeGoneLayout,
					albumGoneLayout,
					clockwiseButton,
					easternButton;
	LinearLayout buttonsLayout;
	FrameLayout cameraViews;
	FrameLayout viewsLayout;
	ViewCutImg cutView;
	Bitmap photoBitmap;
	/**
	 * 0 while the live preview is shown and 1 while an image is in the crop view; onClick branches
	 * on it.
	 */
	int mode = 0;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_camera);
		cameraView = (ViewCamera)findViewById(R.id.view_camera);
		cutView = (ViewCutImg)findViewById(R.id.view_cut_img);
		dismissButton = (RelativeLayout)findViewById(R.id.photo_dismiss);
		sureButton = (RelativeLayout)findViewById(R.id.photo_sure);
		takeButton = (RelativeLayout)findViewById(R.id.photo_take);
		albumButton = (RelativeLayout)findViewById(R.id.photo_album);
		dismissGoneLayout = (RelativeLayout)findViewById(R.id.photo_dismiss_gone);
		sureGoneLayout = (RelativeLayout)findViewById(R.id.photo_sure_gone);
		takeGoneLayout = (RelativeLayout)findViewById(R.id.photo_take_gone);
		albumGoneLayout = (RelativeLayout)findViewById(R.id.photo_album_gone);
		clockwiseButton = (RelativeLayout)findViewById(R.id.go_clockwise);
		easternButton = (RelativeLayout)findViewById(R.id.go_eastern);
		buttonsLayout = (LinearLayout)findViewById(R.id.buttons_edit);
		cameraViews = (FrameLayout)findViewById(R.id.views_camera);
		viewsLayout = (FrameLayout)findViewById(R.id.views);
		
		dismissButton.setOnClickListener(this);
		takeButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		clockwiseButton.setOnClickListener(this);
		easternButton.setOnClickListener(this);
		// Registers this activity as the DataCallback, so captured data reaches onData.
		cameraView.setListener(this);
	}
	
	/**
	 * Unlike onData, this does not switch the take and sure overlays itself; onActivityResult does
	 * that before calling it.
	 */
	public void showPhotoPath(String path)
	{
		buttonsLayout.setVisibility(View.VISIBLE);
		cameraViews.setVisibility(View.GONE);
		cameraView.releaseCamera();
		photoBitmap = BitmapUtil.decodeFile(path, 1000000);
		cutView.setImagePath(photoBitmap,path);
		cutView.setVisibility(View.VISIBLE);
		mode = 1;
	}
	@Override
	@SuppressLint("NewApi")
	public void onData(byte[] data)
	{
		buttonsLayout.setVisibility(View.VISIBLE);
		cameraViews.setVisibility(View.GONE);
		takeGoneLayout.setVisibility(View.GONE);
		sureGoneLayout.setVisibility(View.VISIBLE);
		cameraView.releaseCamera();
		// The bytes are decoded against the camera view's current width and height.
		photoBitmap = BitmapUtil.decodeBytes(data, cameraView.getWidth(), cameraView.getHeight());
		cutView.setImageBytes(photoBitmap,data);
		cutView.setVisibility(View.VISIBLE);
		mode = 1;
	}

	/**
	 * Request 1 is the album picker, and the image data column of the returned row is used as the
	 * image file path.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode)
		{
		case 1:
		{
			switch(resultCode)
			{
			case Activity.RESULT_OK:
			{
				buttonsLayout.setVisibility(View.VISIBLE);
				cameraViews.setVisibility(View.GONE);
				takeGoneLayout.setVisibility(View.GONE);
				sureGoneLayout.setVisibility(View.VISIBLE);
				cameraView.releaseCamera();
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				String imgPath = null;
				// With no cursor or no row, imgPath stays null and showPhotoPath is skipped.
				if(cursor!=null){
					if(cursor.moveToFirst())
						imgPath = cursor.getString(0);
					cursor.close();
				}
				if(imgPath!=null)
					showPhotoPath(imgPath);
				super.onActivityResult(requestCode, resultCode, data);
			}break;
			default:
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
			}
		}break;
		default:
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
		}
	}
	@Override
	public void onClick(View view) {
		if(view==takeButton){
			// In preview mode the take button only asks the camera to focus; in crop mode it
			// discards the image and restarts the preview.
			if(mode==0){
				cameraView.autoFocusCamera();
			}else{
				takeGoneLayout.setVisibility(View.VISIBLE);
				dismissGoneLayout.setVisibility(View.VISIBLE);
				sureGoneLayout.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.GONE);
				cameraViews.setVisibility(View.VISIBLE);
				cutView.setVisibility(View.GONE);
				cameraView.releaseCamera();
				cameraView.startCamera();
				mode = 0;
			}
		}else if(view==albumButton){
			Intent it = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(it, 1);
		}else if(view==sureButton){
			// In preview mode the screen closes with no result set. In crop mode the cropped
			// bitmap is saved as a timestamped JPEG and its path is returned under "result" with
			// code 10010, the code ActivityAsk checks; if the save fails, the screen still
			// finishes, but without a result.
			if(mode==0){
				cameraView.releaseCamera();
			}else{
				String f = StoragePaths.filePath+"phCut_"+FileUtil.currentTimestamp() + ".jpg";
				if(BitmapUtil.saveBitmap(f, cutView.getCroppedBitmap(), Bitmap.CompressFormat.JPEG)){
					Intent it = new Intent();
					it.putExtra("result", f);
					this.setResult(10010, it);
				}
			}
			finish();
		}else if(view==clockwiseButton){
			cutView.rotateRight();
		}else if(view==easternButton){
			cutView.rotateLeft();
		}else if(view==dismissButton){
			// From the preview, dismiss leaves the screen; from the crop view, it returns to the
			// preview and shows the album overlay rather than the dismiss one.
			if(mode==0){
				cameraView.releaseCamera();
				finish();
			}else{
				takeGoneLayout.setVisibility(View.VISIBLE);
				albumGoneLayout.setVisibility(View.VISIBLE);
				sureGoneLayout.setVisibility(View.GONE);
				buttonsLayout.setVisibility(View.GONE);
				cameraViews.setVisibility(View.VISIBLE);
				cutView.setVisibility(View.GONE);
				cameraView.releaseCamera();
				cameraView.startCamera();
				mode = 0;
			}
		}
	}

	@Override
	protected void onStart() {
		// Covers onStart running before the views were set up, since the sizing below needs
		// viewsLayout and cameraView.
		if(viewsLayout==null)
			initViews();
		ViewGroup.LayoutParams param = viewsLayout.getLayoutParams();
		int width = DeviceInfo.getScreenWidth(this);
		int height = DeviceInfo.getScreenHeight(this);
		// The preview container is sized with height equal to the screen width and width equal to
		// the screen width times the aspect ratio, then enlarged by a uniform factor if it is
		// narrower than the screen height. Example: a 1080 by 1920 screen with ratio 1.5 gives
		// 1620 by 1080, scaled by 1920/1620 to 1920 by 1280.
		param.height = width;
		param.width = (int)((float)width*cameraView.getAspectRatio());
		if(param.width<height){
			// Stretch to cover the screen while keeping the preview's proportions
			float scale = 
					(float)height/param.width;
			param.width = height;
			param.height = (int)(param.height*scale);
		}
		viewsLayout.setLayoutParams(param);
		super.onStart();
	}

	
}
