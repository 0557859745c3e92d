package com.dramevo.k9.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dramevo.k9.android.activity.AboutActivity;

/**
 * Shows the splash layout for three seconds on a background thread, then opens AboutActivity and
 * closes itself.
 */
public class SplashActivity extends Activity {
	private Thread mSplashThread;
	Activity activity;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash_layout);
		activity = this;
		context = this;
		// Captured because, inside the anonymous Thread below, "this" is the thread and not the
		// activity.
		final SplashActivity splashScreen = this;

		// The thread that shows the splash screen before moving on
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					// wait() needs the monitor of the object it is called on, which here is the
					// thread itself.
					synchronized (this) {
						// Wait given period of time
						wait(3000);
					}
				} catch (Exception ex) {
				}

				finally {
					// In finally, so the next screen still opens if the wait is interrupted. Once
					// back has closed the splash, nothing opens.
					if (!isFinishing()) {
						Intent intent = new Intent();
						intent.setClass(splashScreen, AboutActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}


		};

		mSplashThread.start();
	}

}
