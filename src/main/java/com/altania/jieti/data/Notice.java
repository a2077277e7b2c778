package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import chen.xiaowu.pub.util.DateUtils;
import chen.xiaowu.pub.util.JsonUtil;
import chen.xiaowu.pub.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import com.altania.jieti.api.ServerApi;

/**
 * 消息通知
 * 
 * Base of the notice kinds. The type code is the one getMessageData takes: 1 回答我 (TopicNotice),
 * 2 被采纳 (GroupNotice), 3 呼叫我 (MemberNotice), 4 评论 (CommentNotice), 5 系统通知
 * (CategoryNotice); any other code is a plain Notice kept in simples.
 */
public class Notice {

	/**
	 * Every notice parsed so far, one instance per kind and id (see intern).
	 */
	public static List<Notice> allNotices = Collections.synchronizedList(new ArrayList<Notice>());
	// Per kind, newest first. The lists are filled by the message pages and by syncUpdates, which
	// runs on the poll thread, so they are synchronized lists.
	public static List<Notice> topics = Collections.synchronizedList(new ArrayList<Notice>());
	public static List<Notice> groups = Collections.synchronizedList(new ArrayList<Notice>());
	public static List<Notice> members = Collections.synchronizedList(new ArrayList<Notice>());
	public static List<Notice> comments = Collections.synchronizedList(new ArrayList<Notice>());
	public static List<Notice> categories = Collections.synchronizedList(new ArrayList<Notice>());
	public static List<Notice> simples = Collections.synchronizedList(new ArrayList<Notice>());

	private String noticeId = "";
	private String content = "";
	private String makeTime = "";
	// forum id (answers, accepts, calls) or history id (comments) the notice opens
	private String listId = "";
	private boolean readed = false;

	public Notice(String json) {
		if (json == null) {
			return;
		}
		try {
			JSONObject jObject = new JSONObject(json);
			noticeId = JsonUtil.getString(jObject, "id");
			content = JsonUtil.getString(jObject, "content");
			makeTime = JsonUtil.getString(jObject, "make_time");
			listId = JsonUtil.getString(jObject, "list_id");
			readed = JsonUtil.getBoolean(jObject, "read");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The list that holds notices of this type code.
	 */
	public static List<Notice> listOf(int type) {
		switch (type) {
		case 1:
			return topics;
		case 2:
			return groups;
		case 3:
			return members;
		case 4:
			return comments;
		case 5:
			return categories;
		default:
			return simples;
		}
	}

	static Notice create(int type, String json) {
		switch (type) {
		case 1:
			return new TopicNotice(json);
		case 2:
			return new GroupNotice(json);
		case 3:
			return new MemberNotice(json);
		case 4:
			return new CommentNotice(json);
		case 5:
			return new CategoryNotice(json);
		default:
			return new Notice(json);
		}
	}

	/**
	 * Returns the held instance of the same kind and id, updated from n, or n itself once it is
	 * registered in allNotices. A notice read here stays read.
	 */
	static Notice intern(Notice n) {
		synchronized (allNotices) {
			for (int i = 0; i < allNotices.size(); i++) {
				Notice old = allNotices.get(i);
				if (old.getClass() == n.getClass() && old.noticeId.compareTo(n.noticeId) == 0) {
					old.content = n.content;
					old.makeTime = n.makeTime;
					old.listId = n.listId;
					old.readed = old.readed || n.readed;
					return old;
				}
			}
			allNotices.add(n);
			return n;
		}
	}

	/**
	 * Parses a getMessageData body ({"data":[...]} or a bare array) into notices of the type
	 * code. Entries without an id are dropped. Never null.
	 */
	static List parseList(String json, int type) {
		List list = new ArrayList();
		List jsonList = ContentItem.parseList(json);
		if (jsonList != null) {
			for (int i = 0; i < jsonList.size(); i++) {
				Notice notice = create(type, (String) jsonList.get(i));
				if (notice.noticeId.length() != 0) {
					list.add(intern(notice));
				}
			}
		}
		return list;
	}

	/**
	 * Unread notices per list: slot type-1 for each type code 1..6 (0 answers, 1 accepts, 2 calls,
	 * 3 comments, 4 system, 5 others) and slot 6 the total.
	 */
	public static int[] countUnread() {
		int[] counts = new int[7];
		for (int type = 1; type <= 6; type++) {
			List<Notice> list = listOf(type);
			synchronized (list) {
				for (int i = 0; i < list.size(); i++) {
					if (!list.get(i).getReaded()) {
						counts[type - 1]++;
					}
				}
			}
			counts[6] += counts[type - 1];
		}
		return counts;
	}

	/**
	 * ids is the "ids" field of the message count poll: the newest notice id of each type code,
	 * "type_id" pairs joined by "__" (e.g. "1_25__2_7__5_3"). Each type whose newest id differs
	 * from the first held notice has its new notices fetched (after the held one, or the first
	 * page while none is held) and put in front of its list. Returns the bit 1 << (type - 1) of
	 * each list that got notices: 1 answers, 2 accepts, 4 calls, 8 comments, 16 system.
	 */
	public static int syncUpdates(String ids) {
		int flags = 0;
		if (ids == null || ids.length() == 0) {
			return flags;
		}
		String[] parts = Utils.splitBy(ids, "__");
		for (int i = 0; i < parts.length; i++) {
			String[] items = Utils.splitBy(parts[i], "_");
			if (items.length != 2) {
				continue;
			}
			int type;
			try {
				type = Integer.valueOf(items[0]);
			} catch (NumberFormatException e) {
				continue;
			}
			List<Notice> list = listOf(type);
			String newestId = list.size() == 0 ? "-1" : list.get(0).getNoticeId();
			if (items[1].compareTo(newestId) == 0) {
				continue;
			}
			String[] result = ServerApi.getMessageData(UserInfo.currentUser.getName(),
					UserInfo.currentUser.getPassword(), type + "", newestId, "10",
					list.size() == 0 ? "before" : "after");
			if (!ServerApi.isSuccessCode(result[0])) {
				continue;
			}
			List fresh = parseList(result[1], type);
			synchronized (list) {
				// the same instance (see intern) is never held twice
				fresh.removeAll(list);
				list.addAll(0, fresh);
			}
			if (fresh.size() != 0) {
				flags |= 1 << (type - 1);
			}
		}
		return flags;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public String getContent() {
		return content;
	}

	/**
	 * make_time ("yyyy-MM-dd HH:mm:ss") as a relative display time.
	 */
	public String getFormattedMakeTime() {
		return DateUtils.timeAgo(DateUtils.parseToMillis(makeTime, DateUtils.defaultPattern));
	}

	public String getListId() {
		return listId;
	}

	public boolean getReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
