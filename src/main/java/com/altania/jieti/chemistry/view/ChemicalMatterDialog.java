package com.altania.jieti.chemistry.view;

import android.content.Context;

import chen.xiaowu.pub.view.ThemedDialog;

class ChemicalMatterDialog extends ThemedDialog  {
	final ChemicalMatterItemView parent;
	ChemicalMatterDialog(ChemicalMatterItemView parent, Context context) {
		super(context);
		this.parent=parent;
		initView();
	}
	@Override
	public void initView() {
		if (parent == null) return; // ThemedDialog calls this before parent is set; the constructor calls it again
		ChemicalMatterInfoView view=new ChemicalMatterInfoView(context);
		view.bindMatter(parent.matter, null);
		this.setLayoutView(view);

	}
	
}
