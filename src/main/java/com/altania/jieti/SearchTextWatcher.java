package com.altania.jieti;

import android.text.Editable;
import android.text.TextWatcher;

import com.altania.jieti.chemistry.data.ChemicalEquation;
import com.altania.jieti.chemistry.view.ViewChemistryList;

/**
 * 化学搜索框监听器: every change of the search text searches again and refills the list, with the
 * query's keywords for highlighting.
 */
class SearchTextWatcher implements TextWatcher {

	final ActivityChem chem;

	SearchTextWatcher(ActivityChem chem) {
		this.chem = chem;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString();
		((ViewChemistryList) chem.findViewById(R.id.chemistry_list))
				.setData(chem.searchChemistry(key), ChemicalEquation.tokenize(key));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
