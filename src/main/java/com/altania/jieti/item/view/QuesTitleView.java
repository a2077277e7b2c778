/*
 * Frame layout that inflates the title layout in initView and renders a ContentItem's content as a
 * formula in bindTitle, which must run after initView so that id_title exists.
 */
package com.altania.jieti.item.view;

import android.content.Context;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;
import com.altania.jieti.R;
import com.altania.jieti.data.ContentItem;
import com.altania.jieti.view.ViewMathShow;

public class QuesTitleView extends AsyncFrameLayout {

	ContentItem title;

	public QuesTitleView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		Utils.inflateView(context, R.layout.view_ques_title_show, this);
	}

	public void bindTitle(ContentItem title) {
		this.title = title;
		((ViewMathShow) findViewById(R.id.id_title)).setFormula(this.title.getContent());
	}

}
