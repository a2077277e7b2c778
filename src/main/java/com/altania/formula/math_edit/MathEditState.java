/*
 * Declares one boolean query, isEditable, for whether a formula editor accepts edits.
 */
package com.altania.formula.math_edit;

public interface MathEditState {

    boolean isEditable();

}
