/*
 * Lets the user ask for a password reset by posting an email address to the address held in the
 * forpass_url string. Submit checks that the field is not empty, PostWebValues checks
 * connectivity, and only then is DoInBackground started. That task shows a progress dialog, runs
 * PostWebservicedetails off the UI thread and closes the dialog afterwards. The reply lands in the
 * shared response field, which onPostExecute reads to decide whether to show the failure alert.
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

public class ForgotpassActivity extends Activity{
	
	Context context;
	EditText editetxt_email;
	
	/**
	 * Built once in onCreate. Its postToURL performs the request, and its return value becomes
	 * response.
	 */
	Jsonfunctions obj;
	ProgressDialog processDialog;
	/**
	 * Written on the background thread by PostWebservicedetails and read on the UI thread by
	 * onPostExecute, where null means the post failed.
	 */
	String response;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgotpass_layout);
		context=this;
		
		editetxt_email = findViewById(R.id.editetxt_email);
		
		obj = new Jsonfunctions(context);
	}
	
	/**
	 * Bound as a click handler, hence the View argument. An empty field only shows an alert and
	 * sends nothing, while any non-empty text is sent exactly as typed.
	 */
	public void Submit(View v) {
		if(editetxt_email.getText().length() == 0) {
			CommonMethods.ShowingAlert(context, getString(R.string.alert_email));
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
	
	/**
	 * Keeps the dialog in processDialog so DoInBackground can dismiss it later. Back can cancel
	 * it, but the attached listener does nothing, so the request keeps running.
	 */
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
	 * Runs on the background thread. Failures are logged, onPostExecute still closes the dialog,
	 * and then shows the failure alert.
	 */
	public void PostWebservicedetails() {
		try {
			String url= getString(R.string.forpass_url);
			HashMap<String, String> postData = new HashMap<String, String>();
			postData.put("email", editetxt_email.getText().toString());
			response = obj.postToURL(url, postData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Android runs onPreExecute, doInBackground and onPostExecute in that order. The first and
	 * last run on the UI thread, so the dialog is shown and dismissed there.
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
