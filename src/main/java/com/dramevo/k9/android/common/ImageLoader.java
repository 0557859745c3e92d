/*
 * Bitmaps are kept in a map owned by this instance and keyed by url. A miss queues a download on
 * the pool, which decodes the stream, stores the bitmap and posts it to the UI thread through the
 * given activity. The map is the only state shared by those threads, so every read and write holds
 * its lock.
 */
package com.dramevo.k9.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image at a URL in an ImageView. The image is fetched off the UI thread and kept in
 * memory, so rows that are inflated again show it at once.
 */
public class ImageLoader
{
	Context context;
	HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	/**
	 * At most three downloads run at once; later requests wait in the pool's queue until a thread
	 * is free.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(3);

	public ImageLoader(Context context)
	{
		this.context = context;
	}

	/**
	 * The caller sets the view's tag to the url first. A recycled view whose tag names another url
	 * by the time the image arrives is left alone.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView)
	{
		// On a hit the bitmap is set at once on the calling thread, without the tag check that a
		// late download gets.
		synchronized (cache) {
			if (cache.containsKey(url)) {
				imageView.setImageBitmap(cache.get(url));
				return;
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run()
			{
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					synchronized (cache) {
						cache.put(url, bitmap);
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							if (url.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// An exception thrown before the put leaves nothing cached, so a later call
					// for the same url tries the download again.
					e.printStackTrace();
				}
			}
		});
	}
}
