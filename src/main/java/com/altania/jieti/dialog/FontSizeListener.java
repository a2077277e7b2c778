/*
 * Applies a slide choice from FontSizeDialog: the entry at that index divided by 100 becomes App's
 * zoom scale, for example 150 gives 1.5. The dialog's preview formula is then refreshed.
 */
package com.altania.jieti.dialog;

import chen.xiaowu.pub.view.OnIndexChangedListener;

import com.altania.jieti.app.App;

class FontSizeListener implements OnIndexChangedListener {
    final FontSizeDialog owner;
    private final int[] fontIndex;

    FontSizeListener(FontSizeDialog owner, int[] fontIndex) {
        this.owner = owner;
        this.fontIndex = fontIndex;
    }

    @Override
    public void onIndexChanged(int index) {
        App.setPenalZoomScale(fontIndex[index] / 100f);
        owner.preview.refreshFormula();
    }
    
}
