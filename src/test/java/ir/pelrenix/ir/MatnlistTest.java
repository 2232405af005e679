/*
 * Robolectric tests for matnlist, the entry screen reached by tapping a list row. entry() goes
 * through ListTest's helpers, so the intent carries the same name, matn and table extras that list
 * sends. The tests write the setting table to prepare state and read fav to check it, both through
 * MyDatabase directly.
 */
package ir.pelrenix.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatnlistTest {
	SQLiteDatabase db;

	@Before
	public void rows() {
		db = new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// With a single giah row, tapping position 0 always opens mint.
		db.execSQL("delete from giah");
		db.execSQL("insert into giah (name, matn) values ('mint', 'good for digestion')");
	}

	/** Opens the giah entry as the list screen does. */
	private matnlist entry() {
		Intent tapped = ListTest.tap(ListTest.openFromHome(false), 0);
		return Robolectric.buildActivity(matnlist.class, tapped).setup().get();
	}

	private boolean keepsScreenOn(matnlist screen) {
		// FLAG_KEEP_SCREEN_ON is one bit among the window flags, so it is masked out rather than
		// compared to the whole value.
		return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void showsTheEntryAtTheStoredSizeAndKeepsTheScreenOnOnlyWhenAsked() {
		// setting stores font and nor as text; font '25' should become a 25sp text size and nor
		// 'true' should keep the screen on.
		db.execSQL("update setting set font='25', nor='true'");
		matnlist screen = entry();
		assertEquals("mint", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		TextView text = screen.findViewById(R.id.textView2);
		assertEquals("good for digestion", text.getText().toString());
		// getTextSize returns pixels, so the expected sp size is scaled by scaledDensity; for
		// example, 25 at a scaledDensity of 2 would be 50 pixels.
		assertEquals(25 * screen.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
		assertTrue(keepsScreenOn(screen));

		// Reopening after the update shows that both values are read each time the screen is
		// created.
		db.execSQL("update setting set font='17', nor='false'");
		screen = entry();
		assertEquals(17 * screen.getResources().getDisplayMetrics().scaledDensity,
				((TextView) screen.findViewById(R.id.textView2)).getTextSize(), 0.01);
		assertFalse(keepsScreenOn(screen));
	}

	@Test
	public void heartAddsTheEntryToFavouritesAndRemovesItOnTheNextTap() {
		matnlist screen = entry();
		ImageView heart = screen.findViewById(R.id.imageView1);
		// A grey heart means the entry is not yet in fav.
		assertEquals(R.drawable.heart_grey, shadowOf(heart.getDrawable()).getCreatedFromResId());
		heart.performClick();
		assertEquals("به علاقه مندی ها افزوده شد", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
		Cursor fav = db.rawQuery("select name, matn, daro from fav", null);
		assertTrue(fav.moveToFirst());
		// The fav row holds the entry's name, its text and the table it came from, giah, which
		// list later passes on as the table extra.
		assertEquals("mint|good for digestion|giah", fav.getString(0) + "|" + fav.getString(1) + "|" + fav.getString(2));
		// A freshly opened screen for the same entry also shows red, so the heart follows the fav
		// table rather than the screen instance.
		assertEquals(R.drawable.heart_red,
				shadowOf(((ImageView) entry().findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		// A second tap on the same screen removes the row, leaving fav empty.
		heart.performClick();
		assertEquals("از علاقه مندی ها حذف شد", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.heart_grey, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(0, db.rawQuery("select * from fav", null).getCount());
	}

	@Test
	public void shareOffersTheEntryText() {
		matnlist screen = entry();
		screen.findViewById(R.id.imageView2).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Sharing goes through a chooser, and only matn is shared, without the name.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("good for digestion", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
