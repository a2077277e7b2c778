/*
 * Adapts soft-keyboard input into formula edits on a ViewMath. Committed text and a few key-down
 * events become insertFormula or deselect calls, and other key actions fall back to
 * BaseInputConnection. ViewMath creates one instance in onCreateInputConnection and reuses it.
 */
package com.altania.formula.math_edit;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

class MathInputConnection extends BaseInputConnection {

    final ViewMath math;

    public MathInputConnection(final ViewMath math, final View targetView, final boolean fullEditor) {
      super(targetView, fullEditor);
      this.math = math;
    }

    @Override
    public boolean commitText(final CharSequence text, final int newCursorPosition) {
      // The whole committed string goes to insertFormula unchanged, whatever newCursorPosition
      // asks for; returning true reports it as consumed.
      final String textString = text.toString();
      System.out.println(" --------------commitText: " + textString + ", length: " + text.length());
      math.insertFormula(textString);
      return true;
    }

    @Override
    public boolean sendKeyEvent(final KeyEvent event) {
      boolean handled = true;
      final String text = event.getCharacters();
      final int keycode = event.getKeyCode();
      System.out.println(" --------------sendKeyEvent, text: " + text + ", keycode: " + keycode);
      // Only events without a character payload are handled; an event that carries characters is
      // neither inserted nor passed on, and still returns true.
      if (text == null) {
        // Key-down events are consumed here, including keycodes with no case below, which do
        // nothing; other actions, such as the matching key-up, go to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          switch (keycode) {
            case KeyEvent.KEYCODE_ENTER:
              // Enter becomes a newline inserted as formula text.
              math.insertFormula("\n");
              break;
            case KeyEvent.KEYCODE_DEL:
            // Delete and Back both delete an active selection, or at the cursor.
            case KeyEvent.KEYCODE_BACK:
              // Reaches ViewMathEdit.updateSelection through resetSelection.
              math.deselect();
              break;
            case KeyEvent.KEYCODE_0:
              math.insertFormula("0");
              break;
            case KeyEvent.KEYCODE_1:
              math.insertFormula("1");
              break;
            case KeyEvent.KEYCODE_2:
              math.insertFormula("2");
              break;
            case KeyEvent.KEYCODE_3:
              math.insertFormula("3");
              break;
            case KeyEvent.KEYCODE_4:
              math.insertFormula("4");
              break;
            case KeyEvent.KEYCODE_5:
              math.insertFormula("5");
              break;
            case KeyEvent.KEYCODE_6:
              math.insertFormula("6");
              break;
            case KeyEvent.KEYCODE_7:
              math.insertFormula("7");
              break;
            case KeyEvent.KEYCODE_8:
              math.insertFormula("8");
              break;
            case KeyEvent.KEYCODE_9:
              math.insertFormula("9");
              break;
          }
        } else {
          handled = super.sendKeyEvent(event);
        }
      }
      return handled;
    }

  }
