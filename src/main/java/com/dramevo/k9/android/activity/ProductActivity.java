/*
 * Shows a list of product categories fetched as JSON and opens the web page of the one tapped.
 * onCreate checks the connection and starts DoInBackground. The task shows a blocking progress
 * dialog, fills productlist through WebServiceDetails on a worker thread, then calls ShowDetails
 * on the main thread to bind ASyncAdapter or show the empty text. productlist is shared by the
 * parse, the adapter and the click handler. The adapter and click handler are set up only after
 * the parse has finished. The four tab handlers replace this screen with another one.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.k9.android.R;
import com.dramevo.k9.android.arrayadapter.Products;
import com.dramevo.k9.android.common.CommonMethods;
import com.dramevo.k9.android.common.ImageLoader;
import com.dramevo.k9.android.common.InternetConnection;
import com.dramevo.k9.android.common.Jsonfunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductActivity extends Activity{
	
	Context context;
	Activity activity;
	ProgressDialog processDialog;
	Jsonfunctions obj;
	
	ListView product_listview;
	/**
	 * Filled once by WebServiceDetails in the server's array order, so list position n, adapter
	 * position n and click position n all refer to entry n.
	 */
	ArrayList<Products> productlist=new ArrayList<Products>();
	TextView no_Text,subtitle_text;
	ImageLoader imageloader;
	/**
	 * Screen size in pixels, read once in onCreate; getView uses nWidth to pick a fixed image
	 * size.
	 */
	int nWidth,nHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_layout);
		context = this;
		activity=this;
		obj = new Jsonfunctions(context);
		imageloader=new ImageLoader(context);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		nWidth = dm.widthPixels;
		nHeight= dm.heightPixels;
		product_listview=findViewById(R.id.product_listview);
		no_Text=findViewById(R.id.no_text);
		subtitle_text=findViewById(R.id.subtitle_text);
		subtitle_text.setText(getString(R.string.product_title));
		
		// Without a connection the task never starts, so the list and empty text keep their layout
		// defaults and only CommonMethods.Internet is called.
		if (InternetConnection.isConnected(context)) {
			new DoInBackground().execute();
		} else {
			CommonMethods.Internet(context);
		}
		
	}
	
	/**
	 * Shows an indeterminate dialog that the back key cannot dismiss; it is kept in processDialog
	 * so the task can close it when the fetch ends.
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
	 * onPreExecute shows the dialog on the main thread, doInBackground fetches and parses on a
	 * worker thread, and onPostExecute updates the views back on the main thread.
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
				// WebServiceDetails catches its own parse errors, so this catch only sees
				// exceptions thrown outside its inner try, such as from getJSONfromURL.
				WebServiceDetails();

			} catch (Exception e) {
				processDialog.dismiss();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs even after a failed fetch; an empty productlist then shows the no-data text
			// instead of the list.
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
	 * Expects an object whose Category value is an array of objects with Id, CategoryName,
	 * CategoryImage and CategoryLink. A missing key throws and ends the loop, but entries already
	 * added stay: if entry 3 of 5 lacks CategoryLink, entries 0 to 2 are listed.
	 */
	public void WebServiceDetails() {
			String json;
			json = obj.getJSONfromURL(getString(R.string.category_url));
			try {
				JSONObject jobj=new JSONObject(json);
				
				String services=jobj.getString("Category");
				
				// getString returns the array as text, which is parsed back into a JSONArray here.
				JSONArray jArr = new JSONArray(services);
					for (int i = 0; i < jArr.length(); i++) {
						JSONObject categoryobject = jArr.getJSONObject(i);

						String product_id = categoryobject.getString("Id");
						String product_name = categoryobject.getString("CategoryName");
						String product_image = categoryobject.getString("CategoryImage");
						String product_link = categoryobject.getString("CategoryLink");
						
						productlist.add(new Products(product_id, product_name, product_image,product_link));

					}
				} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public void ShowDetails() {
		if (productlist.size() != 0) {
			product_listview.setVisibility(View.VISIBLE);
			no_Text.setVisibility(View.GONE);
			product_listview.setAdapter(new ASyncAdapter());
			product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(ProductActivity.this,
							ProductDetailActivity.class);
					// ProductDetailActivity reads these same two keys, using title for its header
					// and link as the URL it loads.
					i.putExtra("title", productlist.get(position).getProduct_name());
					i.putExtra("link", productlist.get(position).getProduct_link());
					startActivity(i);
				}
			});
		}else {
			product_listview.setVisibility(View.GONE);
			no_Text.setVisibility(View.VISIBLE);
		}
	}

	public class ASyncAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return productlist.size();
		}

		@Override
		public Object getItem(int position) {
			return productlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not used: every call inflates a fresh row and builds a new holder for
			// it.
			ViewHolder holder=new ViewHolder();
			View view = getLayoutInflater().inflate(R.layout.product_listtem, parent, false);
			holder.product_title=view.findViewById(R.id.product_title);
			holder.product_image=view.findViewById(R.id.product_img);
			holder.mTitleBuilder = new StringBuilder();
			holder.product_title.setText(productlist.get(position).getProduct_name());
			
			holder.product_image.setTag(productlist.get(position).getProduct_image());
			imageloader.DisplayImage(productlist.get(position).getProduct_image(),activity, holder.product_image);
			
			// Fixed image sizes for known screen widths
			if(nWidth==1080){
				holder.product_image.getLayoutParams().height = 20;
				// setLayoutParams replaces the params whose height was just set, so the image ends
				// up at these pixel sizes, e.g. 204 by 154 on a 1080-pixel-wide screen.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(204, 154);
				holder.product_image.setLayoutParams(layoutParams);
			}else if(nWidth==720){
				holder.product_image.getLayoutParams().height = 20;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(136, 103);
				holder.product_image.setLayoutParams(layoutParams);
			}else if(nWidth==480){
				holder.product_image.getLayoutParams().height = 20;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 80);
				holder.product_image.setLayoutParams(layoutParams);
			}else if(nWidth==320){
				holder.product_image.getLayoutParams().height = 20;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60, 46);
				holder.product_image.setLayoutParams(layoutParams);
			}else if(nWidth==240){
				holder.product_image.getLayoutParams().height = 20;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(45, 34);
				holder.product_image.setLayoutParams(layoutParams);
			}
			    
			// A width that matches none of the five values, such as 1440, keeps the image size
			// from the row layout.
			view.setTag(holder);
			return view;
		}
	 }
	
	 /**
	  * Holds the views found in one inflated row and is stored as that row's tag.
	  */
	 public static class ViewHolder{
		 TextView product_title;
		 ImageView product_image;
		 StringBuilder mTitleBuilder;
		 
	 }
	
	
	//================================Tabbar Coding===================
	public void Home(View view) {
		// Each tab handler starts its screen with FLAG_ACTIVITY_CLEAR_TOP, which reuses an
		// instance already in the back stack and closes the activities above it, then finishes
		// this one.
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
