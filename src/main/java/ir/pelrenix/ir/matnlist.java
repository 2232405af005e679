/*
 * Shows one entry, its name and text, passed in intent extras, in the bundled font. The "size"
 * extra sets the text size, and a "nor" of "true" keeps the screen on. A heart icon toggles the
 * entry in the fav table, keyed by name, and a share icon sends the text through a chooser. The
 * database opened in onCreate is closed again on back and on destroy.
 */
package ir.pelrenix.ir;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class matnlist extends Activity
{
	TextView t1 ,t2 ;
	String name ,matn,table,nor,size;
	ImageView favorit,share;
	SQLiteDatabase db  ;
	MyDatabase mydb ;
	Cursor c ;
	Typeface tf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matn);
		mydb = new MyDatabase(this);
		db=mydb.getWritableDatabase();
		
		tf=Typeface.createFromAsset(getAssets(), "bkoodak.ttf");
		
		favorit=(ImageView)findViewById(R.id.imageView1);
		share=(ImageView)findViewById(R.id.imageView2);
		t1 = (TextView)findViewById(R.id.textView1);
		t2 = (TextView)findViewById(R.id.textView2);
		
		
		name=getIntent().getExtras().getString("name");
		matn=getIntent().getExtras().getString("matn");
		table=getIntent().getExtras().getString("table");
		nor=getIntent().getExtras().getString("nor");
		size=getIntent().getExtras().getString("size");
		 
	     
		
		
		t1.setText(name);
		t2.setText(matn);
		t1.setTypeface(tf);
		t2.setTypeface(tf);
		// size must be an integer string, or parseInt throws a NumberFormatException and onCreate
		// fails.
		t2.setTextSize(Integer.parseInt(size));
		if(nor.equals("true")){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		} 
		
		// The heart starts red when any fav row has this name, and grey otherwise.
		c=db.rawQuery("select * from fav where name=?", new String[] { String.valueOf(name) });
		if(c.moveToNext()){
			favorit.setImageResource(R.drawable.heart_red); 
		}else{
			favorit.setImageResource(R.drawable.heart_grey); 
		}
		c.close();
		
		
	    favorit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			 	// Each click queries the table again, so the toggle follows the stored state
			 	// rather than the icon.
			 	c=db.rawQuery("select * from fav where name=?", new String[] { String.valueOf(name) });
				if(c.moveToNext()){
					favorit.setImageResource(R.drawable.heart_grey); 
					// The delete matches by name, so every fav row with this name is removed at
					// once.
					db.execSQL("delete from fav where name=?", new Object[] { String.valueOf(name) });
					Toast.makeText(matnlist.this, "از علاقه مندی ها حذف شد", Toast.LENGTH_SHORT).show();
				}else{
					 favorit.setImageResource(R.drawable.heart_red); 
					 // The incoming table value is stored as daro, which list later reads to
					 // choose the icon and to pass back as "table".
					 db.execSQL("INSERT INTO fav (name,matn,daro) VALUES (?,?,?)", new Object[] { name, matn, table });
					 Toast.makeText(matnlist.this, "به علاقه مندی ها افزوده شد", Toast.LENGTH_SHORT).show();
					 
					
				}
				c.close();
			 
			}
		});
	    
	    share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				// Only the body text is shared, not the name.
				i.putExtra(Intent.EXTRA_TEXT, matn );
				startActivity(Intent.createChooser(i, "اشتراک متن با"));
				
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		db.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also closes the database when the activity is left some way other than back.
		mydb.close();
	}
}
