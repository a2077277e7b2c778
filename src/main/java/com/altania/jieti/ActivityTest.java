/*
 * Loads chemical equations and matters from assets, merges both static lists into one raw list and
 * passes it to ChemicalEquation.clearIndex.
 */
package com.altania.jieti;

import com.altania.jieti.chemistry.data.ChemicalEquation;
import com.altania.jieti.chemistry.data.ChemicalMatter;

import java.util.ArrayList;
import java.util.List;

public class ActivityTest extends BaseActivity {
		int count = 0;
	@Override
	public void initViews() {
		// context is replaced with the application context before the asset loaders receive it.
		context = getApplicationContext();
		setContentView(R.layout.activity_test);
		ChemicalEquation.loadFromAssets(context);
		ChemicalMatter.loadFromAssets(context);
		List list = new ArrayList();
		list.addAll(ChemicalEquation.equations);
		list.addAll(ChemicalMatter.matters);
		ChemicalEquation.clearIndex(list);
	}
}
