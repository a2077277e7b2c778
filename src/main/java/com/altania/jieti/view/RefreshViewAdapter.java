package com.altania.jieti.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of an AbstractRefreshView: its loaded data list, each row built by the view's getItemView.
 */
class RefreshViewAdapter extends BaseAdapter {
    final AbstractRefreshView view;

    RefreshViewAdapter(AbstractRefreshView refreshView) {
        view = refreshView;
    }

    @Override
    public int getCount() {
        // No data yet (or a failed load) gives an empty list.
        List list = (List) view.getData();
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return ((List) view.getData()).get(position);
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
