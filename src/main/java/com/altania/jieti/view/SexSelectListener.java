/*
 * Sets the current user's gender from a two-button dialog. The first button sets the male string
 * and the second the female string, each then refreshing the profile and closing the dialog.
 */
package com.altania.jieti.view;

import com.altania.jieti.R;
import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;
import com.altania.jieti.data.UserInfo;

class SexSelectListener implements TwoItemDialogListener{
	
	final ViewUserDatum datum;
	
	private final TwoItemDialog dialog;
	
	SexSelectListener(ViewUserDatum datum, TwoItemDialog dialog){
		this.datum = datum;
		this.dialog = dialog;
	}
	
	@Override
	public void onItem1Click(){
		// Stores the resource string itself, not a code, so the value depends on the current
		// locale's resources.
		UserInfo.currentUser.setGender(datum.getResources().getString(R.string.sex_men));
		datum.reloadData();
		dialog.dismiss();
	}
	
	@Override
	public void onItem2Click(){
		UserInfo.currentUser.setGender(datum.getResources().getString(R.string.sex_women));
		datum.reloadData();
		dialog.dismiss();
	}
}
