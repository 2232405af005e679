/*
 * Robolectric tests for service, the background job MainActivity starts. A run reads the feed,
 * stores new items in the net table, posts a form to the counter, notifies and vibrates. Each test
 * writes a three-line feed file (title, detail, link) and serves it with FeedServer over real
 * local HTTP. runServiceFromHome takes the intent home started and calls onHandleIntent directly,
 * so the work finishes before the asserts run.
 */
package ir.pelrenix.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;

import java.nio.file.Files;
import java.nio.file.Path;

import news.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	Path feed;
	FeedServer server;
	Context app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Before
	public void serve() throws Exception {
		feed = Files.createTempFile("feed", ".txt");
		Files.writeString(feed, "New drugs\nTen entries added\nhttp://localhost/item\n");
		server = new FeedServer(feed);
	}

	@After
	public void stop() throws Exception {
		// PORT is fixed, so the server must be stopped before the next test's serve() can bind it
		// again.
		server.stop();
		Files.delete(feed);
	}

	/** Runs the service that MainActivity starts, as Android would. */
	private void runServiceFromHome() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent started = shadowOf(home).getNextStartedService();
		// create() only runs onCreate; onHandleIntent is called by hand so the work runs on the
		// test thread.
		Robolectric.buildService(service.class, started).create().get().onHandleIntent(started);
	}

	@Test
	public void aNewItemIsStoredCountedNotifiedAndAKnownOneIgnored() throws Exception {
		runServiceFromHome();
		Cursor net = new MyDatabase(app).getReadableDatabase().rawQuery("select title, detail, url from net", null);
		net.moveToFirst();
		assertEquals("New drugs|Ten entries added|http://localhost/item",
				net.getString(0) + "|" + net.getString(1) + "|" + net.getString(2));
		// The new item produced exactly one form, user=doctor.
		assertEquals("[user=doctor]", server.forms.toString());
		Notification posted = shadowOf(notifications).getNotification(0);
		assertEquals("New drugs", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(Uri.parse("android.resource://ir.pelrenix.ir/" + R.raw.payam), posted.sound);
		Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(showapp.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://localhost/item", tap.getStringExtra("app"));
		// The notification is paired with a vibration of 2000 ms.
		assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Clearing first lets the next check show that a known item posts nothing new.
		notifications.cancelAll();
		runServiceFromHome();
		// Still one form: an item already in net is not counted again.
		assertEquals(1, server.forms.size());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		// A later item's notification opens its own link, not the earlier one's.
		Files.writeString(feed, "Herbal teas\nFive entries added\nhttp://localhost/next\n");
		runServiceFromHome();
		// Notification id 0 is read again, so the later item's notification must carry the new
		// link in its tap intent.
		Intent next = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertEquals("http://localhost/next", next.getStringExtra("app"));
	}

	@Test
	public void tappingTheNotificationClearsItAndOpensTheLink() {
		runServiceFromHome();
		Intent tap = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		// Building showapp from the notification's own intent checks that the tap path cancels the
		// notification, opens the link and finishes.
		showapp screen = Robolectric.buildActivity(showapp.class, tap).setup().get();
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://localhost/item"), view.getData());
		assertTrue(screen.isFinishing());
	}
}
