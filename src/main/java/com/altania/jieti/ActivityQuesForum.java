/*
 * Hosts the question forum screen around a ViewRefreshForum. setFrom stores the asker's name and
 * builds the title from it. initViews applies a stored name, so a name set before the layout
 * exists still appears. Results from other screens go to the forum's edit part.
 */
package com.altania.jieti;

import android.content.Intent;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.altania.jieti.view.ViewRefreshForum;

/**
 * 提问界面
 * 
 */
public class ActivityQuesForum extends BaseActivity {
	/**
	 * 发送者
	 */
	String fromName;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_ques_forum);
		
		// 软键盘弹出时平移界面
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		findViewById(R.id.title_back).setOnClickListener(new QuesForumBackListener(this));
		((TextView) findViewById(R.id.title_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.dimen_pub_font_size_sss));
		
		// fromName may already have been set before initViews runs; applying it again puts the
		// text on the newly inflated title view.
		if(null != fromName)
			setFrom(fromName);
	}
	
	public void setFrom(String nickName) {
		fromName = nickName;
		
		// The name is always stored, but the title is written only when the name and the title
		// view both exist. The title reads as the from string, then the nickname, then the de
		// string, then the ask string.
		if(nickName != null && ((TextView) findViewById(R.id.title_name)) != null)
			((TextView) findViewById(R.id.title_name)).setText(new StringBuilder(this.getResources().getString(R.string.from))
				.append(nickName)
				.append(this.getResources().getString(R.string.de))
				.append(this.getResources().getString(R.string.ask)).toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With result code 10010, request 1000 passes the returned image path to the forum editor,
		// and request 1001 sends the returned text as a comment.
		if(10010==resultCode) {
			switch(requestCode) {
			case 1000:
				String result = data.getStringExtra("result");
				((ViewRefreshForum) findViewById(R.id.refresh_forum)).getForunEdit().setImagePath(result);
				break;
				
			case 1001:
				String resultStr = data.getStringExtra("result");
				((ViewRefreshForum) findViewById(R.id.refresh_forum)).getForunEdit().sendComment(resultStr);
				break;
				
				default:
					break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}
}
