/*
 * Base type for every parsed item, holding an id and creation time, plus a static cache shared by
 * all subclasses. intern adds a new item or merges it into the cached one with the same runtime
 * class and id and returns the instance callers should keep; find looks items up by the same key.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import chen.xiaowu.pub.util.DateUtils;

public class Question {

	// shared cache of parsed items; intern() merges items with the same class and id
	public static List cache = new ArrayList();
	public static List pending = new ArrayList();
	public static List loaded = new ArrayList();
	public static List reserved = new ArrayList();
	public static List archived = new ArrayList();
	
	private String id = "";
	private String makeTime = "";
	
	public Question(String json){
		
	}
	
	public static Question find(String id,Class type){
		Question q = null;
		for(int i = 0;i < cache.size();i ++){
			q = (Question)cache.get(i);
			if(type == ((Question)cache.get(i)).getClass()
					&& q.id.compareTo(id) == 0){
				return q;
			}
		}
		return null;
	}
	
	/**
	 * A linear scan with exact class matching, so a HistoryItem and a Forum with the same id are
	 * separate entries; subclasses override copyFrom and call this version first.
	 */
	public static Question intern(Question q){
		if(q == null) return null;
		for(int i = 0;i < cache.size();i ++){
			if(q.getClass() == ((Question)cache.get(i)).getClass()
					&& q.id.compareTo(((Question)cache.get(i)).id) == 0){
				((Question)cache.get(i)).copyFrom(q);
				return (Question)cache.get(i);
			}
		}
		cache.add(q);
		return q;
	}
	
	public void copyFrom(Question new_item){
		this.id = new_item.id;
		this.makeTime = new_item.makeTime;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setMakeTime(String makeTime) {
		this.makeTime = makeTime;
	}

	public String getId() {
		return id;
	}
	public String getMakeTimeText(){
		return DateUtils.timeAgo(DateUtils.parseToMillis(this.makeTime, DateUtils.defaultPattern));
	}
}
