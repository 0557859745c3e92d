/*
 * Asks the system connectivity service for the active network. Having no active network (null) and
 * having one that is not yet connected both count as offline.
 */
package com.dramevo.k9.android.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a screen fetches or posts.
 */
public class InternetConnection
{
	public static boolean isConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
