/*
 * Checks that the settings screen stores each choice in MyDatabase as soon as it is made, and that
 * a newly opened screen shows the stored choices. The test expects radio0, radio1 and radio2 to
 * give font 17, 20 and 25, and checkBox1 to set nor.
 */
package ir.pelrenix.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/** Opens the settings screen as the left menu's first row does. */
	private setting open() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) home.findViewById(R.id.lvLeft)).performItemClick(null, 0, 0);
		// Building the screen from the intent the row click started follows the same path the app
		// uses to open it.
		return Robolectric.buildActivity(setting.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private String stored() {
		// Only the first row is read, so the table must already hold a row.
		Cursor c = new MyDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select font, nor from setting", null);
		c.moveToFirst();
		return c.getString(0) + "," + c.getString(1);
	}

	@Test
	public void choicesAreStoredAndShownWhenReopened() {
		setting screen = open();
		assertTrue(((RadioButton) screen.findViewById(R.id.radio0)).isChecked());
		screen.findViewById(R.id.radio1).performClick();
		// The database is read right after the click, so no save step may be needed.
		assertEquals("20,false", stored());
		screen.findViewById(R.id.radio2).performClick();
		screen.findViewById(R.id.checkBox1).performClick();
		assertEquals("25,true", stored());

		// This is a new activity, so its checked buttons can only come from what was stored.
		screen = open();
		assertFalse(((RadioButton) screen.findViewById(R.id.radio0)).isChecked());
		assertTrue(((RadioButton) screen.findViewById(R.id.radio2)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.checkBox1)).isChecked());
		screen.findViewById(R.id.checkBox1).performClick();
		screen.findViewById(R.id.radio0).performClick();
		assertEquals("17,false", stored());
	}
}
