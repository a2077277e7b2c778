package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class ProfilePaths extends Paths {

	ProfilePaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
