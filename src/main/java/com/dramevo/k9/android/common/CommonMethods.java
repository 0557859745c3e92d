/*
 * Both methods build a one-button alert titled with the app's name. Internet adds nothing of its
 * own; it only hands a fixed message to ShowingAlert.
 */
package com.dramevo.k9.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dramevo.k9.android.R;

/**
 * Alerts shared by the screens: a form's message, and the one shown instead of a fetch or post
 * when there is no connection.
 */
public class CommonMethods
{
	public static void ShowingAlert(Context context, String message)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(context.getString(R.string.app_name));
		alertDialog.setMessage(message);
		// The OK button has a null listener, so tapping it only dismisses the dialog and runs
		// nothing else.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
		alertDialog.show();
	}

	public static void Internet(Context context)
	{
		ShowingAlert(context, "No internet connection. Please check your connection and try again.");
	}
}
