/*
 * Handles the two buttons of the reward bean dialog: the second only dismisses it, while the first
 * starts a PurchaseTask for the history entry.
 */
package com.altania.jieti.data;

import android.content.Context;

import chen.xiaowu.pub.ui.ToastUtil;
import com.altania.jieti.R;
import com.altania.jieti.dialog.BeanSelectDialog;
import com.altania.jieti.dialog.BeanSelectListener;

class RewardListener implements BeanSelectListener {
	
	private final BeanSelectDialog dialog;
	private final Context context;
	private final String itemId;
	
	RewardListener(BeanSelectDialog dialog, Context context, String itemId) {
		super();
		this.dialog = dialog;
		this.context = context;
		this.itemId = itemId;
	}
	
	@Override
	public void onItemTwoClick() {
		dialog.dismiss();
	}
	
	@Override
	public void onItemOneClick() {
		// The chosen amount must not exceed the user's points; e.g. choosing 10 with 8 points
		// shows the not-enough toast and leaves the dialog open.
		if(dialog.getSelectedBean() <= UserInfo.currentUser.getPoints()){
			dialog.dismiss();
			PurchaseTask pt = new PurchaseTask(this, context, true, new String[]{}, context, itemId, dialog);
			pt.execute(new Integer[]{});
		}else{
			ToastUtil.showShort(context, context.getResources().getString(R.string.bean_not_enough));
		}
	}
	
}
