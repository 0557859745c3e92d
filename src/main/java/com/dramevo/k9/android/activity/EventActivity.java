/*
 * Downloads the news and events feed on a background AsyncTask and shows it as a list of titles
 * and descriptions. WebServiceDetails runs off the UI thread, fetches the JSON and appends one
 * News per array entry to newslist. onPostExecute then calls ShowDetails, which attaches the
 * adapter or, if nothing was parsed, shows the no-content text. A progress dialog covers the load,
 * and the View methods switch to the other top-level screens.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.arrayadapter.News;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventActivity extends Activity 
{
	Context context;
	ProgressDialog processDialog;
	Jsonfunctions obj;
	TextView subtitle_text,no_Text;
	/**
	 * Written only by WebServiceDetails and read by the adapter. It is never cleared, so entries
	 * are only ever appended.
	 */
	ArrayList<News> newslist = new ArrayList<News>();
	ListView service_listview;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_layout);
		context = this;
		obj = new Jsonfunctions(context);
		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText("Events & News");
		service_listview=findViewById(R.id.service_listview);
		no_Text=findViewById(R.id.no_text);
		
		// With no connection, ShowDetails is never called, so the list and no_text keep the
		// visibility set in the layout.
		if (InternetConnection.isConnected(context)) 
		{
			new DoInBackground().execute();
		} 
		else 
		{
			CommonMethods.Internet(context);
		}
		
	}
	
	// Progress Dialog
	public void showProgress() 
	{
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
	
	public void WebServiceDetails()
	{

		// The fetch sits outside the try, so an exception thrown here is caught in doInBackground
		// rather than below.
		String json = obj.getJSONfromURL(getString(R.string.news_url));

			try 
			{

				 // Expects {"News&Events": [{"Id", "Title", "Description"}, ...]}, with the array
				 // value read as text and re-parsed.
				 JSONObject jobj = new JSONObject(json);
				 String services =jobj.getString("News&Events");   
				 JSONArray jArr=new JSONArray(services);
				 // A malformed entry throws mid-loop, and entries added before it stay. For
				 // example, a feed whose third item lacks "Title" still shows the first two.
				 for(int i=0; i < jArr.length(); i++)
				 {

					 JSONObject servicesobject = jArr.getJSONObject(i);
					 String news_id= servicesobject.getString("Id");
					 String news_title= servicesobject.getString("Title");
					 String news_description= servicesobject.getString("Description");

					 newslist.add(new News(news_id,news_title,news_description));

				 }
			} catch (Exception e) {
			  e.printStackTrace();
			 } 
			

	}
	
	public void ShowDetails() 
	{
		// An empty list, whether the feed was empty or the fetch or parse failed, hides the list
		// and shows no_text instead.
		if (newslist.size()!=0) 
		{
			service_listview.setVisibility(View.VISIBLE);
			no_Text.setVisibility(View.GONE);
			service_listview.setAdapter(new ASyncAdapter());
		}
		else 
		{
			service_listview.setVisibility(View.GONE);
			no_Text.setVisibility(View.VISIBLE);

		}
	}
	public class ASyncAdapter extends BaseAdapter
	{	
		@Override
		public int getCount() {
			return newslist.size();
		}
		@Override
		public Object getItem(int position) {
			return newslist.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Each call inflates a new row and fills it with the title and description; the id
			// stays only in the News object.
			ViewHolder holder = new ViewHolder();
			View view;
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.news_listemlayout, parent, false);
				holder.news_title = view.findViewById(R.id.news_title);
				holder.news_description = view.findViewById(R.id.news_description);
				holder.mTitleBuilder = new StringBuilder();

				holder.news_title.setText(newslist.get(position).getNews_title());
				holder.news_description.setText(newslist.get(position).getNews_description());
	
			view.setTag(holder);
			return view;
		}

	}
	public static class ViewHolder 
	{
		StringBuilder mTitleBuilder;
		TextView news_title,news_description;
	}
	
	/**
	 * Bottom-bar handlers. Each starts its screen with FLAG_ACTIVITY_CLEAR_TOP and then finishes
	 * this one.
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
				WebServiceDetails();
			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// ShowDetails touches views, so it runs here on the UI thread. The dialog closes only
			// after the list or the no-content text is in place.
			ShowDetails();
			processDialog.dismiss();
		}
		@Override
		public void onCancel(DialogInterface dialog) {
			this.cancel(true);
			dialog.dismiss();
		}
	}
}
