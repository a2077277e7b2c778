package com.altania.jieti;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the program in its host, Robolectric. Starts the replacement server, the app and its
 * launcher activity, lets it run for a while (-Dstart.ms, default 3000 ms of app time) and prints the screen it shows.
 * Surefire leaves it out of the test run; `-Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host host = new Host();
		host.launch();
		host.run(Integer.getInteger("start.ms", 3000));
		System.out.println(host.screen());
	}
}
