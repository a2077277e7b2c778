// Part of the replacement for the app's server (see StubServer): the forum.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The forum: questions whose askers offered a reward (ReleaseQues turns a history entry into a thread), the answers
 * to them (answer.html, agree, SetBestAnswer, report), the square's and my lists (GetForumData_ver), favourites of
 * threads and history entries, similar bank questions (Similar_ver) and the asker's own correction of an answer
 * (PutRightAnswer). Points move through Store.addPoints; the asker and the answerer get notices through MessagePaths.
 */
public final class ForumPaths extends Paths {
	/** -7 not enough points; -12 no such thread, answer or history entry; -13 only the asker may accept, and not his
	 * own answer; -14 the question has its best answer already. */
	public static final int NOT_ENOUGH_POINTS = -7, NOT_FOUND = -12, NOT_ASKER = -13, RESOLVED = -14;

	/** A thread (topic): a user's question with the reward put on it. */
	public static final class Topic {
		public final long id;
		public final QuestionPaths.Question question;
		public int points;
		public int agrees;
		public Answer best;
		public final List<Answer> answers = new ArrayList<Answer>();
		public final String makeTime = now();
		public String updateTime = makeTime;

		Topic(long id, QuestionPaths.Question question) {
			this.id = id;
			this.question = question;
		}

		public String author() {
			return question.author;
		}
	}

	/** An answer in a thread; quote = the answer it replies to (null: the question). */
	public static final class Answer {
		public final long id;
		public final long contentId;
		public final Topic thread;
		public final String author;
		public final String content;
		public final Answer quote;
		public int agrees;
		public final String makeTime = now();

		Answer(long id, long contentId, Topic thread, String author, String content, Answer quote) {
			this.id = id;
			this.contentId = contentId;
			this.thread = thread;
			this.author = author;
			this.content = content;
			this.quote = quote;
		}
	}

	/** A favourite: a thread ("forum") or a history entry ("history") kept by a user. */
	public static final class Favorite {
		public final long id;
		public final String user;
		public final String type;
		public final long target;
		public final String makeTime = now();

		Favorite(long id, String user, String type, long target) {
			this.id = id;
			this.user = user;
			this.type = type;
			this.target = target;
		}
	}

	/** Every thread, newest first. */
	public final List<Topic> threads = new ArrayList<Topic>();
	/** Every favourite, newest first. */
	public final List<Favorite> favorites = new ArrayList<Favorite>();
	/** Reports received: "reporter -> reported: item id content". */
	public final List<String> reports = new ArrayList<String>();

	private static final List<ForumPaths> servers = new ArrayList<ForumPaths>();

	ForumPaths(StubServer s) {
		super(s);
		synchronized (servers) {
			servers.add(this);
		}
	}

