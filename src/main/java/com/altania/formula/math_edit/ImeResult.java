/*
 * Receives the show or hide outcome of a soft-keyboard request from InputMethodManager, logs which
 * result came back and for which request, and wakes the thread that ViewMath parked on this object
 * while it waits.
 */
package com.altania.formula.math_edit;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

class ImeResult extends ResultReceiver {

    final ViewMath owner;
    private final String source;

    public ImeResult(ViewMath owner, final String source) {
      // With a null handler, onReceiveResult runs on whatever thread sends the result rather than
      // the UI thread, so it can notify a UI thread that is blocked in wait.
      super(null);
      this.owner = owner;
      this.source = source;
    }

    @Override
    protected void onReceiveResult(final int resultCode, final Bundle resultData) {
      switch (resultCode) {
        case InputMethodManager.RESULT_UNCHANGED_HIDDEN:

          System.out.println("onReceiveResult().=======RESULT_UNCHANGED_HIDDEN, from " + source);
          break;
        case InputMethodManager.RESULT_HIDDEN:
          System.out.println("onReceiveResult().=======RESULT_HIDDEN, from " + source);
          break;
        case InputMethodManager.RESULT_UNCHANGED_SHOWN:
          System.out.println("onReceiveResult().=======RESULT_UNCHANGED_SHOWN, from " + source);
          break;
        case InputMethodManager.RESULT_SHOWN:
          System.out.println("onReceiveResult().=======RESULT_SHOWN, from " + source);
          break;
        default:
          System.out.println("onReceiveResult().=======unknown resultCode: " + resultCode + ", from " + source);
          break;
      }
      // Pairs with result.wait in ViewMath.showKeyboard and hideKeyboard; the waiter holds this
      // monitor from before the request until wait releases it, so this notify cannot come first
      // and be lost.
      synchronized (this) {
        notify();
      }
    }
  }
