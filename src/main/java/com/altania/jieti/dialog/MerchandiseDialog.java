/*
 * Dialog that shows a product's details and, when the product has variants, a slide to switch
 * between them. With no variants, setMerchandise shows the product itself. Otherwise it fills the
 * slide with the variant names and shows the first variant, and a SlideSelectListener redraws the
 * details for each later choice.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chen.xiaowu.pub.view.ThemedDialog;
import chen.xiaowu.pub.view.ViewImage;
import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.jieti.R;
import com.altania.jieti.data.ProductItem;

import java.util.ArrayList;

public class MerchandiseDialog extends ThemedDialog implements View.OnClickListener {
    ViewTextSlide slide;
    ProductItem merchandise;

    public MerchandiseDialog(Context context) {
        super(context);
    }

    public MerchandiseDialog setMerchandise(ProductItem merchandise) {
        this.merchandise = merchandise;
        // A null variant list and an empty one are handled alike, and the slide is hidden.
        if (merchandise.getVariants() == null || merchandise.getVariants().size() == 0) {
            slide.setVisibility(View.GONE);
            showDetails(merchandise);
        } else {
            slide.setVisibility(View.VISIBLE);
            ArrayList<String> strArray = new ArrayList<>();
            for (int i = 0; i < merchandise.getVariants().size(); i++) {
                strArray.add(merchandise.getVariants().get(i).getName());
            }
            String[] titles = strArray.toArray(new String[0]);
            slide.setTexts(titles);
            slide.setSelectionListener(new SlideSelectListener(this, merchandise));
            // Starts at the first variant, matching the details shown just below.
            slide.setSelectedIndex(0);
            showDetails(merchandise.getVariants().get(0));
        }
        return this;
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_merchandise_exchange);
        ((TextView) findViewById(R.id.exchange)).setText(context.getResources().getString(R.string.not_exchange));
        slide = (ViewTextSlide) findViewById(R.id.slide);
    }

    public void onExchange() {
    }

    /**
     * Works for both a product and a single variant, since both are ProductItem.
     */
    public void showDetails(ProductItem item) {
        ((TextView) findViewById(R.id.name)).setText(item.getName());
        ((TextView) findViewById(R.id.price)).setText(item.getPrice());
        ((TextView) findViewById(R.id.count)).setText(item.getStatusText());
        ((TextView) findViewById(R.id.introduce)).setText(item.getIntroduce());
        // Only the first sub-item is loaded as the picture. With none, the picture view keeps
        // whatever it showed before.
        if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            ((ViewImage) findViewById(R.id.introduce_pic)).loadUrl(item.getSubItems().get(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange:
                onExchange();
                break;
        }
    }

}
