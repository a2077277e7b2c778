/*
 * Dialog with one selector for grades and one for subjects, plus a title and two labelled items
 * whose clicks go to a GradeSubjectListener. Callers fill it with setTitles or setContent. The
 * choice is set and read as a two-element array, grade then subject. Every setter uses views found
 * in initView, so initView must have run first.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.view.ThemedDialog;

import com.altania.jieti.R;
import com.altania.jieti.view.ViewSelectSubject;

public class GradeSubjectDialog extends ThemedDialog implements View.OnClickListener {
    ViewSelectSubject gradeView;
    GradeSubjectListener listener;
    ViewSelectSubject subjectView;

    public GradeSubjectDialog(Context context) {
        super(context);
    }

    /**
     * Resolves the three string resource ids and delegates to setContent.
     */
    public GradeSubjectDialog setTitles(int title, int item1, int item2, String[] grades, String[] subjects) {
        return setContent(context.getResources().getString(title), context.getResources().getString(item1), context.getResources().getString(item2),
                grades, subjects);
    }

    public GradeSubjectDialog setListener(GradeSubjectListener listener) {
        this.listener = listener;
        return this;
    }

    public GradeSubjectDialog setContent(String title, String item1, String item2, String[] grades, String[] subjects) {
        ((TextView) findViewById(R.id.text_title)).setText(title);
        ((TextView) findViewById(R.id.text_item1)).setText(item1);
        ((TextView) findViewById(R.id.text_item2)).setText(item2);
        subjectView.setItems(subjects);
        gradeView.setItems(grades);
        return this;
    }

    /**
     * selection[0] is the grade and selection[1] is the subject. An array shorter than two throws.
     */
    public void setSelection(String[] selection) {
        gradeView.selectSubject(selection[0]);
        subjectView.selectSubject(selection[1]);
    }

    public String[] getSelection() {
        // Same order that setSelection takes: grade first, then subject.
        String[] result = new String[2];
        result[0] = gradeView.getSelectedItem();
        result[1] = subjectView.getSelectedItem();
        return result;
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_grade_sub_select);
        gradeView = (ViewSelectSubject) findViewById(R.id.id_sel_grade);
        subjectView = (ViewSelectSubject) findViewById(R.id.id_sel_sub);
        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the item clicks are ignored.
        if (listener != null) {
            if (v == findViewById(R.id.item1)) {
                listener.onItemOneClick();
            } else if (v == findViewById(R.id.item2))
                listener.onItemTwoClick();
        }
    }

}
