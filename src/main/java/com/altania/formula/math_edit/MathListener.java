/*
 * Callback that receives a context and a formula string from the editor.
 */
package com.altania.formula.math_edit;

import android.content.Context;

/**
 * 公式监听
 */
public interface MathListener {

    /**
     * ViewMathEdit.notifyListener passes its own context and the id string it was given.
     */
    void onFormulaEvent(Context context, String formula);

}
