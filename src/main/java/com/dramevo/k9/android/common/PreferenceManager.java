/*
 * Stores and reads the user's id, name and email as strings in the private "settings" shared
 * preferences file, one key per value. Each save has a matching getter on the same key. Each
 * getter returns an empty string when its key has never been saved.
 */
package com.dramevo.k9.android.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager
{
	public static void saveUserId(String userid, Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// commit() writes to storage synchronously before returning, unlike apply(). Its boolean
		// success result is not checked.
		settings.edit().putString("userid", userid).commit();
	}

	public static String getUserId(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		return settings.getString("userid", "");
	}

	public static void saveUserName(String username, Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settings.edit().putString("username", username).commit();
	}

	public static String getUserName(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		return settings.getString("username", "");
	}

	public static void saveUserEmail(String email, Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settings.edit().putString("email", email).commit();
	}

	public static String getUserEmail(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		return settings.getString("email", "");
	}
}
