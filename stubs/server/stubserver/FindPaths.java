// Part of the replacement for the app's server (see StubServer): the find tab.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * The find tab: daily sign-in and invite codes (doTask), the lucky wheel (userRoll), the honour boards (getTop), the
 * mall's goods (getGoodsItems), the points log (getPointsRunning), and the task states for GetMessageNum's "quests".
 * Points move through Store.addPoints, so every move shows in the log.
 */
public final class FindPaths extends Paths {
	/** -70 signed in today already; -90 no such invite code (or one's own); -91 an invite code was filled before. */
	public static final int SIGNED_TODAY = -70, BAD_CODE = -90, CODE_FILLED = -91, NOT_ENOUGH_POINTS = -7;
	/** doTask types (id is the task row): 2 fill a friend's invite code, 4 daily sign-in. */
	public static final int TASK_INVITE = 2, TASK_SIGN_IN = 4;
	/** Sign-in reward by the days signed in a row before today (from the 7th day on: the last), as the app shows it. */
	public static final int[] SIGN_REWARDS = { 10, 15, 20, 20, 30, 40, 50 };
	/** What filling a friend's code brings: to the one who fills it and to the friend. */
	public static final int INVITE_POINTS = 50;
	/** The wheel's prizes (the app's names); a number is points, the others are announced only. */
	public static final String[] PRIZES = { "1000", "20", "20话费", "50", "50Q币", "100", "500", "20Q币" };
	/** Experience needed for levels 2..10 (the app's level_exp). */
	static final int[] LEVEL_EXP = { 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500 };

	/** A user's sign-ins: the last day signed and the days in a row up to it. */
	public static final class Signs {
		public LocalDate last;
		public int streak;
	}

	/** One of the mall's goods; type 1 (Q coins) and 2 (Alipay) are shown as one entry with its variants. */
	public static final class Goods {
		public final int type;
		public final String name;
		public final String price;
		public final String introduce;
		public int countAll;
		public int countTaken;

		Goods(int type, String name, String price, String introduce, int countAll, int countTaken) {
			this.type = type;
			this.name = name;
			this.price = price;
			this.introduce = introduce;
			this.countAll = countAll;
			this.countTaken = countTaken;
		}
	}

	public final Map<String, Signs> signs = new HashMap<String, Signs>();
	/** Who filled whose invite code: user -> the friend whose code it was. */
	public final Map<String, String> invitedBy = new HashMap<String, String>();
	public final List<Goods> goods = new ArrayList<Goods>();
	/** Draws the wheel's prizes. */
	public Random random = new Random();

	FindPaths(StubServer s) {
		super(s);
		goods.add(new Goods(1, "10Q币", "1200", "10个Q币，充入你绑定的QQ号", 50, 12));
		goods.add(new Goods(1, "30Q币", "3400", "30个Q币，充入你绑定的QQ号", 20, 3));
		goods.add(new Goods(2, "支付宝10元", "1200", "10元，转入你填写的支付宝账号", 30, 30));
		goods.add(new Goods(3, "笔记本", "500", "A5笔记本一本，包邮", 100, 41));
		goods.add(new Goods(4, "计算器", "2500", "科学计算器一个，包邮", 0, 0));
	}

