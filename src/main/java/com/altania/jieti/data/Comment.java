/*
 * Builds Comment objects from JSON object text, each holding a creation time, a content string and
 * a name. parseList takes element strings from ContentItem.parseList and runs each through parse.
 * It appends only comments with non-empty content to the caller's list. getFormattedTime turns the
 * stored creation time into relative-time text through DateUtils.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.DateUtils;
import chen.xiaowu.pub.util.JsonUtil;

public class Comment {

	String create_time;
	String content;
	String name;
	 
	//parse
	public static Comment parse(String info){
		Comment comment = new Comment(info);
		
		// Null or malformed info leaves content at the empty string set by the constructor, so
		// such input yields null here.
		if(comment.getContent().length() == 0)return null;
		
		return comment;
	}
	

	//parse the comment list
	public static List parseList(List commentList, String info){
		// A null list is replaced by a new one; otherwise items are appended to, and returned in,
		// the caller's own list.
		if(commentList==null)
			commentList = new ArrayList();

		List jsonList = ContentItem.parseList(info);

		if(jsonList !=null){
			for(int i=0;i<jsonList.size();i++){
				Comment item = parse((String)jsonList.get(i));
				if(item!=null)
					commentList.add(item); 
			}
			
			return commentList;
		}else{
			return commentList;
		}

	}

	public Comment(String info) {
		create_time = "";
		content = "";
		name = "";
		try {
			JSONObject commentJson;
			if(info!=null){
				commentJson =  new JSONObject(info);
			}else{
				return ;
			}

			String create_time = JsonUtil.getString(commentJson, "create_time");
			String content = JsonUtil.getString(commentJson, "content");
			String name = JsonUtil.getString(commentJson, "name");
			
			setContent(content);
			setCreateTime(create_time); 
			setName(name);
			
		} catch (JSONException e) {
 			e.printStackTrace();
		}

	}
	 
	public String getFormattedTime() {
		return   DateUtils.timeAgo(DateUtils.parseToMillis(this.create_time, DateUtils.defaultPattern)); 
		
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getContent() {
		return this.content;
	}
	 
}
