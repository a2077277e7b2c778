/*
 * Scrolling list of search results, which may mix equations and substances. setData stores the
 * items and keywords that ChemistryListAdapter reads, then asks the list to refresh.
 */
package com.altania.jieti.chemistry.view;

import android.content.Context;
import android.util.AttributeSet;

import chen.xiaowu.pub.view.AsyncFrameLayout;
import chen.xiaowu.pub.view.ViewListElastic;

import java.util.List;

public class ViewChemistryList extends AsyncFrameLayout {

    List items;
    List keywords;

    ViewListElastic listView;

    public ViewChemistryList(Context context) {
        super(context);
    }

    public ViewChemistryList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewChemistryList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        listView = new ViewListElastic(context);
        addView(listView);
        listView.setAdapter(new ChemistryListAdapter(this));
    }

    /**
     * Needs listView from initView. Both fields are set before refresh, so the adapter never sees
     * new items with old keywords.
     */
    public void setData(List items, List keywords) {
        this.keywords = keywords;
        this.items = items;
        listView.refresh();
    }
}
