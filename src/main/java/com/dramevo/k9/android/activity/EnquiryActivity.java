/*
 * Collects an enquiry (name, email, phone and comment), checks each field in turn and posts the
 * form to the enquiry URL on a background AsyncTask. The task shows a blocking progress dialog in
 * onPreExecute. Its doInBackground sends the form through PostWebservicedetails, which stores the
 * server reply in the shared response field. On the UI thread, GetWebDetails then parses that
 * reply and shows a success or failure dialog. The other public View methods switch to the other
 * top-level screens.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnquiryActivity extends Activity
{
	/**
	 * Created by showProgress before the post starts and dismissed in onPostExecute, so it must
	 * exist by the time the task finishes.
	 */
	ProgressDialog processDialog;
	Context context;
	/**
	 * response is written on the worker thread and read in onPostExecute; status holds the
	 * "Success" text from the last parsed reply.
	 */
	String response,status;
	EditText editext_name,editext_email,editext_phone,editext_comment;
	Jsonfunctions obj;
    int spin_pos;
    ArrayList<String> servicelist = new ArrayList<String>();
    TextView subtitle_text;
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enquiry_layout);
		context = this;
		obj = new Jsonfunctions(context);
		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.enquiry_title));
		editext_name = findViewById(R.id.edittext_name);
		editext_email = findViewById(R.id.edittext_email);
		editext_phone = findViewById(R.id.edittext_phone);
		editext_comment = findViewById(R.id.edittext_comment);
		
	    servicelist.add("-- Select--");
	    servicelist.add("Pet Taxi");
	    servicelist.add("Dog Walking");
	    servicelist.add("Dg Sitting");
	    servicelist.add("Basic Grooming");	
	    servicelist.add("Puppy Treatment Test");
	    servicelist.add("Export / Import Dogs");		
	    
	    
	}
	
	/**
	 * Checks the fields in form order and stops at the first empty one, so each tap shows at most
	 * one alert. For example, with the name filled in and the email empty, only alert_email
	 * appears and nothing is sent. length counts every character, so a field holding only spaces
	 * passes.
	 */
	public void Submit(View v)
	{
		if(editext_name.length()==0)
		{
			CommonMethods.ShowingAlert(context,getString(R.string.alert_name));
		} 
		else if(editext_email.length()==0)
		{
			CommonMethods.ShowingAlert(context,getString(R.string.alert_email));
		}
		else if(editext_phone.length()==0)
		{
			CommonMethods.ShowingAlert(context,getString(R.string.alert_phone));
		}
		else if(editext_comment.length()==0)
		{
			CommonMethods.ShowingAlert(context,getString(R.string.alert_comment));
		}
		else
		{
			PostValues();
		}
	}	
	
	public void PostValues()
	{
		
		// With no connection, no task starts and CommonMethods.Internet is called instead; the
		// form keeps its contents.
		if (InternetConnection.isConnected(context)) 
		{
			new DoInBackground().execute();
		} 
		else {
			CommonMethods.Internet(context);
		}
	}	
	
	/**
	 * Only clears the four fields; it does not touch a post that is already running.
	 */
	public void Reset(View v)
	{
		editext_name.setText("");
		editext_email.setText("");
		editext_phone.setText("");
		editext_comment.setText("");
		
		
	}
	
	// Progress Dialog
	public void showProgress() 
	{
		// Indeterminate and not cancelable, so the back key does not close it while the post is
		// running.
		processDialog = ProgressDialog.show(context, "",getString(R.string.loading_txt), true);
		processDialog.setCancelable(false);
		processDialog.setOnCancelListener(new OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
			}
		});
	}	
	
	public void PostWebservicedetails()
	{
		try
		{
			String url = getString(R.string.enquiry_url);
			// The subject sent to the server is always the app name, never user input.
			HashMap<String, String> postData = new HashMap<String, String>();
			postData.put("name", editext_name.getText().toString());
			postData.put("email", editext_email.getText().toString());
			postData.put("phone", editext_phone.getText().toString());
			postData.put("subject", getString(R.string.app_name));
			postData.put("message", editext_comment.getText().toString());
			// A failed post leaves response null, and GetWebDetails then shows the failure alert.
			response = obj.postToURL(url, postData);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public void GetWebDetails()
	{
		try 
		{
			
			 // Expects a reply shaped like {"Enquiry": [{"Success": "..."}]}. The "Enquiry" value
			 // is read as text, re-parsed as an array, and only its first element is read. A
			 // missing key, an empty array or unparsable text throws and lands in the catch below.
			 JSONObject json = new JSONObject(response); 
			 String services =json.getString("Enquiry");   
			 JSONArray jArr=new JSONArray(services);
			 JSONObject servicesobject = jArr.getJSONObject(0);
			 status= servicesobject.getString("Success");
			 // Success depends on an exact, case-sensitive match of this sentence. Any other text,
			 // including an error message from the server, takes the failure branch and is shown
			 // unchanged.
			 if(status.equals("The enquiry form has been submitted successfully"))
			 {
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		 		alertDialog.setTitle("Success");
		 		alertDialog.setMessage(status);
		 		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		 		public void onClick(DialogInterface dialog, int which) {
		 	
		 			// After OK, returns to HomeActivity with the activities above it closed, then
		 			// closes the form.
		 			Intent i = new Intent(EnquiryActivity.this,HomeActivity.class);
		 			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 			startActivity(i);
		 			finish();
		 		        }
		 		    });
		 		// Showing Alert Message
		 		alertDialog.show();
		 	 }else
		 	 {
		 		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			 	alertDialog.setTitle("Failure");
			 	alertDialog.setMessage(status);
			 		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			 		public void onClick(DialogInterface dialog, int which) {
			 	
			 			// After OK on a failure, the form is emptied and the screen stays open for
			 			// a new attempt.
			 			editext_name.setText("");
			 			editext_email.setText("");
			 			editext_phone.setText("");
			 			editext_comment.setText("");
			 	
			 		        }
			 		    });
			 		// Showing Alert Message
			 		alertDialog.show();			 		
			 		
		 	}
		
		} catch (Exception e) {
		  e.printStackTrace();
		  // One generic message covers every parse failure, whichever part of the reply was
		  // malformed.
		  CommonMethods.ShowingAlert(context, getString(R.string.alert_failed));
		 } 
	

	}
	
	/**
	 * Bottom-bar handlers. Each starts its screen with FLAG_ACTIVITY_CLEAR_TOP, so an instance
	 * already in the task is brought forward with everything above it closed. Each then finishes
	 * this screen.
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
		// Relaunching this class and finishing the current instance leaves a new form with empty
		// fields.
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
	
	/**
	 * onPreExecute, doInBackground and onPostExecute run in that order. Only doInBackground runs
	 * on a worker thread, so parsing and the result dialogs happen back on the UI thread.
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements OnCancelListener 
	{
		@Override
		protected void onPreExecute() {
			showProgress();
		}
		@Override
		protected Void doInBackground(Void... params) {
			try 
			{
				PostWebservicedetails();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			GetWebDetails();
			// Dismissed only after GetWebDetails, so the result dialog is already up when the
			// progress dialog closes.
			processDialog.dismiss();
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			this.cancel(true);
			dialog.dismiss();
		}
	}
	
}
