/*
 * Handles the grade picker's two buttons: the first stores the selected grade on the current user
 * and refreshes the profile, and the second only closes the dialog.
 */
package com.altania.jieti.view;

import chen.xiaowu.pub.ui.SelectDialog;
import chen.xiaowu.pub.ui.SelectDialogListener;
import com.altania.jieti.data.UserInfo;

class ConfirmDialogListener implements SelectDialogListener{
	
	final ViewUserDatum datum;
	
	private final SelectDialog dialog;
	
	ConfirmDialogListener(ViewUserDatum datum, SelectDialog dialog){
		this.datum = datum;
		this.dialog = dialog;
	}
	
	@Override
	public void onItem1Click(){
		// Changes only the in-memory user; submitting to the server is left to UserInfoSubmitTask.
		UserInfo.currentUser.setGrade(dialog.getSelected());
		datum.reloadData();
		dialog.dismiss();
	}

	@Override
	public void onItem2Click(){
		dialog.dismiss();
	}
}
