/*
 * Shows call-type notices on top of MessageListView. initView attaches CallRefreshListener for
 * edge paging, getView binds rows, and loadInBackground fills the static Notice.members. The
 * static list is shared across instances, so the first page is requested only while it is empty.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.MemberNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

import chen.xiaowu.pub.util.Utils;

public class CallMessageList extends MessageListView {

	public CallMessageList(Context ctx) {
		super(ctx);
	}

	@Override
	public View getView(Object obj, View convertView) {
		// Inflation and click wiring happen only for new rows. The tag is refreshed on each bind
		// so onClick acts on the notice currently shown.
		if (convertView == null) {
			convertView = Utils.inflateView(context, R.layout.view_msg, null);
			convertView.setOnClickListener(this);
		}
		convertView.setTag(obj);
		((TextView)convertView.findViewById(R.id.msg_text)).setText(((Notice)obj).getContent());
		((TextView)convertView.findViewById(R.id.msg_time)).setText(((Notice)obj).getFormattedMakeTime());
		// Read notices use the selected background and unread ones the message background, the
		// same rule onClick applies.
		convertView.findViewById(R.id.msg_frame)
		.setBackgroundResource(((Notice)obj).getReaded() ? R.drawable.bg_pub_item_select : R.drawable.bg_message);
		return convertView;
	}
	
	@Override
	public void initView() {
		super.initView();
		refreshLayout.setEdgeListener(new CallRefreshListener(this));
	}
	
	@Override
	public Object[] loadInBackground() {
		// objs[1] holds "" unless the fetch fails; onDataLoaded shows it when the list has no
		// items.
		Object[] objs = new Object[]{Notice.members, ""};
		if (Notice.members == null || Notice.members.size() == 0) {
			String[] datas = ServerApi.getMessageData(UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword()
					, "3","-1","10", "before");
			if (!ServerApi.isSuccessCode(datas[0])) {
				// A non-success code becomes a localized error message, and no data is parsed.
				objs[1] = ServerApi.getErrorMessage(context, Integer.valueOf(datas[0]));
			} else {
				Notice.members.addAll(0, MemberNotice.parseList(datas[1]));
			}
		}
		return objs;
	}
	
}
