/*
 * Returning false from shouldOverrideUrlLoading lets the WebView load each requested URL itself
 * instead of the host handling it.
 */
package com.altania.jieti;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
	final ActivityWeb activity;

	ActivityWebViewClient(ActivityWeb activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
