/*
 * Popup date picker opened with factor 0.8 through BasePopupActivity. Confirm returns the chosen
 * date as the "data" extra with result code 111; dismiss closes without setting a result.
 */
package com.altania.jieti.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.altania.jieti.R;

public class ActivitySelectData extends BasePopupActivity implements View.OnClickListener{

	DatePicker datePicker;
	Button sureButton;
	Button dismissButton;
	
	public ActivitySelectData() {
		super(0.8f, R.layout.activity_select_data);
	}
	
	/**
	 * Builds "year-month-day" with no zero padding. DatePicker months run from 0, so the +1 turns
	 * month index 0 into 1.
	 */
	private String formatDate() {
		String date = new String();
		date = datePicker.getYear() + "-" + 
				(datePicker.getMonth() + 1) + "-" + 
				datePicker.getDayOfMonth();
		return date;
	}

	@Override
	protected void initPopupViews() {
		datePicker = (DatePicker) findViewById(R.id.select);
		sureButton = (Button) findViewById(R.id.title_sure);
		dismissButton = (Button) findViewById(R.id.title_dismiss);
		
		sureButton.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (sureButton == v) {
			String data = formatDate();
			Intent i = new Intent();
			i.putExtra("data", data);
			setResult(111, i);
			finish();
		} else if (dismissButton == v) {
			finish();
		}
	}

}
