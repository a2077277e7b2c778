// Part of the replacement for the app's server (see StubServer): messages.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Messages: the notices a user gets (made by notify when another path runs, or by systemNotice), their count poll
 * (GetMessageNum_ver: newest notice id per type, and the task states), their pages (GetMessageData_ver), marking one
 * read (ReadMessage), and the horn lines of the main screen (getBroadCastData).
 */
public final class MessagePaths extends Paths {

	/** One notice of one user. type: 1 answer to my question, 2 my answer accepted, 3 call, 4 comment, 5 system. */
	public static final class Message {
		public final long id;
		public final String user;
		public final int type;
		public final String content;
		public final long listId;
		public final String time = now();
		public boolean read;
		/** System notices (type 5): header colour 1..3, kind name, web page title ("" = opens nothing) and URL. */
		public int subType = 1;
		public String typeName = "";
		public String note = "";
		public String link = "";

		Message(long id, String user, int type, String content, long listId) {
			this.id = id;
			this.user = user;
			this.type = type;
			this.content = content;
			this.listId = listId;
		}
	}

	/** Every user's notices, newest first. */
	public final List<Message> messages = new ArrayList<Message>();
	/** The horn lines, newest first: events the server saw (an accepted answer) and lines put in by broadcast. */
	public final List<String> horn = new ArrayList<String>();

	MessagePaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
		server.on("/history/GetMessageNum_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			StringBuilder ids = new StringBuilder();
			for (int type = 1; type <= 5; type++) {
				List<Message> of = of(u.name, type);
				if (!of.isEmpty()) {
					ids.append(ids.length() == 0 ? "" : "__").append(type).append('_').append(of.get(0).id);
				}
			}
			return StubServer.ok().put("num", new JSONObject().put("ids", ids.toString())
					.put("quests", paths(FindPaths.class).quests(u.name)));
		});
		server.on("/history/GetMessageData_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Message m : page(of(u.name, r.getInt("type", 0)), m -> m.id, r.get("start"), r.getInt("num", 10),
					r.get("order"))) {
				out.add(json(m));
			}
			return list(out);
		});
		server.on("/history/ReadMessage.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			for (Message m : messages) {
				if (m.user.equals(u.name) && String.valueOf(m.id).equals(r.get("id").trim())) {
					m.read = true;
					return StubServer.ok();
				}
			}
			return StubServer.error(ForumPaths.NOT_FOUND);
		});
		server.on("/user/getBroadCastData.html", r -> {
			if (store.auth(r) == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (int i = 0; i < horn.size() && i < 10; i++) {
				out.add(new JSONObject().put("content", horn.get(i)));
			}
			return list(out);
		});
	}

	/** A user's notices of one type, newest first. */
	public List<Message> of(String user, int type) {
		List<Message> out = new ArrayList<Message>();
		for (Message m : messages) {
			if (m.user.equals(user) && m.type == type) {
				out.add(m);
			}
		}
		return out;
	}

	private static JSONObject json(Message m) throws Exception {
		JSONObject o = new JSONObject().put("id", m.id).put("content", m.content).put("make_time", m.time)
				.put("read", m.read).put("list_id", m.listId);
		if (m.type == 5) {
			o.put("sub_type", m.subType).put("type_name", m.typeName).put("image_url", "").put("note", m.note)
					.put("link", m.link);
		}
		return o;
	}

	// tests add notices from their own thread; the server's handlers run holding the store
	private Message add(Message m) {
		synchronized (store) {
			messages.add(0, m);
		}
		return m;
	}

	/** A notice for a user, made when another path runs (type 1 answer, 2 accepted, 3 call, 4 comment); listId = the
	 * forum thread (types 1-3) or history entry (4) it opens. */
	public void notify(String user, int type, String content, long listId) {
		add(new Message(store.nextId(), user, type, content, listId));
		Store.User u = store.users.get(user);
		if (type == 2 && u != null) {
			broadcast(u.nickname + "的回答被采纳了");
		}
	}

	/** A system notice (type 5) for a user: content, and the web page it opens (title note, URL link; "" = none). */
	public Message systemNotice(String user, String content, String note, String link) {
		Message m = new Message(store.nextId(), user, 5, content, 0);
		m.typeName = "系统通知";
		m.note = note;
		m.link = link;
		return add(m);
	}

	/** Puts a line on the horn of every user's main screen. */
	public void broadcast(String line) {
		synchronized (store) {
			horn.add(0, line);
		}
	}
}
