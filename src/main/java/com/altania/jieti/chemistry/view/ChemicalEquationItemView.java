/*
 * Draws one list row for an equation: reactants, condition and products are highlighted by the
 * search keywords, and an arrow icon is chosen from the equation's separator. Tapping the row
 * opens an EquationDialog that reads this view's equation and keywords fields.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.chemistry.data.ChemicalEquation;

import java.util.List;

public class ChemicalEquationItemView extends AsyncFrameLayout implements View.OnClickListener {

    /**
     * Package-visible so EquationDialog can read the bound equation and keywords when the row is
     * tapped.
     */
    ChemicalEquation equation;
    List keywords;

    public ChemicalEquationItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        Utils.inflateView(context, R.layout.view_chemical_equation_item, this);

        setOnClickListener(this);
    }

    public void bindEquation(ChemicalEquation equation, List keywords) {
        this.equation = equation;
        this.keywords = keywords;

        // Any separator other than "→" or "※", including the default "=", gets the third icon.
        if ("→".equals(equation.getArrow())) {
            ((ImageView) findViewById(R.id.chemical_symbol)).setImageResource(R.drawable.go_ch);
        } else if ("※".equals(equation.getArrow())) {
            ((ImageView) findViewById(R.id.chemical_symbol)).setImageResource(R.drawable.kn_ch);
        } else {
            ((ImageView) findViewById(R.id.chemical_symbol)).setImageResource(R.drawable.dy_ch);
        }

        ((ViewTextChemical) findViewById(R.id.chemical_right)).setChemicalText(equation.getProducts(), keywords);
        ((ViewTextChemical) findViewById(R.id.chemical_left)).setChemicalText(equation.getReactants(), keywords);
        ((ViewTextChemical) findViewById(R.id.chemical_condition)).setChemicalText(equation.getCondition(), keywords);
    }


    @Override
    public void onClick(View v) {
        // A new dialog is built for each tap, so it shows whatever equation is bound at that
        // moment.
        new EquationDialog(this, context).show();
    }

}