	@Override
	protected void register() {
		server.on("/user/doTask.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			int got;
			switch (r.getInt("type", 0)) {
			case TASK_SIGN_IN:
				got = signIn(u);
				break;
			case TASK_INVITE:
				got = fillCode(u, r.get("ex").trim());
				break;
			default:
				return StubServer.error(-103);
			}
			if (got < 0) {
				return StubServer.error(got);
			}
			return StubServer.ok().put("points", got).put("ex", String.valueOf(u.points));
		});
		server.on("/user/userRoll", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			int stake = r.getInt("num", 0);
			if (!"points".equals(r.get("type")) || stake <= 0) {
				return StubServer.error(-103);
			}
			if (u.points < stake) {
				return StubServer.error(NOT_ENOUGH_POINTS);
			}
			store.addPoints(u, -stake, "幸运转盘抽奖");
			String prize = PRIZES[random.nextInt(PRIZES.length)];
			if (prize.matches("\\d+")) {
				store.addPoints(u, Integer.parseInt(prize), "幸运转盘奖励");
			} else {
				store.print("wheel prize for " + u.name + ": " + prize);
			}
			return StubServer.ok().put("data", new JSONObject().put("points", prize));
		});
		server.on("/user/getTop.html", r -> {
			Store.User me = store.auth(r);
			if (me == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			String type = r.get("type");
			if (!type.equals("accept") && !type.equals("reply") && !type.equals("points")) {
				return StubServer.error(-103);
			}
			return list(board(me, type, r.getInt("num", 20)));
		});
		server.on("/appfun/getGoodsItems.html", r -> {
			if (store.auth(r) == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Goods g : goods) {
				// the app reads count_can_take as the number already taken (ProductItem.getStatusText)
				out.add(new JSONObject().put("type", String.valueOf(g.type)).put("name", g.name).put("price", g.price)
						.put("introduce", g.introduce).put("introduce_pic", "").put("ex", "")
						.put("count_all", g.countAll).put("count_can_take", g.countTaken));
			}
			return list(out);
		});
		server.on("/user/getPointsRunning.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Store.PointEntry e : store.pointLog) {
				if (e.user.equals(u.name)) {
					out.add(new JSONObject().put("content", e.content).put("time", e.time)
							.put("current_point", String.valueOf(e.after))
							.put("step_point", (e.step > 0 ? "+" : "") + e.step));
				}
			}
			return list(out);
		});
	}

	/** Today's sign-in: the points it brings, or SIGNED_TODAY. */
	public int signIn(Store.User u) {
		Signs s = signsOf(u.name);
		LocalDate today = LocalDate.now();
		if (today.equals(s.last)) {
			return SIGNED_TODAY;
		}
		int before = streak(s, today);
		int got = SIGN_REWARDS[Math.min(before, SIGN_REWARDS.length - 1)];
		s.last = today;
		s.streak = before + 1;
		store.addPoints(u, got, "每日签到");
		return got;
	}

	/** Fills a friend's invite code once: points for both, or BAD_CODE / CODE_FILLED. */
	public int fillCode(Store.User u, String code) {
		if (invitedBy.containsKey(u.name)) {
			return CODE_FILLED;
		}
		Store.User friend = null;
		for (Store.User o : store.users.values()) {
			if (o.inviteCode.equals(code) && !code.isEmpty()) {
				friend = o;
			}
		}
		if (friend == null || friend == u) {
			return BAD_CODE;
		}
		invitedBy.put(u.name, friend.name);
		store.addPoints(u, INVITE_POINTS, "填写好友邀请码");
		store.addPoints(friend, INVITE_POINTS, "邀请好友：" + u.nickname);
		return INVITE_POINTS;
	}

	private Signs signsOf(String user) {
		Signs s = signs.get(user);
		if (s == null) {
			s = new Signs();
			signs.put(user, s);
		}
		return s;
	}

	/** Days signed in a row up to today or yesterday; 0 once a day was missed. */
	private static int streak(Signs s, LocalDate today) {
		return s.last != null && !s.last.isBefore(today.minusDays(1)) ? s.streak : 0;
	}

	/**
	 * A board: first the viewer's own entry (NO "-1" when not on it), then the users with a count above 0, highest
	 * first, at most num. Entry: {NO, user: USER, num}.
	 */
	List<JSONObject> board(Store.User me, String type, int num) throws Exception {
		List<Store.User> ranked = new ArrayList<Store.User>();
		for (Store.User u : store.users.values()) {
			if (count(u, type) > 0) {
				ranked.add(u);
			}
		}
		ranked.sort((a, b) -> count(b, type) - count(a, type));
		if (num > 0 && ranked.size() > num) {
			ranked = ranked.subList(0, num);
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		out.add(entry(ranked.indexOf(me) < 0 ? -1 : ranked.indexOf(me) + 1, me, count(me, type)));
		for (int i = 0; i < ranked.size(); i++) {
			out.add(entry(i + 1, ranked.get(i), count(ranked.get(i), type)));
		}
		return out;
	}

	private static JSONObject entry(int no, Store.User u, int count) throws Exception {
		return new JSONObject().put("NO", String.valueOf(no)).put("user", UserPaths.userJson(u, false))
				.put("num", String.valueOf(count));
	}

	/** A user's count on a board: accepted answers, answers, or points. */
	int count(Store.User u, String type) {
		if (type.equals("points")) {
			return u.points;
		}
		return type.equals("accept") ? acceptedOf(u.name) : answersOf(u.name);
	}

	/** Answers the user wrote in the forum. */
	int answersOf(String user) {
		return forumCount(user, "answer_num");
	}

	/** The user's answers chosen as the best. */
	int acceptedOf(String user) {
		return forumCount(user, "bestanswer_num");
	}

	private int forumCount(String user, String key) {
		try {
			JSONObject o = new JSONObject();
			paths(ForumPaths.class).putCounts(o, user);
			return o.optInt(key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int level(int experience) {
		for (int i = 0; i < LEVEL_EXP.length; i++) {
			if (experience < LEVEL_EXP[i]) {
				return i + 1;
			}
		}
		return LEVEL_EXP.length;
	}

	/**
	 * The user's task states for GetMessageNum's "quests" (LevelProgress.applyProgress format "level_value" joined by
	 * "__"): 11 questions asked, 12 answers written, 13 answers accepted, 21 registered, 22 a friend's code filled,
	 * 23 phone bound, 24 head icon set, 25/26/27 level 2/5/10 reached, 31 friends who filled the user's code, 41 the
	 * sign-in streak * 10 + 1 when signed in today.
	 */
	public String quests(String user) {
		Store.User u = store.users.get(user);
		if (u == null) {
			return "";
		}
		int invited = 0;
		for (String friend : invitedBy.values()) {
			if (friend.equals(user)) {
				invited++;
			}
		}
		Signs s = signsOf(user);
		LocalDate today = LocalDate.now();
		int level = level(u.experience);
		int[][] q = { { 11, paths(QuestionPaths.class).historyOf(user).size() }, { 12, answersOf(user) },
				{ 13, acceptedOf(user) }, { 21, 1 }, { 22, invitedBy.containsKey(user) ? 1 : 0 },
				{ 23, u.mobile.isEmpty() ? 0 : 1 }, { 24, u.iconUrl.isEmpty() ? 0 : 1 }, { 25, level >= 2 ? 1 : 0 },
				{ 26, level >= 5 ? 1 : 0 }, { 27, level >= 10 ? 1 : 0 }, { 31, invited },
				{ 41, streak(s, today) * 10 + (today.equals(s.last) ? 1 : 0) } };
		StringBuilder sb = new StringBuilder();
		for (int[] e : q) {
			sb.append(sb.length() > 0 ? "__" : "").append(e[0]).append('_').append(e[1]);
		}
		return sb.toString();
	}
}
