/*
 * Full-size error overlay that shows a title and a subtitle from an inflated layout. Clicking
 * anywhere on it hides it, removes it from its parent and then notifies the optional listener.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chen.xiaowu.pub.util.Utils;
import chen.xiaowu.pub.view.AsyncFrameLayout;

import com.altania.jieti.R;

public class ErrorView extends AsyncFrameLayout implements View.OnClickListener {

	ErrorDismissListener listener;
	public ErrorView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
        Utils.inflateView(context, R.layout.view_err_show, this);
        // Both -1 values are MATCH_PARENT, so the overlay fills its RelativeLayout parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1,-1));
		setOnClickListener(this);
	}
	public void setListener(ErrorDismissListener listener) {
		this.listener = listener;
	}
	/**
	 * Both arguments are cast to String, so any other type throws ClassCastException.
	 */
	public void setTexts(Object title, Object sub) {
		((TextView)findViewById(R.id.id_err_show_title)).setText((String)title);
		((TextView)findViewById(R.id.id_err_show_sub)).setText((String)sub);

	}

	@Override
	public void onClick(View v) {
		setVisibility(View.GONE);
		((ViewGroup)getParent()).removeView(this);
		// The listener runs only after the view has already been removed from its parent.
		if(listener != null) {
			listener.onDismiss();
		}
	}
}
