/*
 * Takes a picture once an autofocus attempt reports back, whether or not focus succeeded.
 */
package com.altania.jieti.view;

import android.hardware.Camera;

/**
 * 当自动对焦完成之后拍照。
 */
class AutoFocusTakeListener implements Camera.AutoFocusCallback{
	
	final ViewCamera camera;
	
	AutoFocusTakeListener(ViewCamera camera){
		this.camera = camera;
	}
	
	@Override
	public void onAutoFocus(boolean focused, Camera c){
		// The focused flag is ignored. Only the JPEG callback is given, so shutter and raw data
		// are not delivered.
		c.takePicture(null, null, this.camera.takeListener);
	}
}
