/*
 * A clickable row that shows a chemical matter's title through a ViewTextChemical and opens a
 * ChemicalMatterDialog for that matter when tapped.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;
import android.view.View;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;
import com.altania.jieti.chemistry.data.ChemicalMatter;

import java.util.List;

public class ChemicalMatterItemView extends AsyncFrameLayout implements View.OnClickListener{
	ChemicalMatter matter;
	public ChemicalMatterItemView(Context context) {
		super(context);
	}
	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_chemical_matter_item, this);
		setOnClickListener(this);
	}
	/**
	 * Must run before any click, because the dialog reads matter from this view. findViewById
	 * depends on initView having inflated the item layout.
	 */
	public void bind(ChemicalMatter matter, List textChemicals) {
		this.matter = matter;
		
		ViewTextChemical chemical = (ViewTextChemical) findViewById(R.id.chemical_value);
		chemical.setChemicalText(matter.getTitle(), textChemicals);
	}

	@Override
	public void onClick(View v) {
		new ChemicalMatterDialog(this, context).show();
	}

}