	@Override
	protected void register() {
		server.on("/subject/Similar_ver.html", r -> {
			if (store.auth(r) == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			QuestionPaths.Question q = question(r.getInt("id", -1));
			if (q == null) {
				return StubServer.error(NOT_FOUND);
			}
			return list(similarJson(q));
		});
		server.on("/history/PutRightAnswer.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			QuestionPaths.Hist h = ownEntry(u.name, r.getInt("id", -1));
			if (h == null) {
				return StubServer.error(NOT_FOUND);
			}
			putRightAnswer(h, r.get("answer"));
			return StubServer.ok();
		});
		server.on("/subject/ReleaseQues.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			QuestionPaths.Hist h = paths(QuestionPaths.class).hist(r.getInt("id", -1));
			if (h == null || !h.user.equals(u.name)) {
				return StubServer.error(NOT_FOUND);
			}
			int points = Math.max(0, r.getInt("points", 0));
			if (u.points < points) {
				return StubServer.error(NOT_ENOUGH_POINTS);
			}
			return StubServer.ok().put("f_id", release(h, points).id);
		});
		server.on("/forum/GetSingleMathDataById_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Topic t = thread(r.getInt("id", -1));
			return t == null ? StubServer.error(NOT_FOUND) : StubServer.ok().put("data", forumJson(t.id, u.name));
		});
		server.on("/forum/GetForumData_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<Topic> of = new ArrayList<Topic>();
			for (Topic t : threads) {
				if ("myQuestion".equals(r.get("type")) ? t.author().equals(u.name)
						: !"myAnswer".equals(r.get("type")) || answered(t, u.name)) {
					of.add(t);
				}
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Topic t : page(of, t -> t.id, r.get("start"), r.getInt("num", 10), r.get("order"))) {
				out.add(forumJson(t.id, u.name));
			}
			return list(out);
		});
		server.on("/forum/GetForumAnswer_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Topic t = thread(r.getInt("id", -1));
			if (t == null) {
				return StubServer.error(NOT_FOUND);
			}
			List<JSONObject> data = new ArrayList<JSONObject>();
			for (Answer a : t.answers) {
				if (a != t.best) {
					data.add(answerJson(a, true));
				}
			}
			JSONObject o = list(data).put("similar", new JSONArray(similarJson(t.question)));
			if (!t.question.answer.isEmpty()) {
				o.put("answer", new JSONObject().put("id", t.question.answerId).put("content", t.question.answer));
			}
			if (t.best != null) {
				o.put("best", answerJson(t.best, true));
			}
			return o;
		});
		server.on("/forum/answer.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Topic t = thread(r.getInt("id", -1));
			Answer quote = r.get("quote_id").isEmpty() ? null : answer(r.getInt("quote_id", -1));
			if (t == null || quote == null && !r.get("quote_id").isEmpty()) {
				return StubServer.error(NOT_FOUND);
			}
			answer(u.name, t, r.get("answer"), quote);
			return StubServer.ok();
		});
		server.on("/forum/agree.html", r -> {
			if (store.auth(r) == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			int id = r.getInt("id", -1);
			if ("1".equals(r.get("type"))) {
				Answer a = answer(id);
				if (a == null) {
					return StubServer.error(NOT_FOUND);
				}
				a.agrees++;
			} else {
				Topic t = thread(id);
				if (t == null) {
					return StubServer.error(NOT_FOUND);
				}
				t.agrees++;
			}
			return StubServer.ok();
		});
		server.on("/forum/SetBestAnswer.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Topic t = thread(r.getInt("id", -1));
			Answer a = answer(r.getInt("r_id", -1));
			if (t == null || a == null || a.thread != t) {
				return StubServer.error(NOT_FOUND);
			}
			if (!t.author().equals(u.name) || a.author.equals(u.name)) {
				return StubServer.error(NOT_ASKER);
			}
			if (t.best != null) {
				return StubServer.error(RESOLVED);
			}
			setBest(t, a);
			return StubServer.ok();
		});
		server.on("/forum/report.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			int id = r.getInt("id", -1);
			if (thread(id) == null && answer(id) == null) {
				return StubServer.error(NOT_FOUND);
			}
			reports.add(0, u.name + " -> " + r.get("other") + ": " + id + " " + r.get("content"));
			store.print("report " + reports.get(0));
			return StubServer.ok();
		});
		server.on("/history/AddFavorite.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			String type = "forum".equals(r.get("type")) ? "forum" : "history";
			long id = r.getInt("id", -1);
			if ("forum".equals(type) ? thread(id) == null : ownEntry(u.name, id) == null) {
				return StubServer.error(NOT_FOUND);
			}
			return StubServer.ok().put("id", favorite(u.name, type, id).id);
		});
		server.on("/history/CancelFavorite.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			Favorite f = favoriteOf(u.name, "forum".equals(r.get("type")) ? "forum" : "history", r.getInt("id", -1));
			if (f == null) {
				return StubServer.error(NOT_FOUND);
			}
			favorites.remove(f);
			if ("history".equals(f.type)) {
				paths(QuestionPaths.class).hist(f.target).favorite = false;
			}
			return StubServer.ok();
		});
		server.on("/history/GetFavoriteData_ver.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<Favorite> of = new ArrayList<Favorite>();
			for (Favorite f : favorites) {
				if (f.user.equals(u.name)) {
					of.add(f);
				}
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Favorite f : page(of, f -> f.id, r.get("start"), r.getInt("num", 10), r.get("order"))) {
				JSONObject data = "forum".equals(f.type) ? forumJson(f.target, u.name)
						: paths(QuestionPaths.class).histJson(paths(QuestionPaths.class).hist(f.target), u.name);
				out.add(new JSONObject().put("id", f.id).put("make_time", f.makeTime).put("type", f.type)
						.put("data", data));
			}
			return list(out);
		});
	}

	// ---- state changes (the paths above; tests set up another user's activity with them too)

	/** The asker offers a reward: the points go from the asker to the thread, the history entry becomes type 3. */
	public Topic release(QuestionPaths.Hist h, int points) {
		synchronized (store) {
			Topic t = h.type == 3 ? thread(h.forumId) : null;
			if (t == null) {
				t = new Topic(store.nextId(), h.question);
				threads.add(0, t);
				h.type = 3;
				h.forumId = t.id;
			}
			if (points > 0) {
				store.addPoints(store.users.get(h.user), -points, "悬赏提问");
				t.points += points;
			}
			return t;
		}
	}

	/** A user answers a thread (or another answer in it); the asker gets a notice. */
	public Answer answer(String user, Topic t, String content, Answer quote) {
		synchronized (store) {
			Answer a = new Answer(store.nextId(), store.nextId(), t, user, content, quote);
			t.answers.add(a);
			t.updateTime = a.makeTime;
			if (!user.equals(t.author())) {
				paths(MessagePaths.class).notify(t.author(), 1, nickname(user) + "回答了你的问题", t.id);
			}
			paths(ProfilePaths.class).record(user, "回答：" + content);
			return a;
		}
	}

	/** The asker accepts an answer: the thread is resolved, its reward goes to the answerer, who gets a notice. */
	public void setBest(Topic t, Answer a) {
		synchronized (store) {
			t.best = a;
			if (t.points > 0) {
				store.addPoints(store.users.get(a.author), t.points, "回答被采纳");
			}
			paths(MessagePaths.class).notify(a.author, 2, nickname(t.author()) + "采纳了你的回答", t.id);
		}
	}

	/** The user's correction becomes the entry's answer; an unsolved entry now has its official answer. */
	public void putRightAnswer(QuestionPaths.Hist h, String answer) {
		synchronized (store) {
			h.question.answer = answer;
			h.question.answerId = store.nextId();
			if (h.type == 2) {
				h.type = 1;
			}
		}
	}

	/** A user keeps a thread or a history entry (kept once: a second add gives the same favourite). */
	public Favorite favorite(String user, String type, long target) {
		synchronized (store) {
			Favorite f = favoriteOf(user, type, target);
			if (f == null) {
				f = new Favorite(store.nextId(), user, type, target);
				favorites.add(0, f);
			}
			if ("history".equals(type)) {
				paths(QuestionPaths.class).hist(target).favorite = true;
			}
			return f;
		}
	}

	// ---- look-ups

	public Topic thread(long id) {
		for (Topic t : threads) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	public Answer answer(long id) {
		for (Topic t : threads) {
			for (Answer a : t.answers) {
				if (a.id == id) {
					return a;
				}
			}
		}
		return null;
	}

	/** The user's history entry by its id, or the one that went to the forum as this thread id. */
	QuestionPaths.Hist ownEntry(String user, long id) {
		for (QuestionPaths.Hist h : paths(QuestionPaths.class).historyOf(user)) {
			if (h.id == id || h.type == 3 && h.forumId == id) {
				return h;
			}
		}
		return null;
	}

	/** A question by its id: a bank entry or one a user asked. */
	QuestionPaths.Question question(long id) {
		QuestionPaths qp = paths(QuestionPaths.class);
		for (QuestionPaths.Question q : qp.bank) {
			if (q.id == id) {
				return q;
			}
		}
		for (QuestionPaths.Hist h : qp.history) {
			if (h.question.id == id) {
				return h.question;
			}
		}
		return null;
	}

	Favorite favoriteOf(String user, String type, long target) {
		for (Favorite f : favorites) {
			if (f.user.equals(user) && f.type.equals(type) && f.target == target) {
				return f;
			}
		}
		return null;
	}

	static boolean answered(Topic t, String user) {
		for (Answer a : t.answers) {
			if (a.author.equals(user)) {
				return true;
			}
		}
		return false;
	}

	private String nickname(String user) {
		Store.User u = store.users.get(user);
		return u == null ? user : u.nickname;
	}

	/** The words of a formula: runs of letters (LaTeX commands with their backslash) and runs of digits. */
	static Set<String> tokens(String s) {
		Set<String> out = new LinkedHashSet<String>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\\\?[A-Za-z]+|[0-9]+").matcher(s);
		while (m.find()) {
			out.add(m.group());
		}
		return out;
	}

	/** The bank's questions sharing words with q, most shared first (q's own text left out). */
	public List<QuestionPaths.Question> similar(QuestionPaths.Question q) {
		Set<String> mine = tokens(q.content);
		List<Object[]> scored = new ArrayList<Object[]>();
		for (QuestionPaths.Question b : paths(QuestionPaths.class).bank) {
			if (QuestionPaths.squeeze(b.content).equals(QuestionPaths.squeeze(q.content))) {
				continue;
			}
			Set<String> shared = tokens(b.content);
			shared.retainAll(mine);
			if (!shared.isEmpty()) {
				scored.add(new Object[] { shared.size(), b });
			}
		}
		Collections.sort(scored, (x, y) -> (Integer) y[0] - (Integer) x[0]);
		List<QuestionPaths.Question> out = new ArrayList<QuestionPaths.Question>();
		for (Object[] e : scored) {
			out.add((QuestionPaths.Question) e[1]);
		}
		return out;
	}

	/** EXERCISE list: {id, exam, solute_id, answer} of each similar bank question. */
	List<JSONObject> similarJson(QuestionPaths.Question q) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (QuestionPaths.Question b : similar(q)) {
			out.add(new JSONObject().put("id", b.id).put("exam", b.content).put("solute_id", b.answerId)
					.put("answer", b.answer));
		}
		return out;
	}

	/** ANSWER: {id, data:{author, answer:{id, content}}, quote: ANSWER, agrees, repeat, make_time}. */
	JSONObject answerJson(Answer a, boolean withQuote) throws Exception {
		int repeat = 0;
		for (Answer o : a.thread.answers) {
			if (o.quote == a) {
				repeat++;
			}
		}
		JSONObject data = new JSONObject().put("answer", new JSONObject().put("id", a.contentId).put("content", a.content));
		Store.User au = store.users.get(a.author);
		if (au != null) {
			data.put("author", UserPaths.userJson(au, false));
		}
		JSONObject o = new JSONObject().put("id", a.id).put("data", data).put("agrees", a.agrees).put("repeat", repeat)
				.put("make_time", a.makeTime);
		if (withQuote && a.quote != null) {
			o.put("quote", answerJson(a.quote, false));
		}
		return o;
	}

	/** FORUM: the thread as the app's Forum parses it; favorite as the viewer kept it. */
	public JSONObject forumJson(long id, String viewer) throws Exception {
		Topic t = thread(id);
		if (t == null) {
			return new JSONObject().put("id", id);
		}
		return new JSONObject().put("id", t.id).put("data", paths(QuestionPaths.class).examJson(t.question))
				.put("points", t.points).put("agrees", t.agrees).put("repeat", t.answers.size())
				.put("make_time", t.makeTime).put("update_time", t.updateTime)
				.put("favorite", favoriteOf(viewer, "forum", t.id) != null).put("resolved", t.best != null);
	}

	/** Answers the user wrote in the forum. */
	public int answersOf(String user) {
		int n = 0;
		for (Topic t : threads) {
			for (Answer a : t.answers) {
				n += a.author.equals(user) ? 1 : 0;
			}
		}
		return n;
	}

	/** The user's answers accepted as the best. */
	public int bestAnswersOf(String user) {
		int n = 0;
		for (Topic t : threads) {
			n += t.best != null && t.best.author.equals(user) ? 1 : 0;
		}
		return n;
	}

	/** The counters of a user's profile (UserInfo's favor_num, answer_num, bestanswer_num, ask_num, history_num). */
	public void putCounts(JSONObject o, String user) throws Exception {
		int fav = 0, asks = 0;
		for (Favorite f : favorites) {
			fav += f.user.equals(user) ? 1 : 0;
		}
		for (Topic t : threads) {
			asks += t.author().equals(user) ? 1 : 0;
		}
		o.put("favor_num", fav).put("answer_num", answersOf(user)).put("bestanswer_num", bestAnswersOf(user))
				.put("ask_num", asks).put("history_num", paths(QuestionPaths.class).historyOf(user).size());
	}

	/** putCounts on the server that holds u (UserPaths.userJson has no server at hand). */
	static void putCounts(JSONObject o, Store.User u) throws Exception {
		synchronized (servers) {
			for (ForumPaths f : servers) {
				if (f.store.users.get(u.name) == u) {
					f.putCounts(o, u.name);
					return;
				}
			}
		}
	}
}
