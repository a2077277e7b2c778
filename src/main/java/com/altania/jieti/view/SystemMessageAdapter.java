/*
 * Renders each CategoryNotice in the message list and supplies the first page of data. getView
 * colours the header by subtype, hides the text or image when it is empty, and sets the type name,
 * time and read background. initView attaches a MessageRefreshListener, so pulls at either edge
 * load newer or older messages. loadInBackground returns the shared Notice.categories list and
 * fetches the first page only when that list is empty. It puts any error text in slot 1.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.ViewImage;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.CategoryNotice;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.UserInfo;

// 消息列表网络请求适配器
public class SystemMessageAdapter extends MessageListView {

	public SystemMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(Object data, View lastView) {
		if (lastView == null) {
			lastView = Utils.inflateView(context, R.layout.view_msg_system,
					null);
			// The click listener is set once, when the row is inflated. The tag set below is
			// refreshed on every bind, so a recycled row carries its current notice.
			lastView.setOnClickListener(this);
		}
		// Subtypes 1, 2 and 3 each get their own header drawable. Every other value, such as 0 or
		// 7, falls to color_0.
		switch (((CategoryNotice) data).getSubType()) {
		case 1:
			lastView.findViewById(R.id.msg_type).setBackgroundResource(
					R.drawable.bg_item_top_corner_color_1);
			break;
		case 2:
			lastView.findViewById(R.id.msg_type).setBackgroundResource(
					R.drawable.bg_item_top_corner_color_2);
			break;
		case 3:
			lastView.findViewById(R.id.msg_type).setBackgroundResource(
					R.drawable.bg_item_top_corner_color_3);
			break;
		default:
			lastView.findViewById(R.id.msg_type).setBackgroundResource(
					R.drawable.bg_item_top_corner_color_0);
			break;
		}
		// The tag must be reset here because a recycled row may still hold a previous notice.
		lastView.setTag(data);

		// TextUtils.isEmpty is true for both null and "". GONE removes the text's space entirely.
		if (TextUtils.isEmpty(((CategoryNotice) data).getContent())) {
			lastView.findViewById(R.id.msg_text).setVisibility(View.GONE);
		} else {
			lastView.findViewById(R.id.msg_text).setVisibility(View.VISIBLE);
			((TextView) lastView.findViewById(R.id.msg_text))
					.setText(((Notice) data).getContent());
		}
		// The image URL is loaded only when it is non-empty; otherwise the image view is
		// collapsed.
		if (TextUtils.isEmpty(((CategoryNotice) data).getImageUrl())) {
			lastView.findViewById(R.id.msg_img).setVisibility(View.GONE);
		} else {
			lastView.findViewById(R.id.msg_img).setVisibility(View.VISIBLE);
			((ViewImage) lastView.findViewById(R.id.msg_img))
					.loadUrl(((CategoryNotice) data).getImageUrl());
		}
		((TextView) lastView.findViewById(R.id.msg_type))
				.setText(((CategoryNotice) data).getTypeName());
		((TextView) lastView.findViewById(R.id.msg_time))
				.setText(((Notice) data).getFormattedMakeTime());

		// Read items get the highlight background. Unread items are reset to the message one.
		lastView.findViewById(R.id.msg_frame).setBackgroundResource(
				((Notice) data).getReaded() == true ? R.drawable.bg_pub_item_select
						: R.drawable.bg_message);
		return lastView;
	}

	@Override
	public void initView() {
		super.initView();
		// The edge listener is attached after super.initView has run, through its refreshLayout.
		refreshLayout.setEdgeListener(new MessageRefreshListener(this));
	}

	@Override
	public Object[] loadInBackground() {
		// Slot 0 is the shared list object itself and slot 1 is the error text, which stays ""
		// when no error occurs.
		Object[] msgInfo = new Object[2];
		msgInfo[0] = Notice.categories;
		msgInfo[1] = "";
		// When categories are already cached, the network is skipped and the cached list is
		// returned as is.
		if (Notice.categories == null || Notice.categories.size() == 0) {
			String[] payload = ServerApi.getMessageData(
					UserInfo.currentUser.getName(),
					UserInfo.currentUser.getPassword(), "5", "-1",
					"10", "before");
			if (ServerApi.isSuccessCode(payload[0])) {
				// Adding into the same list already stored in slot 0 makes the returned result
				// include the new items.
				Notice.categories.addAll(0, CategoryNotice.parseList(payload[1]));
			} else {
				// The status code is parsed as an integer to look up the error message shown to
				// the user.
				msgInfo[1] = ServerApi.getErrorMessage(context,
						Integer.valueOf(payload[0]));
			}
		}
		return msgInfo;
	}
}
