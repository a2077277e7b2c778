/*
 * Forwards a click on the accept control to the owning reply item, which opens the best-answer
 * confirmation dialog.
 */
package com.altania.jieti.item.view;

import android.view.View;

class AcceptClickListener implements View.OnClickListener{

	final ViewQuesReplyItem owner;
	
	AcceptClickListener(ViewQuesReplyItem owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View paramView) {
		owner.showBestDialog();
	}

}
