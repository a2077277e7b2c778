package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class FindPaths extends Paths {

	FindPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
