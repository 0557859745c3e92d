/*
 * Robolectric tests that open each catalogue screen, let its background fetch finish, and compare
 * the rows with fixed expected values. They then follow a tapped row into its detail screen.
 * filled and tap are the two steps every list test repeats: wait for the adapter, then click a row
 * and build the activity that its Intent names. Detail checks poll the description text or the
 * progress dialog, because results are applied on the main looper only after the background work
 * completes.
 */
package com.dramevo.k9.android;

import static com.dramevo.k9.android.Screens.alertMessage;
import static com.dramevo.k9.android.Screens.text;
import static com.dramevo.k9.android.Screens.waitFor;
import static com.dramevo.k9.android.Screens.waitForProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dramevo.k9.android.activity.ContactActivity;
import com.dramevo.k9.android.activity.EventActivity;
import com.dramevo.k9.android.activity.GalleryActivity;
import com.dramevo.k9.android.activity.ProductActivity;
import com.dramevo.k9.android.activity.ProductDetailActivity;
import com.dramevo.k9.android.activity.ServiceDetailActivity;
import com.dramevo.k9.android.activity.ServicesActivity;
import com.dramevo.k9.android.activity.TrainingActivity;
import com.dramevo.k9.android.activity.TrainingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The list and detail screens against the web-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends StubbedTest
{
	/** Opens the screen and waits until its fetch has filled the list */
	private static AbsListView filled(Activity activity, int id) throws InterruptedException
	{
		// A non-null adapter is taken as the sign that the fetch is done. waitFor idles the main
		// looper between checks so the posted result can be applied, and gives up after about ten
		// seconds.
		AbsListView list = activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Taps a row and opens the screen that it starts */
	private static <T extends Activity> T tap(Activity activity, AbsListView list, int position, Class<T> screen)
	{
		// performItemClick needs a row view; a fresh one from getView with no recycled view is
		// enough. The position is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// getNextStartedActivity pops the recorded Intent. The detail screen is then built from
		// that same Intent so that its extras reach it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static void assertImageShown(ImageView image, String url) throws InterruptedException
	{
		// The image arrives from another thread, so after checking that the view is tagged with
		// the expected url, the drawable is polled rather than read once.
		assertEquals(url, image.getTag());
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void productsListCategoriesAndADetailLoadsTheLink() throws Exception
	{
		// setup drives the activity through create, start and resume, so the screen is fully up
		// before the rotation.
		ActivityController<ProductActivity> screen = Robolectric.buildActivity(ProductActivity.class).setup();
		ProductActivity products = screen.get();
		// Turned while the categories load, the screen stays and its one fetch fills it
		RuntimeEnvironment.setQualifiers("+land");
		// Robolectric reuses the activity on configurationChange only when the activity declares
		// that it handles the change itself; otherwise it recreates it and assertSame fails.
		screen.configurationChange();
		assertSame(products, screen.get());
		AbsListView list = filled(products, R.id.product_listview);
		// Three categories are expected. Row 1, the second, is used for the title, the image and
		// the tap below.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Food & Treats", text(row, R.id.product_title));
		assertImageShown(row.findViewById(R.id.product_img), "http://localhost:8089/images/green-square.png");

		ProductDetailActivity detail = tap(products, list, 1, ProductDetailActivity.class);
		assertEquals("Food & Treats", text(detail, R.id.subtitle_text));
		WebView page = detail.findViewById(R.id.product_webview);
		// The detail screen loads the tapped category's link into its WebView rather than fetching
		// text.
		assertEquals("http://localhost:8089/pages/food.html", shadowOf(page).getLastLoadedUrl());
		View progress = detail.findViewById(R.id.progressBar1);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Robolectric's WebView never loads a page, so the test calls onPageFinished by hand to
		// drive the progress bar from visible to gone.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost:8089/pages/food.html");
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void servicesOpenTheirDetail() throws Exception
	{
		ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class).setup().get();
		AbsListView list = filled(services, R.id.service_listview);
		assertEquals(3, list.getAdapter().getCount());
		// The first service is tapped. Its name is shown as the subtitle straight away, before the
		// detail's own fetch has returned.
		ServiceDetailActivity detail = tap(services, list, 0, ServiceDetailActivity.class);
		assertEquals("Pet Taxi", text(detail, R.id.subtitle_text));
		waitFor(() -> text(detail, R.id.detail_description).length() != 0);
		// The description holds the service name, a line break, and then the body text.
		assertEquals("Pet Taxi\nWe collect your dog and bring it home after its lesson.", text(detail, R.id.detail_description));
		assertImageShown(detail.findViewById(R.id.detail_img), "http://localhost:8089/images/orange-ellipse.png");
	}

	@Test
	public void trainingOpensItsDetail() throws Exception
	{
		TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
		// Training reuses the product list and row ids, not the service ones.
		AbsListView list = filled(training, R.id.product_listview);
		assertEquals("Obedience", text(list.getAdapter().getView(1, null, list), R.id.product_title));
		TrainingDetailActivity detail = tap(training, list, 1, TrainingDetailActivity.class);
		assertEquals("Obedience", text(detail, R.id.subtitle_text));
		waitFor(() -> text(detail, R.id.detail_description).length() != 0);
		assertEquals("Obedience\nSit, stay, heel and recall, off the lead.", text(detail, R.id.detail_description));
		assertImageShown(detail.findViewById(R.id.detail_img), "http://localhost:8089/images/red-circle.png");
	}

	@Test
	public void galleryFillsItsGrid() throws Exception
	{
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals("Gallery", text(gallery, R.id.subtitle_text));
		AbsListView grid = filled(gallery, R.id.gridview);
		// Four cells are expected; the last, at index 3, is checked for its image.
		assertEquals(4, grid.getAdapter().getCount());
		assertImageShown(grid.getAdapter().getView(3, null, grid).findViewById(R.id.item_image),
				"http://localhost:8089/images/teal-bar.png");
	}

	@Test
	public void eventsListTitleAndDescription() throws Exception
	{
		EventActivity events = Robolectric.buildActivity(EventActivity.class).setup().get();
		// The events screen reuses the service list id.
		AbsListView list = filled(events, R.id.service_listview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Open day", text(row, R.id.news_title));
		assertTrue(text(row, R.id.news_description).startsWith("Bring your dog"));
	}

	@Test
	public void contactShowsTheFieldsAndStartsACallAMailOrTheFallbackPage() throws Exception
	{
		ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
		// Waiting on the phone text alone is enough; the asserts below read the other fields
		// straight away.
		waitFor(() -> text(contact, R.id.textview_phone).length() != 0);
		assertEquals("Dog Training Academy\n1 Kennel Road\nSpringfield", text(contact, R.id.textview_address));
		assertEquals("info@academy.example", text(contact, R.id.textview_email));
		assertEquals("www.pettraining.example", text(contact, R.id.textview_webpage));

		contact.findViewById(R.id.textview_phone).performClick();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number keeps its spaces and follows the tel: prefix, as in tel:+1 555 0100.
		assertEquals("tel:+1 555 0100", call.getDataString());
		contact.findViewById(R.id.textview_webpage).performClick();
		assertEquals("http://www.pettraining.example", shadowOf(contact).getNextStartedActivity().getDataString());
		contact.findViewById(R.id.textview_email).performClick();
		// With the mail package missing, the email tap shows a toast and starts nothing.
		assertEquals("App is not installed on your device", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(contact).getNextStartedActivity());

		// A new screen is opened once the package is installed. Its email tap is expected to send
		// ACTION_SEND to that package, with the address as the first EXTRA_EMAIL entry.
		PackageInfo gmail = new PackageInfo();
		gmail.packageName = "com.google.android.gm";
		shadowOf(contact.getPackageManager()).installPackage(gmail);
		ContactActivity withGmail = Robolectric.buildActivity(ContactActivity.class).setup().get();
		waitFor(() -> text(withGmail, R.id.textview_email).length() != 0);
		withGmail.findViewById(R.id.textview_email).performClick();
		Intent mail = shadowOf(withGmail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.google.android.gm", mail.getPackage());
		assertEquals("info@academy.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void anUnknownIdLeavesTheDetailEmptyAndSaysSo() throws Exception
	{
		// The extras are built by hand with an id that the list tests never show.
		Intent intent = new Intent().putExtra("service_id", "99").putExtra("service_name", "Unknown");
		ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
		// The service detail then leaves its description empty and never tags its image. The
		// training detail, given the same Intent, shows the failure alert instead.
		waitForProgress();
		assertEquals("", text(detail, R.id.detail_description));
		assertNull(detail.findViewById(R.id.detail_img).getTag());

		TrainingDetailActivity training = Robolectric.buildActivity(TrainingDetailActivity.class, intent).setup().get();
		waitForProgress();
		assertEquals(training.getString(R.string.alert_failed), alertMessage());
	}
}
