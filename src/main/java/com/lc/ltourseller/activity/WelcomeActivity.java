/*
 * Shows the splash layout and, after GLobalConstant.WELTIME milliseconds, opens the guide if it
 * has not been marked as seen. Otherwise it opens login when the stored user id is "-1", or the
 * main navigation screen for any other id, and then finishes itself.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.util.GLobalConstant;

/**
 * 功能：启动页
 */
public class WelcomeActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// The callback runs on the main thread, so it can start activities and change window flags
		// directly.
		new Handler(new Handler.Callback() {			
			@Override
			public boolean handleMessage(Message msg) {
				if (!BaseApplication.BasePreferences.readIsGuide()) {
					startVerifyActivity(GuideActivity.class);
				}else {
					if(BaseApplication.BasePreferences.getUserId().equals("-1")){
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						startVerifyActivity(LoginActivity.class);
					} else {
						getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
						startVerifyActivity(MainNavigationActivity.class);
					}
				}	
				finish();
				return false;
			}
		}).sendEmptyMessageDelayed(0, GLobalConstant.WELTIME);
	}
	
	/**
	 * The empty body ignores Back, so the splash cannot be closed before the delayed routing runs.
	 */
	@Override
	public void onBackPressed() {
	}
}
