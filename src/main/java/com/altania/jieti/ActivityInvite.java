/*
 * Shows the invite screen: it sets the layout, wires the back button to InviteFinishListener and
 * sets the title to the invite string.
 */
package com.altania.jieti;

import android.widget.TextView;

/**
 * 我的邀请界面
 * 
 */
public class ActivityInvite extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_invite);
		
		findViewById(R.id.title_back).setOnClickListener(new InviteFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.invite));
	}
}
