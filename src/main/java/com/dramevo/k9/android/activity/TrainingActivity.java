/*
 * Lists training entries fetched from a web service and opens a detail screen for the one tapped.
 * onCreate builds the view and, when a connection is available, starts DoInBackground.
 * DoInBackground shows a blocking progress dialog, calls WebServiceDetails off the main thread to
 * fill traininglist, then calls ShowDetails on the main thread to bind the list or show the
 * empty-state text. traininglist is shared between the background fetch and the adapter, and the
 * adapter is only attached after the fetch has finished. The footer methods leave this screen for
 * other screens.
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
import android.widget.ImageView;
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

public class TrainingActivity extends Activity
{
	/**
	 * Filled once by WebServiceDetails; each entry carries the id and name that are later passed
	 * to the detail screen. A failed fetch leaves it empty.
	 */
	ArrayList<Services> traininglist = new ArrayList<Services>();
	ListView product_listview;
	TextView no_Text, subtitle_text;
	ProgressDialog processDialog;
	Jsonfunctions obj;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_layout);

		context = this;
		obj = new Jsonfunctions(context);

		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText("Training");

		product_listview = findViewById(R.id.product_listview);
		no_Text = findViewById(R.id.no_text);

		// Without a connection no fetch starts and ShowDetails never runs, so the list and its
		// empty text keep their layout defaults.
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
		// The final true makes the spinner indeterminate. setCancelable(false) keeps the back key
		// from dismissing the dialog, so only the task's dismiss calls close it.
		processDialog = ProgressDialog.show(context, "", getString(R.string.loading_txt), true);
		processDialog.setCancelable(false);
		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});

	}

	/**
	 * onPreExecute runs on the main thread and shows the dialog, doInBackground parses off the
	 * main thread, and onPostExecute returns to the main thread to render.
	 */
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
		// The reply should be an object whose "Training" key holds an array of objects with "Id"
		// and "Training" strings; e.g. {"Training":[{"Id":"3","Training":"Basic"}]} adds one entry
		// ("3","Basic").
		String json = obj.getJSONfromURL(getString(R.string.training_url));
		try
		{
			JSONObject jobj = new JSONObject(json);
			String services = jobj.getString("Training");
			JSONArray jArr = new JSONArray(services);
			for (int i = 0; i < jArr.length(); i++)
			{
				JSONObject servicesobject = jArr.getJSONObject(i);
				String service_id = servicesobject.getString("Id");
				String service_name = servicesobject.getString("Training");
				traininglist.add(new Services(service_id, service_name));
			}

		}
		catch (Exception e)
		{
			// Any network or parse error stops the loop here; entries added before the failure
			// stay in the list.
			e.printStackTrace();
		}

	}

	public void ShowDetails()
	{
		// An empty list, from no results or a failed fetch, hides the list view and shows no_text
		// instead.
		if (traininglist.size() != 0)
		{
			product_listview.setVisibility(View.VISIBLE);
			no_Text.setVisibility(View.GONE);

			product_listview.setAdapter(new ASyncAdapter());
			product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Intent i = new Intent(TrainingActivity.this, TrainingDetailActivity.class);
					// position indexes traininglist directly because getItem and getCount map row
					// n to element n.
					i.putExtra("service_id", traininglist.get(position).getServices_id());
					i.putExtra("service_name", traininglist.get(position).getServices_name());
					startActivity(i);
				}
			});
		}
		else
		{
			product_listview.setVisibility(View.GONE);
			no_Text.setVisibility(View.VISIBLE);
		}

	}

	public class ASyncAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return traininglist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return traininglist.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder = new ViewHolder();

			View view = getLayoutInflater().inflate(R.layout.listitem_layout, parent, false);
			// ///TextView////////
			holder.product_title = view.findViewById(R.id.product_title);

			// ////ImageView///////
			holder.product_img = view.findViewById(R.id.product_img);
			holder.mTitleBuilder = new StringBuilder();
			holder.product_title.setText(traininglist.get(position).getServices_name());

			// Rows show only the name, so the image view is hidden.
			holder.product_img.setVisibility(View.GONE);
			view.setTag(holder);
			return view;
		}
	}

	public static class ViewHolder
	{
		TextView product_title;
		ImageView product_img;
		StringBuilder mTitleBuilder;
	}

	public void Home(View v)
	{
		Intent i = new Intent(TrainingActivity.this, HomeActivity.class);
		// CLEAR_TOP removes activities above an existing HomeActivity in the task, and finish()
		// drops this screen so back does not return here. The View parameter matches the signature
		// a layout onClick attribute requires.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void Enquiry(View v)
	{
		Intent i = new Intent(TrainingActivity.this, EnquiryActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	public void Contact(View v)
	{
		Intent i = new Intent(TrainingActivity.this, ContactActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	public void Info(View v)
	{
		Intent i = new Intent(TrainingActivity.this, AboutActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

}
