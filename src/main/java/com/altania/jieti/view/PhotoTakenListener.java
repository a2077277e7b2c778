/*
 * Passes the captured picture bytes to the listener held by ViewCamera.
 */
package com.altania.jieti.view;

import android.hardware.Camera;

class PhotoTakenListener implements Camera.PictureCallback{
	
	final ViewCamera camera;
	
	PhotoTakenListener(ViewCamera camera){
		this.camera = camera;
	}
	
	@Override
	public void onPictureTaken(byte[] picData, Camera camera){
		// The parameter named camera hides the field, so this.camera is needed to reach the
		// ViewCamera.
		this.camera.listener.onData(picData);
	}
}
