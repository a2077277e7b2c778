/*
 * Base FrameLayout for the formula views: each constructor stores the context and then calls init,
 * so subclasses build their child views there.
 */
package com.altania.formula.math_edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class  BaseMathLayout extends FrameLayout {
    public Context context;

    public BaseMathLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseMathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseMathLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Runs inside the superclass constructor, before any subclass field initializer or constructor
     * body, so a subclass field given an initializer would overwrite what init assigned.
     */
    public abstract void init();


}
