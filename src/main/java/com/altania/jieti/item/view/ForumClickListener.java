/*
 * Click listener that opens the reply editor popup of the owning reply item through showEditor.
 */
package com.altania.jieti.item.view;

import android.view.View;

class ForumClickListener implements View.OnClickListener{

	final ViewQuesReplyItem owner;
	
	ForumClickListener(ViewQuesReplyItem owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View paramView) {
		owner.showEditor();
	}
	
}
