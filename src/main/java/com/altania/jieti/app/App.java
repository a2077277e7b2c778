/*
 * Application subclass that holds app-wide static state and keeps user profiles and settings in
 * one private SharedPreferences file named "sharedataname". onCreate runs initComponents, which
 * sets up storage, the image cache, the zoom scale, speech and the message service. Each profile
 * is stored as one key per field, prefixed by the user's name. The all_user list records the known
 * names between markers, and last_user names the most recent one. loadUser fills
 * UserInfo.currentUser from these keys and saveCurrentUser writes it back, so switchUser is simply
 * one call followed by the other.
 */
package com.altania.jieti.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import chen.xiaowu.pub.image.BitmapUtil;
import chen.xiaowu.pub.image.ImageLoader;
import chen.xiaowu.pub.util.DeviceInfo;
import chen.xiaowu.pub.util.Utils;

import com.iflytek.cloud.SpeechUtility;
import com.altania.formula.math_edit.util.ScaledSizes;
import com.altania.jieti.ActivityWeb;
import com.altania.jieti.R;
import com.altania.jieti.data.ContentItem;
import com.altania.jieti.data.LevelProgress;
import com.altania.jieti.data.Notice;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.StoragePaths;
import com.altania.jieti.data.UserInfo;
import com.altania.jieti.service.ServiceMsg;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
	public static ServiceMsg serviceMsg;
	public static Object lock;
	/**
	 * Assigned first thing in onCreate; every static helper below calls
	 * instance.getSharedPreferences, so calling one before onCreate throws a NullPointerException.
	 */
	public static App instance = null;
	/**
	 * Cached zoom factor, 1.0 until loadPenalZoomScale reads it from preferences or
	 * setPenalZoomScale stores a new one.
	 */
	public static float penalZoomScale = 1.0f;
	/**
	 * Cleared again by resetAllState.
	 */
	public static boolean sessionSwitching = false;
	public static boolean initialized = false;

	public static void setSessionSwitching(boolean s) {
		sessionSwitching = s;
	}

	public static boolean isSessionSwitching() {
		return sessionSwitching;
	}

	/**
	 * Copies each field from the key made of the user name plus a suffix into
	 * UserInfo.currentUser, e.g. user "amy" gives "amyschool". Missing keys give "" or 0, so an
	 * unknown name produces a blank profile rather than an error.
	 */
	@SuppressLint("NewApi")
	public static void loadUser(String u) {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp == null)
			return;

		String user;
		if (u == null || u.isEmpty()) {
			// With no last_user stored this is "", and the keys become the bare suffixes.
			user = sp.getString("last_user", "");
		} else {
			user = u;
		}

		UserInfo.currentUser.setName(sp.getString(user + "username", ""));
		UserInfo.currentUser.setBirthday(sp.getString(user + "born", ""));
		UserInfo.currentUser.setPassword(sp.getString(user + "userpassword", ""));
		UserInfo.currentUser.setIconUrl(sp.getString(user + "icon", ""));
		UserInfo.currentUser.setNickname(sp.getString(user + "nickname", ""));
		UserInfo.currentUser.setMobile(sp.getString(user + "phonenum", ""));
		UserInfo.currentUser.setSignature(sp.getString(user + "signature", ""));
		UserInfo.currentUser.setGender(sp.getString(user + "sex", ""));
		UserInfo.currentUser.setHistoryNum(sp.getInt(user + "history_num", 0));
		UserInfo.currentUser.setAskNum(sp.getInt(user + "ask_num", 0));
		UserInfo.currentUser.setAnswerNum(sp.getInt(user + "answer_num", 0));
		UserInfo.currentUser.setBestAnswerNum(sp.getInt(user + "bestanswer_num", 0));
		UserInfo.currentUser.setFavorNum(sp.getInt(user + "favor_num", 0));
		UserInfo.currentUser.setSchool(sp.getString(user + "school", ""));
		UserInfo.currentUser.setClasses(sp.getString(user + "classs", ""));
		UserInfo.currentUser.setGrade(sp.getString(user + "grade", ""));
		UserInfo.currentUser.setPoints(sp.getInt(user + "currency", 0));
		UserInfo.currentUser.setExperience(sp.getInt(user + "experience", 0));
	}

	/**
	 * Saving right after loading makes this user last_user and adds it to all_user if it is not
	 * yet there.
	 */
	public static void switchUser(String u) {
		loadUser(u);
		saveCurrentUser();
	}

	/**
	 * Builds partial UserInfo entries holding only name, icon and password for each name in
	 * all_user; an empty or missing list gives an empty result.
	 */
	@SuppressLint("NewApi")
	public static List getUserList() {
		List list = new ArrayList();
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp == null)
			return list;

		// all_user has the form MaMbM, where M is the marker string, so splitting on the marker
		// leaves the names; empty pieces are also skipped below.
		String all_user = sp.getString("all_user", "");
		String sep = "用户";
		List users = Utils.splitNonEmpty(all_user, sep);

		for (int i = 0; i < users.size(); i++) {
			if (((String) users.get(i)).isEmpty())
				continue;

			UserInfo info = new UserInfo("");
			info.setName(sp.getString((String) users.get(i) + "username", ""));
			info.setIconUrl(sp.getString((String) users.get(i) + "icon", ""));
			info.setPassword(sp.getString((String) users.get(i) + "userpassword", ""));
			list.add(info);
		}

		return list;
	}

	/**
	 * Keys are built from the current name, so after a rename a fresh set of keys is written and
	 * the keys under the old name stay in place.
	 */
	public static void saveCurrentUser() {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp == null)
			return;

		SharedPreferences.Editor ed = sp.edit();
		String name = UserInfo.currentUser.getName();
		String all_user = sp.getString("all_user", "");

		ed.putString("last_user", name);
		ed.putString("all_user", appendUserMarker(all_user, name));

		ed.putString(name + "username", UserInfo.currentUser.getName());
		ed.putString(name + "born", UserInfo.currentUser.getBirthday());
		ed.putString(name + "userpassword", UserInfo.currentUser.getPassword());
		ed.putString(name + "icon", UserInfo.currentUser.getIconUrl());
		ed.putString(name + "nickname", UserInfo.currentUser.getNickname());
		ed.putString(name + "phonenum", UserInfo.currentUser.getMobile());
		ed.putString(name + "signature", UserInfo.currentUser.getSignature());
		ed.putString(name + "sex", UserInfo.currentUser.getGender());
		ed.putString(name + "school", UserInfo.currentUser.getSchool());
		ed.putString(name + "classs", UserInfo.currentUser.getClasses());
		ed.putString(name + "grade", UserInfo.currentUser.getGrade());
		ed.putInt(name + "currency", UserInfo.currentUser.getPoints());
		ed.putInt(name + "experience", UserInfo.currentUser.getExperience());
		ed.putInt(name + "history_num", UserInfo.currentUser.getHistoryNum());
		ed.putInt(name + "ask_num", UserInfo.currentUser.getAskNum());
		ed.putInt(name + "answer_num", UserInfo.currentUser.getAnswerNum());
		ed.putInt(name + "favor_num", UserInfo.currentUser.getFavorNum());
		ed.putInt(name + "bestanswer_num", UserInfo.currentUser.getBestAnswerNum());

		ed.commit();
	}

	// Adds the user to the marker-separated list of known users, if not yet present
	@SuppressLint("NewApi")
	private static String appendUserMarker(String s, String user) {
		// Each name is wrapped in markers on both sides, so the search only matches whole names.
		// With marker M, "" plus "a" gives "MaM", adding "b" gives "MaMbM", and adding "a" again
		// finds "MaM" and returns the string unchanged. A new name "ab" is not mistaken for the
		// existing "a".
		if (s == null || s.isEmpty()) {
			s = "用户" + user + "用户";
		} else if (s.indexOf("用户" + user + "用户") == -1) {
			s += user + "用户";
		}
		return s;
	}

	/**
	 * Reads the stored scale (1.0 if none is set), passes it to ScaledSizes.applyScale, caches it
	 * in penalZoomScale and returns it.
	 */
	public static float loadPenalZoomScale() {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp != null) {
			penalZoomScale = sp.getFloat("penalzoomscale", 1.0f);
		}
		ScaledSizes.applyScale(penalZoomScale);
		return penalZoomScale;
	}

	/**
	 * Persists the scale first, then applies it and updates the cached field, so a later
	 * loadPenalZoomScale returns the same value.
	 */
	public static void setPenalZoomScale(float s) {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor ed = sp.edit();
			ed.putFloat("penalzoomscale", s);
			ed.commit();
		}
		ScaledSizes.applyScale(s);
		penalZoomScale = s;
	}

	/**
	 * Compares the version recorded by saveAppVersion with the running package's version name as
	 * reported by DeviceInfo.
	 */
	public static boolean isUpdateRequired(Context ctx) {
		String savedVersion = getAppVersion();
		String currentVersion = DeviceInfo.getVersionName(ctx);
		// Dot-separated comparison, numeric where both parts are digits: true only when the stored
		// version is older than the running one, e.g. "1.9" against "1.10". With nothing stored,
		// "1.0" is assumed.
		return DeviceInfo.compareVersions(savedVersion, currentVersion) < 0;
	}

	public static void saveAppVersion(String v) {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp == null)
			return;
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("app_vs", v);
		ed.commit();
	}

	public static String getAppVersion() {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp != null)
			return sp.getString("app_vs", "1.0");
		return "1.0";
	}

	public static void setShowGuide(boolean show) {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp == null)
			return;
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("show_guide", show);
		ed.commit();
	}

	/**
	 * Defaults to false, so the guide stays off until setShowGuide(true) has been stored.
	 */
	public static boolean isShowGuide() {
		SharedPreferences sp = instance.getSharedPreferences("sharedataname", Context.MODE_PRIVATE);
		if (sp != null)
			return sp.getBoolean("show_guide", false);
		return false;
	}

	public static void setServiceMsg(ServiceMsg service) {
		serviceMsg = service;
	}

	/**
	 * Opens ActivityWeb with the help title as "param" and the help URL as "param_ex". The index
	 * picks an anchor on the page, e.g. 3 gives the fragment data_li_3.
	 */
	public static void openHelpPage(Context ctx, int index) {
		String url = "http://www.solver.example/app/help.html#data_li_" + index;
		Intent i = new Intent(ctx, ActivityWeb.class);
		i.putExtra("param", ctx.getString(R.string.help));
		i.putExtra("param_ex", url);
		ctx.startActivity(i);
	}

	/**
	 * Returns false while the keyguard restricts input. Otherwise it returns true only when the
	 * top activity of the most recent running task belongs to this app's package.
	 */
	public static boolean isAppInForeground(Context ctx) {
		KeyguardManager km = (KeyguardManager) ctx.getSystemService("keyguard");
		if (km.inKeyguardRestrictedInputMode())
			return false;

		ActivityManager am = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
		// Only the single most recent task is requested; an empty answer counts as not in
		// foreground.
		List tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty())
			return false;

		String topPkg = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName();
		return !TextUtils.isEmpty(topPkg) && topPkg.equals(ctx.getPackageName());
	}

	/**
	 * Turns off the session flag, disables the message service through ServiceMsg.setEnabled and
	 * empties the static caches of the data classes; stored preferences are left untouched.
	 */
	public static void resetAllState() {
		setSessionSwitching(false);
		ServiceMsg.setEnabled(false);

		UserInfo.cachedUsers.clear();

		ContentItem.cache.clear();

		Question.cache.clear();
		Question.loaded.clear();
		Question.pending.clear();
		Question.reserved.clear();
		Question.archived.clear();

		LevelProgress.cache.clear();

		Notice.allNotices.clear();
		Notice.groups.clear();
		Notice.topics.clear();
		Notice.comments.clear();
		Notice.simples.clear();
		Notice.members.clear();
		Notice.categories.clear();
	}

	/**
	 * initDirectories runs before StoragePaths.filePath is handed to ImageLoader, together with a
	 * bitmap of def_img as the loader's default image. The zoom scale is then loaded and applied,
	 * and SpeechUtility receives its app id as an "appid=" parameter string taken from a string
	 * resource. The message service is started last.
	 */
	private void initComponents() {
		StoragePaths.initDirectories(instance);
		StoragePaths.registerImageOpener();

		ImageLoader.setCacheConfig(StoragePaths.filePath, BitmapUtil.fromDrawable(getResources().getDrawable(R.drawable.def_img)));

		loadPenalZoomScale();

		String appID = getString(R.string.app_id_use_for_sound);
		SpeechUtility.createUtility(this, "appid=" + appID);

		startService(new Intent(this, ServiceMsg.class));
	}

	@Override
	public void onCreate() {
		// Must come before initComponents, because the helpers it calls, such as
		// loadPenalZoomScale, read the static instance.
		instance = this;
		initComponents();
		super.onCreate();
	}
}
