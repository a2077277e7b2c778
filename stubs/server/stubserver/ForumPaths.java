package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class ForumPaths extends Paths {

	ForumPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
