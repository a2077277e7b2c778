/*
 * Holds app update details read from one JSON object: name, version, intro, refresh time, the
 * download URL under "down_url", the file size under "fsize" and a force-update flag kept as a
 * string. Invalid JSON makes the constructor return early, so every field stays at its
 * empty-string or zero default.
 */
package com.altania.jieti.data;

import chen.xiaowu.pub.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateInfo {

	/**
	 * The defaults are what the getters return when parsing stops before the setters run.
	 */
	String name = "";
	String version ="";
	String intro = "";
	String refreshTime = "";
	String downloadUrl = "";
	/**
	 * Kept as the raw "force_update" string, with no conversion to a boolean.
	 */
	String forceUpdate = "";
	int fileSize = 0;
	
	public AppUpdateInfo(String json)
	{
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		setName(JsonUtil.getString(jObject, "name"));
		setVersion(JsonUtil.getString(jObject, "version"));
		setIntro(JsonUtil.getString(jObject, "intro"));
		setRefreshTime(JsonUtil.getString(jObject, "refresh_time"));
		setDownloadUrl(JsonUtil.getString(jObject, "down_url"));
		// fsize is read as a string. A value that is not a decimal integer leaves the
		// file size at its default.
		try {
			setFileSize(Integer.valueOf(JsonUtil.getString(jObject, "fsize")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Read after the file size, so a bad "fsize" still lets force_update be set, because the
		// number error is caught above.
		setForceUpdate(JsonUtil.getString(jObject,"force_update"));
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getVersion() {
		return version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
