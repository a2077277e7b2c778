package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class MessagePaths extends Paths {

	MessagePaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
