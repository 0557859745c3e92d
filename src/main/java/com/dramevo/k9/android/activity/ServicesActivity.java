/*
 * Lists service names from a JSON feed and opens the detail screen of the one tapped. onCreate
 * starts DoInBackground when a connection is present. The task shows a blocking dialog, fills
 * serviceslist in WebServiceDetails on a worker thread, and then ShowDetails binds ASyncAdapter or
 * shows the empty text. The tapped row's id and name go to ServiceDetailActivity, which fetches
 * the details by that id.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.arrayadapter.Services;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServicesActivity extends Activity {

	Context context;
	ProgressDialog processDialog;
	Jsonfunctions obj;

	/**
	 * Filled once by the background parse, then read by the adapter and the click handler by
	 * position, so position n always means entry n.
	 */
	ArrayList<Services> serviceslist = new ArrayList<Services>();

	ListView service_listview;
	TextView no_Text,subtitle_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_layout);
		context = this;
		obj = new Jsonfunctions(context);
		subtitle_text=findViewById(R.id.subtitle_text);
		subtitle_text.setText("Services");
		service_listview = findViewById(R.id.service_listview);
		no_Text = findViewById(R.id.no_text);
		// Without a connection no task runs, so the list and empty text keep their layout defaults
		// and only CommonMethods.Internet is called.
		if (InternetConnection.isConnected(context)) {
			new DoInBackground().execute();
		} else {
			CommonMethods.Internet(context);
		}
	}

	public void showProgress() {
		// Indeterminate dialog that the back key cannot dismiss, kept in processDialog so the task
		// can close it.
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
			// Shows the dialog on the main thread before the worker thread starts the fetch.
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// WebServiceDetails catches its own parse errors, so this catch only sees
				// exceptions from outside its inner try, such as from getJSONfromURL.
				WebServiceDetails();

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs even after a failed fetch; an empty serviceslist then shows the no-data text.
			ShowDetails();
			processDialog.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

	}

	/**
	 * Expects an object whose Services value is an array of objects with Id and ServiceName. If
	 * entry 2 of 4 lacks ServiceName, getString throws and the loop ends, but entries 0 and 1 stay
	 * in serviceslist and are listed.
	 */
	public void WebServiceDetails() {
			String json;
			json = obj.getJSONfromURL(getString(R.string.services_url));
			try {
				JSONObject jobj=new JSONObject(json);
				
				String services=jobj.getString("Services");
				
				// getString returns the array as text, which is parsed back into a JSONArray here.
				JSONArray jArr = new JSONArray(services);
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject servicesobject = jArr.getJSONObject(i);

						String service_id = servicesobject.getString("Id");
						String service_name = servicesobject.getString("ServiceName");
						
						serviceslist.add(new Services(service_id, service_name));

					}
				} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public void ShowDetails() {
		if (serviceslist.size() != 0) {
			service_listview.setVisibility(View.VISIBLE);
			no_Text.setVisibility(View.GONE);
			service_listview.setAdapter(new ASyncAdapter());
			service_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(ServicesActivity.this,
							ServiceDetailActivity.class);
					// ServiceDetailActivity reads these keys: service_id is added to its request
					// URL and service_name goes into its header.
					i.putExtra("service_id", serviceslist.get(position).getServices_id());
					i.putExtra("service_name",serviceslist.get(position).getServices_name());
					startActivity(i);
				}
			});
		}else {
			service_listview.setVisibility(View.GONE);
			no_Text.setVisibility(View.VISIBLE);
		}
	}

	public class ASyncAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return serviceslist.size();
		}

		@Override
		public Object getItem(int position) {
			return serviceslist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=new ViewHolder();
			// convertView is not used; each call inflates a new row and builds a new holder for
			// it.
			View view = getLayoutInflater().inflate(R.layout.listitem_layout, parent, false);
			// The row layout's text view has the id product_title, and it holds the service name
			// here.
			holder.product_title=view.findViewById(R.id.product_title);
			holder.mTitleBuilder = new StringBuilder();
			holder.product_title.setText(serviceslist.get(position).getServices_name());
			view.setTag(holder);
			return view;
		}
	 }
	
	 /**
	  * Holds the text view of one inflated row and is stored as that row's tag.
	  */
	 public static class ViewHolder{
		 TextView product_title;
		 StringBuilder mTitleBuilder;
	 }

	//================================Tabbar Coding===================
	public void Home(View view) {
		// Each tab handler starts its screen with FLAG_ACTIVITY_CLEAR_TOP, which reuses an
		// instance already in the back stack, then finishes this one.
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
