/*
 * Redraws MerchandiseDialog's details when its slide changes. The slide index picks the variant at
 * the same position, because the slide texts were built from the variants in list order.
 */
package com.altania.jieti.dialog;

import chen.xiaowu.pub.view.OnIndexChangedListener;

import com.altania.jieti.data.ProductItem;

class SlideSelectListener implements OnIndexChangedListener {
    final MerchandiseDialog owner;
    private final ProductItem merchandise;

    SlideSelectListener(MerchandiseDialog owner, ProductItem merchandise) {
        this.owner = owner;
        this.merchandise = merchandise;
    }

    @Override
    public void onIndexChanged(int index) {
        owner.showDetails(merchandise.getVariants().get(index));
    }
}
