/*
 * Applies the grade and subject chosen in GradeSubjectDialog. It stores them in the static
 * ViewAskPage.gradeSubject that the ask tasks read, and shows them in the two labels on the page.
 */
package com.altania.jieti.view;

import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.dialog.GradeSubjectDialog;

class GradeSubjectListener implements com.altania.jieti.dialog.GradeSubjectListener{
	
	final ViewAskPage page;
	
	private final GradeSubjectDialog dialog;
	
	GradeSubjectListener(ViewAskPage page, GradeSubjectDialog dialog){
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemOneClick(){
		// Replaces the shared array itself, so every later ask task uses the new grade at index 0
		// and the new subject at index 1.
		ViewAskPage.gradeSubject = dialog.getSelection();
		((TextView) page.findViewById(R.id.ask_grade_value))
				.setText(ViewAskPage.gradeSubject[0]);
		((TextView) page.findViewById(R.id.ask_subject_value))
				.setText(ViewAskPage.gradeSubject[1]);
		dialog.dismiss();
	}

	@Override
	public void onItemTwoClick(){
		// Cancel leaves the earlier selection unchanged.
		dialog.dismiss();
	}
}
