/*
 * Builds query strings for a remote app server, sends them through HttpUtil, and reduces each JSON
 * reply to a String array whose slot 0 holds the reply's "error" code and whose slot 1 holds one
 * field or the raw reply. Most endpoints go through requestUrl. askQuestion and postAnswer post
 * forms instead, and uploadImage sends a file; several callers parse slot 1 again to pull out one
 * field. checkResult and isSuccessCode read slot 0, and getErrorMessage turns a code into a
 * resource string. Passwords travel as Utils.md5 hashes, and some calls append a check value cut
 * from the MD5 of their own query string.
 */
package com.altania.jieti.api;

import android.annotation.SuppressLint;
import android.content.Context;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.http.HttpUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.util.JsonUtil;

import com.altania.jieti.R;
import com.altania.jieti.data.UserInfo;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public  class ServerApi {
	/**
	 * Parallel to the string array remind_server_error_result: a code at position i here shows the
	 * message at position i there, so inserting a code means inserting its message at the same
	 * position, or every later message shifts by one.
	 */
	private static final int  errorCodes[]={0,-1,-2,-3,-4,-5,-6,-7,-8,-9,-10,-11,-12,-13,-14,-70,-71,-72,-73,-74,-75,-76,-77,-79
		,-89,-90,-91,-92,-93,-94,-95,-96,-97,-99
		,-100,-101,-102,-103, -104}; 
	
	//get server's error for text
	public static String  getErrorMessage(Context context,int  errcode){
		String server_errstr[]=context.getResources().getStringArray(R.array.remind_server_error_result);
		String textstr=null;
		// Linear search by position. A code missing from the table, e.g. 5 or -80, leaves textstr
		// null and falls through to the generic remind_unknow string.
		for(int i=0;i<errorCodes.length;++i){
			if(errcode==errorCodes[i]){
				textstr=server_errstr[i];
				break;
			}
		}
		if(textstr==null){
			textstr=context.getResources().getString(R.string.remind_unknow);
		}
		return textstr;
	}
	//check server's return error code , if is error code ,show toast
	public static boolean checkResult(Context context,String code){
		// Only a code that parses to 0 returns true. Any other code, and a null or empty one,
		// shows a toast and returns false; a missing code is reported as -102, the same code
		// requestUrl sets for an unresolvable host.
		boolean bOk=false;
		if(code!=null && code.length()!=0){
			// Integer.valueOf throws NumberFormatException for non-numeric text such as "abc", and
			// nothing here catches it.
			if(Integer.valueOf(code)!=0){
				String errstr=getErrorMessage(context, Integer.valueOf(code));
				ToastUtil.showShort(context, errstr);
			}else{
				bOk=true;
			}
		}else{
			String errstr=getErrorMessage(context, -102);
			ToastUtil.showShort(context, errstr);
		}
		return bOk;
	}

	/**
	 * Same test as checkResult, without the toast. Any text that parses to zero passes, e.g. "0",
	 * "00" or "-0".
	 */
	public static boolean isSuccessCode(String code){
		return code!=null && code.length()!=0 && Integer.valueOf(code)==0;
	}

	//server root; the system property "jieti.server" (read once, when this class loads) points it at another server
	private static final String rootUrl=System.getProperty("jieti.server", "http://www.app-server.example/mobile");

	//drop the query part, which carries the credentials, before logging a url
	private static String withoutQuery(String url){
		if(url==null){
			return null;
		}
		// Everything from the first '?' is cut off, so "a/login.html?user=x" is logged as
		// "a/login.html"; a URL without '?' is returned whole.
		int queryStart=url.indexOf('?');
		return queryStart<0?url:url.substring(0,queryStart);
	}

	//request web url
	public static String[] requestUrl(final String url) {
		// Both slots start as empty strings, so a failed request still returns a readable slot 1
		// ("") beside its error code.
		final String ret[]={"",""};
		LogUtil.log("HttpGetIn", withoutQuery(url));
		try {
			String html=HttpUtil.getText(url);
			LogUtil.log("HttpGetOut", html);
			JSONObject obj = new JSONObject(html);
			ret[0] = JsonUtil.getString(obj, "error");
			// When "data" has content, slot 1 stays empty here and is filled with the whole reply
			// below. Callers that need data, such as userRoll or getQuestionById, therefore parse
			// slot 1 as JSON again.
			String data=JsonUtil.getString(obj,"data");
			if(data==null || data.isEmpty()){
				ret[1]=JsonUtil.getString(obj,"num");
			}
			// Falls back to the raw reply whenever neither "num" nor the data rule gave a value.
			// For example, a reply carrying only "error" returns that reply text in slot 1.
			if(ret[1].isEmpty()){				
				ret[1]=html;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ret[0] = "-102";
		} catch (Exception e) {
			e.printStackTrace();
			ret[0] = "-103";
		}
		return ret;
	}
	// report the app install to the server
	public static String[] reportInstall( final String mobile,final String mac, final String deviceId, final String model, final String sys,
			final String sv, final String ac, final String avc, final String avn,final String sdk,final String re) {
		// Only model is URL-encoded; every other value goes into the query exactly as passed.
		String url=rootUrl+"/user/install.html?mobile="+mobile+"&mac="+mac+"&device_id="+deviceId+"&model="+Utils.urlEncode(model)
				+"&sys="+sys+"&sv="+sv+"&avc="+avc+"&avn="+avn+"&ac="+ac+"&sdk="+sdk+"&re="+re;
		return requestUrl(url);
	}
	public static String[] login(final String user, final String passwd, final String mobile,final String mac, final String deviceId, final String model, final String sys,
			final String sv, final String ac, final String av,final String sdk,final String re) {
		// The query is built into str first because the check value is derived from that exact
		// text.
		String str="user="+user+"&passwd="+Utils.md5(passwd) +"&mobile="+mobile+"&mac="+mac+"&device_id="+deviceId+"&model="+Utils.urlEncode(model)
				+"&sys="+sys+"&sv="+sv+"&av="+av+"&ac="+ac+"&sdk="+sdk+"&re="+re;
		// The check is characters 20 to 29 of the MD5 of str. The server can only match it if the
		// parameters appear in this order with these values, so adding or reordering a parameter
		// changes the check.
		String url=rootUrl+"/user/login.html?"+str+"&check="+Utils.md5(str).substring(20, 30);
		String[] ret=requestUrl(url);
		// When the host cannot be resolved but the user and password equal the stored current
		// user, the code becomes -104. This separates a known user who is offline from a plain
		// network failure.
		if(ret[0].compareTo("-102")==0){
			if(user.compareTo(UserInfo.currentUser.getName())==0 && passwd.compareTo(UserInfo.currentUser.getPassword())==0){
				ret[0]="-104";
			}
		}
		return ret;
	}

	public static String[] getGoodsItems(final String user,final String passwd){
		String url=rootUrl+"/appfun/getGoodsItems.html?"
				+"user="+user+"&passwd="+Utils.md5(passwd);
		return requestUrl(url);
	}
	public static String[] requestVerifyCode(final String user, final String passwd, final String mobile) {
		String str="user="+user+"&passwd="+Utils.md5(passwd)+"&mobile="+mobile;
		// Uses the same check scheme as login, computed over user, hashed password and mobile in
		// that order.
		String url=rootUrl+"/user/MakeVerifyCode.html?"+str+"&check="+Utils.md5(str).substring(20, 30);;
		return requestUrl(url);
	}
	//tying phone
	public static String[] bindPhone(final String user, final String passwd, final String mobile, final String verifyCode){
		String url=rootUrl+"/user/BindPhone.html?"
				 +"user="+user+"&passwd="+Utils.md5(passwd)+"&mobile="+mobile+"&verifycode="+verifyCode;
		return requestUrl(url);
	}
	//register user
	public static String[] register(final String user,final String passwd,final String verifyCode,final String type){
		// The check covers the verify code and type as well, so all four values must be in str
		// before it is hashed.
		String str="user="+user+"&passwd="+Utils.md5(passwd)+"&verifycode="+verifyCode+"&type="+type;
		String url=rootUrl+"/user/register.html?"+str
				+"&check="+Utils.md5(str).substring(20, 30);;
		return requestUrl(url);
	}
	//get app version
	public static String [] getAppVersion(final String user,final String passwd,final String vCode,final String vName,final String channel){
		String url=rootUrl+"/user/GetAppVersion.html?"
				+"user="+user+"&passwd="+Utils.md5(passwd)+"&vCode="+vCode+"&vName="+vName+"&channel="+channel;
		return requestUrl(url);
	}
	
	
	//get same question
	public static String[] getSimilarQuestions(final String userInfo,final String pwd,final String id){
		String url=rootUrl+"/subject/Similar_ver.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd)+"&id="+id;
		return requestUrl(url);
	}
	//raise question 
	@SuppressLint("NewApi")
	public static String[] askQuestion(final String userInfo,final String pwd,final String question,final String id,final String subject,final String grade){
		// Sent as a POST form, not through requestUrl. The credential fields here are named
		// username and pwd, unlike the user/passwd query parameters used elsewhere.
		List<BasicNameValuePair > params=new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username",userInfo));
		params.add(new BasicNameValuePair("pwd",Utils.md5(pwd)));
		params.add(new BasicNameValuePair("question",question));
		params.add(new BasicNameValuePair("id",id));
		params.add(new BasicNameValuePair("subject",subject));
		params.add(new BasicNameValuePair("grade",grade));
		String url=rootUrl+"/subject/ask_ver.html";
		// Unlike requestUrl, slot 1 starts null and is filled only when the code is 0. Every
		// exception, an unknown host included, becomes -103.
		String[] ret=new String[2];
		try {
			LogUtil.log("in", url, subject, grade, id);
			String html=HttpUtil.postForm(url, params);
			LogUtil.log("out", html);
			JSONObject jsonObj=new JSONObject(html);
			ret[0]= JsonUtil.getString(jsonObj, "error");

			// A non-numeric error field throws inside the try and is reported as -103.
			if(Integer.valueOf(ret[0])==0){
				ret[1]=JsonUtil.getString(jsonObj, "data");
			}
		} catch (Exception e) {
			ret[0]="-103";
		}
		return ret;
	}

	public static String[] reportPost(final String userInfo,final String pwd,final String other,final String id,final String content){
		String url=rootUrl+"/forum/report.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd)+"&other="+other+"&id="+id+"&content="+Utils.urlEncode(content);
		return requestUrl(url);
	}

	//agree  answer
	public static String[] agreeAnswer(final String username,final String pwd,final String quoteId,final String type){
		String url=rootUrl+"/forum/agree.html?"
				+"user="+username+"&passwd="+Utils.md5(pwd)+"&id="+quoteId+"&type="+type;
		return requestUrl(url);
	}

	//submit the user answer
	public static String[] postAnswer(final String userInfo, final String pwd,
			final String id, final String answer, final String quoteId) {
		// The form carries quote_id next to id. Slot 1 always gets the whole reply, whatever the
		// code.
		List<BasicNameValuePair> nps = new ArrayList<BasicNameValuePair>();
		nps.add(new BasicNameValuePair("user", userInfo));
		nps.add(new BasicNameValuePair("passwd", Utils.md5(pwd)));
		nps.add(new BasicNameValuePair("id", id));
		nps.add(new BasicNameValuePair("quote_id", quoteId));
		nps.add(new BasicNameValuePair("answer", answer));
		String url = rootUrl+"/forum/answer.html";
		String[] ret=new String[2];
		try {
			String html=HttpUtil.postForm(url, nps);
			JSONObject jsonObj=new JSONObject(html);
			ret[0]= JsonUtil.getString(jsonObj, "error");
			ret[1]=html;
		} catch (Exception e) {
			ret[0]="-103";
		}
		return ret;
	}

	public static String[] getUserHandle(final String username, final String pwd, final String other){
		String url=rootUrl+"/user/getUserHandle.html?"
				+"user="+username+"&passwd="+Utils.md5(pwd)+"&other="+other;
		return requestUrl(url);
	}
	//refresh the top list
	public static String[] getTopUsers(final String userInfo, final String pwd,
			final String type, final String time, final String num){
		String url=rootUrl+"/user/getTop.html?user="+userInfo+"&passwd="+Utils.md5(pwd)+"&type="+type
				+"&time="+time+"&num="+num;
		return requestUrl(url);
	}
	//roll user points, returns the points on success
	public static String[] userRoll(final String user,final String passwd,final String num){
		// On success the reply is parsed twice: the whole reply (slot 1 from requestUrl) yields
		// the data field, and that field's text is parsed again to read points.
		String url=rootUrl+"/user/userRoll?user="+user+"&passwd="+Utils.md5(passwd)
				+"&type=points&num="+num;
		String[] ret=requestUrl(url);
		try {
			// A failed request's code, e.g. "-102", passes through unchanged. Only a parse failure
			// or a non-numeric code is rewritten to -103.
			if(Integer.valueOf(ret[0])==0){
				String data=JsonUtil.getString(new JSONObject(ret[1]), "data");
				ret[1]=JsonUtil.getString(new JSONObject(data), "points");
			}
		} catch (Exception e) {
			ret[0]="-103";
		}
		return ret;
	}
	//user doTask 
	public static String[] doTask(final String username,final String pwd,final String type,final String id,final String ex){
		String url=rootUrl+"/user/doTask.html?"
				+"user="+username+"&passwd="+Utils.md5(pwd)+"&type="+type+"&id="+id+"&ex="+ex;
		String[] ret=requestUrl(url);
		try {
			if(Integer.valueOf(ret[0])==0){
				JSONObject obj=new JSONObject(ret[1]);
				// On success the result grows to three slots: the code, points read as an int and
				// turned into text, and the ex field. Callers must not assume length 2 here.
				String[] ret1={ret[0],"",""};
				ret1[1]=new StringBuilder().append(JsonUtil.getInt(obj, "points")).toString();
				ret1[2]=JsonUtil.getString(new JSONObject(ret[1]), "ex");
				ret=ret1;
			}
		} catch (Exception e) {
			ret[0]="-103";
		}
		return ret;
	}
	//reset password
	public static String[] resetPassword(final String username,final String pwd,final String verifyCode,final String mobile){
		String str="user="+username+"&passwd="+Utils.md5(pwd)+"&verifycode="+verifyCode+"&mobile="+mobile;
		String url=rootUrl+"/user/ResetPasswd.html?"+str+"&check="+
				Utils.md5(str).substring(20, 30);
		return requestUrl(url);
	}
	public static String[] getPointsRunning(final String userInfo,final String pwd){
		String url=rootUrl+"/user/getPointsRunning.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd);
		return requestUrl(url);
	}


	//get the broadcastdata
	public static String[] getBroadcastData(final String userInfo,final String pwd){
		String url=rootUrl+"/user/getBroadCastData.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd);
		return requestUrl(url);
	}
	//modify password
	public static String[] modifyPassword(final String username,final String pwd,final String newPwd){
		String str="user="+username+"&passwd="+Utils.md5(pwd)+"&newpasswd="+Utils.md5(newPwd);
		String url=rootUrl+"/user/ModifyPasswd.html?"+str+"&check="+Utils.md5(str).substring(20, 30);
		return requestUrl(url);
	}
	//modify usr information,about birthday etc
	public static String[] modifyUserInfo(final String usernName,final String pwd,final String sex,final String nickname,
			final String birthday,final String signature,final String school,final String grade,final String classes){
		String url=rootUrl+"/user/ModifyUserInfo.html?"
				+"user="+usernName+"&passwd="+Utils.md5(pwd)+"&sex="+sex+"&nickname="+Utils.urlEncode(nickname)+"&birthday="+birthday
				+"&signature="+Utils.urlEncode(signature)+"&school="+school+"&grade="+grade+"&classes="+classes;
		return requestUrl(url);
	}

	//query the user's details information
	public static String[] getUserInfo(final String userInfo,final String pwd,final String other){
		String url=rootUrl+"/user/GetUserInfo.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd)+"&other="+other;
		return requestUrl(url);
	}

	//upload image and raise by photo
	@SuppressLint("NewApi")
	public static String[] uploadImage(final String userInfo,final String password,final String img_path,String image_type){
		// A null image_type falls back to img_ask.
		String url=rootUrl+"/subject/imageUpload.html?user="
				+userInfo+"&passwd="+Utils.md5(password)+"&type="+(image_type==null?"img_ask":image_type);
		String ret[]={"",""};
		try {
			// Logs the URL without its query, then the local path and type.
			LogUtil.log("in", withoutQuery(url), img_path,image_type);
			String html=HttpUtil.uploadFile(img_path, url,"uploadedfile");
			LogUtil.log("out", html);
			JSONObject jsonObj=new JSONObject(html);
			ret[0]=JsonUtil.getString(jsonObj, "error");
			// Slot 1 is the uploaded image's img_url, or the raw reply when that field is empty.
			// replacePhotos puts this value into the text.
			ret[1]=JsonUtil.getString(jsonObj, "img_url");
			if(ret[1].isEmpty()){
				ret[1]=html;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ret[0]="-102";
		} catch (Exception e) {
			e.printStackTrace();
			ret[0]="-103";
		}
		return ret;
	}

	//raise photo question to server
	public static String[] askImageQuestion(final String userInfo,final String pwd,final String img_url,final String subject,final String grade){
		String url=rootUrl+"/subject/imageAsk_ver.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd)+"&img_url="+img_url+"&subject="+subject
				+"&grade="+grade;
		String[] ret=new String[]{"",""};
		ret=requestUrl(url);
			try {
				// Only on code 0 is slot 1, the full reply from requestUrl, narrowed to its data
				// field.
				if(Integer.valueOf(ret[0])==0){
					ret[1]=JsonUtil.getString(new JSONObject(ret[1]), "data");
				}
			} catch (Exception e) {
				ret[0]="-103";
			}
		return ret;
	}

	//获取需要替换的图片的地址
	//get replace photo add address
	public static String [] replacePhotos(final String TITLE,final String  USRNAME){
		// Slot 0 is always "0"; slot 1 is the title being rewritten.
		String [] ret={"0",TITLE};
		// "\photo{" is 7 characters, so len ends at 6 and index lands on the opening brace. For
		// "a\photo{x.png}", indexOf gives 1 and index becomes 7, the '{'. With no match, -1 + 6
		// leaves index at 5, which is len-1.
		int index = ret[1].indexOf("\\photo{");
		int len = "\\photo{".length();
		len--;
		index += len;
		// Finds the brace that closes the one at index; -1 also ends the loop.
		int end = Utils.indexOfNested(ret[1],"{","}",index,0);
		//index is len-1 once indexOf finds no photo left
		while (index != (len-1) && end!=-1){
			// The text between the braces is taken as a local image path and uploaded with the
			// current UserInfo user, passing USRNAME as the image type.
			String itemStr = ret[1].substring(index+1,end);
			String[] upRet = ServerApi.uploadImage(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(), itemStr, USRNAME);
			// A failed upload keeps the local path, and a successful one puts in the returned URL.
			// Either way the tag becomes \img{, so the next indexOf moves on to the next \photo{
			// and the loop ends once none are left.
			if (Integer.valueOf(upRet[0])!=0){
				ret[1] = ret[1].replace("\\photo{"+itemStr+"}","\\img{"+itemStr+"}");
			}else{
				ret[1] = ret[1].replace("\\photo{"+itemStr+"}","\\img{"+upRet[1]+"}");
			}
			index = ret[1].indexOf("\\photo{");
			index += len;
			end = Utils.indexOfNested(ret[1],"{","}",index,0);
		}
		// Turns every \img{ back into \photo{, including any \img{ that was already in the title.
		ret[1]=ret[1].replace("\\img{", "\\photo{");
		return ret;
	}
	//release the user's question
	public static String[] releaseQuestion(final String userInfo,final String pwd,final String f_id,final String points){
		String url=rootUrl+"/subject/ReleaseQues.html?user="
				+userInfo+"&passwd="+Utils.md5(pwd)+"&id="+f_id+"&points="+points;
		String ret[]=requestUrl(url);
		try {
			// Reparses the whole reply for f_id. A parse failure here is reported as -101, not the
			// -103 used by other callers.
			if(isSuccessCode(ret[0])){
				JSONObject obj=new JSONObject(ret[1]);
				ret[1]=JsonUtil.getString(obj, "f_id");
			}
		} catch (JSONException e) {
			ret[0]="-101";
			e.printStackTrace();
		}
		return ret;
	}


	public static String[] getMessageData(final String userInfo,final String pwd,
			final String type, final String start, final String num,final String order){
		String url=rootUrl+"/history/GetMessageData_ver.html?user="
				+userInfo+"&passwd="+Utils.md5(pwd)+"&type="+type+"&start="+
				start+"&num="+num+"&order="+order;
		return requestUrl(url);
	}

	public static String[] readMessage(final String userInfo,final String pwd,
			final String id){
		String url=rootUrl+"/history/ReadMessage.html?"
				+"user="+userInfo+"&passwd="+Utils.md5(pwd)+"&id="+id;
		return requestUrl(url);
	}
	//get forum data
	public static String[] getForumData(final String user,final String passwd,
			final String diff,final String start,final String num,final String order){

		String url=rootUrl+"/forum/GetForumData_ver.html?user="+user+"&passwd="+Utils.md5(passwd)
				+"&type="+diff+"&start="+start+"&num="+num+"&order="+order;
		return requestUrl(url);
	}
	public static String[] getFavoriteData(final String user,final String passwd,final String start,final String num,final String order){
		String url=rootUrl+"/history/GetFavoriteData_ver.html?user="
				+user+"&passwd="+Utils.md5(passwd)+"&start="+start+"&num="+num+"&order="+order;
		return requestUrl(url);
	}
	//get history list
	public static String[] getHistoryData(final String user,final String passwd,final String start,final String num,final String order){
		String url=rootUrl+"/history/GetHistoryData_ver.html?user="
				+user+"&passwd="+Utils.md5(passwd)+"&start="+start+"&num="+num+"&order="+order;
		return requestUrl(url);
	}
	//submit user suggest
	public static String[] suggest(final String user,final String passwd,final String content){
		String url=rootUrl+"/user/suggest.html?user="+user+"&passwd="+Utils.md5(passwd)+"&content="+Utils.urlEncode(content);
		return requestUrl(url);
	}
	public static String[] addFavorite(final String user,final String passwd,final String content,final String type){
		String url=rootUrl+"/history/AddFavorite.html?user="+user+"&passwd="+Utils.md5(passwd)+"&id="+content+"&type="+type;
		String[] ret=requestUrl(url);
		try {
			// Same shape as releaseQuestion: on success slot 1 becomes the reply's id field, and a
			// JSON error becomes -101.
			if(isSuccessCode(ret[0])){
				JSONObject obj=new JSONObject(ret[1]);
				ret[1]= JsonUtil.getString(obj, "id");
			}
		} catch (JSONException e) {
			ret[0]="-101";
			e.printStackTrace();
		} 
		return ret;
	}
	//get forum answer
	public static String[] getForumAnswers(final String user,final String passwd,final String id){

		String url=rootUrl+"/forum/GetForumAnswer_ver.html?user="+user
				+"&passwd="+Utils.md5(passwd)+"&id="+id;
		return requestUrl(url);
	}
	public static String[] getMessageNum(final String user,final String passwd){
		String url=rootUrl+"/history/GetMessageNum_ver.html?user="+user+"&passwd="+Utils.md5(passwd);
		return requestUrl(url);
	}


	public static String[] getQuestionById(final String user,final String passwd, final String id, final String f_id){
		String[] ret=requestUrl(rootUrl+"/forum/GetSingleMathDataById_ver.html?"+"user="+user+"&passwd="
			+Utils.md5(passwd)+"&id="+id+"&type="+f_id);
		// The code is parsed outside the try, so only data extraction failures map to -103.
		if(Integer.valueOf(ret[0])==0){
			try {
				ret[1]=JsonUtil.getString(new JSONObject(ret[1]), "data");
			} catch (Exception e) {
				ret[0]="-103";
			}
		}

		return ret;
	}
	public static String[] putRightAnswer(final String user,final String passwd, final String id, final String answer){
		String url=rootUrl+"/history/PutRightAnswer.html?user="
				+user+"&passwd="+Utils.md5(passwd)+"&id="+id+"&answer="+Utils.urlEncode(answer);;
		return requestUrl(url);
	}

	public static String[] cancelFavorite(final String user,final String passwd,final String id,final String type){
		String url=rootUrl+"/history/CancelFavorite.html?user="+user+"&passwd="+Utils.md5(passwd)
				+"&id="+id+"&type="+type;
		return requestUrl(url);
	}
	
	//set best answer
	public static String[] setBestAnswer(final String user,final String passwd,final String id,final String r_id){
		String url=rootUrl+"/forum/SetBestAnswer.html";
		// The query is appended in a second step; the request is still a plain GET through
		// requestUrl.
		url+="?user="+user+"&passwd="+Utils.md5(passwd)+"&id="+id+"&r_id="+r_id;
		return requestUrl(url);
	}

}
