package com.altania.jieti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.altania.jieti.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start, the first-run guide and later runs. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void firstRunShowsGuidePagesThenStartOpensLogin() throws Exception {
		Host host = new Host();
		host.launch();
		assertTrue(host.top() instanceof ActivityGuide);
		View start = host.top().findViewById(R.id.start_button);
		assertEquals(View.GONE, start.getVisibility());

		// the pages turn by themselves; the start button shows on the last one
		assertTrue(host.until(() -> start.getVisibility() == View.VISIBLE, 15000));
		start.performClick();
		host.run(200);
		assertTrue(host.top() instanceof ActivityLogin);
		assertTrue(App.isShowGuide());
	}

	@Test
	public void laterRunGoesStraightToLogin() throws Exception {
		Host.app();
		App.setShowGuide(true);
		Host host = new Host();
		host.launch();
		assertTrue(host.top() instanceof ActivityLogin);
	}
}
