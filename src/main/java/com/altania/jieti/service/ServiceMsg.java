/*
 * Runs a background poll for unread messages and turns each server reply into notifications and an
 * update broadcast. onCreate starts a MessagePollThread, which passes each successful reply to
 * receiveMessage. receiveMessage parses the JSON, applies quest progress and notice updates, may
 * call notifyUser, and broadcasts actionUpdate with a flag mask. The static fastPoll and enabled
 * flags are shared process-wide. onDestroy sets destroyed so the poll loop ends.
 */
package com.altania.jieti.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.altania.jieti.app.App;
import com.altania.jieti.data.CategoryNotice;
import com.altania.jieti.data.GroupNotice;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.TopicNotice;
import com.altania.jieti.dialog.NotificationHelper;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMsg extends Service{
	Handler handler = new ServiceHandler(this);
	private Context context;
	/**
	 * Picks the poll thread's sleep: true gives 20 seconds, false gives 10 minutes.
	 */
	public static boolean fastPoll = true;
	public  static int answerFlag = 1;
	public  static int questFlag = 2;
	public static String actionUpdate = "action_updata_data";
	private static boolean enabled = false;
	MessagePollThread poller;
	/**
	 * Written on the main thread and read by the poll thread, hence volatile.
	 */
	volatile boolean destroyed = false;

	// Shows a notification for the first matching unread notice, checked in order: answers, adoptions, messages
	public static  void notifyUser(Context context,int flag){
		if(ServiceMsg.isEnabled()){
			String tit = "解题吧";
			String msg = "";
			// The flag is a bit mask: 1 checks topics, 2 checks groups, 16 checks categories. Only
			// the first unread match sets the text; e.g. flag 3 with an unread first topic gives
			// the answer notice even if a group is unread.
			if((flag & 1) == 1 && Notice.topics.size() != 0 && !((TopicNotice) Notice.topics.get(0)).getReaded()){
				//用户提问 的回复
				tit = "有人回答";
				msg = "有人回答了你的问题";
			}else if((flag & 2) == 2 && Notice.groups.size() != 0 && !((GroupNotice) Notice.groups.get(0)).getReaded()){
				//用户回答 的被采纳
				tit = "回答被采纳";
				msg = "你的回答被采纳了";
			}else if((flag & 16) == 16 && Notice.categories.size() != 0 && !((CategoryNotice) Notice.categories.get(0)).getReaded()){
				tit = "解题吧";
				msg = "有新的消息，点击查看";
			}
		// No branch matched means msg stays empty, so nothing is shown.
		if(!TextUtils.isEmpty(msg)) NotificationHelper.showNotification(context, tit, msg);
		}
	}

	public static void receiveMessage(Context context,String answerJson){
		try {
			JSONObject js = new JSONObject(answerJson);
			int flags = 0;
			String categories = JsonUtil.getString(js, "ids");
			String quests = JsonUtil.getString(js, "quests");
			if(LevelProgress.applyProgress(quests)){
				flags |= questFlag;
			}
			int re = Notice.syncUpdates(categories);
			if( re > 0){
				flags |= answerFlag;
				// The value from syncUpdates is used directly as notifyUser's bit mask.
				notifyUser(context, re);
			}
			// notifyUser ran before this line, so the first reply after startup never shows a
			// notification; it only turns notifications on for later replies.
			if(!ServiceMsg.isEnabled()) ServiceMsg.setEnabled(true);
			if(flags != 0){
				// Broadcast only when something changed; "param" carries the mask, e.g. 3 when
				// both quests and answers changed.
				Intent frameIntent = new Intent(actionUpdate);
				frameIntent.putExtra("param", flags);
				context.sendBroadcast(frameIntent);
			}
		} catch (JSONException e) {
			// Malformed JSON is logged and dropped, with no broadcast.
			e.printStackTrace();
		}
	}

	public static void setEnabled(boolean value){
		enabled = value;
	}

	public static boolean isEnabled(){
		return enabled;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    public void onCreate() {
		this.context = this;
		App.isUpdateRequired(this);
		poller = new MessagePollThread(this);
		poller.start();
        super.onCreate();
    }

	@Override
	public void onDestroy() {
		destroyed = true;
		poller.interrupt();
		super.onDestroy();
	}
}
