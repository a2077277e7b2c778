/*
 * Opens the ask screen when the attached view is tapped, using the index view's context as the
 * starting activity.
 */
package com.altania.jieti.view;

import android.content.Intent;
import android.view.View;

import com.altania.jieti.ActivityAsk;
import com.altania.jieti.BaseActivity;

class AskClickListener implements View.OnClickListener{
	
	final ViewAskIndex index;
	
	AskClickListener(ViewAskIndex index){
		this.index = index;
	}
	
	@Override
	public void onClick(View view){
		// The context is cast to BaseActivity, so this listener only works when the index view is
		// hosted by that activity type.
		Intent intent = new Intent(index.context, ActivityAsk.class);
		((BaseActivity) index.context).startActivity(intent);
	}
}
