/*
 * Starts the NBSAppAgent monitoring library through one lazily created shared instance, configured
 * with the app key and location service enabled.
 */
package com.garbenor.thirdpart;

import android.content.Context;

import com.networkbench.agent.impl.NBSAppAgent;

public class TingYun {
	public final static String TING_YUN_APPKEY = "YOUR_TINGYUN_APP_KEY";
	private static TingYun mInstance;
	
	private TingYun(){}
	
	public static TingYun getInstance(){
		if(mInstance == null){
			mInstance = new TingYun();
		}
		return mInstance;
	}
	
	public void start(Context context){
		 // Passes the application context, so the agent keeps no reference to an Activity or other
		 // short-lived context given by the caller.
		 NBSAppAgent.setLicenseKey(TING_YUN_APPKEY).withLocationServiceEnabled(true).start(context.getApplicationContext());
	}
}
