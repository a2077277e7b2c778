/*
 * Shows the full details of one equation: a title made from its reactant formulas, the equation
 * with its arrow, the condition and the phenomenon. Each is drawn by a ViewTextChemical without
 * keyword highlighting.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;
import android.text.TextUtils;

import chen.xiaowu.pub.ui.LogUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.chemistry.data.ChemicalEquation;

import java.util.List;

public class ChemicalEquationInfoView extends AsyncFrameLayout {
    ChemicalEquation equation;

    public ChemicalEquationInfoView(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        Utils.inflateView(context, R.layout.view_chemical_equation_info_item, this);
    }

    /**
     * Needs an equation that passed ChemicalEquation.parse, because reactantParts is null
     * otherwise. It also needs the layout inflated by initView to be in place for the findViewById
     * lookups.
     */
    public void bindEquation(ChemicalEquation equation, List keywords) {
        this.equation = equation;
        String title = "";

        LogUtil.log(equation.getReactants());
        for (int i = 0; i < equation.getReactantParts().size(); i++) {
            LogUtil.log("split", equation.getReactantParts().get(i));
        }
        // A single reactant gets a fixed suffix after it. Several reactants are joined with "、"
        // and followed by another suffix; for example, parts H2 and O2 give "H2、O2" plus the
        // suffix. No parts leave the title empty.
        if (equation.getReactantParts().size() == 1) {
            title = (String) equation.getReactantParts().get(0) + "的分解反应";
        } else if (equation.getReactantParts().size() > 1) {
            title = "";
            for (int i = 0; i < equation.getReactantParts().size(); i++) {
                if (TextUtils.isEmpty(title)) {
                    title += (String) equation.getReactantParts().get(i);
                } else {
                    title += "、" + (String) equation.getReactantParts().get(i);
                }
            }
            title += " 反应";
        }

        ((ViewTextChemical) findViewById(R.id.chemical_title)).setChemicalText(title, null);
        ((ViewTextChemical) findViewById(R.id.chemical_equation)).setChemicalText(equation.getReactants() + equation.getArrow() + equation.getProducts(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_condition)).setChemicalText(TextUtils.isEmpty(equation.getCondition()) ? "无" : equation.getCondition(), null);
        ((ViewTextChemical) findViewById(R.id.chemical_appearance)).setChemicalText(equation.getPhenomenon(), null);
    }
}
