/*
 * Loads a list of gallery images from a JSON feed on a background AsyncTask and shows them in a
 * grid. WebServiceDetails fills gallerylist with a name and an image URL for each entry.
 * onPostExecute calls ShowDetails, which sets the adapter or shows the no-content text. Each grid
 * cell passes its URL to ImageLoader and, at a handful of exact screen widths, gets a fixed pixel
 * size. The View methods switch to the other top-level screens.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.arrayadapter.GalleryList;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.ImageLoader;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends Activity 
{
	Context context;
	ProgressDialog processDialog;
	Jsonfunctions obj;
	ArrayList<GalleryList> gallerylist = new ArrayList<GalleryList>();
	GridView gridview;
	TextView subtitle_text,no_text;
	/**
	 * Screen size in pixels, read once in onCreate; getView compares nWidth against exact values.
	 */
	int nWidth,nHeight;
	/**
	 * The same object as context, kept with the Activity type because ImageLoader.DisplayImage
	 * takes an Activity.
	 */
	Activity activity;
	ImageLoader imageloader;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_layout);
		context = this;
		activity = this;
		obj = new Jsonfunctions(context);
		    
		imageloader = new ImageLoader(context);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Measured once when the activity is created, so the width reflects the orientation at
		// that moment.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		nWidth = displayMetrics.widthPixels;
		nHeight=displayMetrics.heightPixels;
		subtitle_text = findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.gallery_title));
		
		no_text=findViewById(R.id.no_text);
		gridview = findViewById(R.id.gridview);

		if (InternetConnection.isConnected(context)) 
		{
			new DoInBackground().execute();
		} else 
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
 			public void onCancel(DialogInterface dialog) {
 			}
 		 });
 	}
	public void WebServiceDetails()
	{

		// The fetch sits outside the try, so an exception thrown here reaches the catch in
		// doInBackground instead.
		String json = obj.getJSONfromURL(getResources().getString(R.string.gallery_url));

		try 
		{
			// Expects {"Gallery": [{"GalleryName", "Image"}, ...]}. Entries parsed before a
			// malformed one stay in gallerylist.
			JSONObject jobj = new JSONObject(json);
			String services = jobj.getString("Gallery");   
			JSONArray jArr=new JSONArray(services);
			for(int i=0; i < jArr.length(); i++)
			{

				JSONObject servicesobject = jArr.getJSONObject(i);
				String gallery_name = servicesobject.getString("GalleryName");
				String gallery_img= servicesobject.getString("Image");

				gallerylist.add(new GalleryList(gallery_name,gallery_img));

			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}	
	// Show Details
 	public void ShowDetails() 
 	{
 		// An empty list, from an empty feed or a failed fetch, hides the grid and shows no_text.
 		if (gallerylist.size() != 0) 
 		{
 			gridview.setVisibility(View.VISIBLE);
 			no_text.setVisibility(View.GONE);
 			gridview.setAdapter(new ASyncAdapter());
 		} else {
 			gridview.setVisibility(View.GONE);
 			no_text.setVisibility(View.VISIBLE);
 		}
 	}
 	public class ASyncAdapter extends BaseAdapter 
 	{
		@Override
		public int getCount() {
			return gallerylist.size();
		}

		@Override
		public Object getItem(int position) {
			return gallerylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder = new ViewHolder();
			View view;

			LayoutInflater inflater = getLayoutInflater();
			view = inflater.inflate(R.layout.row_grid, parent, false);
			holder.image_item = view.findViewById(R.id.item_image);

			holder.mTitleBuilder = new StringBuilder();
			// The image view is tagged with the URL it is about to show. The same URL is then
			// passed to the loader together with the activity.
			holder.image_item.setTag(gallerylist.get(position).getGallery_img());
			imageloader.DisplayImage(gallerylist.get(position).getGallery_img(),activity, holder.image_item);
			// Only these exact widths get a fixed cell size, and the new LinearLayout params
			// replace the cell's own. For example, a 720-pixel-wide screen gives 136×103-pixel
			// images, while a 1440-pixel screen matches no branch and keeps the size from
			// row_grid.
			if(nWidth==1080)
			{
				holder.image_item.getLayoutParams().height = 20;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(204, 154);
				holder.image_item.setLayoutParams(params);

			}else if(nWidth==720)
			{

				holder.image_item.getLayoutParams().height = 20;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(136, 103);
				holder.image_item.setLayoutParams(params);

			}
			else if(nWidth==480)
			{

				holder.image_item.getLayoutParams().height = 20;
				// At 480 pixels the cell is taller than it is wide (150×200), unlike the other
				// widths.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 200);
				holder.image_item.setLayoutParams(params);

			}else if(nWidth==320)
			{

				holder.image_item.getLayoutParams().height = 20;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 46);
				holder.image_item.setLayoutParams(params);

			}else if(nWidth==240)
			{

				holder.image_item.getLayoutParams().height = 20;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(45, 34);
				holder.image_item.setLayoutParams(params);

			}
			view.setTag(holder);
			return view;
		}

	}
	public static class ViewHolder 
	{
		StringBuilder mTitleBuilder;
		ImageView image_item;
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
	
	/**
	 * Runs showProgress first, then WebServiceDetails on a worker thread, then ShowDetails and the
	 * dismiss back on the UI thread.
	 */
	private class DoInBackground extends AsyncTask<Void, Void, Void> implements
	OnCancelListener {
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
protected void onPostExecute(Void result) 
{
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
