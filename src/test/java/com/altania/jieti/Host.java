package com.altania.jieti;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.altania.jieti.app.App;
import com.altania.jieti.data.UserInfo;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Does the host's part for the program under Robolectric, and no more: starts the replacement server and points the
 * app at it, creates the services the app starts (Robolectric only records startService), starts the launcher
 * activity named by the manifest and each activity the app starts, delivers results back, lets the loopers run, and
 * prints what a screen shows.
 */
public final class Host {
	private static StubServer server;
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	/** Intents the app sent to other apps (camera, gallery, dialer, installer, ...), oldest first; not followed. */
	public final List<Intent> outside = new ArrayList<Intent>();
	private Canvas canvas;

	/** The replacement server, started once per sandbox (ServerApi reads its root once). */
	public static synchronized StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start();
			System.setProperty("jieti.server", server.rootUrl());
		}
		return server;
	}

	public Host() {
		// a new process: the app's threads of an earlier run end, its statics are as they start
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String c = t.getClass().getName();
			if (t != Thread.currentThread() && (c.startsWith("com.altania.") || c.startsWith("chen.xiaowu."))) {
				try {
					t.stop();
				} catch (UnsupportedOperationException e) { // Java 20+: no stop; the class's own process ends it
					t.interrupt();
				}
			}
		}
		App.resetAllState();
		UserInfo.currentUser = new UserInfo("");
		App.initialized = false;
		App.lock = null;
		// the ask page's inputs and grade/subject choice and the editor's history last as long as the process
		com.altania.jieti.data.SharedListHolder.sharedList.clear();
		for (String f : new String[] { "items", "gradeSubject" }) {
			try {
				java.lang.reflect.Field s = com.altania.jieti.view.ViewAskPage.class.getDeclaredField(f);
				s.setAccessible(true);
				s.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * A user the server knows who logged in on this device before (the guide already seen, the account saved): the
	 * program's start then logs in by itself and opens the main screen.
	 */
	public MainActivity signedIn(String name, String password) throws Exception {
		Store.User u = server().store.users.get(name);
		if (u == null) {
			u = server().store.addUser(name, StubServer.md5(password));
		}
		App.setShowGuide(true);
		UserInfo.currentUser.setName(name);
		UserInfo.currentUser.setPassword(password);
		App.saveCurrentUser();
		UserInfo.currentUser = new UserInfo("");
		launch();
		until(() -> top() instanceof MainActivity, 10000);
		return (MainActivity) top();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The program's start: the services the app started, then the manifest's launcher activity. */
	public Activity launch() throws Exception {
		server();
		// the user grants what the manifest asks for
		String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(),
				android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app()).grantPermissions(asked);
		startServices();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		main.setClassName(app(), found.get(0).activityInfo.name);
		return start(main);
	}

	/** Starts an activity the way the system would for this intent (e.g. another app's share), and follows on. */
	public Activity start(Intent intent) throws Exception {
		push(intent, -1);
		run(300);
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public void startServices() throws Exception {
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			@SuppressWarnings("unchecked")
			Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
			Robolectric.buildService(c, i).create().startCommand(0, 1);
		}
	}

	/** Lets the main looper and the app's threads run for about ms of app time, following started/finished activities. */
	public void run(int ms) throws Exception {
		for (int t = 0; t < ms; t += 50) {
			step();
		}
	}

	/** Runs until cond holds (or about maxMs of app time passed); returns cond's last value. */
	public boolean until(BooleanSupplier cond, int maxMs) throws Exception {
		// at least maxMs of app time and of wall time: a loaded machine's server and threads get their time too
		long wallEnd = System.currentTimeMillis() + maxMs;
		for (int t = 0; t < maxMs || System.currentTimeMillis() < wallEnd; t += 50) {
			if (cond.getAsBoolean()) {
				return true;
			}
			step();
		}
		return cond.getAsBoolean();
	}

	private void step() throws Exception {
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		startServices();
		follow();
		showTask();
		frame();
	}

	/** Draws a frame of the top window, as the display would: scrolls and animations move on in draw. */
	private void frame() {
		Activity a = top();
		View d = a == null ? null : a.getWindow().getDecorView();
		if (d == null || d.getWidth() <= 0 || d.getHeight() <= 0) {
			return;
		}
		if (canvas == null || canvas.getWidth() != d.getWidth() || canvas.getHeight() != d.getHeight()) {
			canvas = new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888));
		}
		d.draw(canvas);
	}

	/** Starts what the app asked for and retires what it finished, like the system's activity stack. */
	private void follow() throws Exception {
		while (true) {
			Activity top = top();
			ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
			Intent next = forResult != null ? forResult.intent : null;
			int code = forResult != null ? forResult.requestCode : -1;
			Intent queued = shadowOf(app()).getNextStartedActivity();
			if (next == null) {
				next = queued;
			}
			if (next != null && (next.getComponent() == null || !isOwn(next))) {
				outside.add(next);
			}
			if (next != null && next.getComponent() != null && isOwn(next)) {
				if (top != null && !top.isFinishing()) {
					current().pause().stop();
				}
				push(next, code);
				continue;
			}
			if (top != null && top.isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
				int req = requestCodes.remove(requestCodes.size() - 1);
				ShadowActivity sd = shadowOf(done.get());
				done.pause().stop().destroy();
				Activity back = top();
				if (back != null) {
					if (req >= 0) {
						shadowOf(back).receiveResult(done.getIntent(), sd.getResultCode(), sd.getResultIntent());
					}
					current().restart().start().resume();
				}
				continue;
			}
			return;
		}
	}

	/** The system's view of the task: its top activity (App.isAppInForeground asks). */
	private void showTask() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		Activity a = top();
		task.topActivity = a == null ? null : a.getComponentName();
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(a == null ? new ArrayList<ActivityManager.RunningTaskInfo>() : Arrays.asList(task));
	}

	private static boolean isOwn(Intent i) {
		return app().getPackageName().equals(i.getComponent().getPackageName());
	}

	private ActivityController<? extends Activity> current() {
		return stack.get(stack.size() - 1);
	}

	private void push(Intent intent, int requestCode) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent);
		stack.add(ctl);
		requestCodes.add(requestCode);
		ctl.setup();
	}

	/** Each visible view of the top activity and of a showing dialog: class, id name, text. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = top();
		if (a != null) {
			sb.append("== ").append(a.getClass().getName()).append('\n');
			dump(a.getWindow().getDecorView(), 0, sb);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			sb.append("== dialog ").append(d.getClass().getName()).append('\n');
			dump(d.getWindow().getDecorView(), 0, sb);
		}
		return sb.toString();
	}

	private static void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (v.getId() > 0) {
			try {
				id = " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				id = "";
			}
		}
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		for (int i = 0; i < depth; i++) {
			sb.append("  ");
		}
		sb.append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), depth + 1, sb);
			}
		}
	}
}
