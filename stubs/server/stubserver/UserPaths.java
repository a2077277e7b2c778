// Part of the replacement for the app's server (see StubServer): accounts.
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Accounts: install report, login, user info, register, verify codes, password reset, app version. Error codes are
 * the ones the app's R.array.remind_server_error_result explains (-1 no such user, -2 wrong password, -3 name taken,
 * -4 wrong verify code, -5 bad check, -6 phone not bound to the account).
 */
public final class UserPaths extends Paths {
	public static final int NO_USER = -1, WRONG_PASSWORD = -2, NAME_TAKEN = -3, WRONG_CODE = -4, BAD_CHECK = -5,
			WRONG_PHONE = -6;

	/** Verify code per phone, as sent by the SMS gateway this server stands in for. */
	public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	public final Map<String, Integer> installs = new ConcurrentHashMap<String, Integer>();
	/** The newest app version the server offers, and the version below which an update is forced ("" = none). */
	public volatile String latestVersion = "1.1";
	public volatile String forceUpdate = "";
	public volatile String versionIntro = "";
	/** The apk the server offers for download. */
	public final byte[] apk = new byte[64 * 1024];
	/**
	 * The accounts service is down: each of these paths answers a gateway's error page instead of JSON, which the app
	 * takes for a failed request (-103), as it does a refused connection.
	 */
	public volatile boolean down;

	UserPaths(StubServer s) {
		super(s);
	}

	private void on(String path, StubServer.Handler h) {
		server.on(path, r -> down ? "<html><body><h1>502 Bad Gateway</h1></body></html>" : h.handle(r));
	}

	@Override
	protected void register() {
		on("/user/install.html", r -> {
			String device = r.get("device_id");
			installs.put(device, installs.containsKey(device) ? installs.get(device) + 1 : 1);
			return StubServer.ok();
		});
		on("/user/login.html", r -> {
			if (!r.checkValid()) {
				return StubServer.error(BAD_CHECK);
			}
			Store.User u = store.users.get(r.get("user"));
			if (u == null) {
				return StubServer.error(NO_USER);
			}
			return StubServer.error(u.passwd.equals(r.get("passwd")) ? 0 : WRONG_PASSWORD);
		});
		on("/user/GetUserInfo.html", r -> {
			Store.User me = store.auth(r);
			if (me == null) {
				return StubServer.error(WRONG_PASSWORD);
			}
			Store.User u = r.get("other").isEmpty() ? me : store.users.get(r.get("other"));
			if (u == null) {
				return StubServer.error(NO_USER);
			}
			return userJson(u, u == me).put("error", 0);
		});
		on("/user/MakeVerifyCode.html", r -> {
			if (!r.checkValid()) {
				return StubServer.error(BAD_CHECK);
			}
			String code = String.format("%04d", (int) (store.nextId() * 7919 % 10000));
			codes.put(r.get("mobile"), code);
			store.print("verify code for " + r.get("mobile") + ": " + code);
			return StubServer.ok();
		});
		on("/user/register.html", r -> {
			if (!r.checkValid()) {
				return StubServer.error(BAD_CHECK);
			}
			String name = r.get("user");
			if (store.users.containsKey(name)) {
				return StubServer.error(NAME_TAKEN);
			}
			boolean byPhone = "1".equals(r.get("type"));
			if (byPhone && !takeCode(name, r.get("verifycode"))) {
				return StubServer.error(WRONG_CODE);
			}
			Store.User u = store.addUser(name, r.get("passwd"));
			if (byPhone) {
				u.mobile = name;
			}
			return StubServer.ok();
		});
		on("/user/ResetPasswd.html", r -> {
			if (!r.checkValid()) {
				return StubServer.error(BAD_CHECK);
			}
			Store.User u = store.users.get(r.get("user"));
			if (u == null) {
				return StubServer.error(NO_USER);
			}
			String phone = r.get("mobile");
			if (!phone.equals(u.mobile)) {
				return StubServer.error(WRONG_PHONE);
			}
			if (!takeCode(phone, r.get("verifycode"))) {
				return StubServer.error(WRONG_CODE);
			}
			u.passwd = r.get("passwd");
			return StubServer.ok();
		});
		on("/user/GetAppVersion.html", r -> new JSONObject().put("error", 0).put("name", "解题")
				.put("version", latestVersion).put("intro", versionIntro).put("refresh_time", "")
				.put("down_url", server.baseUrl() + "/apk/jieti.apk").put("fsize", String.valueOf(apk.length / 1024))
				.put("force_update", forceUpdate));
		server.on("!/apk/jieti.apk", r -> {
			File f = File.createTempFile("jieti", ".apk");
			f.deleteOnExit();
			Files.write(f.toPath(), apk);
			return f;
		});
	}

	/** A code is good once, for the phone it was sent to. */
	public boolean takeCode(String phone, String code) {
		String sent = codes.get(phone);
		if (sent == null || !sent.equals(code)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	/** The profile the app's UserInfo reads; invite_code only in the full (own) answer. */
	public static JSONObject userJson(Store.User u, boolean own) throws Exception {
		JSONObject o = new JSONObject().put("name", u.name).put("nickname", u.nickname).put("sex", u.sex)
				.put("birthday", u.birthday).put("icon_url", u.iconUrl).put("mobile", u.mobile)
				.put("signature", u.signature).put("school", u.school).put("grade", u.grade).put("classes", u.classes)
				.put("points", u.points).put("experience", u.experience);
		ForumPaths.putCounts(o, u);
		if (own) {
			o.put("invite_code", u.inviteCode);
		}
		return o;
	}
}
