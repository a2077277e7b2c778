package com.altania.jieti;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.altania.jieti.panel.ViewPanelMath;
import com.altania.jieti.view.ViewListMathShow;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Voice input on the formula panel (MicPanel / ViewSound) with the speech stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own Host.
	 */
	Host host = new Host();

	/**
	 * Each click is followed by 300 ms of app time so that the next page or panel is showing
	 * before the next findViewById.
	 */
	TextView openMic() throws Exception {
		host.signedIn("talker", "pw").findViewById(R.id.to_ask).performClick();
		host.run(300);
		host.top().findViewById(R.id.ask_formula_button).performClick();
		host.run(300);
		host.top().findViewById(R.id.panel_mic).performClick();
		host.run(300);
		return (TextView) host.top().findViewById(R.id.sound_msg_show);
	}

	String formula() {
		return ((ViewPanelMath) host.top().findViewById(R.id.panel_math)).getExpression();
	}

	@Test
	public void spokenTextGoesIntoTheFormula() throws Exception {
		TextView mic = openMic();
		assertEquals("点击说话", mic.getText().toString());
		// Must be set before the click, because startListening reads the text when the session
		// starts.
		SpeechRecognizer.setSpeechText("2x+3=11");
		mic.performClick();
		host.run(200);
		assertEquals("倾听中\r\n点击完成说话", mic.getText().toString());
		mic.performClick();
		// "转换中" is already shown before any app time passes, because stopListening's results are
		// posted and only arrive in the next run.
		assertEquals("转换中", mic.getText().toString());
		host.run(200);
		assertEquals("点击重说", mic.getText().toString());
		assertEquals("2x+3=11", formula());

		// Confirming the panel carries the expression into the ask page's formula view.
		host.top().findViewById(R.id.title_sure).performClick();
		host.run(300);
		assertEquals("2x+3=11", ((ViewListMathShow) host.top().findViewById(R.id.ask_formula_value)).getFormula());
	}

	@Test
	public void silenceIsToldAndSpeechEndingByItselfIsStillTaken() throws Exception {
		TextView mic = openMic();
		host.top().findViewById(R.id.panel_clear).performClick();
		SpeechRecognizer.setSpeechText(null);
		mic.performClick();
		host.run(200);
		assertEquals("没有说话\r\n点击重说", mic.getText().toString());
		assertEquals("", formula());

		// the user says something and falls silent: the recognizer ends the session after vad_eos (10 s)
		SpeechRecognizer.setSpeechText("x=1");
		mic.performClick();
		// 10500 ms is past the 10000 ms vad_eos, so the session ends by itself without a second
		// click.
		host.run(10500);
		assertEquals("点击重说", mic.getText().toString());
		assertEquals("x=1", formula());
	}
}
