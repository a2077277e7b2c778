/*
 * Holds a user profile parsed from JSON and keeps shared static user state: currentUser for the
 * signed-in user and cachedUsers for others. cacheUser keeps one instance per name by merging
 * fresh data into the cached or current instance. findUserByName checks currentUser, then the
 * cache, then the server. The one-argument constructor also accepts "username" and sets detailed
 * from whether invite_code is present; the two-argument one takes detailed from its caller. Level
 * values come from comparing experience against the level_exp resource array.
 */
package com.altania.jieti.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.altania.jieti.ActivityOtherUser;
import com.altania.jieti.ActivityUserDatum;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;

import chen.xiaowu.pub.util.JsonUtil;
import chen.xiaowu.pub.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	public static List cachedUsers = new ArrayList();
	public static List recentUsers = new ArrayList();
	/**
	 * Parsing "" throws inside the constructor, so the initial current user has empty strings and
	 * zero counts, including an empty name.
	 */
	public static UserInfo currentUser = new UserInfo("");

	int reserved = 0;
	String name;// 姓名
	String nickname;//呢称
	String password;
	String icon_url;// 头像地址
	String gender;// 性别  
	String mobile;// 手机号 
	String signature;// 个性签名
	String invite_code;
	String birthday;// 出生年月日
	String school;
	String grade;//年级
	String classes;//班级
	int points;//积分
	int experience;//经验
	String location = "";// 所在地
	
	int favor_num = 0; // 收藏数  
	int answer_num= 0; // 回答数 
	int bestanswer_num = 0;// 最佳回答数  
	int ask_num = 0; // 提出题目数  
	int history_num = 0; // 历史记录数  
	
	
	public boolean isDetailed() {
		return detailed;
	}
	public void setDetailed(boolean detailed) {
		this.detailed = detailed;
	}
	/**
	 * Defaults to true; the constructors then set it, and copyFrom uses it to decide how much to
	 * copy.
	 */
	boolean detailed = true ;

	@SuppressLint("NewApi")
	public UserInfo(String info) {
		name = "";
		nickname = "";
		password = "";
		gender = "";
		birthday = "";
		location = "";
		icon_url = "";
		mobile = "";
		signature = "";
		invite_code = "";
		school = "";
		grade ="";
		classes="";
		points=0;
		experience=0;

		JSONObject userJson=null;
		try {
			// Invalid JSON leaves userJson null, so every field keeps the empty default set above.
			userJson = new JSONObject(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		if(userJson!=null){
			//用户名字
			if(JsonUtil.getString(userJson, "name").length()>0){
				name = JsonUtil.getString(userJson, "name");
			}
			//手机注册
			else if(JsonUtil.getString(userJson, "username").length()>0){
				name = JsonUtil.getString(userJson, "username");
			}
			else{
				name = UserInfo.currentUser.getName();
			}

			nickname =   JsonUtil.getString(userJson, "nickname");  //呢称
	         
			// Only "M" gives 男; any other value, including a missing one, gives 女.
			gender = "M".compareTo(JsonUtil.getString(userJson, "sex"))==0?"男":"女";        //性别


			birthday = JsonUtil.getString(userJson, "birthday");     //出生年月日
			
			icon_url = JsonUtil.getString(userJson, "icon_url");  //头像地址
			mobile = JsonUtil.getString(userJson, "mobile");      //手机号
			signature = JsonUtil.getString(userJson, "signature");  //个性签名
			
			//邀请码可能不存在 
			try {
				// Read with JSONObject.getString, which throws when the key is absent; the catch
				// then sets an empty code and detailed true, while a present code sets detailed
				// false.
				invite_code = userJson.getString("invite_code");
				if(invite_code==null)
				{
					invite_code ="";
					this.setDetailed(true);
				}else{
					this.setDetailed(false);
				}
			} catch (JSONException e) {
				invite_code ="";
				this.setDetailed(true);

			}

			school = JsonUtil.getString(userJson, "school");
			grade = JsonUtil.getString(userJson,"grade");
			classes = JsonUtil.getString(userJson,"classes");			
			favor_num = JsonUtil.getInt(userJson, "favor_num");        //收藏数     
			answer_num = JsonUtil.getInt(userJson, "answer_num");     // 回答数   
			bestanswer_num = JsonUtil.getInt(userJson, "bestanswer_num");     // 最佳回答数   
			ask_num = JsonUtil.getInt(userJson, "ask_num");           // 提出题目数   		   
			history_num = JsonUtil.getInt(userJson, "history_num");    // 历史记录数
			points = JsonUtil.getInt(userJson, "points");    // 积分
			experience = JsonUtil.getInt(userJson, "experience");    // 经验值

			// An empty nickname falls back to the name; the result is then shortened with
			// Utils.ellipsize at length 20.
			if(nickname.isEmpty()){
				nickname = name;
			}
			
			nickname = Utils.ellipsize(nickname, 20);
		}			  		 
	}
	
	//Create with detailed
	@SuppressLint("NewApi")
	public UserInfo(String info,boolean detailed) {
		// Same as the one-argument constructor, except that name has no "username" fallback,
		// invite_code is read through JsonUtil, and detailed comes from the argument.
		name = "";
		nickname = "";
		password = "";
		gender = "";
		birthday = "";
		location = "";
		icon_url = "";
		mobile = "";
		signature = "";
		invite_code = "";
		school = "";
		grade ="";
		classes="";
		points=0;
		experience=0;

		JSONObject userJson=null;
		try {
			userJson = new JSONObject(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		if(userJson!=null){
			//用户名字
			if(JsonUtil.getString(userJson, "name").length()>0){
				name = JsonUtil.getString(userJson, "name");
			}
			else{
				name = UserInfo.currentUser.getName();
			}

			nickname =   JsonUtil.getString(userJson, "nickname");  //呢称
	         
			gender = "M".compareTo(JsonUtil.getString(userJson, "sex"))==0?"男":"女";        //性别


			birthday = JsonUtil.getString(userJson, "birthday");     //出生年月日
			
			icon_url = JsonUtil.getString(userJson, "icon_url");  //头像地址
			mobile = JsonUtil.getString(userJson, "mobile");      //手机号
			signature = JsonUtil.getString(userJson, "signature");  //个性签名
					
			invite_code = JsonUtil.getString(userJson, "invite_code");
			school = JsonUtil.getString(userJson, "school");
			grade = JsonUtil.getString(userJson,"grade");
			classes = JsonUtil.getString(userJson,"classes");	
			
			favor_num = JsonUtil.getInt(userJson, "favor_num");        //收藏数     
			answer_num = JsonUtil.getInt(userJson, "answer_num");     // 回答数   
			bestanswer_num = JsonUtil.getInt(userJson, "bestanswer_num");     // 最佳回答数   
			ask_num = JsonUtil.getInt(userJson, "ask_num");           // 提出题目数   		   
			history_num = JsonUtil.getInt(userJson, "history_num");    // 历史记录数
			points = JsonUtil.getInt(userJson, "points");    // 积分
			experience = JsonUtil.getInt(userJson, "experience");    // 经验值

			this.setDetailed(detailed);
			
			if(nickname.isEmpty()){
				nickname = name;
			}
			
			nickname = Utils.ellipsize(nickname, 20);
		}			  		 
	}

	/**
	 * Opens ActivityUserDatum when sender equals the current user's name, otherwise
	 * ActivityOtherUser; both receive the name as the "param" extra.
	 */
	public static void openUserPage(Context context,
			String sender) {
		//如果是自己的就打开个人页      ActivityUserDatum
		if(sender.compareTo(currentUser.getName())==0){
			Intent intent = new Intent(context, ActivityUserDatum.class);
			intent.putExtra("param", sender);
			context.startActivity(intent);
		}else{
			//否则打开他人页   ActivityOtherUser
			Intent intent = new Intent(context, ActivityOtherUser.class);
			intent.putExtra("param", sender); 
			context.startActivity(intent);
		}
	}

	/**
	 * Returns the shared instance for e's name, so callers should keep the return value. A name
	 * already cached gets e's data merged in and the cached object is returned. A new name adds e
	 * itself, and the current user's name merges into currentUser.
	 */
	public static UserInfo cacheUser(UserInfo e) {
		if(e.getName().compareTo(currentUser.getName())!=0){
			for(int i=0;i<cachedUsers.size();i++){
				UserInfo userInfo = (UserInfo) cachedUsers.get(i);
				if(userInfo.getName().compareTo(e.getName())==0){
					copyFrom(userInfo, e);
					return userInfo;
				}
			}
			 
			cachedUsers.add(e);
			return e;
		}else{
			copyFrom(currentUser, e);
			return currentUser;
		}
	}
	@SuppressLint("NewApi")
	public static void copyFrom(UserInfo user, UserInfo e) {
		// Nickname and icon are always copied; the other fields are copied only when e is not
		// detailed, which also marks user as not detailed. A detailed e returns after these two
		// copies.
		user.setNickname(e.getNickname());
		user.setIconUrl(e.getIconUrl());
		
		if (!e.isDetailed()) {
			user.setDetailed(false);
		}else{
			return;
		}	
		
		user.setBestAnswerNum(e.getBestAnswerNum());
		user.setLocation(e.getLocation()); 
		user.setAnswerNum (e.getAnswerNum()); 
		user.setAskNum (e.getAskNum()); 
		user.setBirthday(e.getBirthday());
		user.setFavorNum (e.getFavorNum()); 
		user.setHistoryNum (e.getHistoryNum());
		user.setSignature(e.getSignature());
		// An empty password is skipped so it does not wipe a value that is already set.
		if(!e.getPassword().isEmpty())
		{
			user.setPassword(e.getPassword());
		}
		
		user.setPoints (e.getPoints());
		user.setExperience(e.getExperience());
		user.setMobile(e.getMobile());
		user.setGender(e.getGender());
		// Overwrites user's name with e's; in cacheUser the two names already match, so the cache
		// lookup key is unchanged.
		user.setName(e.getName());
		user.setInviteCode(e.getInviteCode());

		user.setSchool( e.getSchool());
		user.setClasses( e.getClasses());
		user.setGrade(e.getGrade());
	}

	/**
	 * Returns null for null input, currentUser for the own name, or a cached user for a known
	 * name; otherwise it asks ServerApi using the current user's credentials. A server result is
	 * built fresh and not added to the cache.
	 */
	public static UserInfo findUserByName(String sender) {

		if(sender==null)return null;

		if(currentUser.getName().compareTo(sender)!=0){

			for(int i=0;i<cachedUsers.size();i++){
				UserInfo userInfo = (UserInfo) cachedUsers.get(i);
				if(userInfo.getName().compareTo(sender)==0){
					return userInfo;
				}
			}

			String params[] =  ServerApi.getUserInfo(currentUser.getName(),
					currentUser.getPassword(),sender);

			// params[0] is checked as the status code and params[1] is parsed as the user JSON.
			if(ServerApi.isSuccessCode(params[0])){
				
				return new UserInfo(params[1]);
			}else{
				return null;
				
			}
		}else{

			return currentUser;
		}

	}
 
	/**
	 * Returns one more than the index of the first threshold above experience, or the array length
	 * when none is above. With thresholds [100, 300, 600]: 50 gives 1, 250 gives 2, 700 gives 3.
	 */
	public int getLevel(Context context) { 
		int levelExpList[] = context.getResources().getIntArray(R.array.level_exp);

		for(int i=0;i<levelExpList.length;i++){
			if(experience <levelExpList[i]){
				return i+1;
			}
		}
		
		return levelExpList.length ;
	} 
	
	
	/**
	 * Same search, returning the threshold itself: with [100, 300, 600], 250 gives 300, and
	 * experience at or above the last threshold gives -1.
	 */
	public int getNextLevelExp(Context context) { 
		int levelExpList[] = context.getResources().getIntArray(R.array.level_exp);

		for(int i=0;i<levelExpList.length;i++){
			if(experience <levelExpList[i]){
				return levelExpList[i]  ;
			}
		}
		
		return -1 ;
	} 
	//get the text of the level name 
	public String getLevelName(Context context) { 
		// Uses level minus one as the name index, clamping to the last name when there are more
		// levels than names.
		String levelNameList[] = context.getResources().getStringArray(R.array.level_names);
		
		if(getLevel(context) <=levelNameList.length){
			return levelNameList[getLevel(context) -1];
		}else{
			return levelNameList[levelNameList.length -1 ];
		}
	} 
	
	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return experience;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchool() {
		return school;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getGrade() {
		return grade;
	}

	public void setClasses(String classes) {
		this.classes = classes;
	}

	public String getClasses() {
		return classes;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setAnswerNum(int answer_num) {
		this.answer_num = answer_num;
	}
	public void setBestAnswerNum(int bestanswer_num) {
		this.bestanswer_num = bestanswer_num;
	}
	public void setAskNum(int ask_num) {
		this.ask_num = ask_num;
	}
	public void setHistoryNum(int history_num) {
		this.history_num = history_num;
	}
	public void setFavorNum(int favor_num) {
		this.favor_num = favor_num;
	}

	
	public void setNickname(String nickname) {
		this.nickname = nickname;
		// Nicknames set here are shortened to 20 the same way as in the constructors.
		this.nickname = Utils.ellipsize(this.nickname, 20);
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setIconUrl(String icon_url) {
		this.icon_url = icon_url;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPassword() {
		return password;
	}
	public String getGender() {
		return gender;
	}
	public String getBirthday() {
		// Returns the stored birthday with every hyphen replaced by a dot; the field itself keeps
		// its hyphens.
		return birthday.replace("-", ".");
	}
	public String getLocation() {
		return location;
	}
	public String getIconUrl() {
		return icon_url;
	}
	public String getMobile() {
		return mobile;
	}
	public String getSignature() {
		return signature;
	}
	public String getAnswerRate() {
		// Integer percentage, truncated: 2 best out of 3 answers gives "66%"; zero answers returns
		// "0%" before any division.
		return  answer_num == 0 ? "0%" :  ( bestanswer_num  * 100 / answer_num)+"%";
	}
	public int getAnswerNum() {
		return  answer_num ;
	}
	public int getBestAnswerNum() {
		return bestanswer_num ;
	}
	public int getAskNum() {
		return ask_num ;
	}
	public int getHistoryNum() {
		return history_num ;
	}
	public int getFavorNum() {
		return favor_num ;
	}
	public String getInviteCode() {
		return invite_code;
	}
	public void setInviteCode(String invite_code) {
		this.invite_code = invite_code;
	}
	 
}
