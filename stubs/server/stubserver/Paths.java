// Part of the replacement for the app's server (see StubServer): the base of each area's paths.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

import org.json.JSONArray;
import org.json.JSONObject;

/** Base of each area's paths; registerAll makes one of each for a server and lets them find each other. */
public abstract class Paths {
	protected final StubServer server;
	protected final Store store;

	protected Paths(StubServer server) {
		this.server = server;
		this.store = server.store;
	}

	protected abstract void register();

	/**
	 * One page of a list kept newest first, the way the app's lists ask (start = an item id or -1, num, order):
	 * "before" = items older than start (start -1: from the newest), "after" = items newer than start.
	 */
	public static <T> List<T> page(List<T> newestFirst, ToLongFunction<T> id, String start, int num, String order) {
		long from;
		try {
			from = Long.parseLong(start.trim());
		} catch (NumberFormatException e) {
			from = -1;
		}
		List<T> out = new ArrayList<T>();
		for (T t : newestFirst) {
			long i = id.applyAsLong(t);
			boolean take = "after".equals(order) ? from >= 0 && i > from : from < 0 || i < from;
			if (take && out.size() < num) {
				out.add(t);
			}
		}
		return out;
	}

	/** {"error":0,"data":[...]}: the list answer ContentItem.parseList reads. */
	public static JSONObject list(List<?> items) throws Exception {
		return StubServer.ok().put("data", new JSONArray(items));
	}

	/** Server time in the app's pattern (DateUtils.defaultPattern). */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static final Map<StubServer, Map<Class<?>, Paths>> all = new LinkedHashMap<StubServer, Map<Class<?>, Paths>>();

	static void registerAll(StubServer s) {
		Map<Class<?>, Paths> m = new LinkedHashMap<Class<?>, Paths>();
		for (Paths p : new Paths[] { new UserPaths(s), new MessagePaths(s), new QuestionPaths(s), new ForumPaths(s),
				new MediaPaths(s), new ProfilePaths(s), new FindPaths(s), new SettingsPaths(s) }) {
			m.put(p.getClass(), p);
		}
		synchronized (all) {
			all.put(s, m);
		}
		for (Paths p : m.values()) {
			p.register();
		}
	}

	/** Another area's paths of the same server, e.g. paths(MessagePaths.class).add(...). */
	@SuppressWarnings("unchecked")
	public <T extends Paths> T paths(Class<T> c) {
		synchronized (all) {
			return (T) all.get(server).get(c);
		}
	}
}
