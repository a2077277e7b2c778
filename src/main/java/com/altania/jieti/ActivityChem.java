/*
 * Shows a chemistry search screen: substance and equation data are loaded from assets, the list
 * starts with the results for an empty key, and a text watcher on the search field drives later
 * searches.
 */
package com.altania.jieti;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altania.jieti.chemistry.data.ChemicalEquation;
import com.altania.jieti.chemistry.data.ChemicalMatter;
import com.altania.jieti.chemistry.view.ViewChemistryList;

import java.util.ArrayList;
import java.util.List;

public class ActivityChem extends BaseActivity {

	EditText searchEdit;
	View searchButton;
	/**
	 * Returns substances first, then equations, in one untyped list so the view can hold both
	 * kinds.
	 */
	public List searchChemistry(String key){
		List<Object> list = new ArrayList<Object>();
		List<ChemicalMatter> matterList = ChemicalMatter.search(key);
		List<ChemicalEquation> equList = ChemicalEquation.searchEquations(key);
		list.addAll(matterList);
		list.addAll(equList);
		return list;
	}
	@Override
	public void initViews() {
		setContentView(R.layout.activity_chem);
		findViewById(R.id.title_back).setOnClickListener(new ChemFinishListener(this));
		((TextView)findViewById(R.id.title_name)).setText(
				getResources().getString(R.string.chem));
		// Both loads come before the first searchChemistry call below.
		ChemicalMatter.loadFromAssets(context);
		ChemicalEquation.loadFromAssets(context);
		((ViewChemistryList)findViewById(R.id.chemistry_list))
		.setData(searchChemistry(""),ChemicalEquation.tokenize(""));
		searchEdit = (EditText)findViewById(R.id.search_edit);
		searchButton = findViewById(R.id.search_sure);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

}
