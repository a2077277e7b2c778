/*
 * Voice-input panel. initView inflates the layout, attaches a MicSoundListener that passes
 * recognized text to the parent ViewPanel, and starts recognition at once. Later visibility
 * changes stop or restart it.
 */
package com.altania.jieti.panel;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.R;
import com.altania.jieti.sound.ViewSound;

public class MicPanel extends AsyncFrameLayout {

	public ViewPanel panel = null;

	public MicPanel(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_panel_mic, this);
		((ViewSound) findViewById(R.id.view_sound)).setResultListener(new MicSoundListener(this));
		startListening();
	}

	public void setPanel(ViewPanel panel) {
		this.panel = panel;
	}

	public void startListening() {
		((ViewSound) findViewById(R.id.view_sound)).startRecognition();
	}

	public void stopListening() {
		((ViewSound) findViewById(R.id.view_sound)).resetVolume();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Either hidden state stops listening and VISIBLE restarts it, so switching ViewPanel
		// tabs, which sets this INVISIBLE, pauses recognition.
		if (visibility == View.INVISIBLE || visibility == View.GONE) {
			stopListening();
		} else {
			startListening();
		}
		super.onVisibilityChanged(changedView, visibility);
	}
}
