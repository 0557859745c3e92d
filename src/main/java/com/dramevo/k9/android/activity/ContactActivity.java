/*
 * Fetches contact details as JSON on a background task and fills in the address, phone, email and
 * webpage views. The request is started from onCreate only when a connection is available.
 * WebServiceDetails parses the reply into the contactlist field, and ShowDetails then either shows
 * the first entry or swaps the layout for a no-data text. The phone and email views become
 * tappable to call or write an email. Email taps depend on whether the mail package checked in
 * onCreate is installed.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.arrayadapter.ContactList;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactActivity extends Activity{
	
	Context context;
	Activity activity;
	
	TextView subtitle_text,notext,textview_address,textview_phone,textview_email,textview_webpage;
	Jsonfunctions obj;
	ProgressDialog processDialog;
	/**
	 * Result of the package check done at the end of onCreate. The email click handler reads it.
	 */
	boolean installed;
	LinearLayout wholelayout;
	
	/**
	 * Holds at most one entry, since WebServiceDetails adds only the first array element. It stays
	 * empty when the fetch or parse fails.
	 */
	ArrayList<ContactList> contactlist = new ArrayList<ContactList>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_layout);
		context=this;
		activity=this;
		
		obj = new Jsonfunctions(context);
		
		subtitle_text=findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.contact_title));
		
		wholelayout =findViewById(R.id.wholelayout);
		notext=findViewById(R.id.notext);
		
		textview_address=findViewById(R.id.textview_address);
		textview_phone=findViewById(R.id.textview_phone);
		textview_email=findViewById(R.id.textview_email);
		textview_webpage=findViewById(R.id.textview_webpage);
		
		if (InternetConnection.isConnected(context)) {
			new DoInBackground().execute();
		} else {
			CommonMethods.Internet(context);
		}
		
		installed = appInstalledOrNot("com.google.android.gm");
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
	 * result is true only when the lookup succeeds.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Unlike the account screens, this dialog cannot be cancelled, so it stays up until
	 * onPostExecute dismisses it.
	 */
	public void showProgress() {
		processDialog = ProgressDialog.show(context, "",
				getString(R.string.loading_txt), true);
		processDialog.setCancelable(false);

		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}
	
	/**
	 * Expects a top-level object whose Contact Us value, read as a string, parses as a JSON array,
	 * and uses only element 0. Any missing key, an empty array or a null reply throws, and the
	 * exception is caught and printed. Nothing is added to the list in that case, so ShowDetails
	 * falls back to the no-data text.
	 */
	public void WebServiceDetails() {
		String json = obj.getJSONfromURL(getString(R.string.contact_url));
		try {
			JSONObject jobj = new JSONObject(json);
			String contact= jobj.getString("Contact Us");
			
			JSONArray jArr = new JSONArray(contact);
			JSONObject contactobject = jArr.getJSONObject(0);
			
			String postcode = contactobject.getString("Postcode");

			String email_to = contactobject.getString("EmailTo");
			
			String telephone = contactobject.getString("Telephone");
			
			String state = contactobject.getString("State");
			
			String misc = contactobject.getString("Misc");
			
			String fax = contactobject.getString("Fax");
			
			String address = contactobject.getString("Address");
			
			String webpage = contactobject.getString("Webpage");
			
			String country = contactobject.getString("Country");
			
			contactlist.add(new ContactList(postcode,email_to,telephone,state,misc,fax,address,webpage,country));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Runs on the UI thread after the fetch. The address is rendered as HTML through
	 * Html.fromHtml, while the phone and email are shown as plain text.
	 */
	public void ShowDetails() {
		if(contactlist.size()!=0) {
			
			wholelayout.setVisibility(View.VISIBLE);
			notext.setVisibility(View.GONE);
			
			textview_address.setText(Html.fromHtml(contactlist.get(0).getAddress()));
			textview_phone.setText(contactlist.get(0).getTelephone());
			textview_email.setText(contactlist.get(0).getEmail_to());
			
			textview_webpage.setPaintFlags(textview_email.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			
			// A non-empty webpage from the server is shown as text. An empty one is replaced by a
			// fixed address with its own click handler that opens it in a browser.
			if(contactlist.get(0).getWebpage().length()!=0) {
				textview_webpage.setText(contactlist.get(0).getWebpage());
			} else {
				textview_webpage.setText("www.pettraining.example");
				textview_webpage.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Intent.ACTION_VIEW, 
					    Uri.parse("http://www.pettraining.example"));
						startActivity(i);
					}
				});
			}
		} else {
			wholelayout.setVisibility(View.GONE);
			notext.setVisibility(View.VISIBLE);
		}
		
		// Dials the first entry's number directly with ACTION_CALL. If no activity can handle the
		// intent, the failure is ignored.
		textview_phone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+contactlist.get(0).getTelephone()));
					startActivity(callIntent);
				} catch (ActivityNotFoundException activityException) {
				}
			}
		});
		
		// Sends an ACTION_SEND intent limited to the checked mail package, with the server's
		// address as recipient and the app name as subject. Otherwise, a toast explains that the
		// app is missing.
		textview_email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (installed==true) {
					Intent mailSharingIntent = new Intent(android.content.Intent.ACTION_SEND);
					mailSharingIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { contactlist.get(0).getEmail_to() });
					mailSharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					mailSharingIntent.setType("plain/text");
					mailSharingIntent.setPackage("com.google.android.gm");
					startActivity(mailSharingIntent);
				} else {
					Toast.makeText(context, "App is not installed on your device", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	public void Home(View v) {
		
		Intent i = new Intent(ContactActivity.this, HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Enquiry(View v) {
		
		Intent i = new Intent(ContactActivity.this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Contact(View v) {
		
		Intent i = new Intent(ContactActivity.this, ContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	public void Info(View v) {
		
		Intent i = new Intent(ContactActivity.this, AboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
	
	/**
	 * onPostExecute fills the views before dismissing the dialog, so the screen is complete when
	 * the dialog goes away.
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
				WebServiceDetails();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			ShowDetails();
			processDialog.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			cancel(true);
			dialog.dismiss();
		}

	}

}
