package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of each area's paths; registerAll makes one of each for a server and lets them find each other. */
public abstract class Paths {
	protected final StubServer server;
	protected final Store store;

	protected Paths(StubServer server) {
		this.server = server;
		this.store = server.store;
	}

	protected abstract void register();

	private static final Map<StubServer, Map<Class<?>, Paths>> all = new LinkedHashMap<StubServer, Map<Class<?>, Paths>>();

	static void registerAll(StubServer s) {
		Map<Class<?>, Paths> m = new LinkedHashMap<Class<?>, Paths>();
		for (Paths p : new Paths[] { new UserPaths(s), new MessagePaths(s), new QuestionPaths(s), new ForumPaths(s),
				new ProfilePaths(s), new FindPaths(s), new SettingsPaths(s) }) {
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
