/*
 * Application subclass that runs NetworkApp's start-up and adds nothing of its own.
 */
package com.welnono.app;

import com.allthelucky.common.view.network.NetworkApp;

public class MyApp extends NetworkApp{

	@Override
	public void onCreate() {
		super.onCreate();

	}


}
