package com.altania.jieti.data;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import chen.xiaowu.pub.util.JsonUtil;

import com.altania.jieti.ActivityPointRun;

/**
 * One row of the points log (ServerApi.getPointsRunning): what earned or spent the points, when,
 * the points after it and the change itself. JSON: content, time, current_point, step_point.
 */
public class PointRecord {

	String content = "";
	String time = "";
	String currentPoint = "";
	String stepPoint = "";

	/**
	 * 打开我的积分界面
	 */
	public static void launchPointRun(Context context) {
		Intent intent = new Intent(context, ActivityPointRun.class);
		context.startActivity(intent);
	}

	/**
	 * Parses the records of info (a body with a "data" array, or a bare array) and appends them to
	 * list; a null list is replaced by a new one. Returns the list, never null.
	 */
	public static List parseAllInto(List list, String info) {
		if (list == null)
			list = new ArrayList();

		List jsonList = ContentItem.parseList(info);

		if (jsonList != null) {
			for (int i = 0; i < jsonList.size(); i++) {
				list.add(new PointRecord((String) jsonList.get(i)));
			}
		}
		return list;
	}

	public PointRecord(String info) {
		try {
			JSONObject recordJson;

			if (info != null) {
				recordJson = new JSONObject(info);
			} else {
				return;
			}

			setContent(JsonUtil.getString(recordJson, "content"));
			setTime(JsonUtil.getString(recordJson, "time"));
			setCurrentPoint(JsonUtil.getString(recordJson, "current_point"));
			setStepPoint(JsonUtil.getString(recordJson, "step_point"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(String currentPoint) {
		this.currentPoint = currentPoint;
	}

	public String getStepPoint() {
		return stepPoint;
	}

	public void setStepPoint(String stepPoint) {
		this.stepPoint = stepPoint;
	}
}
