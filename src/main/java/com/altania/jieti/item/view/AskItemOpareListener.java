/*
 * Paging callback for a question row: onLoadOlder opens ActivityQuesForum with the question id in
 * the "param" extra, and initView does nothing.
 */
package com.altania.jieti.item.view;

import android.content.Intent;

import com.altania.jieti.ActivityQuesForum;
import com.altania.jieti.view.PagingCallback;

class AskItemOpareListener implements PagingCallback{

	final ViewQuesAskItem view;
	
	AskItemOpareListener(ViewQuesAskItem view){
		this.view = view;
	}
	
	@Override
	public void initView() {
		
	}

	@Override
	public void onLoadOlder() {
		// Reads the row's context and question fields directly, so the row must have run
		// setQuestion first.
		Intent intent = new Intent(this.view.context,ActivityQuesForum.class);
		intent.putExtra("param", this.view.question.getId());
		
		this.view.context.startActivity(intent);
	}
	
}
