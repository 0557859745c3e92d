/*
 * Creates an account by posting the form fields to the address in the regsiter_url string.
 * Register runs the field checks in a fixed order, PostWebValues checks connectivity, and
 * DoInBackground calls PostWebservicedetails off the UI thread between showing and dismissing a
 * progress dialog. The reply is held in the shared response field, and a null value there makes
 * onPostExecute show the failure alert.
 */
package com.dramevo.k9.android.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.HashMap;

public class RegisterActivity extends Activity {
	
	Context context;
	/**
	 * Name, email, password and confirmation fields, found by id in onCreate. The name field feeds
	 * two request keys.
	 */
	EditText edit_username,edit_email,edit_pass,edit_conpass;
	
	Jsonfunctions obj;
	/**
	 * Assigned only by a successful postToURL call on the background thread. It is read afterwards
	 * on the UI thread.
	 */
	String response;
	ProgressDialog processDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_layout);
		context=this;
		
		edit_username=findViewById(R.id.editetxt_name);
		edit_email=findViewById(R.id.editetxt_email);
		edit_pass=findViewById(R.id.editetxt_password);
		edit_conpass=findViewById(R.id.editetxt_confirmpassword);
		
		obj = new Jsonfunctions(context);
	}
	
	/**
	 * Stops at the first failing check: name, email, password, confirmation, then equality. For
	 * example, the password abc with the confirmation abd passes every emptiness check and then
	 * fails the comparison, showing the mismatch alert. The comparison is exact and
	 * case-sensitive, with no trimming.
	 */
	public void Register(View v) {
		if(edit_username.getText().length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_name));
		} else if(edit_email.getText().length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_email));
		}else if(edit_pass.getText().length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_password));
		} else if(edit_conpass.getText().length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_confirmpass));
		} else if(edit_pass.getText().toString().equals(edit_conpass.getText().toString())==false) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_mismatchpass));
		} else {
			PostWebValues();
		}
	}
	
	public void PostWebValues() {
		if (InternetConnection.isConnected(context)) {
			new DoInBackground().execute();
		} else {
			CommonMethods.Internet(context);
		}
	}
	
	public void showProgress() {
		processDialog = ProgressDialog.show(context, "",
				getString(R.string.loading_txt), true);
		processDialog.setCancelable(true);

		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * Runs off the UI thread. Any failure is printed, the dialog still closes normally, and
	 * onPostExecute then shows the failure alert.
	 */
	public void PostWebservicedetails() {
		try {
			// The same name text is sent as both username and displayname. The confirmation is
			// also sent, as cpassword.
			String url= getString(R.string.regsiter_url);
			HashMap<String, String> postData = new HashMap<String, String>();
			postData.put("username", edit_username.getText().toString());
			postData.put("email", edit_email.getText().toString());
			postData.put("displayname", edit_username.getText().toString());
			postData.put("password", edit_pass.getText().toString());
			postData.put("cpassword", edit_conpass.getText().toString());
			response = obj.postToURL(url, postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created anew for each submission, because an AsyncTask can be executed only once.
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
			DialogInterface.OnCancelListener {

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostWebservicedetails();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Dismisses the dialog first, then alerts only when response is null. A non-null reply is
		 * not inspected.
		 */
		@Override
		protected void onPostExecute(Void result) {
			processDialog.dismiss();
			// A failed post leaves response null.
			if (response == null) {
				CommonMethods.ShowingAlert(context, getString(R.string.alert_failed));
			}
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

	}

}
