/*
 * Loads a list of questions similar to one chosen question. initView reads "param" and "param_ex"
 * from the hosting activity's extras. Type 3 looks up a Forum; any other type looks up a
 * HistoryItem and uses its wrapped question. A missing bundle or item finishes the activity.
 * loadInBackground either skips the server when a Forum already holds similar items, or requests
 * similar questions with an id stripped of the owner's name. onDataLoaded parses the reply into
 * similarList and tells the elastic list that loading is complete.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import chen.xiaowu.pub.ui.ToastUtil;
import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncLoadLayout;
import chen.xiaowu.pub.view.ViewListElastic;

import com.altania.jieti.BaseActivity;
import com.altania.jieti.R;
import com.altania.jieti.api.ServerApi;
import com.altania.jieti.data.ExerciseItem;
import com.altania.jieti.data.Forum;
import com.altania.jieti.data.HistoryItem;
import com.altania.jieti.data.Question;
import com.altania.jieti.data.UserInfo;

import java.util.List;

public class ViewSimiPage extends AsyncLoadLayout{

	public ViewSimiPage(Context context) {
		super(context);
	}
	public ViewSimiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewSimiPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Question item;
	List similarList;

	/**
	 * Set only for non-forum items, where it holds the history id from the extras.
	 */
	String param;

	@Override
	public void onDataLoaded(Object obj[]) {
		// This repeats the test in loadInBackground, so the placeholder "0" result is never handed
		// to checkResult and the stored list is kept.
		if (item instanceof Forum && ((Forum) item).getSimilar() != null && ((Forum) item).getSimilar().size() > 0) {
			((ViewListElastic) findViewById(R.id.list_elastic)).onLoadComplete();
		} else if (ServerApi.checkResult(context, (String) obj[0])) {
			// The status string is in obj[0] and the body in obj[1]. parseList receives the
			// current list, the body and the item id, and its result replaces similarList.
			similarList = ExerciseItem.parseList(similarList, (String) obj[1], item.getId());
			if(similarList==null || similarList.size() == 0){
				ToastUtil.showShort(context, context.getResources().getString(R.string.simil_no_more));
			}
			((ViewListElastic) findViewById(R.id.list_elastic)).onLoadComplete();
		}
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_simi_page, this);
		Bundle b = ((BaseActivity) context).getIntent().getExtras();
		// Without extras there is nothing to look up, so the activity closes and setup stops
		// before any view is wired.
		if (b == null) {
			((BaseActivity) context).finish();
			return;
		}
		String itemId = b.getString("param");
		int itemType = b.getInt("param_ex");
		// Only type 3 is a forum post. Every other value goes through the history table, and its
		// stored question becomes item.
		if (itemType == 3) {
			item = Question.find(itemId, Forum.class);
		} else {
			param = itemId;
			item = Question.find(itemId, HistoryItem.class);
			if (item != null) {
				item = ((HistoryItem) item).getItem();
			}
		}
		if (item == null) {
			((BaseActivity) context).finish();
		} else {
			// Forum posts reuse their stored similar list and hide the ask button. Other questions
			// show the ask button with its own listener.
			if (item instanceof Forum) {
				findViewById(R.id.ask_good_student).setVisibility(View.GONE);
				similarList = ((Forum) item).getSimilar();
			} else {
				findViewById(R.id.ask_good_student).setVisibility(View.VISIBLE);
				findViewById(R.id.ask_good_student).setOnClickListener(new SimiPageClickListener(this));
			}
			((ViewListElastic) findViewById(R.id.list_elastic)).setAdapter(new SimiPageAdapter(this));
		}

	}

	@Override
	public Object[] loadInBackground() {
		// With no item, the result is a one-slot array holding null.
		if (item == null) {
			Object t[] = new Object[1];
			return t;
		}
		if (item instanceof Forum && ((Forum) item).getSimilar() != null && ((Forum) item).getSimilar().size() > 0) {
			String[] result = new String[1];
			result[0] = "0";
			return result;
		} else {
			String inputSrc;
			if (item instanceof Forum) {
				inputSrc = ((Forum) item).getContent().getId();
				// Every occurrence of the author's name followed by "_" is removed. For example,
				// "amy_123" with author "amy" becomes "123".
				inputSrc = inputSrc.replace(((Forum) item).getContent().getAuthor().getName() + "_", "");
			} else {
				inputSrc = item.getId();
				// Non-forum items are stripped of the signed-in user's name rather than an
				// author's name.
				inputSrc = inputSrc.replace(UserInfo.currentUser.getName() + "_", "");
			}
			return ServerApi.getSimilarQuestions(UserInfo.currentUser.getName(), UserInfo.currentUser.getPassword(),
					inputSrc);
		}
	}
}
