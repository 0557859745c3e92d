/*
 * Static helpers with no state. Every wait goes through waitFor, which alternates idling the main
 * looper with short sleeps so that work posted from background threads can run.
 */
package com.dramevo.k9.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helpers: taps a screen's button by its word, reads a view's text and the latest alert, names the screen that a
 * step opened, and lets the main looper run until the background work of a screen has shown its
 * result.
 */
public class Screens
{
	public static void click(Activity activity, String text)
	{
		// The search starts at the decor view, so a button anywhere in the window is found,
		// matched by its exact label.
		Button button = find(activity.getWindow().getDecorView(), text);
		if (button == null) {
			throw new AssertionError("no button " + text);
		}
		button.performClick();
	}

	private static Button find(View view, String text)
	{
		// The search is depth-first and the first match wins, so when two buttons share a label
		// the one earlier in the tree is tapped.
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of a screen's text view or field */
	public static String text(Activity activity, int id)
	{
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of a text view in a row or cell */
	public static String text(View row, int id)
	{
		// Throws a ClassCastException if the id names a view that is not a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The message of the latest alert that a screen showed */
	public static String alertMessage()
	{
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The class name of the next screen that the activity started */
	public static String opened(Activity activity)
	{
		// Pops the Intent, so a second call sees the next start.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Waits until the fetch or post that the last step started is done and its progress dialog is gone */
	public static void waitForProgress() throws InterruptedException
	{
		// Every dialog shown so far is checked, so this passes at once if no progress dialog was
		// ever shown.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// 1000 tries with 10 ms sleeps give about ten seconds, plus idling time, before the wait
		// fails.
		for (int i = 0; i < 1000; i++) {
			// Idling comes first, so posted work runs before the condition is read, and a
			// condition that already holds returns without sleeping.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
