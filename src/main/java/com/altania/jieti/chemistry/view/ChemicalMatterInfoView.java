/*
 * Shows every field of one substance record in its own ViewTextChemical, so formulas in any field
 * get subscript and superscript styling.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.chemistry.data.ChemicalMatter;

import java.util.List;

public class ChemicalMatterInfoView extends AsyncFrameLayout {
    ChemicalMatter matter;

    public ChemicalMatterInfoView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        Utils.inflateView(context, R.layout.view_chemical_matter_info_item, this);
    }

    /**
     * Fields that were "DEF" in the data are empty strings and show as blank, and no keyword
     * highlighting is applied. Each field must be non-null, as setChemicalText calls methods on
     * it, which holds for records built from a ten-field line.
     */
    public void bindMatter(ChemicalMatter matter, List keywords) {
        this.matter = matter;
        ((ViewTextChemical) findViewById(R.id.chemical_title)).setChemicalText(matter.getTitle(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_name)).setChemicalText(matter.getName(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_other_name)).setChemicalText(matter.getOtherName(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_app)).setChemicalText(matter.getApplication(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_point_melting)).setChemicalText(matter.getMeltingPoint(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_point_boiling)).setChemicalText(matter.getBoilingPoint(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_solubility)).setChemicalText(matter.getSolubility(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_chemical_properties)).setChemicalText(matter.getChemicalProperties(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_useFor)).setChemicalText(matter.getUseFor(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_other)).setChemicalText(matter.getOther(), null);

    }
}
