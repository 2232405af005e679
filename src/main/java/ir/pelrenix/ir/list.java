/*
 * Shows the entries of one SQLite table as a searchable list and opens a tapped entry in matnlist.
 * The table name comes from the "table" intent extra, and getdata loads its name and matn columns,
 * plus daro when the table is "fav", into parallel arrays. Typing in the EditText builds filtered
 * copies, and the search flag tells getView and the click handler which arrays to read. A tap
 * reads the first row of the setting table and forwards its "nor" and "font" values with the
 * entry. onResume reloads from the database whenever no filter is active.
 */
package ir.pelrenix.ir;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class list extends Activity
{
	ListView l ;
	ArrayAdapter<String>ad ;
	Intent i ;
	Cursor c ,setting;
	SQLiteDatabase db ;
	MyDatabase mydb ;
	TextView m ;
	/**
	 * name, matn and fav are parallel arrays indexed by row position and refilled by getdata; fav
	 * only gets values when the table is "fav", where it holds each row's daro category.
	 */
	String[]name,matn,matnserch,fav ;
	/**
	 * Growable lists collect the matches while filtering, then are copied into serchname and
	 * matnserch so adapter positions index plain arrays.
	 */
	ArrayList<String>nameserche,matnserche ;
	String[]serchname ;
	ImageView favorit,imfavorit ,share,imshow;
	Typeface tf ;
	EditText ed ;
	String table ;
	String nor ;
	String font ;
	Dialog d;
	/**
	 * Last filled slot in getdata; it starts at -1 so the first row lands at 0.
	 */
	int index ;
	boolean search ; 
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		search = false ;
		ed=(EditText)findViewById(R.id.editText1);
	 
		imfavorit=(ImageView)findViewById(R.id.imagefavorit);
		imfavorit.setVisibility(View.GONE);
		tf=Typeface.createFromAsset(getAssets(), "bkoodak.ttf");
		ed.setTypeface(tf);
		l = (ListView)findViewById(R.id.listView1);
		 
		
		// getExtras() must be non-null and hold "table", because the value is put straight into
		// the select in getdata.
		table=getIntent().getExtras().getString("table");
		
		 if(table.equals("fav")){
			 ed.setVisibility(View.GONE);
			 
		 }
		// Must run before the TextWatcher and click listener fire, since both read name and matn.
		getdata();
	 
	
	 
		
		ed.addTextChangedListener(new TextWatcher() {
		     public void afterTextChanged(Editable arg0) {
		    
		     }

		     public void beforeTextChanged(CharSequence s, int start, int count,
		             int after) {

		     }

		     public void onTextChanged(CharSequence s, int start, int before,
		             int count) 
		     {
		    	 
		    	 // Whitespace-only text counts as empty and restores the full list, but matching
		    	 // uses the untrimmed text; for input "ab", an entry is kept when its matn or name
		    	 // contains "ab", case-sensitively.
		    	 if(ed.getText().toString().trim().length()!=0) 
		    	 {

		    		 nameserche = new ArrayList<String>();
		    		 matnserche = new ArrayList<String>();
		    	 
		             for (int i = 0; i < matn.length; i++) {
						// The else-if checks name only when matn missed, so an entry matching both
						// is added once.
						if(matn[i].contains(ed.getText().toString())){
								 nameserche.add(name[i]);
								 matnserche.add(matn[i]);
						}else if(name[i].contains(ed.getText().toString())){
							nameserche.add(name[i]);
							 matnserche.add(matn[i]);
						}
						
					}
		             serchname =new String[nameserche.size()];
		             matnserch =new String[matnserche.size()];
		             
		             for (int i = 0; i < matnserche.size(); i++) {
		            	 
		            	 serchname[i]=nameserche.get(i);
		            	 matnserch[i]=matnserche.get(i);
		            	 
							         }
		            if(matnserch.length >=0){
		            	// While true, getView and the click handler read serchname/matnserch
		            	// instead of name/matn.
		            	search=true;
			            ad = new myadapter(list.this,android.R.layout.simple_list_item_1, R.id.textshow, serchname);
			     		l.setAdapter(ad);
		            }
		     	
		    	 }else{
		    		 // search is cleared before getdata so the adapter it builds reads name rather
		    		 // than the stale filtered arrays.
		    		 search=false;
		    		 getdata();
		    	 }

		     }
		});
	 
		 
		 
	 
	  
	
		
		// arg2 is the position in whichever adapter is currently set, so it indexes name/matn
		// normally and serchname/matnserch while filtering.
		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
			
				
				 //........خواندن تنظیمات از پایگاه داده......//
				setting = db.rawQuery("select * from setting",null);
				// Only the first row of setting is used.
				setting.moveToNext();
				  
				//......اگر متن هایی که نشان داده میشود از جستجو نباشد//
				if(!search){
				
				//.........اگر صفحه ای که نشان داده میشود از فایلهای مورد علاقه نباشد......//
				if(!table.equals("fav"))
			 {
				 i = new Intent(list.this,matnlist.class);
						i.putExtra("name", name[arg2]);
			     		i.putExtra("matn", matn[arg2]);
			     		i.putExtra("table", table);
			     		// Both settings travel as strings; matnlist parses "size" as an integer
			     		// and compares "nor" to "true".
			     		i.putExtra("nor", setting.getString(setting.getColumnIndex("nor")));
						i.putExtra("size", setting.getString(setting.getColumnIndex("font")));
						startActivity(i);} 
							else{
								
								 i = new Intent(list.this,matnlist.class);
									i.putExtra("name", name[arg2]);
						     		i.putExtra("matn", matn[arg2]);
						     		// In favorites the stored category goes out as "table", so
						     		// matnlist stores that category again if the entry is
						     		// re-favorited.
						     		i.putExtra("table", fav[arg2]);
						     		i.putExtra("nor", setting.getString(setting.getColumnIndex("nor")));
									i.putExtra("size", setting.getString(setting.getColumnIndex("font")));
									startActivity(i);
								
							}
					
					
					
					
				}else{
					
					
					
				if(!table.equals("fav"))	
				{i = new Intent(list.this,matnlist.class);
			     i.putExtra("name", serchname[arg2]);
		     	 i.putExtra("matn", matnserch[arg2]);
		     	 i.putExtra("table", table);
		     	i.putExtra("nor", setting.getString(setting.getColumnIndex("nor")));
				i.putExtra("size", setting.getString(setting.getColumnIndex("font")));
			 	 startActivity(i);} 
							else{
								
								 i = new Intent(list.this,matnlist.class);
							     i.putExtra("name", serchname[arg2]);
						     	 i.putExtra("matn", matnserch[arg2]);
						     	 i.putExtra("table", fav[arg2]);
						     	 i.putExtra("nor", setting.getString(setting.getColumnIndex("nor")));
								i.putExtra("size", setting.getString(setting.getColumnIndex("font")));
							 	 startActivity(i);
								
							}
			 	
			 	 
	     	
				}
				// Closed only after all getString calls, since the intents read from it.
				setting.close();}
		});
	
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here shows favorites added or removed in matnlist after returning; it is
		// skipped while filtering so the filtered list stays. onResume also follows onCreate, so
		// getdata runs twice at startup.
		if(!search){
			
			 getdata();
		}
		
		
		 
	}
	  
	
   //......گرفتن همه ی آرایه های آبجکت ها......//
		private void getdata()
		{
			
			// The previous helper and its database are closed before a new one opens.
			if(mydb != null){mydb.close();}
			mydb = new MyDatabase(this);
		 	// db stays open after getdata because the click handler queries setting through it.
		 	db = mydb.getWritableDatabase();
		 
				 c = db.rawQuery("select * from "+table,null);
				 // Arrays are sized from the cursor count, so each row read fills exactly one
				 // slot.
				 name =new String[c.getCount()];
				 matn = new String[c.getCount()];
				 fav = new String[c.getCount()]; 
				 index=-1 ;
				 try {
					while(c.moveToNext())
					 { index++;
						name[index]=c.getString(c.getColumnIndex("name"));
						matn[index]=c.getString(c.getColumnIndex("matn"));
						if(table.equals("fav")){
							fav[index]=c.getString(c.getColumnIndex("daro"));
							
						}
							 }
				} catch (Exception e) {
					// On a failed read the error text is shown, and slots not yet filled stay
					// null.
					Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
				}
				c.close();
				
			 
				// The empty-state image is shown when the table has no rows.
				if(name.length == 0)
			 {imfavorit.setVisibility(View.VISIBLE);} 
				
			
			    // A new adapter is built on every reload, replacing any filtered one.
			    ad = new myadapter(this,android.R.layout.simple_list_item_1, R.id.textshow, name);
				l.setAdapter(ad);
		}
	
	
	   //.....ساختن آدابتر برای لیست ویو.......//
     private class  myadapter extends ArrayAdapter<String>
     {

 		public myadapter(Context context, int resource, int textViewResourceid,String[] string)
 		{
 			super(context, resource, textViewResourceid, string);
 		}

 		/**
 		 * Inflates a fresh row on every call without reusing convertView, sets the text from name
 		 * or serchname depending on search, then picks the icon from the row's stored category in
 		 * favorites or from the table name otherwise.
 		 */
 		@Override
 		public View getView(final int position, View convertView,ViewGroup parent)
 		{
 		 
 				LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
 			View row = inflater.inflate(R.layout.show, parent,false);
 			TextView t= (TextView)row.findViewById(R.id.textshow);
 		         // imshow is a shared field, overwritten with the current row's image view on each
 		         // call.
 		         imshow=(ImageView)row.findViewById(R.id.imgshow);
 		        if(!search){
				 
					t.setText(name[position]);
					t.setTypeface(tf);
				 
						}else{
							t.setText(serchname[position]);
							t.setTypeface(tf);
						
						}
				// In favorites each row can come from a different category, so the icon follows
				// fav[position]; the checks are independent and an unknown value leaves no
				// background.
				if(table.equals("fav")){
					if(fav[position].equals("Asal")){
						imshow.setBackgroundResource(R.drawable.asal1);
						
					 }
					if(fav[position].equals("Damnosh")){
						imshow.setBackgroundResource(R.drawable.damnosh1);
						
						 }
					if(fav[position].equals("Araghijat")){
						imshow.setBackgroundResource(R.drawable.aragh1);
						
						 }
					if(fav[position].equals("bimariha")){
						imshow.setBackgroundResource(R.drawable.bimariha1);
						
						 }
					if(fav[position].equals("fruit")){
						imshow.setBackgroundResource(R.drawable.mive1);
						
						 }
					if(fav[position].equals("tebsonati")){
						imshow.setBackgroundResource(R.drawable.tebsonati1);
						
						 }
					if(fav[position].equals("Advie")){
						imshow.setBackgroundResource(R.drawable.advie1);
						
						 }
					if(fav[position].equals("giah")){
						imshow.setBackgroundResource(R.drawable.giah1);
					 }
					if(fav[position].equals("shimi")){
						imshow.setBackgroundResource(R.drawable.shimi1);
					 }
					 }
				
				  
					
					
					
						
						 
					// For a category table the icon follows the table itself; "fav" matches none
					// of these, so favorite rows keep the icon set above.
					if(table.equals("Asal")){
						imshow.setBackgroundResource(R.drawable.asal1);
						
					 }
					if(table.equals("Damnosh")){
						imshow.setBackgroundResource(R.drawable.damnosh1);
						
						 }
					if(table.equals("Araghijat")){
						imshow.setBackgroundResource(R.drawable.aragh1);
						
						 }
					if(table.equals("bimariha")){
						imshow.setBackgroundResource(R.drawable.bimariha1);
						
						 }
					if(table.equals("fruit")){
						imshow.setBackgroundResource(R.drawable.mive1);
						
						 }
					if(table.equals("tebsonati")){
						imshow.setBackgroundResource(R.drawable.tebsonati1);
						
						 }
					if(table.equals("Advie")){
						imshow.setBackgroundResource(R.drawable.advie1);
						
						 }
					if(table.equals("giah")){
						imshow.setBackgroundResource(R.drawable.giah1);
					 }
					if(table.equals("shimi")){
						imshow.setBackgroundResource(R.drawable.shimi1);
					 }
		        
				 
					return row;	
 		}
	   }
}
