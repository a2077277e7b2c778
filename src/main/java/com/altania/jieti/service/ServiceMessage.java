/*
 * An Android service that cannot be bound, holds a ServiceHandler, starts a ServiceThread when
 * created, and exposes two public static flags that other code can read or change.
 */
package com.altania.jieti.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class ServiceMessage extends Service{
	
	public static boolean running = true;
	public static boolean ready = true;
	Handler handler = new ServiceHandler(this);
 

	@Override
	public IBinder onBind(Intent intent) {
		// Null tells callers that binding is not supported, so the service can only be started.
		return null;
	}
	
	@Override
	public void onCreate() {
		new ServiceThread(this).start();
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
