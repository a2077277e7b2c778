// Part of the replacement for the app's server (see StubServer): its accounts.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The replacement server's accounts, shared by every area's paths. Passwords are kept as the hash the app sends. */
public final class Store {

	public static final class User {
		public final String name;
		public String passwd;
		public String mobile = "";
		public String nickname = "";
		public String sex = "M";
		public String birthday = "";
		public String signature = "";
		public String school = "";
		public String grade = "";
		public String classes = "";
		public String iconUrl = "";
		public String inviteCode = "";
		public int points;
		public int experience;

		User(String name, String passwd) {
			this.name = name;
			this.passwd = passwd;
			this.nickname = name;
		}
	}

	/** One move of a user's points, newest first in pointLog. */
	public static final class PointEntry {
		public final String user;
		public final int step;
		public final int after;
		public final String content;
		public final String time = Paths.now();

		PointEntry(String user, int step, int after, String content) {
			this.user = user;
			this.step = step;
			this.after = after;
			this.content = content;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final List<PointEntry> pointLog = new ArrayList<PointEntry>();
	/** Lines the server prints (it stands in for the SMS gateway too); tests may read them. */
	public final List<String> log = new ArrayList<String>();
	private long nextId = 1000;

	public User addUser(String name, String passwdHash) {
		User u = new User(name, passwdHash);
		u.inviteCode = "I" + nextId();
		users.put(name, u);
		return u;
	}

	/** The user named by "user" when "passwd" is their hash, else null. */
	public User auth(StubServer.Request r) {
		User u = users.get(r.get("user"));
		return u != null && u.passwd.equals(r.get("passwd")) ? u : null;
	}

	/** Moves a user's points (negative = spend) and logs why. */
	public void addPoints(User u, int step, String content) {
		u.points += step;
		pointLog.add(0, new PointEntry(u.name, step, u.points, content));
	}

	public long nextId() {
		return ++nextId;
	}

	public void print(String line) {
		log.add(line);
		System.out.println("[server] " + line);
	}
}
