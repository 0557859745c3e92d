/*
 * Robolectric tests of how screens lead to one another. Each tap is checked by the class name in
 * the Intent that the activity recorded; only About is then built, from the splash's Intent. The
 * tab bar test builds a fresh Guidelines screen for each button, because each tap finishes the
 * screen it was made on.
 */
package com.dramevo.k9.android;

import static com.dramevo.k9.android.Screens.click;
import static com.dramevo.k9.android.Screens.opened;
import static com.dramevo.k9.android.Screens.text;
import static com.dramevo.k9.android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dramevo.k9.android.activity.AboutActivity;
import com.dramevo.k9.android.activity.ContactActivity;
import com.dramevo.k9.android.activity.EnquiryActivity;
import com.dramevo.k9.android.activity.EventActivity;
import com.dramevo.k9.android.activity.GalleryActivity;
import com.dramevo.k9.android.activity.GuideLineActivity;
import com.dramevo.k9.android.activity.HomeActivity;
import com.dramevo.k9.android.activity.ProductActivity;
import com.dramevo.k9.android.activity.ServicesActivity;
import com.dramevo.k9.android.activity.TrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
	/**
	 * opened pops the next recorded Intent, so calls made in a row each check their own tap.
	 */
	private static void assertOpens(Activity activity, String button, Class<?> screen)
	{
		click(activity, button);
		assertEquals(screen.getName(), opened(activity));
	}

	@Test
	public void splashOpensAboutAfterItsWait() throws Exception
	{
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		// peekNextStartedActivity does not pop, so a started Intent would still be there for
		// getNextStartedActivity below.
		assertEquals(null, shadow.peekNextStartedActivity());
		// the splash thread starts About, then finishes
		waitFor(splash::isFinishing);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

		Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertEquals(about.getString(R.string.about_title), text(about, R.id.subtitle_text));
		assertTrue(text(about, R.id.info_text).startsWith("Canine Academy makes it possible"));
		// Menu leaves About open underneath. Info opens About again and finishes the current copy.
		assertOpens(about, "Menu", HomeActivity.class);
		assertTrue(!about.isFinishing());
		assertOpens(about, "Info", AboutActivity.class);
		assertTrue(about.isFinishing());
	}

	@Test
	public void homeButtonsOpenTheirScreens()
	{
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertOpens(home, "Enquiry", EnquiryActivity.class);
		assertOpens(home, "Contact", ContactActivity.class);
		assertOpens(home, "About", AboutActivity.class);
		assertOpens(home, "Products", ProductActivity.class);
		assertOpens(home, "Guidelines", GuideLineActivity.class);
		// None of the Home buttons finish Home.
		assertTrue(!home.isFinishing());
	}

	@Test
	public void guidelineButtonsOpenTheirScreens()
	{
		Activity guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
		assertOpens(guide, "Services", ServicesActivity.class);
		assertOpens(guide, "Training", TrainingActivity.class);
		assertOpens(guide, "Gallery", GalleryActivity.class);
		assertOpens(guide, "Events & News", EventActivity.class);
		assertTrue(!guide.isFinishing());
	}

	@Test
	public void tabBarOpensItsScreenAndFinishesTheCurrentOne()
	{
		// screens[i] is the screen that buttons[i] opens, so the two arrays must stay in the same
		// order.
		Class<?>[] screens = { HomeActivity.class, EnquiryActivity.class, ContactActivity.class, AboutActivity.class };
		String[] buttons = { "Home", "Enquiry", "Contact", "Info" };
		for (int i = 0; i < buttons.length; i++) {
			Activity guide = Robolectric.buildActivity(GuideLineActivity.class).setup().get();
			click(guide, buttons[i]);
			Intent next = shadowOf(guide).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// FLAG_ACTIVITY_CLEAR_TOP clears the screens above an existing instance of the target,
			// so tab taps do not pile up copies in the back stack.
			assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
			assertTrue(guide.isFinishing());
		}
	}
}
