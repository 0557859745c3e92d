/*
 * Shows one service's name, HTML description and image. onCreate reads service_id and service_name
 * from the intent, shows the name, and starts DoInBackground if a connection is present. The task
 * fetches the details URL with the id appended on a worker thread, and WebServiceDetails stores
 * three strings in fields. ShowDetails then reads those fields on the main thread, so it must run
 * after the fetch has finished.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.ImageLoader;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceDetailActivity extends Activity {
	Context context;
	Activity activity;
	ProgressDialog processDialog;
	Jsonfunctions obj;
	
	String service_id,service_name;
	TextView subtitle_text,description_txtview;
	
	/**
	 * Set only by WebServiceDetails and left null when the fetch or parse fails; ShowDetails
	 * treats null as missing.
	 */
	String detail_servicename,detail_servicedescription,detail_serviceimage;
	ImageView detail_img;
	ImageLoader imageloader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.servicedetail_layout);
		context = this;
		obj = new Jsonfunctions(context);
		imageloader=new ImageLoader(context);
		activity=this;
		subtitle_text=findViewById(R.id.subtitle_text);
		detail_img=findViewById(R.id.detail_img);
		description_txtview=findViewById(R.id.detail_description);
		
		// Both extras are put by the click handler in ServicesActivity under these keys.
		service_id=getIntent().getExtras().getString("service_id");
		service_name=getIntent().getExtras().getString("service_name");
		subtitle_text.setText(service_name);
		// Offline, the task never runs and the fields stay null, but ShowDetails is not called, so
		// no failure alert appears.
		if (InternetConnection.isConnected(context)) {
			new DoInBackground().execute();
		} else {
			CommonMethods.Internet(context);
		}
		
	}
	
	public void showProgress() {
		// Indeterminate dialog that the back key cannot dismiss, kept in processDialog for the
		// task to close.
		processDialog = ProgressDialog.show(context, "",
				getString(R.string.loading_txt), true);
		processDialog.setCancelable(false);
		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

	}

	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Exceptions from inside the inner try are caught in WebServiceDetails; this catch
				// only sees those thrown before it, such as from getJSONfromURL.
				WebServiceDetails();

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Called whether or not the fetch worked, since ShowDetails itself checks which fields
			// were filled.
			ShowDetails();
			processDialog.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

	}
	
	public void WebServiceDetails() {
			String json;
			// The id is added to the end of the configured URL as it is, with no separator or
			// encoding added here.
			json = obj.getJSONfromURL(getString(R.string.servicesdetail_url)+service_id);
			try {
				JSONObject jobj=new JSONObject(json);
				
				String services=jobj.getString("ServiceDetails");
				System.out.println(services);
				// The value is array text and is parsed again. An empty array throws on the first
				// entry, all three fields stay null, and ShowDetails then leaves both views
				// unchanged and shows the failure alert.
				JSONArray jArr = new JSONArray(services);
				// Only the first entry holds the service details
				JSONObject servicesobject = jArr.getJSONObject(0);

				// Each getString throws if its key is absent, so a missing Description leaves the
				// image null too, while the name already read is kept.
				detail_servicename=servicesobject.getString("ServiceName");
				detail_servicedescription=servicesobject.getString("Description");
				detail_serviceimage=servicesobject.getString("Image");
				System.out.println(detail_servicedescription+"\n"+detail_serviceimage);
				} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void ShowDetails() {
		// Without a name the fetch or its parse failed, and the screen says so.
		if(detail_servicename==null){
			CommonMethods.ShowingAlert(context, getString(R.string.alert_failed));
		}
		// The text null is also skipped, since a JSON null value reads as that text through
		// getString.
		if(detail_servicedescription!=null && detail_servicedescription.length()!=0 && !detail_servicedescription.equals("null")){
			// The description is rendered as HTML, so its tags format the text instead of
			// appearing in it.
			description_txtview.setText(Html.fromHtml(detail_servicedescription));
		}
		// Each field is checked separately, so a service with a description but no image still
		// shows its text.
		if(detail_serviceimage!=null && detail_serviceimage.length()!=0 && !detail_serviceimage.equals("null")){
			detail_img.setTag(detail_serviceimage);
			imageloader.DisplayImage(detail_serviceimage,activity, detail_img);
		}
	}



	//================================Tabbar Coding===================
	public void Home(View view) {
		// Tab handlers: each starts its screen with CLEAR_TOP and then finishes this one.
		Intent i = new Intent(this, HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void Enquiry(View view) {
		Intent i = new Intent(this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void Contact(View view) {
		Intent i = new Intent(this, ContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void Info(View view) {
		Intent i = new Intent(this, AboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
