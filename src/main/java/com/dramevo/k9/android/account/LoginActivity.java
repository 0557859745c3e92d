/*
 * Signs a user in by posting a username and password to the address in the login_url string, and
 * links to the reset and registration screens. Login validates the fields, PostWebValues checks
 * connectivity, and DoInBackground then wraps PostWebservicedetails between showing and dismissing
 * a progress dialog. The server reply is kept in the shared response field, and only its absence
 * is acted on, by showing the failure alert.
 */
package com.dramevo.k9.android.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class LoginActivity extends Activity{
	
	Context context;
	Jsonfunctions obj;
	ProgressDialog processDialog;
	/**
	 * Set from the background thread and read in onPostExecute. It stays null when the post fails.
	 */
	String response;
	EditText editetxt_username,editetxt_password;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_layout);
		context=this;
		
		editetxt_username = findViewById(R.id.editetxt_username);
		editetxt_password = findViewById(R.id.editetxt_password);
		
		obj = new Jsonfunctions(context);
	}
	
	/**
	 * Starts the reset screen without finishing this one, so back returns to the login form.
	 */
	public void Forgotpass(View v) {
		Intent i= new Intent(LoginActivity.this,ForgotpassActivity.class);
		startActivity(i);
	}
	
	public void Register(View v) {
		Intent i= new Intent(LoginActivity.this,RegisterActivity.class);
		startActivity(i);
	}
	
	/**
	 * Checks the username first, then the password, so only the first empty field is reported. For
	 * example, if both are empty, only the username alert appears. length() counts the characters
	 * currently in the field.
	 */
	public void Login(View v) {
		if(editetxt_username.length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_hubid));
		} else if(editetxt_password.length()==0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_password));
		}else {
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
	 * Sends both fields under the keys username and password, untrimmed. Any exception, including
	 * one from postToURL, is printed and response is not assigned.
	 */
	public void PostWebservicedetails() {
		try {
			String url= getString(R.string.login_url);
			HashMap<String, String> postData = new HashMap<String, String>();
			postData.put("username", editetxt_username.getText().toString());
			postData.put("password", editetxt_password.getText().toString());
			response = obj.postToURL(url, postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the dialog before the request and dismisses it after, both on the UI thread. Only the
	 * request itself runs in doInBackground.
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
