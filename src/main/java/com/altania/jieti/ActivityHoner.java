/*
 * Shows the honour screen: three tabs (accept, answer, points) sit over one ViewHoner. initViews
 * wires the back button and a now-visible title image button, then registers the tabs and starts
 * with the accept tab selected. Each tab click goes through selectTab, which marks one tab
 * selected and passes the index on to ViewHoner.
 */
package com.altania.jieti;

import android.view.View;

import com.altania.jieti.view.ViewHoner;

/**
 * 我的荣誉界面
 * 
 */
public class ActivityHoner extends BaseActivity implements View.OnClickListener{
	/**
	 * 采纳榜标签
	 */
	View acceptTab;
	/**
	 * 回答榜标签
	 */
	View answerTab;
	/**
	 * 积分榜标签
	 */
	View pointsTab;
	/**
	 * 整个的页面ViewHoner
	 */
	ViewHoner honerView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_honer);
		
		findViewById(R.id.title_back).setOnClickListener(new HonerFinishListener(this));
		
		HonerAppClickListener honerAppClickListener = new HonerAppClickListener(this);
		findViewById(R.id.title_img_sure).setVisibility(View.VISIBLE);
		findViewById(R.id.title_img_sure).setOnClickListener(honerAppClickListener);
		
		acceptTab = findViewById(R.id.honer_accept_wall_index);
		answerTab = findViewById(R.id.honer_answer_wall_index);
		pointsTab = findViewById(R.id.honer_points_wall_index);
		answerTab.setOnClickListener(this);
		acceptTab.setOnClickListener(this);
		pointsTab.setOnClickListener(this);
		
		honerView = (ViewHoner) findViewById(R.id.id_view_honer);
		acceptTab.setSelected(true);
		answerTab.setSelected(false);
	}
	
	/**
	 * Index 0 selects the accept tab, 1 the answer tab and 2 the points tab. Any other value
	 * leaves the tab states as they are, but it is still passed to honerView.selectTab.
	 */
	public void selectTab(int index) {
		if(0 == index) {
			acceptTab.setSelected(true);
			answerTab.setSelected(false);
			pointsTab.setSelected(false);
			
		} else if(1 == index) {
			acceptTab.setSelected(false);
			pointsTab.setSelected(false);
			answerTab.setSelected(true);
			
		} else if(2 == index) {
			acceptTab.setSelected(false);
			pointsTab.setSelected(true);
			answerTab.setSelected(false);
		}
		
		honerView.selectTab(index);
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while ViewHoner reports that it is loading, so the tab cannot change
		// in the middle of a load.
		if(honerView.isLoading())
			return;
		
		if(v == acceptTab) {
			selectTab(0);
			
		} else if(v == answerTab){
			selectTab(1);
			
		} else {
			// Any view that is neither the accept nor the answer tab falls through to index 2, the
			// points tab.
			selectTab(2);
		}
	}
}
