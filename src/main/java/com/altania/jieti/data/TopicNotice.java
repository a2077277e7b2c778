package com.altania.jieti.data;

import java.util.List;

/**
 * 回答我 (type 1): someone answered my question; getListId() is the forum id.
 */
public class TopicNotice extends Notice {

	public TopicNotice(String json) {
		super(json);
	}

	public static List<TopicNotice> parseList(String json) {
		return Notice.parseList(json, 1);
	}
}
