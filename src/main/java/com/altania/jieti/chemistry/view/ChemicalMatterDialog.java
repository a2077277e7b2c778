package com.altania.jieti.chemistry.view;

import android.content.Context;

import chen.xiaowu.pub.view.BaseDialog;

class ChemicalMatterDialog extends BaseDialog  {
	final ChemicalMatterItemView parent;
	ChemicalMatterDialog(ChemicalMatterItemView parent, Context context) {
		super(context);
		this.parent=parent;
	}
	@Override
	public void initView() {
		ChemicalMatterInfoView view=new ChemicalMatterInfoView(context);
		view.bindMatter(parent.matter, null);
		this.setLayoutView(view);

	}
	
}
