/*
 * Checks the saved user id, name and email through the application context. Each getter returns an
 * empty string before anything is saved, and the saved value after.
 */
package com.dramevo.k9.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dramevo.k9.android.common.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest
{
	@Test
	public void returnsWhatWasSavedAndEmptyBefore()
	{
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", PreferenceManager.getUserId(context));
		assertEquals("", PreferenceManager.getUserName(context));
		assertEquals("", PreferenceManager.getUserEmail(context));
		// All three values are saved before any is read back, so a save that overwrote another
		// value would fail an assert.
		PreferenceManager.saveUserId("7", context);
		PreferenceManager.saveUserName("rex", context);
		PreferenceManager.saveUserEmail("rex@example.com", context);
		assertEquals("7", PreferenceManager.getUserId(context));
		assertEquals("rex", PreferenceManager.getUserName(context));
		assertEquals("rex@example.com", PreferenceManager.getUserEmail(context));
	}
}
