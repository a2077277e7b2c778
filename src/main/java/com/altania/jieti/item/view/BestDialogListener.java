/*
 * Handles the two buttons of the best-answer confirmation dialog. Both buttons dismiss the dialog,
 * and only the first starts a SetBestTask, which reaches the reply item through this listener's
 * owner field.
 */
package com.altania.jieti.item.view;

import chen.xiaowu.pub.ui.TwoItemDialog;
import chen.xiaowu.pub.ui.TwoItemDialogListener;

class BestDialogListener implements TwoItemDialogListener{

	final ViewQuesReplyItem owner;
	private final TwoItemDialog dialog;

	BestDialogListener(ViewQuesReplyItem owner,TwoItemDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	 public void onItem1Click() {
        this.dialog.dismiss();
        // The dialog is dismissed first, then the task is started with showHud true and given this
        // listener so it can reach the answer and the forum.
        new SetBestTask(this,owner.context, true).execute();
    }

    @Override
    public void onItem2Click() {
        this.dialog.dismiss();
    }
}
