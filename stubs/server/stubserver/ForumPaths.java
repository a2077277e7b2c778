package stubserver;

import org.json.JSONObject;

/** Replacement server paths of one area (see StubServer). */
public final class ForumPaths extends Paths {

	ForumPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}

	/** FORUM: the thread as the app's Forum parses it (written with the forum paths). */
	public JSONObject forumJson(long id, String viewer) throws Exception {
		return new JSONObject().put("id", id);
	}
}
