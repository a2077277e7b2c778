/*
 * Parses ranking rows from JSON, each with a rank, a user and a count. parseList adds one entry
 * per element string from ContentItem.parseList without filtering, so null or malformed rows
 * appear with null fields.
 */
package com.altania.jieti.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

public class RankEntry {
	UserInfo user;
	String rank;
	String count;
	public static  List parseList(String info){
		List contentList = new ArrayList();

		List jsonList = ContentItem.parseList(info);

		if(jsonList !=null){
			for(int i=0;i<jsonList.size();i++){
				RankEntry item = new RankEntry((String)jsonList.get(i));
				
				contentList.add(item); 
			}
			
			return contentList;
		}else{
			
			return contentList;
		}

	}

	public RankEntry(String info) {
		try { 
			JSONObject comment;
			if(info!=null){
				comment =  new JSONObject(info);
			}else{
				return ;
			}

			String rank = JsonUtil.getString(comment, "NO");
			String user = JsonUtil.getString(comment, "user");
			String count = JsonUtil.getString(comment, "num");
			
			String rankString = rank;
			
			// "-1" becomes the not-ranked label; any other rank gets a "No." prefix, so "3" shows
			// as "No.3".
			if(rankString.compareTo("-1")==0){
				rankString="未上榜";
			}else{
				rankString="No."+rankString;
			}
			setRank(rankString);
			// The "user" value is parsed as JSON and passed through cacheUser, so entries for one
			// name share a single UserInfo instance.
			setUser(UserInfo.cacheUser( new UserInfo(user,true)));
			setCount(count);
			
		} catch (JSONException e) {
 			e.printStackTrace();
		}

	}
	
	public UserInfo getUser() {
		return this.user;
	}
	 

	public void setUser(UserInfo user) {
		this.user=user;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getRank() {
		return this.rank;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	
	public String getCount() {
		return this.count;
	}
}
