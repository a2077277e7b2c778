/*
 * Click listener set on a whole reply row. A tap finds the row's root_opare child, casts it to
 * ViewOpareIn and asks it to show its more-menu.
 */
package com.altania.jieti.item.view;

import android.view.View;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewOpareIn;

class OpareClickListener implements View.OnClickListener{
	final ViewQuesReplyItem owner;
	
	OpareClickListener(ViewQuesReplyItem owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		((ViewOpareIn)owner.findViewById(R.id.root_opare)).showMoreMenu();
	}
	
}
