/*
 * Shows one product's web page. onCreate takes the title and link extras sent by the product list,
 * puts the title in the header and loads the link in a WebView. myWebClient keeps later navigation
 * inside that WebView and hides the progress bar once a page has finished. The tab handlers
 * replace this screen as in the list screens.
 */
package com.dramevo.k9.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramevo.k9.android.R;

public class ProductDetailActivity extends Activity {
	Context context;
	WebView webview;
	ProgressBar progressBar;
	String title,link;
	TextView subtitle_text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productdetail_layout);
		context=this;
		
		subtitle_text=findViewById(R.id.subtitle_text);
		webview = findViewById(R.id.product_webview);
		
		// getExtras returns null when the intent carries no extras, so this screen depends on
		// being started as the product list starts it, with both keys set.
		title=getIntent().getExtras().getString("title");
		link=getIntent().getExtras().getString("link");
		subtitle_text.setText(title);
		webview = findViewById(R.id.product_webview);
		progressBar = findViewById(R.id.progressBar1);

		// myWebClient keeps link navigation inside this WebView instead of handing it to a browser,
		// and hides the progress bar when the page has loaded.
		webview.setWebViewClient(new myWebClient());
		// Only lets scripts open windows; this code does not turn JavaScript on in these settings.
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.loadUrl(link);
	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every requested URL in this same view, and returning true stops the WebView
			// from handling the request itself.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hidden after the first finished page and not shown again, so later navigations run
			// without it.
			progressBar.setVisibility(View.GONE);
		}
	}
	
	//================================Tabbar Coding===================
		public void Home(View view) {
			// Same tab handlers as the list screens: CLEAR_TOP start of the target, then finish.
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
