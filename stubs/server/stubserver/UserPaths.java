package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class UserPaths extends Paths {

	UserPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
