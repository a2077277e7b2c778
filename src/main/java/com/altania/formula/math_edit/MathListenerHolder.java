/*
 * Process-wide slot for one MathListener; setting a new one replaces the old, and null turns
 * notifications off.
 */
package com.altania.formula.math_edit;

public class MathListenerHolder {

    public static MathListener listener = null;

    public static void setListener(MathListener l) {
        listener = l;
    }

}
