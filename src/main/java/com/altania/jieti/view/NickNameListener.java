/*
 * Checks and applies a nickname typed into an edit dialog. A valid name is stored on the current
 * user and the profile is refreshed; an invalid one shows an error and leaves the dialog open.
 */
package com.altania.jieti.view;

import com.altania.jieti.R;
import chen.xiaowu.pub.ui.EditDialog;
import chen.xiaowu.pub.ui.EditDialogListener;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import com.altania.jieti.data.UserInfo;

class NickNameListener implements EditDialogListener{
	
	final ViewUserDatum datum;
	
	private final EditDialog dialog;
	
	NickNameListener(ViewUserDatum datum, EditDialog dialog){
		this.datum = datum;
		this.dialog = dialog;
	}
	
	@Override
	public void onItem1Click(){
		String nickName = dialog.getInput();
        // Rejects empty input and anything over 20 by Utils.byteLength, so the limit depends on
        // how many bytes the text takes rather than how many characters.
        if (nickName.length() < 1 || Utils.byteLength(nickName) > 20) {
            ToastUtil.showShort(datum.context, datum.getResources().getString(R.string.remind_nick_name_error));
            // Returning before dismiss keeps the dialog open so the user can correct the input.
            return;
        }
        UserInfo.currentUser.setNickname(nickName);
        datum.reloadData();
        dialog.dismiss();
		
	}
	
	@Override
	public void onItem2Click(){
		dialog.dismiss();
	}
}
