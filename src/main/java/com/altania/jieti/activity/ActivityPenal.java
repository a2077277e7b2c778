/*
 * Full-screen formula editor opened with a back-button label, an optional item id and optional
 * initial content in its extras. Leaving by the back view or the hardware back key records the
 * current text in the shared input history without returning it. The save button also records it
 * and returns it as "editdata" with result code 111; when an id was passed, it first hands the
 * edit to MainActivity through App.pendingEdit. A photo result for request 1011 is inserted as a
 * \photo{...} token.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.app.App;

public class ActivityPenal extends BaseActivity implements View.OnClickListener{

	ViewMath inputView;
	Button saveButton;
	RelativeLayout backView;
	
	String id;
	
	/**
	 * Puts content at the front of App.inputHistory, removes later equal entries and trims the
	 * list to 100; empty content is ignored. Example: history [b, a, c] with content a becomes [a,
	 * b, a, c] and then [a, b, c].
	 */
	private void saveHistory(int type, String content) {
		if (content.compareTo("") == 0){
			return;
		}
		App.inputHistory.add(0, content);
		// Walks backward down to index 1, so removals do not shift entries still to be visited and
		// the new entry at index 0 survives.
		for (int i = App.inputHistory.size() - 1; i >= 1; --i) {
			if (App.inputHistory.get(i).compareTo(content) == 0) {
				App.inputHistory.remove(i);
			}
		}
		// Past 100 entries, the oldest are dropped from the tail.
		while (App.inputHistory.size() > 100) {
			App.inputHistory.remove(App.inputHistory.size() - 1);
		}
		
	}
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_panel);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("编辑区");
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		String backName = getIntent().getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backName);
		
		id = getIntent().getExtras().getString("id");
		String data = getIntent().getExtras().getString("data");
		
		backView.setOnClickListener(this);
		
		saveButton = (Button) findViewById(R.id.view_title_save);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(this);
		
		inputView = (ViewMath) findViewById(R.id.input);
		// A null data extra leaves the editor with its default content.
		if (data != null) {
			inputView.setContent(data);
		}
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the photo result is handled here; every result still reaches super.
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
		if (v == backView) {
			saveHistory(0, inputView.getContent());
			App.saveInputHistory();
			finish();
		} else if (v == saveButton) {
			// The pending edit is put on shared App state and MainActivity is started, yet this
			// activity still falls through and finishes with its own result below.
			if (id != null && !id.isEmpty()) {
				Intent i = new Intent(this, MainActivity.class);
				App.pendingEdit.content = inputView.getContent();
				App.pendingEdit.id = id;
				startActivity(i);
			}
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
		// History is saved first; the default handling then closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			saveHistory(0, inputView.getContent());
			App.saveInputHistory();
		}
		return super.onKeyDown(keyCode, event);
	}
}
