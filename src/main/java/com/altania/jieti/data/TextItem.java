/*
 * Parses JSON objects into TextItem values holding their "content" string; parseList maps each
 * element string from ContentItem.parseList through parse and keeps only non-null results.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class TextItem {

	String text;

	public static TextItem parse(String info){
		TextItem item = new TextItem(info);
		
		// Null or malformed info leaves text at the empty string set in the constructor, so such
		// items are dropped.
		if(item.getText().length()==0)return null;
		
		return item;
	}

	public static List parseList(String info){
		List list = new ArrayList();

		List jsonList = ContentItem.parseList(info);

		if(jsonList !=null){
			for(int i=0;i<jsonList.size();i++){
				TextItem item = parse((String)jsonList.get(i));
				if(item!=null)
					list.add(item); 
			}
			
			return list;
		}else{
			return list;
		}

	}

	public TextItem(String info) {
		text = "";

		try {
			JSONObject dateJson;

			if(info!=null){
				dateJson =  new JSONObject(info);
			}else{
				return ;
			}

			setText(JsonUtil.getString(dateJson, "content"));

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text; 
	}
	 
}
