/*
 * Stores a date chosen in a date picker as the current user's birthday and refreshes the profile
 * view.
 */
package com.altania.jieti.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.altania.jieti.data.UserInfo;

class DateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final ViewUserDatum datum;
	
	DateSetListener(ViewUserDatum datum){
		this.datum = datum;
	}
	
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day){
		// The picker's month is zero-based, so 1 is added. Parts are joined with "-" without zero
		// padding, so month index 0 and day 5 give "1" and "5".
		UserInfo.currentUser.setBirthday(new StringBuilder().append(year)
				.append("-").append(month + 1).append("-").append(day)
				.toString());
		datum.reloadData();
	}
}
