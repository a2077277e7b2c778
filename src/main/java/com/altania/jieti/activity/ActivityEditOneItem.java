/*
 * Pops up a single text field titled by the "title_main_name" extra and prefilled from the "data"
 * extra, with the soft keyboard held visible. The sure button returns the current text in a "data"
 * extra with result code 111. Cancel finishes without setting a result.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altania.jieti.R;

public class ActivityEditOneItem extends BasePopupActivity implements
		OnClickListener {
	Button sureButton;
	Button cancelButton;
	TextView titleView;
	EditText inputEdit;

	public ActivityEditOneItem() {
		super(1.0F, R.layout.view_edit_one_item_text);
	}

	@Override
	protected void initView() {
		sureButton = (Button) findViewById(R.id.title_sure);
		cancelButton = (Button) findViewById(R.id.title_dismiss);
		titleView = (TextView) findViewById(R.id.title_minddle);
		inputEdit = (EditText) findViewById(R.id.input);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("title_main_name");
		titleView.setText(title);
		String text = intent.getExtras().getString("data");
		// Without a "data" extra the field keeps whatever text its layout gives it.
		if (text != null) {
			inputEdit.setText(text);
		}

		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == sureButton) {
			Intent intent = new Intent();
			// The text is returned even when it is empty, so the caller must handle "".
			intent.putExtra("data", inputEdit.getText()
					.toString());
			setResult(111, intent);
			finish();
		} else if (v == cancelButton) {
			finish();
		}
	}

}
