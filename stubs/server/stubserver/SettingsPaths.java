// Part of the replacement for the app's server (see StubServer): the settings screens.
package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screens: the users' feedback (suggest). The apk the update check offers is served by UserPaths
 * (/apk/jieti.apk); the help page is only shown in a WebView, nothing fetches it here.
 */
public final class SettingsPaths extends Paths {

	/** One feedback text as received. */
	public static final class Suggestion {
		public final String user;
		public final String content;
		public final String time = now();

		Suggestion(String user, String content) {
			this.user = user;
			this.content = content;
		}
	}

	/** Every feedback received, oldest first. */
	public final List<Suggestion> suggestions = new ArrayList<Suggestion>();

	SettingsPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
		server.on("/user/suggest.html", r -> {
			Store.User u = store.auth(r);
			if (u == null) {
				return StubServer.error(UserPaths.WRONG_PASSWORD);
			}
			suggestions.add(new Suggestion(u.name, r.get("content")));
			return StubServer.ok();
		});
	}
}
