package stubserver;

/** Replacement server paths of one area (see StubServer). */
public final class SettingsPaths extends Paths {

	SettingsPaths(StubServer s) {
		super(s);
	}

	@Override
	protected void register() {
	}
}
