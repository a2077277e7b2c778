/*
 * Shows the usage protocol: the title bar, plus a WebView that loads the user_protocol.html page
 * from the app's assets.
 */
package com.altania.jieti;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * 使用协议界面
 * 
 */
public class ActivityProtocol extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_procotol);
		
		findViewById(R.id.title_back).setOnClickListener(new ProtocolBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(this.getResources().getString(R.string.use_protocol));
		
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}
}
