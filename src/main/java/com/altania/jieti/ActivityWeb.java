package com.altania.jieti;

import android.webkit.WebView;
import android.widget.TextView;

/**
 * 网页界面：帮助页、系统通知的链接等
 * 
 * Extras: "param" = page title, "param_ex" = URL to load.
 */
public class ActivityWeb extends BaseActivity {
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_web);
		
		findViewById(R.id.title_back).setOnClickListener(new WebBackListener(this));
		((TextView)findViewById(R.id.title_name)).setText(getIntent().getStringExtra("param"));
		
		// Links open inside this WebView (ActivityWebViewClient).
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("param_ex"));
	}
}
