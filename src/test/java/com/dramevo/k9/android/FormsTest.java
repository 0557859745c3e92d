/*
 * Robolectric tests that fill each form and tap its buttons by label. They check the local
 * validation alerts first, then what was posted and what came back. stub.enquiries gives the
 * posted enquiry fields as maps, stub.answers the reply texts in order, and stub.users the
 * registered accounts by name. Tests that need an account call register first, which is why their
 * own reply is read at index 1.
 */
package com.dramevo.k9.android;

import static com.dramevo.k9.android.Screens.alertMessage;
import static com.dramevo.k9.android.Screens.click;
import static com.dramevo.k9.android.Screens.opened;
import static com.dramevo.k9.android.Screens.text;
import static com.dramevo.k9.android.Screens.waitFor;
import static com.dramevo.k9.android.Screens.waitForProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.dramevo.k9.android.account.ForgotpassActivity;
import com.dramevo.k9.android.account.LoginActivity;
import com.dramevo.k9.android.account.RegisterActivity;
import com.dramevo.k9.android.activity.EnquiryActivity;
import com.dramevo.k9.android.activity.HomeActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Enquiry form and the account screens post to the web-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends StubbedTest
{
	/** Fills the form's fields in order; null leaves a field empty */
	private static void fill(Activity activity, int[] ids, String... values)
	{
		// values needs at least ids.length entries. Every listed field is set, even to an empty
		// string, so a later fill fully replaces an earlier one.
		for (int i = 0; i < ids.length; i++) {
			((EditText) activity.findViewById(ids[i])).setText(values[i] == null ? "" : values[i]);
		}
	}

	private static final int[] ENQUIRY = { R.id.edittext_name, R.id.edittext_email, R.id.edittext_phone, R.id.edittext_comment };

	@Test
	public void enquiryChecksItsFieldsPostsAndShowsTheAnswer() throws Exception
	{
		EnquiryActivity enquiry = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", null, "Puppy class?");
		// Each invalid submit shows the alert for its empty field: the phone in the first, the
		// comment in the second.
		click(enquiry, "Submit");
		assertEquals(enquiry.getString(R.string.alert_phone), alertMessage());
		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", "555", null);
		click(enquiry, "Submit");
		assertEquals(enquiry.getString(R.string.alert_comment), alertMessage());
		// No reply has been recorded yet, so neither invalid submit reached the service.
		assertEquals(0, stub.answers.size());

		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", "555", "Puppy class?");
		click(enquiry, "Submit");
		// The Success title shows that the post returned, so the sent map is read only after it
		// appears.
		waitFor(() -> "Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		Map<String, String> sent = stub.enquiries.get(0);
		// Besides the four fields, the post carries the subject Canine Academy. The values are
		// joined with | so that one assert shows any mismatch.
		assertEquals("Ann|ann@example.com|555|Puppy class?|Canine Academy", sent.get("name") + "|" + sent.get("email") + "|"
				+ sent.get("phone") + "|" + sent.get("message") + "|" + sent.get("subject"));
		// The alert's button handler is posted, so the looper is idled before checking that Home
		// opened and the enquiry is finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomeActivity.class.getName(), opened(enquiry));
		assertTrue(enquiry.isFinishing());
	}

	@Test
	public void anEnquiryThatTheServiceRefusesShowsFailureAndOkClearsTheForm() throws Exception
	{
		EnquiryActivity enquiry = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
		// A comment of only spaces passes the screen's own check, but the service refuses it.
		// Nothing is recorded, and its reason is shown under a Failure title.
		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", "555", "   ");
		click(enquiry, "Submit");
		waitFor(() -> "Failure".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals("The message is missing", alertMessage());
		assertEquals(0, stub.enquiries.size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK on the failure alert empties the fields; name and comment are joined so that one
		// assert covers both.
		assertEquals("", text(enquiry, R.id.edittext_name) + text(enquiry, R.id.edittext_comment));

		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", "555", "Hello");
		// Reset empties all four fields without posting anything.
		click(enquiry, "Reset");
		assertEquals("", text(enquiry, R.id.edittext_name) + text(enquiry, R.id.edittext_email)
				+ text(enquiry, R.id.edittext_phone) + text(enquiry, R.id.edittext_comment));
	}

	private static final int[] REGISTER = { R.id.editetxt_name, R.id.editetxt_email, R.id.editetxt_password,
			R.id.editetxt_confirmpassword };

	/**
	 * Shared step. A mismatched confirmation is refused on the screen, then a matching one creates
	 * rex, whose reply becomes the first entry in stub.answers.
	 */
	private void register() throws InterruptedException
	{
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(register, REGISTER, "rex", "rex@example.com", "bone", "bones");
		click(register, "Register");
		assertEquals(register.getString(R.string.alert_mismatchpass), alertMessage());
		fill(register, REGISTER, "rex", "rex@example.com", "bone", "bone");
		click(register, "Register");
		waitForProgress();
		assertEquals("The user has been registered", stub.answers.get(0));
		// stub.users is keyed by account name, so rex's record holds the email that was posted.
		assertEquals("rex@example.com", stub.users.get("rex").get("email"));
	}

	@Test
	public void registerChecksThePasswordsAndCreatesTheUser() throws Exception
	{
		register();
	}

	private static final int[] LOGIN = { R.id.editetxt_username, R.id.editetxt_password };

	@Test
	public void loginChecksItsFieldsAndTheServiceAcceptsARegisteredUser() throws Exception
	{
		register();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty, the alert is for the user field. With only the password empty,
		// it is for the password.
		click(login, "Login");
		assertEquals(login.getString(R.string.alert_hubid), alertMessage());
		fill(login, LOGIN, "rex", null);
		click(login, "Login");
		assertEquals(login.getString(R.string.alert_password), alertMessage());
		fill(login, LOGIN, "rex", "bone");
		click(login, "Login");
		waitForProgress();
		// Index 1 because the registration reply sits at index 0.
		assertEquals("Welcome rex", stub.answers.get(1));

		// These buttons only open screens and post nothing.
		click(login, "Forgot password");
		assertEquals(ForgotpassActivity.class.getName(), opened(login));
		click(login, "Register");
		assertEquals(RegisterActivity.class.getName(), opened(login));
	}

	@Test
	public void forgotPasswordChecksTheEmailAndFindsARegisteredOne() throws Exception
	{
		register();
		ForgotpassActivity forgot = Robolectric.buildActivity(ForgotpassActivity.class).setup().get();
		click(forgot, "Submit");
		assertEquals(forgot.getString(R.string.alert_email), alertMessage());
		fill(forgot, new int[] { R.id.editetxt_email }, "rex@example.com");
		click(forgot, "Submit");
		waitForProgress();
		assertEquals("A new password has been sent to rex@example.com", stub.answers.get(1));
	}

	/** The latest alert is up and tells that the request failed; it is closed after */
	private static void assertFailureShown(Activity activity)
	{
		// Checking isShowing proves the alert was actually shown, not only built.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals(activity.getString(R.string.alert_failed), alertMessage());
		alert.dismiss();
	}

	@Test
	public void eachFormSaysSoWhenItsPostFails() throws Exception
	{
		// Stopping stub before any screen opens makes every post fail while the device still
		// counts as connected. Each form must therefore take the failed-request path, not the
		// offline alert.
		stub.stop();
		EnquiryActivity enquiry = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
		fill(enquiry, ENQUIRY, "Ann", "ann@example.com", "555", "Puppy class?");
		click(enquiry, "Submit");
		waitForProgress();
		assertFailureShown(enquiry);

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fill(register, REGISTER, "rex", "rex@example.com", "bone", "bone");
		click(register, "Register");
		waitForProgress();
		assertFailureShown(register);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		fill(login, LOGIN, "rex", "bone");
		click(login, "Login");
		waitForProgress();
		assertFailureShown(login);

		ForgotpassActivity forgot = Robolectric.buildActivity(ForgotpassActivity.class).setup().get();
		fill(forgot, new int[] { R.id.editetxt_email }, "rex@example.com");
		click(forgot, "Submit");
		waitForProgress();
		assertFailureShown(forgot);
	}
}
