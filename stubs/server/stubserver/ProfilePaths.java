// Part of the replacement for the app's server (see StubServer): the profile.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Profile: edit one's data (ModifyUserInfo), bind a phone with a verify code (BindPhone), change the password
 * (ModifyPasswd), and a user's recent actions as others see them on the user's page (getUserHandle). The head icon
 * comes in through MediaPaths' imageUpload (type head_icon).
 */
public final class ProfilePaths extends Paths {

	/** Something a user did, as getUserHandle lists it. */
	public static final class Action {
		public final String user;
		public final String content;
		public final String time = now();

		Action(String user, String content) {
			this.user = user;
			this.content = content;
		}
	}

	/** Actions recorded by the paths (this area's and any other's, via record), newest first. */
	public final List<Action> actions = new ArrayList<Action>();

	ProfilePaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
		server.on("/user/ModifyUserInfo.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			u.sex = "M".equals(r.get("sex")) ? "M" : "W";
			u.nickname = r.get("nickname");
			u.birthday = r.get("birthday");
			u.signature = r.get("signature");
			u.school = r.get("school");
			u.grade = r.get("grade");
			u.classes = r.get("classes");
			record(u.name, "更新了个人资料");
			return StubServer.ok();
		});
		server.on("/user/BindPhone.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			String phone = r.get("mobile");
			if (!paths(UserPaths.class).takeCode(phone, r.get("verifycode"))) {
				return StubServer.error(UserPaths.WRONG_CODE);
			}
			u.mobile = phone;
			record(u.name, "绑定了手机");
			return StubServer.ok();
		});
		server.on("/user/ModifyPasswd.html", r -> {
			if (!r.checkValid()) {
				return StubServer.error(UserPaths.BAD_CHECK);
			}
			Store.User u = store.users.get(r.get("user"));
			if (u == null) {
				return StubServer.error(UserPaths.NO_USER);
			}
			if (!u.passwd.equals(r.get("passwd"))) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			u.passwd = r.get("newpasswd");
			return StubServer.ok();
		});
		server.on("/user/getUserHandle.html", r -> {
			if (store.auth(r) == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Store.User other = store.users.get(r.get("other"));
			if (other == null) {
				return StubServer.error(UserPaths.NO_USER);
			}
			return list(handles(other.name, 20));
		});
	}

	/** Notes an action of a user for their page. */
	public void record(String user, String content) {
		actions.add(0, new Action(user, content));
	}

	/** The user's newest actions: the questions they asked (the question history) and the recorded ones. */
	public List<JSONObject> handles(String user, int num) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (QuestionPaths.Hist h : paths(QuestionPaths.class).historyOf(user)) {
			out.add(handleJson(user, "提问：" + h.question.content, h.makeTime));
		}
		for (Action a : actions) {
			if (a.user.equals(user)) {
				out.add(handleJson(user, a.content, a.time));
			}
		}
		out.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
		return out.size() > num ? out.subList(0, num) : out;
	}

	private static JSONObject handleJson(String user, String content, String time) throws Exception {
		return new JSONObject().put("name", user).put("content", content).put("create_time", time);
	}
}
