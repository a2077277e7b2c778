/*
 * Message hub screen with four entries. initView inflates the layout, gives each entry its icon
 * and label, and routes their clicks to onClick, which launches ActivityMsg with that entry's type
 * code. updatePoints sets an unread-count badge per entry. The codes follow the comment on the
 * fields: 1 answer, 2 accepted, 3 call, 5 system.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.jieti.ActivityMsg;
import com.altania.jieti.R;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

public class MessagePage extends AsyncFrameLayout implements View.OnClickListener {

	/**
	 * 回答我：1，被采纳：2,呼叫我：3,系统通知：5
	 */
	View answerItem;
	View acceptItem;
	View callItem;
	View systemItem;
	
	public MessagePage(Context ctx) {
		super(ctx);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_message_page, this);
		((TextView)findViewById(R.id.title_name)).setText(R.string.message);
		// The accept entry's layout id is spelled id_accpet_me, and onClick matches that same
		// spelling.
		answerItem = findViewById(R.id.id_answer_me);
		acceptItem = findViewById(R.id.id_accpet_me);
		callItem = findViewById(R.id.id_call_me);
		systemItem = findViewById(R.id.id_system);
		
		answerItem.setOnClickListener(this);
		acceptItem.setOnClickListener(this);
		callItem.setOnClickListener(this);
		systemItem.setOnClickListener(this);
		
		((ImageView)answerItem.findViewById(R.id.msg_field_img)).setImageResource(R.drawable.msg_answer_me);
		((TextView)answerItem.findViewById(R.id.msg_field)).setText(R.string.msg_answer_me);
		((ImageView)acceptItem.findViewById(R.id.msg_field_img)).setImageResource(R.drawable.msg_accept_me);
		((TextView)acceptItem.findViewById(R.id.msg_field)).setText(R.string.msg_accept_me);
		((ImageView)callItem.findViewById(R.id.msg_field_img)).setImageResource(R.drawable.msg_call_me);
		((TextView)callItem.findViewById(R.id.msg_field)).setText(R.string.msg_call_me);
		((ImageView)systemItem.findViewById(R.id.msg_field_img)).setImageResource(R.drawable.msg_system);
		((TextView)systemItem.findViewById(R.id.msg_field)).setText(R.string.msg_system);
	}
	
	/**
	 * states is indexed by type code minus one, so indices 0, 1, 2 and 4 are read and index 3 is
	 * skipped; the array needs at least five elements. A zero hides that entry's badge, and any
	 * other value is shown as text; for example, states[1] = 3 shows "3" on the accept entry.
	 */
	public void updatePoints(int[] states) {
		if (states[0] == 0) {
			((TextView)answerItem.findViewById(R.id.msg_point)).setVisibility(View.GONE);
		} else {
			((TextView)answerItem.findViewById(R.id.msg_point)).setText(""+states[0]);
			((TextView)answerItem.findViewById(R.id.msg_point)).setVisibility(View.VISIBLE);
		}
		
		if (states[1] == 0) {
			((TextView)acceptItem.findViewById(R.id.msg_point)).setVisibility(View.GONE);
		} else {
			((TextView)acceptItem.findViewById(R.id.msg_point)).setText(""+states[1]);
			((TextView)acceptItem.findViewById(R.id.msg_point)).setVisibility(View.VISIBLE);	
		}
		
		if (states[2] == 0) {
			((TextView)callItem.findViewById(R.id.msg_point)).setVisibility(View.GONE);
		} else {
			((TextView)callItem.findViewById(R.id.msg_point)).setText(""+states[2]);
			((TextView)callItem.findViewById(R.id.msg_point)).setVisibility(View.VISIBLE);
		}
		
		if (states[4] == 0) {
			((TextView)systemItem.findViewById(R.id.msg_point)).setVisibility(View.GONE);
		} else {
			((TextView)systemItem.findViewById(R.id.msg_point)).setText(""+states[4]);
			((TextView)systemItem.findViewById(R.id.msg_point)).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View view) {
		
		// One intent is built per click. Any view id other than the four entries falls to default
		// and starts nothing.
		Intent intent = new Intent(context, ActivityMsg.class);
		switch (view.getId()) {
		case R.id.id_answer_me:
			intent.putExtra("param", 1);
			context.startActivity(intent);
			break;
		case R.id.id_accpet_me:
			intent.putExtra("param", 2);
			context.startActivity(intent);
			break;
		case R.id.id_call_me:
			intent.putExtra("param", 3);
			context.startActivity(intent);
			break;
		case R.id.id_system:
			intent.putExtra("param", 5);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
