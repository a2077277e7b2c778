/*
 * Callbacks for the two item clicks of GradeSubjectDialog.
 */
package com.altania.jieti.dialog;

public interface GradeSubjectListener {

    /** 第一个item的回调 */
    void onItemOneClick();

    /** 第二个Item的回调 */
    void onItemTwoClick();
}
