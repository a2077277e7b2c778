/*
 * Shows one message list chosen by the int "param" extra. It sets the matching title and adds that
 * list to the id_add container at full width and height.
 */
package com.altania.jieti;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altania.jieti.view.AcceptMessageList;
import com.altania.jieti.view.AnswerMessageList;
import com.altania.jieti.view.CallMessageList;
import com.altania.jieti.view.SystemMessageAdapter;

/**
 * 消息界面
 * 
 */
public class ActivityMsg extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_msg);
		
		findViewById(R.id.title_back).setOnClickListener(new MsgBackListener(this));

		// extras
		Bundle extras = getIntent().getExtras();
		// With no extras the tag defaults to 5, which reaches the system-messages case. A missing
		// "param" key reads as 0 and lands there too.
		int tag = null != extras ? extras.getInt("param") : 5;
		
		// 1 shows answers to me, 2 acceptances of my answers and 3 calls to me. Every other value
		// shows system messages.
		switch(tag) {
		case 1:
			((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.msg_answer_me));
			((ViewGroup)findViewById(R.id.id_add)).addView(new AnswerMessageList(this.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
			
		case 2:
			((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.msg_accept_me));
			((ViewGroup)findViewById(R.id.id_add)).addView(new AcceptMessageList(this.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
			
		case 3:
			((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.msg_call_me));
			((ViewGroup)findViewById(R.id.id_add)).addView(new CallMessageList(this.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			break;
			
		default:
			((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.msg_system));
			((ViewGroup)findViewById(R.id.id_add)).addView(new SystemMessageAdapter(this.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The system case adds SystemMessageAdapter as a view in the same way as the other
			// lists.
			break;
		}
	}
}
