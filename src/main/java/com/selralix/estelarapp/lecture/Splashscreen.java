/*
 * Shows the splash layout with the action bar hidden, then after 1000 ms starts Demoviewflipper
 * and finishes itself.
 */
package com.selralix.estelarapp.lecture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Splashscreen extends Activity{
	private final int SPLASH_DISPLAY_LENGHT = 1000;   
	ActionBar barratop;
	/**
	 * Created on the main thread, so the delayed runnable also runs there.
	 */
	private Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		barratop = this.getActionBar();
		barratop.setDisplayHomeAsUpEnabled(false);
		barratop.hide();
        handler.postDelayed(new Runnable(){
        	@Override
            public void run() {
                 Intent mainIntent = new  Intent(Splashscreen.this,Demoviewflipper.class);
                 Splashscreen.this.startActivity(mainIntent);
                 Splashscreen.this.finish();
            }
       	}, SPLASH_DISPLAY_LENGHT);
		
	}

	@Override
	protected void onDestroy() {
		// Drops the pending runnable, so leaving the splash early does not open the intro from a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
