/*
 * Robolectric tests for MainActivity, the home screen, each on a fresh activity from home().
 * Intents and state are read back through Robolectric shadows, and ListTest.row inflates menu rows
 * without a layout pass. TILES and TABLES are parallel arrays: the tile at index i must start list
 * with TABLES[i]. Reordering one array without the other breaks eachTileOpensListWithItsTable.
 */
package ir.pelrenix.ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.carlos.myslidingmenu.view.COSlidingMenu;
import com.carlos.myslidingmenu.view.COSlidingState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static final int[] TILES = { R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6,
			R.id.image7, R.id.image8, R.id.image9 };
	/**
	 * The names keep the exact case expected in the extra, such as Asal and Araghijat, because the
	 * assert compares strings exactly.
	 */
	static final String[] TABLES = { "shimi", "giah", "bimariha", "Asal", "Araghijat", "Advie", "Damnosh", "fruit",
			"tebsonati" };

	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void homeShowsLabelsAndBothMenus() {
		MainActivity home = home();
		int[] labels = { R.id.textshow, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
				R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9 };
		for (int label : labels) {
			// Only non-empty text is required, so rewording a label does not break the test.
			assertTrue(((TextView) home.findViewById(label)).getText().length() > 0);
		}
		ListView left = home.findViewById(R.id.lvLeft);
		// Five rows: 0 opens setting, 1 favourites, 2 the store page, 3 the about dialog and 4
		// email, as leftMenuRowsDoTheirThing taps them.
		assertEquals(5, left.getAdapter().getCount());
		View settings = ListTest.row(left, 0);
		assertEquals("تنظیمات", ((TextView) settings.findViewById(R.id.tv_item)).getText().toString());
		assertEquals(R.drawable.tanzim,
				shadowOf(((ImageView) settings.findViewById(R.id.show)).getDrawable()).getCreatedFromResId());
		ListView right = home.findViewById(R.id.lvRight);
		assertEquals(2, right.getAdapter().getCount());
		// The first right-menu row must have a blue ColorDrawable background; any other drawable
		// type would make this cast throw ClassCastException. The second row has no background.
		assertEquals(Color.BLUE, ((ColorDrawable) ListTest.row(right, 0).getBackground()).getColor());
		assertNull(ListTest.row(right, 1).getBackground());
	}

	@Test
	public void eachTileOpensListWithItsTable() {
		MainActivity home = home();
		for (int i = 0; i < TILES.length; i++) {
			home.findViewById(TILES[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own tile started.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(list.class.getName(), next.getComponent().getClassName());
			assertEquals(TABLES[i], next.getStringExtra("table"));
		}
	}

	@Test
	public void menuButtonAndMenuKeyToggleTheLeftMenu() {
		MainActivity home = home();
		COSlidingMenu menu = home.findViewById(R.id.slidingMenu);
		View button = home.findViewById(R.id.ivLeft);
		button.performClick();
		assertEquals(COSlidingState.SHOWLEFT, menu.getCurrentUIState());
		button.performClick();
		assertEquals(COSlidingState.SHOWCENTER, menu.getCurrentUIState());
		// The menu key keeps its own press count apart from the button. Odd presses show the left
		// menu and even presses the center, whatever the button did in between. Trace: key shows
		// LEFT, the button goes back to CENTER, the second key press still gives CENTER, and the
		// third gives LEFT.
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		home.onKeyDown(KeyEvent.KEYCODE_MENU, key);
		assertEquals(COSlidingState.SHOWLEFT, menu.getCurrentUIState());
		button.performClick();
		home.onKeyDown(KeyEvent.KEYCODE_MENU, key); // every second press forces the center
		assertEquals(COSlidingState.SHOWCENTER, menu.getCurrentUIState());
		home.onKeyDown(KeyEvent.KEYCODE_MENU, key);
		assertEquals(COSlidingState.SHOWLEFT, menu.getCurrentUIState());
	}

	@Test
	public void leftMenuRowsDoTheirThing() {
		MainActivity home = home();
		ListView left = home.findViewById(R.id.lvLeft);
		// Only the position matters; the clicked view is null.
		left.performItemClick(null, 0, 0);
		assertEquals(setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		left.performItemClick(null, 1, 1);
		assertEquals("fav", shadowOf(home).getNextStartedActivity().getStringExtra("table"));
		left.performItemClick(null, 4, 4);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// The chooser wraps the email intent in EXTRA_INTENT, so the address and subject are read
		// from the inner intent.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertArrayEquals(new String[] { "info@app.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("نرم افزار داروخانه و پزشک همراه", email.getStringExtra(Intent.EXTRA_SUBJECT));
		left.performItemClick(null, 3, 3);
		// Idling the main looper runs any posted work, so the dialog exists before
		// getLatestAlertDialog is called.
		ShadowLooper.idleMainLooper();
		assertEquals("درباره ما", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// With checkActivities on, starting an intent that nothing resolves throws, so the first
		// tap of row 2 takes the failure path and only shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		left.performItemClick(null, 2, 2);
		assertEquals("لطفا برنامه بازار را نصب کنید", ShadowToast.getTextOfLatestToast());
		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://collection?slug=by_author&aid=sample_dev"));
		ResolveInfo handler = new ResolveInfo();
		// Registering a handler for the store's view intent lets the second tap resolve. The
		// assert then compares only the data URI of what was started.
		handler.activityInfo = shadowOf(home.getPackageManager()).addActivityIfNotPresent(
				new android.content.ComponentName("com.store", "com.store.Main"));
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(store, handler);
		left.performItemClick(null, 2, 2);
		assertEquals(store.getData(), shadowOf(home).getNextStartedActivity().getData());
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity home = home();
		// Back must not finish at once; it opens a confirmation dialog.
		home.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(home.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button leaves the app.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());

		MainActivity other = home();
		other.onBackPressed();
		ShadowLooper.idleMainLooper();
		// The negative button opens the app's store page and still finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(other).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=ir.pelrenix.ir"), store.getData());
		assertTrue(other.isFinishing());
	}
}
