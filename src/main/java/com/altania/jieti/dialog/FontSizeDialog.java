/*
 * Dialog that lets the user pick a formula font size from a slide of labels, with a sample formula
 * as preview. The labels and their percentage values come from two parallel resource arrays. A
 * FontSizeListener maps the chosen index back to a value and updates App's zoom scale.
 */
package com.altania.jieti.dialog;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.view.ThemedDialog;
import chen.xiaowu.pub.view.ViewTextSlide;

import com.altania.formula.math_edit.ViewMath;
import com.altania.jieti.R;
import com.altania.jieti.app.App;

public class FontSizeDialog extends ThemedDialog implements View.OnClickListener {
    ViewTextSlide slide;
    ViewMath preview;

    public FontSizeDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setLayout(R.layout.view_set_font);
        findViewById(R.id.id_item1).setOnClickListener(this);
        slide = (ViewTextSlide) findViewById(R.id.slide);
        preview = (ViewMath) findViewById(R.id.view_math);
        String[] fontText = context.getResources().getStringArray(R.array.font_size_set);
        int[] fontIndex = context.getResources().getIntArray(R.array.font_size_set_int);
        slide.setTexts(fontText);
        preview.setFormula("{A}_{B}^{C}");
        // Select the entry matching the current scale, else the middle one
        int fontSize = 0;
        // Each percentage entry is compared to the scale times 100, so a scale of 1.25 matches an
        // entry of 125.
        while (fontSize < fontIndex.length && fontIndex[fontSize] != App.penalZoomScale * 100f) {
            fontSize++;
        }
        if (fontSize >= fontIndex.length) {
            // For example, with five entries and no match, index 2 is selected.
            fontSize = fontIndex.length / 2;
        }
        slide.setSelectedIndex(fontSize);
        slide.setSelectionListener(new FontSizeListener(this, fontIndex));
    }

    @Override
    public void onClick(View v) {
        if (v == findViewById(R.id.id_item1))
            dismiss();
    }

}
