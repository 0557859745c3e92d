/*
 * Home screen whose methods open the enquiry, contact, about, product and guideline screens. Each
 * is started without flags and this activity stays in place, so pressing back from any of them
 * returns here. The other screens come back to it with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dramevo.k9.android.R;

public class HomeActivity extends Activity 
{

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_layout);
		
	}
	
	public void Enquiry(View v)
	{
		Intent i = new Intent(HomeActivity.this,EnquiryActivity.class);
	    startActivity(i);
	}
	
	public void Contact(View v)
	{
		Intent i = new Intent(HomeActivity.this,ContactActivity.class);
	    startActivity(i);
	}
	
	public void About(View v)
	{
		Intent i = new Intent(HomeActivity.this,AboutActivity.class);
	    startActivity(i);
	}
	
	public void Product(View v)
	{
		Intent i = new Intent(HomeActivity.this,ProductActivity.class);
	    startActivity(i);
	}
	
	public void Guideline(View v)
	{
		Intent i = new Intent(HomeActivity.this,GuideLineActivity.class);
	    startActivity(i);
	}
	

	
	
}
