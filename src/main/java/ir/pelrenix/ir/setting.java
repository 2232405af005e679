/*
 * Lets the user pick a text size and toggle an on/off flag, both kept in the "setting" table of
 * MyDatabase. onCreate reads the first row to preset the radio buttons and checkbox, then closes
 * that cursor. Each click writes to the database through the shared db field with an UPDATE that
 * has no WHERE clause, so every row takes the new value.
 */
package ir.pelrenix.ir;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

public class setting extends Activity {

	SQLiteDatabase db;
	MyDatabase mydb;
	Cursor c;
	String font;
	String screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
	    Typeface tf = Typeface.createFromAsset(getAssets(), "bkoodak.ttf");
		mydb = new MyDatabase(this);
		db = mydb.getWritableDatabase();
		// Only the first row is read, and the reads below assume the table holds at least one row.
		c = db.rawQuery("select * from setting", null);
		c.moveToFirst();
		final RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
		final RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
		final RadioButton radio2 = (RadioButton) findViewById(R.id.radio2);
		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		TextView txtsize=(TextView)findViewById(R.id.txtsize);
		TextView txtscreen=(TextView)findViewById(R.id.txtscreen);

		txtsize.setTypeface(tf);
		txtscreen.setTypeface(tf);
		radio0.setTypeface(tf);
		radio1.setTypeface(tf);
		radio2.setTypeface(tf);
		checkBox1.setTypeface(tf);

		// Sizes map to buttons as 17, 20 and 25, but only 20 and 25 are checked here, so any other
		// value leaves the radio buttons as the layout set them.
		if (c.getString(c.getColumnIndex("font")).equals("20")) {
			radio1.setChecked(true);
		}
		if (c.getString(c.getColumnIndex("font")).equals("25")) {
			radio2.setChecked(true);
		}
		
		radio0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.execSQL("update setting set font=17");
			}
		});
		radio1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.execSQL("update setting set font=20");
			}
		});
		radio2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.execSQL("update setting set font=25");
			}
		});

		if (c.getString(c.getColumnIndex("nor")).equals("true")) {
			checkBox1.setChecked(true);
		}
		c.close();
		
		checkBox1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-read the stored flag and toggle it
				c = db.rawQuery("select * from setting", null);
				c.moveToFirst();
				// The flag is re-read on each click so the toggle follows the stored value rather
				// than the checkbox state; a value other than "true" or "false" is left unchanged.
				if (c.getString(c.getColumnIndex("nor")).equals("true")) {
					db.execSQL("update setting set nor='false'");
				} 
				else if (c.getString(c.getColumnIndex("nor")).equals("false")) {
					db.execSQL("update setting set nor='true'");
				}
				c.close();

			}
		});

	}

}
