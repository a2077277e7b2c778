/*
 * Base for content records parsed from JSON, plus a shared cache holding one instance per concrete
 * class and id. Subclass constructors do the parsing, then their parse methods call cacheItem,
 * which merges a newer copy into the cached one via mergeFrom and returns the cached object.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentItem {
	public static List<ContentItem> cache = new ArrayList<ContentItem>();
	
	private String id = "";
	private String content = "";
	
	public ContentItem(String json)
	{
		
	}
	
	public static ContentItem cacheItem(ContentItem item)
	{
		if(item != null)
		{
			for(int i=0; i<cache.size(); ++i)
			{
				// Classes must match exactly, so different item types that share one id stay
				// separate.
				if(item.getClass() == cache.get(i).getClass() && item.id.compareTo(cache.get(i).id) == 0)
				{
					cache.get(i).mergeFrom(item);
					return cache.get(i);
				}
			}
			cache.add(item);
			return item;
		}
		return null;
	}
	
	public static List parseList(String json)
	{
		List list = new ArrayList();
		try
		{
			JSONObject jObject = new JSONObject(json);
			json = JsonUtil.getString(jObject, "data");
		}
		catch(JSONException e)
		{
			// not wrapped in an object; parse the input as a bare array
		}
		
		try {
			 // Elements come back as strings for callers to parse one by one; unreadable input
			 // returns null, not an empty list.
			 JSONArray array = new JSONArray(json);
			 for(int i=0; i<array.length(); ++i)
			 {
				list.add(array.getString(i));
			 }
		} catch (JSONException e) { 
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void mergeFrom(ContentItem item) {
		
	}

	public void setContent(String content) {
		this.content = content;
	}

	
}
