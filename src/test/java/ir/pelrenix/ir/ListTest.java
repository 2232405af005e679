/*
 * Robolectric tests for the list screen, which shows the rows of one table. rows() seeds giah
 * through MyDatabase. openFromHome then opens list from the intent home really starts, so its
 * extras match the app's. The static helpers row, name, icon and tap read rows by asking the
 * adapter for views directly. MatnlistTest and MainActivityTest call these helpers, so changing
 * their signatures touches those files too.
 */
package ir.pelrenix.ir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	SQLiteDatabase db;

	@Before
	public void rows() {
		// This is the same database the app opens, so giah is emptied before seeding; otherwise
		// counts such as 3 would include rows already there.
		db = new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("delete from giah");
		// 'beta' appears in alpha's text and 'alpha' in beta's, so one search can match a row by
		// name and another by text.
		db.execSQL("insert into giah (name, matn) values ('alpha', 'about beta'), ('beta', 'about alpha'),"
				+ " ('gamma', 'gamma seeds')");
	}

	/** Opens list as home does: the tile for giah, or the Favourites row of the left menu. */
	static list openFromHome(boolean favourites) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (favourites) {
			((ListView) home.findViewById(R.id.lvLeft)).performItemClick(null, 1, 1);
		} else {
			home.findViewById(R.id.image2).performClick();
		}
		// getNextStartedActivity removes and returns the intent home started, so list is built
		// with home's real extras rather than a hand-made intent.
		return Robolectric.buildActivity(list.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.textshow)).getText().toString();
	}

	static View row(ListView list, int position) {
		// Passing null as convertView makes the adapter build a fresh row, so the helper works for
		// positions that are not on screen and never reuses an earlier row.
		return list.getAdapter().getView(position, null, list);
	}

	static int icon(ListView list, int position) {
		// getCreatedFromResId gives the drawable resource the background came from, so icons are
		// compared by resource id.
		return shadowOf(row(list, position).findViewById(R.id.imgshow).getBackground()).getCreatedFromResId();
	}

	static Intent tap(list screen, int position) {
		ListView rows = screen.findViewById(R.id.listView1);
		// A null view still reaches the list's item-click listener, which is all that is needed to
		// start the next activity.
		rows.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void showsTheTableRowsWithTheCategoryIconOrThePlaceholder() {
		list screen = openFromHome(false);
		ListView rows = screen.findViewById(R.id.listView1);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("beta", name(rows, 1));
		// Row 1 is beta, in insertion order, and giah rows are expected to use the giah1 icon.
		assertEquals(R.drawable.giah1, icon(rows, 1));
		// imagefavorit stays hidden while rows exist and shows once the table is empty, as the
		// reopen after the delete checks.
		assertEquals(View.GONE, screen.findViewById(R.id.imagefavorit).getVisibility());

		db.execSQL("delete from giah");
		assertEquals(View.VISIBLE, openFromHome(false).findViewById(R.id.imagefavorit).getVisibility());
	}

	@Test
	public void searchFiltersByTextOrNameAndClearingRestoresAll() {
		list screen = openFromHome(false);
		ListView rows = screen.findViewById(R.id.listView1);
		EditText search = screen.findViewById(R.id.editText1);
		search.setText("beta");
		// "beta" leaves 2 rows: alpha through its text 'about beta' and beta through its name,
		// still in insertion order.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("alpha", name(rows, 0));
		assertEquals("beta", name(rows, 1));
		search.setText("gamma");
		assertEquals(1, rows.getAdapter().getCount());
		// With one row left, position 0 is gamma, so the tap must carry the filtered row's name
		// and matn, not the first row of the full table.
		Intent entry = tap(screen, 0);
		assertEquals("gamma", entry.getStringExtra("name"));
		assertEquals("gamma seeds", entry.getStringExtra("matn"));
		// Input of spaces only counts as no filter and brings all three rows back.
		search.setText("   ");
		assertEquals(3, rows.getAdapter().getCount());
		search.setText("beta");
		// Clearing after a filter restores every row, and position 0 maps back to alpha rather
		// than to a filtered row.
		search.setText("");
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("alpha", tap(screen, 0).getStringExtra("name"));
	}

	@Test
	public void favouritesShowEachSourceIconAndReopenWithIt() {
		// Each fav row carries daro, the table it came from; Asal and fruit are expected to show
		// asal1 and mive1.
		db.execSQL("insert into fav (name, matn, daro) values ('honey', 'sweet', 'Asal'), ('apple', 'red', 'fruit')");
		list screen = openFromHome(true);
		ListView rows = screen.findViewById(R.id.listView1);
		// The favourites view hides the search box.
		assertEquals(View.GONE, screen.findViewById(R.id.editText1).getVisibility());
		assertEquals(R.drawable.asal1, icon(rows, 0));
		assertEquals(R.drawable.mive1, icon(rows, 1));
		Intent entry = tap(screen, 1);
		assertEquals("apple", entry.getStringExtra("name"));
		// A favourite passes its daro as the table extra, so the entry opens with its source table
		// rather than "fav".
		assertEquals("fruit", entry.getStringExtra("table"));
	}
}
