package com.altania.jieti.data;

import java.util.List;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知 (type 5). A notice with a note opens the web page link under the title note.
 */
public class CategoryNotice extends Notice {

	// 1..3 pick the header colour, anything else the default one
	private int subType = 0;
	private String typeName = "";
	private String imageUrl = "";
	private String note = "";
	private String link = "";

	public CategoryNotice(String json) {
		super(json);
		if (json == null) {
			return;
		}
		try {
			JSONObject jObject = new JSONObject(json);
			subType = JsonUtil.getInt(jObject, "sub_type");
			typeName = JsonUtil.getString(jObject, "type_name");
			imageUrl = JsonUtil.getString(jObject, "image_url");
			note = JsonUtil.getString(jObject, "note");
			link = JsonUtil.getString(jObject, "link");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static List<CategoryNotice> parseList(String json) {
		return Notice.parseList(json, 5);
	}

	public int getSubType() {
		return subType;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Title of the web page; empty when the notice opens nothing.
	 */
	public String getNote() {
		return note;
	}

	/**
	 * URL of the web page.
	 */
	public String getLink() {
		return link;
	}
}
