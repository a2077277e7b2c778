/*
 * Parses a notice with a top-level id and content, rejects one without an id, and caches the rest.
 * A re-parsed notice then updates the existing object's content.
 */
package com.altania.jieti.data;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem extends ContentItem 
{
	public NoticeItem(String json)
	{
		super(json);
		
		if(json != null)
		{
			JSONObject jObject;
			try {
				jObject = new JSONObject(json);
				setId(JsonUtil.getString(jObject, "id"));
				setContent(JsonUtil.getString(jObject, "content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static NoticeItem parse(String json)
	{
		NoticeItem newItem = new NoticeItem(json);
		
		// Unparsable JSON leaves the id at "", so such a notice is rejected here.
		if(newItem.getId() == null || newItem.getId().length() == 0)
			return null;		
		return (NoticeItem) ContentItem.cacheItem(newItem);
	}
	
	@Override
	public void mergeFrom(ContentItem item)
	{
		if(item instanceof NoticeItem)
		{
			setContent(item.getContent());
			super.mergeFrom(item);
		}		
	}
}
