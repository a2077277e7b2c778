package com.altania.jieti.data;

import java.util.List;

/**
 * 被采纳 (type 2): my answer was accepted; getListId() is the forum id.
 */
public class GroupNotice extends Notice {

	public GroupNotice(String json) {
		super(json);
	}

	public static List<GroupNotice> parseList(String json) {
		return Notice.parseList(json, 2);
	}
}
