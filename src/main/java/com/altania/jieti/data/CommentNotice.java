package com.altania.jieti.data;

/**
 * 评论 (type 4): a notice about one of my history entries; getListId() is the history id.
 */
public class CommentNotice extends Notice {

	public CommentNotice(String json) {
		super(json);
	}
}
