/*
 * Shows the user agreement in a WebView loaded from the bundled user_protocol.html, under a title
 * bar whose back label comes from the "title_back_name" extra. Back clicks go to a
 * BackClickListener.
 */
package com.altania.jieti.activity;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altania.jieti.R;

public class ActivityProtocol extends BaseActivity{

	RelativeLayout backView;
	WebView webView;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_protocol);
		
		backView = (RelativeLayout) findViewById(R.id.view_title_back_back);
		
		String backName = getIntent().getExtras().getString("title_back_name");
		((TextView)findViewById(R.id.view_title_back_back_text)).setText(backName);
		((TextView)findViewById(R.id.view_title_back_current_title)).setText("用户协议");
		
		backView.setOnClickListener(new BackClickListener(this));
		
		webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}
}
