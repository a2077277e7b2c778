/*
 * Reply editor shown as a panel, labelled "@" plus the target name from the "@" extra. Touches on
 * the surrounding "other" view go to a PanelTouchListener. Saving records the text in the shared
 * input history and returns it as "editdata" with result code 111, while the back key records it
 * without setting a result. A photo result for request 1011 is inserted as a \photo{...} token.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.app.App;

public class ActivityPenalReply extends BaseActivity implements View.OnClickListener{

	ViewMath inputView;
	TextView saveView;
	String atTarget;
	TextView atWhoView;
	
	/**
	 * Same history rule as the main editor: newest first, no duplicates, at most 100 entries, and
	 * empty text skipped.
	 */
	private void saveHistory(int type, String content) {
		if (content.compareTo("") == 0){
			return;
		}
		App.inputHistory.add(0, content);
		for (int i = App.inputHistory.size() - 1; i >= 1; --i) {
			if (App.inputHistory.get(i).compareTo(content) == 0) {
				App.inputHistory.remove(i);
			}
		}
		while (App.inputHistory.size() > 100) {
			App.inputHistory.remove(App.inputHistory.size() - 1);
		}
		
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_panel_reply);
		findViewById(R.id.other).setOnTouchListener(new PanelTouchListener(this));
		
		atWhoView = (TextView) findViewById(R.id.panel_save_at_who);
		atTarget = getIntent().getExtras().getString("@");
		// A missing "@" extra shows "@null:", because Java string concatenation renders null that
		// way.
		atWhoView.setText("@" + atTarget + ":");
		inputView = (ViewMath) findViewById(R.id.input);
		
		saveView = (TextView) findViewById(R.id.panel_save);
		
		saveView.setOnClickListener(this);
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == 111 && requestCode == 1011) {
			String filename = intent.getStringExtra("photofile");
			if (filename != null && !filename.isEmpty()) {
				inputView.insertContent("\\photo{" + filename + "}");
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The save view is the only view registered with this listener.
		if (v == saveView) {
			saveHistory(1, inputView.getContent());
			App.saveInputHistory();
			Intent i = new Intent();
			i.putExtra("editdata", inputView.getContent());
			setResult(111, i);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			saveHistory(0, inputView.getContent());
			App.saveInputHistory();
		}
		return super.onKeyDown(keyCode, event);
	}
}
