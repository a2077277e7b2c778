package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class QuestionPaths extends Paths {

	QuestionPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
