/*
 * Shows a fixed block of about text under a title and offers buttons that move to the other main
 * screens. Each button handler builds an explicit Intent. Every handler except Menu sets
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, so the back stack does not keep growing.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dramevo.k9.android.R;

public class AboutActivity extends Activity {
	
	TextView subtitle_text,info_text;
	String info_details;

	/**
	 * Sets the window feature before setContentView, which Android requires for
	 * requestWindowFeature to take effect.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.info_layout);
		
		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.about_title));
		info_text=findViewById(R.id.info_text);
		// The text is fixed in code rather than loaded from resources. Its line breaks come from
		// the embedded newline characters.
		info_details="Canine Academy makes it possible for you to take your dog anywhere. Our experienced dog trainers use competition-level techniques and simplify them to help you become your/'s pack leader. \n \n We can train any dog! All dogs,regardless of breed,size,age,temperament or behaviour issue,can benefit from personalized,balanced and consistent training approach.\n \n Canine Academy will help you build a better relationship with your dog!";
		info_text.setText(info_details);
	}
	
/**
 * Opens the home screen but keeps this screen in the stack, so back returns here, unlike Home.
 */
public void Menu(View v) {
		
		Intent i = new Intent(AboutActivity.this, HomeActivity.class);
		startActivity(i);
	}
	
	/**
	 * CLEAR_TOP closes any activities above an existing home screen in the task, and finish
	 * removes this screen as well.
	 */
	public void Home(View v) {
		
		Intent i = new Intent(AboutActivity.this, HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Enquiry(View v) {
		
		Intent i = new Intent(AboutActivity.this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Contact(View v) {
		
		Intent i = new Intent(AboutActivity.this, ContactActivity.class);
		 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	/**
	 * Restarts this same screen and finishes the current instance, so the about text is shown
	 * afresh.
	 */
	public void Info(View v) {
		
		Intent i = new Intent(AboutActivity.this, AboutActivity.class);
		 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
