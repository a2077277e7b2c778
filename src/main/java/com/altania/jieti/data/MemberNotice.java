package com.altania.jieti.data;

import java.util.List;

/**
 * 呼叫我 (type 3): someone called me to a question; getListId() is the forum id.
 */
public class MemberNotice extends Notice {

	public MemberNotice(String json) {
		super(json);
	}

	public static List<MemberNotice> parseList(String json) {
		return Notice.parseList(json, 3);
	}
}
