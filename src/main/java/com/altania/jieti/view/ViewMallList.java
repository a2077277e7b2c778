/*
 * Product grid: loadInBackground fetches the goods list for the current user and returns an array
 * whose first slot holds the parsed products on success and whose second holds the error message
 * for the result code. onDataLoaded either refreshes the grid or adds an ErrorView, and a click on
 * a view tagged with a ProductItem opens a merchandise dialog.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.BaseGridView;

import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.dialog.MerchandiseDialog;
import com.altania.jieti.data.ProductItem;
import com.altania.jieti.data.UserInfo;

import java.util.List;

/**
 * 捡豆子列表
 * 
 * 
 */
public class ViewMallList extends AsyncLoadLayout implements
		View.OnClickListener {
	BaseGridView listView;

	public ViewMallList(Context context) {
		super(context);
	}

	public ViewMallList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewMallList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDataLoaded(Object[] datas) {
		ErrorView errView = null;
		List mydemands = (List) getData();
		// Three error cases, in order: no result array, no list from getData, or an empty list,
		// which shows the message from slot 1. Each ErrorView gets a listener holding this view
		// and is added on top of the grid.
		if (datas == null) {
			errView = new ErrorView(context);
			errView.setTexts(getResources().getString(R.string.err_data),
					getResources().getString(R.string.clock_load_more));
		} else if (mydemands == null) {
			errView = new ErrorView(context);
			errView.setTexts(getResources().getString(R.string.list_is_null),
					getResources().getString(R.string.clock_load_more));
		} else if (mydemands.size() == 0) {
			errView = new ErrorView(context);
			errView.setTexts(datas[1],
					getResources().getString(R.string.clock_load_more));
		} else {
			listView.refresh();
		}
		if (errView != null) {
			errView.setListener(new MallListListener(this));
			addView(errView);
		}
	}

	@Override
	public void initView() {
		listView = new MallGridView(this, context);
		addView(listView);
		listView.setAdapter(new MallListAdapter(this));
	}

	@Override
	public Object[] loadInBackground() {
		Object[] datas = new Object[2];
		String[] result = ServerApi.getGoodsItems(
				UserInfo.currentUser.getName(),UserInfo.currentUser.getPassword());
		// Integer.valueOf throws NumberFormatException if the code string is not numeric; the
		// message is stored whether or not the call succeeded.
		datas[1] = ServerApi.getErrorMessage(context, Integer.valueOf(result[0]));
		if (ServerApi.isSuccessCode(result[0])) {
			datas[0] = ProductItem.parseList(result[1]);
		}
		return datas;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			MerchandiseDialog dialog = new MerchandiseDialog(context);
			dialog.setMerchandise((ProductItem) v.getTag()).show();
		}
	}
}
