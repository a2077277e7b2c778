/*
 * Full-width share popup with five targets. initPopupViews reads an image path and a URL from the
 * "data_img" and "data_url" extras, and each target click passes both to the matching ShareHelper
 * method with null for the other two arguments. A touch-down on the background closes the popup,
 * while touches on the title and the selection area are consumed by returning true.
 */
package com.altania.jieti.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.altania.jieti.R;
import com.altania.jieti.share.ShareHelper;

public class ActivityShare extends BasePopupActivity implements View.OnClickListener, View.OnTouchListener{

	RelativeLayout qqLayout;
	RelativeLayout qqZoneLayout;
	RelativeLayout weixinLayout;
	RelativeLayout sinaLayout;
	RelativeLayout weixinGroupLayout;
	
	ShareHelper shareHelper;
	
	String url;
	String imagePath;
	
	public ActivityShare() {
		super(1f, R.layout.activity_share);
	}

	@Override
	protected void initPopupViews() {
		shareHelper = new ShareHelper(this);
		
		sinaLayout = (RelativeLayout) findViewById(R.id.share_sina);
		qqLayout = (RelativeLayout) findViewById(R.id.share_qq);
		qqZoneLayout = (RelativeLayout) findViewById(R.id.share_qqzone);
		weixinLayout = (RelativeLayout) findViewById(R.id.share_weixin);
		weixinGroupLayout = (RelativeLayout) findViewById(R.id.share_weixin_group);
		
		sinaLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		weixinGroupLayout.setOnClickListener(this);
		
		findViewById(R.id.bg_rela).setOnTouchListener(this);
		findViewById(R.id.title).setOnTouchListener(this);
		findViewById(R.id.select).setOnTouchListener(this);
		
		// 获取要分享的图片和链接
		Intent i = getIntent();
		// Without extras, both url and imagePath stay null and are passed on as null.
		if (i.getExtras() != null) {
			imagePath = i.getExtras().getString("data_img");
			url = i.getExtras().getString("data_url");
		}
		shareHelper = new ShareHelper(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v == qqLayout) {
			shareHelper.shareToQQ(null, null, url, imagePath);
		} else if (v == qqZoneLayout) {
			shareHelper.shareToQZone(null, null, url, imagePath);
		} else if (v == weixinLayout) {
			shareHelper.shareToWeixin(null, null, url, imagePath);
		} else if (v == weixinGroupLayout) {
			shareHelper.shareToWeixinGroup(null, null, url, imagePath);
		} else if (v == sinaLayout) {
			shareHelper.shareToSina(null, null, url, imagePath);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean eventFlag = true;
        switch (v.getId()) {
        case R.id.bg_rela:
        	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			this.finish();
    			eventFlag = false;
    		}
            break;
        }
		return eventFlag;
	}

}
