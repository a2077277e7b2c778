// Part of the replacement for the app's server (see StubServer): questions and the asking history.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Questions and the asking history. The server holds a small question bank with official answers: a question asked
 * that matches a bank entry (same text, spaces aside) gets its official answer (history type 1), any other stays
 * unsolved (type 2) until its asker offers a reward and it goes to the forum (type 3, see ForumPaths).
 */
public final class QuestionPaths extends Paths {

	/** A question: a bank entry (answer set) or one a user asked. */
	public static final class Question {
		public final long id;
		public final String author;
		public final String content;
		public final String grade;
		public final String subject;
		/** The official answer, "" when there is none. */
		public String answer = "";
		public long answerId;

		Question(long id, String author, String content, String grade, String subject) {
			this.id = id;
			this.author = author;
			this.content = content;
			this.grade = grade;
			this.subject = subject;
		}
	}

	/** One entry of a user's history. type: 1 official answer, 2 unsolved, 3 in the forum (forumId). */
	public static final class Hist {
		public final long id;
		public final String user;
		public final Question question;
		public int type;
		public long forumId;
		public boolean favorite;
		public final String makeTime = now();

		Hist(long id, String user, Question question) {
			this.id = id;
			this.user = user;
			this.question = question;
		}
	}

	public final List<Question> bank = new ArrayList<Question>();
	/** Every user's history, newest first. */
	public final List<Hist> history = new ArrayList<Hist>();

	QuestionPaths(StubServer s) {
		super(s);
		addToBank("{x}^{2}-5x+6=0", "{x}_{1}=2,{x}_{2}=3", "7", "1");
		addToBank("\\frac{1}{2}+\\frac{1}{3}", "\\frac{5}{6}", "6", "1");
		addToBank("2x+3=11", "x=4", "7", "1");
	}

	@Override
	protected void register() {
		server.on("/subject/ask_ver.html", r -> {
			Store.User u = store.users.get(r.get("username"));
			if (u == null || !u.passwd.equals(r.get("pwd"))) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Hist h = ask(u.name, r.get("question"), r.get("grade"), r.get("subject"));
			return StubServer.ok().put("data", histJson(h, u.name));
		});
		server.on("/history/GetHistoryData_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Hist h : page(historyOf(u.name), h -> h.id, r.get("start"), r.getInt("num", 10), r.get("order"))) {
				out.add(histJson(h, u.name));
			}
			return list(out);
		});
	}

	public Question addToBank(String content, String answer, String grade, String subject) {
		Question q = new Question(store.nextId(), "", content, grade, subject);
		q.answer = answer;
		q.answerId = store.nextId();
		bank.add(q);
		return q;
	}

	/** A user asks: a new question and history entry, with the bank's official answer when the text matches one. */
	public Hist ask(String user, String content, String grade, String subject) {
		Question q = new Question(store.nextId(), user, content, grade, subject);
		Question known = match(content);
		if (known != null) {
			q.answer = known.answer;
			q.answerId = known.answerId;
		}
		Hist h = new Hist(store.nextId(), user, q);
		h.type = known != null ? 1 : 2;
		history.add(0, h);
		return h;
	}

	public Question match(String content) {
		for (Question b : bank) {
			if (squeeze(b.content).equals(squeeze(content))) {
				return b;
			}
		}
		return null;
	}

	static String squeeze(String s) {
		return s == null ? "" : s.replaceAll("\\s+", "");
	}

	public List<Hist> historyOf(String user) {
		List<Hist> out = new ArrayList<Hist>();
		for (Hist h : history) {
			if (h.user.equals(user)) {
				out.add(h);
			}
		}
		return out;
	}

	public Hist hist(long id) {
		for (Hist h : history) {
			if (h.id == id) {
				return h;
			}
		}
		return null;
	}

	/** EXAM: {author: USER, exam: {id, content, grade, subject}}. */
	public JSONObject examJson(Question q) throws Exception {
		Store.User a = store.users.get(q.author);
		JSONObject exam = new JSONObject().put("id", q.id).put("content", q.content).put("grade", q.grade)
				.put("subject", q.subject);
		JSONObject o = new JSONObject().put("exam", exam);
		if (a != null) {
			o.put("author", UserPaths.userJson(a, false));
		}
		return o;
	}

	/** HIST: {id, type, favorite, make_time, data} with data by type (1 exam + official answer, 3 the forum thread). */
	public JSONObject histJson(Hist h, String viewer) throws Exception {
		JSONObject data;
		if (h.type == 3) {
			data = paths(ForumPaths.class).forumJson(h.forumId, viewer);
		} else {
			data = new JSONObject().put("exam", examJson(h.question));
			if (h.type == 1) {
				data.put("answer", new JSONObject().put("id", h.question.answerId).put("content", h.question.answer));
			}
		}
		return new JSONObject().put("id", h.id).put("type", h.type).put("favorite", h.favorite)
				.put("make_time", h.makeTime).put("data", data);
	}
}
