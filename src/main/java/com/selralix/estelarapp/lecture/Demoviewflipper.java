/*
 * Shows a three-screen intro in a ViewFlipper, stepped with back and next buttons while counter
 * tracks the visible screen from 0 to 2. Pressing next on the last screen opens Pager, finishes
 * this activity and stores "silentMode" as true in the private preferences. Later launches read
 * that flag in onCreate and jump straight to Pager.
 */
package com.selralix.estelarapp.lecture;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

public class Demoviewflipper extends Activity implements View.OnClickListener {
	Button atras;
	Button siguiente; 
	ViewFlipper demoflip;
	ActionBar barratop;
    public static final String PREFS_NAME = "MyPrefsFile";
	int counter = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		demoflip = (ViewFlipper) findViewById(R.id.demovieflipper);
		// The switch in onClick has no case for the flipper's id, so taps on it change nothing.
		demoflip.setOnClickListener(this);
		atras = (Button) findViewById( R.id.back_bt_demo);
		atras.setOnClickListener( this);
		siguiente = (Button) findViewById( R.id.next_bt_demo);
		siguiente.setOnClickListener( this);
		barratop = this.getActionBar();
		barratop.setDisplayHomeAsUpEnabled(false);
		barratop.hide();
				
		  SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		    boolean silent = settings.getBoolean("silentMode", false);
		    Log.d("silet", String.valueOf(silent));    
		    if(true == silent){
		    	Intent mainIntent = new  Intent(Demoviewflipper.this,Pager.class);
		        Demoviewflipper.this.startActivity(mainIntent);
		        Demoviewflipper.this.finish();	    	
		    }
	}

	@Override
	public void onClick(View v) {
		  switch(v.getId()){
	        case R.id.back_bt_demo:
	        	// On the first screen back is ignored, which keeps counter from going below 0.
	        	if(counter!=0){
	        		demoflip.showPrevious();
	        		counter--;
	        	}
	            break;
	        case R.id.next_bt_demo:
	        	// With counter at 0 or 1, next advances; at 2 it leaves the intro instead.
	        	if(counter!=2){
	        		demoflip.showNext();
	        		counter++;
	        	}else if (counter==2){
			    	Intent mainIntent = new  Intent(Demoviewflipper.this,Pager.class);
			        Demoviewflipper.this.startActivity(mainIntent);
			        Demoviewflipper.this.finish();	    
				      // finish() only schedules the close, so the preference is still written, and
				      // commit writes it synchronously before returning.
				      SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				      SharedPreferences.Editor editor = settings.edit();
				      editor.putBoolean("silentMode", true);		      
				      // Commit the edits!
				      editor.commit();
	        	}
	            break;
		}		
	}
}
