/*
 * An autofocus callback that does nothing, for focus requests whose outcome needs no response.
 */
package com.altania.jieti.view;

import android.hardware.Camera;

class NoopFocusListener implements Camera.AutoFocusCallback{
	
	final ViewCamera camera;
	
	NoopFocusListener(ViewCamera camera){
		this.camera = camera;
	}
	
	@Override
	public void onAutoFocus(boolean focused, Camera c){
		
	}
}
