/*
 * Menu screen that opens the services, training, gallery and events screens and carries the shared
 * bottom-bar navigation. The four menu methods start their screen without flags and leave this one
 * open, so pressing back returns here. The bottom-bar methods use FLAG_ACTIVITY_CLEAR_TOP and
 * finish this screen.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dramevo.k9.android.R;

public class GuideLineActivity extends Activity {
	

	// Widget
	TextView subtitle_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.guide_layout);
		
		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.guide_title));

	}
	
	public void Services(View v)
	{
		Intent i = new Intent(GuideLineActivity.this,ServicesActivity.class);
	    startActivity(i);
	}
	
	public void Training(View v)
	{
		Intent i = new Intent(GuideLineActivity.this,TrainingActivity.class);
	    startActivity(i);
	}
	
	public void Gallery(View v)
	{
		Intent i = new Intent(GuideLineActivity.this,GalleryActivity.class);
	    startActivity(i);
	}
	
	public void Event(View v)
	{
		Intent i = new Intent(GuideLineActivity.this,EventActivity.class);
	    startActivity(i);
	}
	
	/**
	 * Brings an existing HomeActivity forward with the activities above it closed, then closes
	 * this screen; the next three methods work the same way.
	 */
	public void Home(View v) 
	{
		Intent i = new Intent(this, HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Enquiry(View v) 
	{
		Intent i = new Intent(this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Contact(View v) 
	{
		Intent i = new Intent(this, ContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Info(View v)
	{
		Intent i = new Intent(this, AboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	

}
