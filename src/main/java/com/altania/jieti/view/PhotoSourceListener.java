/*
 * Handles the profile-photo source dialog: one button opens the system camera and the other opens
 * the gallery picker. The host activity tells the two apart by request code 1003 or 1004.
 */
package com.altania.jieti.view;

import android.content.Intent;
import android.provider.MediaStore;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;
import com.altania.jieti.BaseActivity;

class PhotoSourceListener implements TwoItemDialogListener{
	
	final ViewUserDatum datum;
	
	private final TwoItemDialog dialog;
	
	PhotoSourceListener(ViewUserDatum datum, TwoItemDialog dialog){
		this.datum = datum;
		this.dialog = dialog;
	}
	
	@Override
	public void onItem1Click(){
		//调用系统的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((BaseActivity) datum.context).startActivityForResult(intent, 1003);
        // The dialog is closed after the intent is started, whether or not the user finishes
        // choosing.
        dialog.dismiss();
	}
	
	@Override
	public void onItem2Click(){
        // Picks from external image storage using the standard MediaStore content URI.
        Intent localIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((BaseActivity) datum.context).startActivityForResult(localIntent, 1004);
        dialog.dismiss();
	}
}
