/*
 * Dialog that wraps a new ChemicalEquationInfoView bound to the equation and keywords of the
 * tapped ChemicalEquationItemView, reading them at construction time.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;

import chen.xiaowu.pub.view.ThemedDialog;

class EquationDialog extends ThemedDialog {
    final ChemicalEquationItemView owner;

    EquationDialog(ChemicalEquationItemView itemView, Context context) {
        super(context);
        owner = itemView;
        initView();
    }

    @Override
    public void initView() {
        if (owner == null) return; // ThemedDialog calls this before owner is set; the constructor calls it again
        ChemicalEquationInfoView infoView = new ChemicalEquationInfoView(context);
        infoView.bindEquation(owner.equation,owner.keywords);
        setLayoutView(infoView);

    }
}
