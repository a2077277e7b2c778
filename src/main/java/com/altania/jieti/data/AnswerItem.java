/*
 * Builds an answer from JSON holding nested "answer" and "author" strings. The id and content come
 * from the nested answer, and parse registers the result in the shared ContentItem cache so that
 * repeated parses return one object.
 */
package com.altania.jieti.data;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class AnswerItem extends ContentItem 
{
	private UserInfo author;
	
	public AnswerItem(String json)
	{
		super(json);

		if(json != null)
		{
			JSONObject jObject;
			try {
				jObject = new JSONObject(json);
				String answerJson = JsonUtil.getString(jObject, "answer");
				String authorJson = JsonUtil.getString(jObject, "author");
				author = UserInfo.cacheUser(new UserInfo(authorJson));
				jObject = new JSONObject(answerJson);			
				setId(JsonUtil.getString(jObject, "id"));
				setContent(JsonUtil.getString(jObject, "content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static AnswerItem parse(String json)
	{
		AnswerItem newItem = new AnswerItem(json);
		// A JSON error leaves the id at its default "", so such input is rejected here instead of
		// being cached.
		if(newItem.getContent() == null || newItem.getId().length() == 0)
			return null;		
		return (AnswerItem) ContentItem.cacheItem(newItem);
	}
	

	@Override
	public void mergeFrom(ContentItem item)
	{
		if(item instanceof AnswerItem)
		{
			// Only content is refreshed; the cached answer keeps the author it was first built
			// with.
			setContent(item.getContent());
			super.mergeFrom(item);
		}	
	}

	public UserInfo getAuthor() {
		return author;
	}
}
