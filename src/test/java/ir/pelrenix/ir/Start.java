/*
 * The launcher activity is looked up through the package manager rather than named, so the run
 * follows whatever the manifest marks as launcher. NATIVE graphics mode makes draw() render real
 * pixels for the PNG. Services are run in a loop until none is queued, so every notification
 * exists before they are listed.
 */
package ir.pelrenix.ir;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (run by name, see README): launches the manifest's launcher activity, runs the service
 * it started as Android would, saves a PNG of the screen and prints what the screen shows and the
 * notification the service posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		View screen = activity.getWindow().getDecorView();
		// The decor view already has its size from setup(), so the bitmap matches the laid-out
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; if the target folder does not exist,
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png; it shows:");
		print(screen);
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// As in ServiceTest, the service is created and its handler called directly, so its
			// work is done before notifications are read.
			service news = Robolectric.buildService(service.class, started).create().get();
			news.onHandleIntent(started);
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
					+ " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
		// An empty notification list prints a line of its own, so a silent run is still visible in
		// the output.
		if (shadowOf(nm).getAllNotifications().isEmpty()) System.out.println("No notification.");
	}

	private static void print(View view) {
		// A hidden view ends the walk for its whole subtree, so a visible child of a GONE or
		// INVISIBLE parent is not printed.
		if (view.getVisibility() != View.VISIBLE) return;
		// Buttons and EditTexts are TextView subclasses, so their text prints too.
		if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
