/*
 * A reply bar with a text field, a save button, a camera button and a panel button. All four are
 * inflated in initView, and each click is routed by view id to the ItemChooseListener. Save passes
 * the field's current text.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.ViewInflater;

public class ViewReplyIndex extends BaseView implements View.OnClickListener {
	EditText input;
	TextView saveButton;
	ImageView cameraButton;
	ImageView panelButton;
	ItemChooseListener listener;

	public ViewReplyIndex(Context context) {
		super(context);
	}

	public ViewReplyIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		ViewInflater.inflate(context, R.layout.view_reply_index, this);
		input = (EditText) findViewById(R.id.reply_edit);
		saveButton = (TextView) findViewById(R.id.reply_save);
		cameraButton = (ImageView) findViewById(R.id.reply_camera);
		panelButton = (ImageView) findViewById(R.id.reply_panel);
	
		panelButton.setOnClickListener(this);
		input.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
	}

	public void setListener(ItemChooseListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs initView to have run, since input is null before then.
	 */
	public void setHint(String hint) {
		input.setHint(hint);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks are ignored.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.reply_camera:
				listener.onCameraClick();
				break;
			case R.id.reply_panel:
				listener.onPanelClick();
				break;
			case R.id.reply_edit:
				listener.onEditClick();
				break;
			case R.id.reply_save:
				// Passes the text as a String. The field is not cleared here.
				listener.onSave(input.getText().toString());
				break;
			}
		}
	}
}
