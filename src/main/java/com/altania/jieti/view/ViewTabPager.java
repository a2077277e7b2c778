/*
 * Pairs a row of text tabs with a ViewPagerBase and an indicator image under the selected tab.
 * setTabs builds one equally weighted TextView per page, passes the pages to the pager, colours
 * the first tab and attaches TabPageChangeListener. updateIndicator sizes the indicator to one tab
 * and places it under currentIndex. Widths are 0 before layout, so onMeasure, onLayout and
 * onWindowFocusChanged retry it while indicatorWidth is still 0.
 */
package com.altania.jieti.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altania.jieti.R;
import com.altania.jieti.common.ViewInflater;

import java.util.ArrayList;

public class ViewTabPager extends BaseView
implements View.OnClickListener {

	ViewPagerBase			pager;
	ImageView				indicator;
	LinearLayout			tabLayout;

	ArrayList				pageList;
	int						currentIndex;

	int						indicatorLeft;
	/**
	 * 0 means the indicator is not sized yet; the layout callbacks use it as a retry flag.
	 */
	int						indicatorWidth	= 0;
	int						tabWidth		= 0;
	int						pagerWidth;

	boolean					dirty			= false;
	int						textColor;
	int						tabBgColor;
	OnTabPageListener		listener		= null;

	public ViewTabPager(Context context) {
		super(context);
	}

	public ViewTabPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void updateIndicator() {
		if (tabLayout != null && pageList != null) {
			// Example: a tab row 900 wide with 3 pages gives tabWidth 300; with currentIndex 2 the
			// indicator starts 600 past the row's left edge.
			tabWidth = tabLayout.getWidth() / pageList.size();
			ViewGroup.LayoutParams params = indicator.getLayoutParams();
			params.width = tabWidth;
			indicator.setLayoutParams(params);
			indicatorWidth = tabWidth;
			pagerWidth = pager.getWidth();
			indicatorLeft = tabLayout.getLeft() + tabWidth / 2 - indicatorWidth / 2;

			// The right edge uses the indicator's laid-out width, because the new params only
			// apply at the next layout pass.
			indicator.layout(indicatorLeft + tabWidth * currentIndex,
					indicator.getTop(),
					indicator.getWidth() + indicatorLeft + tabWidth * currentIndex,
					indicator.getBottom());
		}
	}

	@Override
	public void initView() {
		ViewInflater.inflate(context, R.layout.view_tab_pager, this);
		pager = (ViewPagerBase) findViewById(R.id.view_pager);
		indicator = (ImageView) findViewById(R.id.tab_img);
		tabLayout = (LinearLayout) findViewById(R.id.tab);
	}

	public void setTabBackground(int background) {
		findViewById(R.id.tab_with_img).setBackgroundColor(background);
	}

	public void setOnPageListener(OnTabPageListener listener) {
		this.listener = listener;
	}

	public void setTabs(String[] strings, ArrayList views, int textColor, int tabBgColor) {
		this.tabBgColor = tabBgColor;
		this.textColor = textColor;
		indicator.setBackgroundColor(this.tabBgColor);
		findViewById(R.id.tab_img_bottom).setBackgroundColor(this.tabBgColor);

		// One params object with weight 1 is shared by every tab, so the row splits evenly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

		// Creates as many tabs as the shorter of titles and pages.
		for (int i = 0; i < strings.length && i < views.size(); i++) {
			TextView textView = new TextView(context);
			textView.setLayoutParams(params);
			textView.setTextColor(this.textColor);
			textView.setText(strings[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.button_text_size));
			textView.setOnClickListener(this);
			textView.setGravity(Gravity.CENTER);
			tabLayout.addView(textView);
		}

		// After the pages are set, the first tab gets the indicator colour to mark it selected.
		pager.setPages(views);
		pageList = views;

		((TextView) tabLayout.getChildAt(0)).setTextColor(this.tabBgColor);

		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		updateIndicator();
	}

	public void setCurrentPage(int currentIndex) {
		// currentIndex feeds the indicator offset in updateIndicator.
		this.currentIndex = currentIndex;
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onClick(View v) {
		// Finds the tapped tab by identity and switches the pager to its position.
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			if (v == tabLayout.getChildAt(i)) {
				pager.setCurrentItem(i);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs before super so the first real layout already has a sized indicator.
		if (indicatorWidth == 0) {
			updateIndicator();
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (indicatorWidth == 0) {
			updateIndicator();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (indicatorWidth == 0) {
			updateIndicator();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
