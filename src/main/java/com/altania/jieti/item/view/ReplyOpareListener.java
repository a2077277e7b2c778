/*
 * Maps the operations-strip callback of a reply row onto its actions: initView opens the
 * best-answer dialog and onLoadOlder opens the reply editor.
 */
package com.altania.jieti.item.view;

import com.altania.jieti.view.PagingCallback;

class ReplyOpareListener implements PagingCallback{

	final ViewQuesReplyItem owner;
	
	ReplyOpareListener(ViewQuesReplyItem owner){
		this.owner = owner;
	}
	
	@Override
	public void initView() {
		owner.showBestDialog();
	}

	@Override
	public void onLoadOlder() {
		owner.showEditor();
	}
}
