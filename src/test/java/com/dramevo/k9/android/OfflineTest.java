/*
 * A Robolectric test that removes the active network and then opens the Services screen. The
 * screen must show the no-connection alert in place of fetching.
 */
package com.dramevo.k9.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dramevo.k9.android.activity.ServicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest
{
	@Test
	public void withNoConnectionAFetchingScreenShowsTheAlertAndFetchesNothing()
	{
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is cleared before setup, so the screen sees no connection from its very
		// first check.
		shadowOf(manager).setActiveNetworkInfo(null);
		ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// Only the start of the message is compared.
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("No internet connection"));
		// no progress dialog was shown, so no fetch started, and the empty text keeps its layout state
		assertEquals(alert, ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, services.findViewById(R.id.no_text).getVisibility());
	}
}
