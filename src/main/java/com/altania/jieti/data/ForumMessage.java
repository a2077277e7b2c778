package com.altania.jieti.data;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

/**
 * A favourite entry wrapping one forum question or one history entry. The favourites list is
 * Question.reserved.
 */
public class ForumMessage extends Question{
	
	// the favourite itself: a Forum or a HistoryItem
	private Question payload = null;
	
	@SuppressLint("NewApi")
	public ForumMessage(String json) {
		super(json);
		try {
			JSONObject obj = new JSONObject(json);
			String type = JsonUtil.getString(obj, "type");
			String content = JsonUtil.getString(obj, "data");
			String id1 = JsonUtil.getString(obj, "id");
			String makeTime1 = JsonUtil.getString(obj, "make_time");
			
			this.setId(id1);
			this.setMakeTime(makeTime1);
			// "forum" wraps a forum question, anything else a history entry (the addFavorite types)
			if("forum".equals(type)){
				this.payload = Forum.fromJson(content);
			}else{
				this.payload = HistoryItem.fromJson(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the payload did not parse, so such entries never enter the cache.
	 */
	public static ForumMessage fromJson(String json){
		ForumMessage msg = new ForumMessage(json);
		if(msg.getPayload() == null) return null;
		return (ForumMessage)Question.intern(msg);
	}
	
	/**
	 * Appends to output, creating it when null, and never returns null. Entries that fail to parse
	 * are skipped.
	 */
	public static List<ForumMessage> parseList(List output,String json){
		if(output == null) output = new ArrayList<ForumMessage>();
		List l = ContentItem.parseList(json);
		ForumMessage a = null;
		if(l != null){
			for(int i = 0;i < l.size();i ++){
				a = ForumMessage.fromJson((String)l.get(i));
				if(a != null) output.add(a);
			}
		}
		return output;
	}
	
	/**
	 * Called after a favourite was cancelled: drops the entries of Question.reserved whose payload
	 * is no longer a favourite.
	 */
	public static void pruneInvalid(){
		for(int i = Question.reserved.size() - 1;i >= 0;i --){
			Object o = Question.reserved.get(i);
			if(!(o instanceof ForumMessage)) continue;
			Question q = ((ForumMessage)o).getPayload();
			boolean favorite = true;
			if(q instanceof Forum){
				favorite = ((Forum)q).isFavorite();
			}else if(q instanceof HistoryItem){
				favorite = ((HistoryItem)q).isFavorite();
			}
			if(!favorite) Question.reserved.remove(i);
		}
	}
	
	@Override
	public void copyFrom(Question new_item){
		super.copyFrom(new_item);
		ForumMessage msg = (ForumMessage)new_item;
		this.payload = msg.payload != null ? msg.payload : this.payload;
	}
	
	public void setPayload(Question payload) {
		this.payload = payload;
	}
	
	public Question getPayload() {
		return payload;
	}
}
