/*
 * Shows one training entry's description and image, fetched by the id passed in the launching
 * intent. onCreate reads the "service_id" and "service_name" extras, titles the screen with the
 * name and, when connected, starts DoInBackground. DoInBackground shows a progress dialog, runs
 * WebServiceDetails off the main thread to set the detail fields, then calls ShowDetails on the
 * main thread. Those fields are the only state passed between the fetch and the display step.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.ImageLoader;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainingDetailActivity extends Activity
{
	TextView description_txtview, subtitle_text;
	String service_id, service_name, detail_servicename, detail_servicedescription, detail_serviceimage;
	ImageView detail_img;
	Jsonfunctions obj;
	ProgressDialog processDialog;
	Context context;
	ImageLoader imageloader;
	Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trainingdetail_layout);

		context = this;
		obj = new Jsonfunctions(context);
		imageloader = new ImageLoader(context);
		activity = this;

		subtitle_text = findViewById(R.id.subtitle_text);
		detail_img = findViewById(R.id.detail_img);
		description_txtview = findViewById(R.id.detail_description);

		// getExtras() returns null when no extras were sent, so this screen must be started with
		// both extras set, as the list screen's click handler does.
		service_id = getIntent().getExtras().getString("service_id");
		service_name = getIntent().getExtras().getString("service_name");
		subtitle_text.setText(service_name);

		if (InternetConnection.isConnected(context))
		{
			new DoInBackground().execute();
		}
		else
		{
			CommonMethods.Internet(context);
		}
	}

	public void showProgress()
	{
		processDialog = ProgressDialog.show(context, "", getString(R.string.loading_txt), true);
		processDialog.setCancelable(false);
		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});

	}

	private class DoInBackground extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener
	{
		@Override
		protected void onPreExecute()
		{
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{

				WebServiceDetails();
			}
			catch (Exception e)
			{
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			ShowDetails();
			processDialog.dismiss();
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			cancel(true);
			dialog.dismiss();
		}
	}

	public void WebServiceDetails()
	{
		// The id is appended as plain text to the end of the configured URL; e.g. an id of 3
		// becomes the URL's final character.
		String json = obj.getJSONfromURL(getString(R.string.trainingdetail_url) + service_id);
		try
		{
			JSONObject jobj = new JSONObject(json);
			String services = jobj.getString("TrainingDetails");
			JSONArray jArr = new JSONArray(services);
			// Each pass overwrites the three fields, so with several entries the last one's values
			// are shown. An empty array, or an error before any entry, leaves them null.
			for (int i = 0; i < jArr.length(); i++)
			{
				JSONObject servicesobject = jArr.getJSONObject(i);
				detail_servicename = servicesobject.getString("TrainingName");
				detail_servicedescription = servicesobject.getString("Description");
				detail_serviceimage = servicesobject.getString("Image");

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void ShowDetails()
	{
		// Without a description the fetch or its parse failed, and the screen says so.
		if (detail_servicedescription == null)
		{
			CommonMethods.ShowingAlert(context, getString(R.string.alert_failed));
			return;
		}
		// The description is parsed as HTML, so its markup renders as styled text rather than
		// appearing literally.
		description_txtview.setText(Html.fromHtml(detail_servicedescription));

		// The image URL is stored as the view's tag, and the same string is handed to the loader
		// with the activity and target view.
		detail_img.setTag(detail_serviceimage);
		imageloader.DisplayImage(detail_serviceimage, activity, detail_img);

	}

	public void Home(View v)
	{
		Intent i = new Intent(TrainingDetailActivity.this, HomeActivity.class);
		// As on the list screen, CLEAR_TOP plus finish() returns to an existing HomeActivity
		// without leaving this screen on the back stack.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void Enquiry(View v)
	{
		Intent i = new Intent(TrainingDetailActivity.this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	public void Contact(View v)
	{
		Intent i = new Intent(TrainingDetailActivity.this, ContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	public void Info(View v)
	{
		Intent i = new Intent(TrainingDetailActivity.this, AboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

}
