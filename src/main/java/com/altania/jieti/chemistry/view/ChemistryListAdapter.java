/*
 * Adapts the mixed item list of a ViewChemistryList to row views, reading its items and keywords
 * fields directly on every call. Because of this, a setData followed by a refresh shows new
 * results. Equations get ChemicalEquationItemView rows and substances get ChemicalMatterItemView
 * rows.
 */
package com.altania.jieti.chemistry.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.altania.jieti.chemistry.data.ChemicalEquation;
import com.altania.jieti.chemistry.data.ChemicalMatter;

class ChemistryListAdapter extends BaseAdapter {

    final ViewChemistryList list;

    ChemistryListAdapter(ViewChemistryList list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // No data yet gives an empty list instead of a failure.
        return list.items != null ? list.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj;
        obj = list.items.get(position);
        if (obj instanceof ChemicalEquation) {


            // A recycled view is reused only when it is already the right row type. Otherwise, for
            // example when a matter row is offered for an equation, a fresh row is created.
            if (convertView instanceof ChemicalEquationItemView) {

            } else {
                convertView = new ChemicalEquationItemView(list.context);
            }

            ((ChemicalEquationItemView) convertView).bindEquation((ChemicalEquation) obj,list.keywords);
        }

        if (obj instanceof ChemicalMatter) {

            if (convertView instanceof ChemicalMatterItemView) {

            } else {
                convertView = new ChemicalMatterItemView(list.context);
            }

            ((ChemicalMatterItemView) convertView).bind((ChemicalMatter) obj,list.keywords);

        }

        return convertView;
    }
}
