package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an AbstractRefreshView: its loaded data list as of the last notifyDataSetChanged, each row built by the
 * view's getItemView. The lists are loaded and paged off the UI thread, so the list view must not see them change
 * before it is told.
 */
class RefreshViewAdapter extends BaseAdapter {
    final AbstractRefreshView view;
    private final List rows = new ArrayList();

    RefreshViewAdapter(AbstractRefreshView refreshView) {
        view = refreshView;
    }

    @Override
    public void notifyDataSetChanged() {
        // No data yet (or a failed load) gives an empty list.
        rows.clear();
        List list = (List) view.getData();
        if (list != null) {
            rows.addAll(list);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view.getItemView(getItem(position), convertView);
    }
}
