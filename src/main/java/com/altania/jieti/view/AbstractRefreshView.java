/*
 * Hosts a list inside an EdgeScrollListener and, when loading finishes, either refreshes that list
 * or shows an ErrorView whose dismissal calls load() again. The loaded data is the List returned
 * by getData(): null counts as a failed load, with the error text taken from payload[1], and an
 * empty list shows a fixed "empty" message. initView builds the list and its RefreshViewAdapter,
 * so it must run before onDataLoaded or notifyDataChanged. Subclasses supply each row through
 * getItemView.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.EdgeScrollListener;

import com.altania.jieti.R;

import java.util.List;

public abstract class AbstractRefreshView extends AsyncLoadLayout {
    /**
     * Created in initView and null until then; the non-empty branch of onDataLoaded and
     * notifyDataChanged both go through it.
     */
    EdgeScrollListener refreshView;

    public abstract View getItemView(Object data, View lastView);

    public AbstractRefreshView(Context context) {
        super(context);
    }

    public AbstractRefreshView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbstractRefreshView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onDataLoaded(Object[] payload) {
        ErrorView errorView = null;
        // A null list is treated as a failed load and an empty one as a successful load with
        // nothing to show, so the two cases get different error texts.
        List dataList = (List) getData();
        if (dataList == null) {
            errorView = new ErrorView(this.context);
            // In the failure case payload must hold at least two elements, because index 1 is
            // shown as the message.
            errorView.setTexts(payload[1], getResources().getString(R.string.clock_load_more));
        } else if (dataList.size() == 0) {
            errorView = new ErrorView(this.context);
            errorView.setTexts(getResources().getString(R.string.list_is_null), getResources().getString(
                    R.string.clock_load_more));
        } else {
            this.refreshView.listView.notifyDataChanged();
        }
        if (errorView != null) {
            // Dismissing the error view runs load() on this view again, so it acts as a retry
            // button.
            errorView.setListener(new LoadMoreCallback(this));
            addView(errorView);
        }
    }

    @Override
    public void initView() {
        this.refreshView = new EdgeScrollListener(this.context);
        this.refreshView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(this.refreshView);
        // The adapter is set only after the scroll view exists and has been added, because it is
        // reached through refreshView.listView.
        this.refreshView.listView.setAdapter(new RefreshViewAdapter(this));
    }

	public void notifyDataChanged() {
		refreshView.listView.notifyDataChanged();
	}

	public EdgeScrollListener getmRefresh() {
		return refreshView;
	}
}
