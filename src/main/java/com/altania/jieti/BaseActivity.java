/*
 * Base for the app's activities: each onCreate first stores the activity itself as context, then
 * runs the platform setup, then calls the subclass's initViews hook once.
 */
package com.altania.jieti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public abstract class BaseActivity extends Activity {

    /**
     * 上下文
     */
    Context context;
    protected Handler handler = null;


    /**
     * 初始化视图
     */
    public abstract void initViews();

	@SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so that initViews, and the listeners it builds, can read
        // context.
        context = this;
        super.onCreate(savedInstanceState);

        initViews();
    }


}
