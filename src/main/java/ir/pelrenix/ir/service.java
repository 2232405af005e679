/*
 * Reads a plain-text feed from the "urlpath" extra on the IntentService worker thread, taking its
 * first three lines as title, detail and url. A title absent from the net table marks the item
 * new. The item is then written into net, a form POST is sent to "urlcount", and a notification
 * with sound and vibration opens showapp with the url. The database is opened per intent and
 * closed in finally.
 */
package ir.pelrenix.ir;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Vibrator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class service extends IntentService
{   int i ;
    SQLiteDatabase db ;
    MyDatabase mydb ;
    CharSequence title,detail,url ;
    boolean newItem ;
    Cursor c ;
    
	public service()
	{
		super("service");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		final String urlpath=intent.getStringExtra("urlpath");
		final String urlcount=intent.getStringExtra("urlcount");
		
		InputStream in = null ;
		mydb = new MyDatabase(this);
		db=mydb.getWritableDatabase();
		
	 try
		{
 
			URL surl =new URL(urlpath);
		    URLConnection con ;
			con=surl.openConnection();
			BufferedReader read ;
				
			read =new BufferedReader(new InputStreamReader(in=con.getInputStream()));
			String line ;
			newItem =false ;
			// the feed is read as lines: 1 = title, 2 = detail, 3 = url
			i = 1 ;
			while ((line=read.readLine())!=null)
			{  
			     
				 if(i ==1){
					 // A title already in net leaves newItem false, so the following detail and
					 // url lines are ignored.
					 c = db.rawQuery("select * from net where title=?", new String[] { line.trim() });
					 if(c.moveToNext())
					 {
						 
					 }else{
						 newItem=true ;
						 title = line.trim();
					 }
					 c.close();
					  
					  
				 }
	
				if(i == 2){
					 if(newItem){
						 detail = line.trim() ;
					 }
					 
				 }
				if(i == 3){
					  if(newItem){
						  url= line.trim();
						  // The update has no where clause, so every row of net is overwritten
						  // with this item.
						  db.execSQL("update net set title=?,detail=?,url=?", new Object[] { title, detail, url });
						  
						  // Sends user=doctor form-encoded in UTF-8; the response is not read.
						  List<NameValuePair>nameVals = new ArrayList<NameValuePair>();
							nameVals.add(new BasicNameValuePair("user", "doctor"));
							HttpClient client = new DefaultHttpClient();
							HttpPost post = new HttpPost(urlcount);
							UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameVals,HTTP.UTF_8);
							post.setEntity(ent);
							client.execute(post);
							 
							
						  
							 NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
							   Notification n = new Notification(R.drawable.ic_launcher, title,System.currentTimeMillis());
							 Intent i = new Intent(this, showapp.class);
							 i.putExtra("app", url);
							// Request code 0 with FLAG_UPDATE_CURRENT: the PendingIntent is reused but
							// takes this item's url.
							PendingIntent p = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
							n.setLatestEventInfo(this, title, detail, p);
							// Builds an android.resource URI from the package name and the raw
							// resource id.
							Uri sound = Uri.parse("android.resource://ir.pelrenix.ir/"+R.raw.payam);
							n.sound=sound ;
							// Id 0 means each new item replaces the previous notification.
							nm.notify(0, n);
							Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
								// Vibrates for 2000 ms.
								v.vibrate(2000);
							
							
						  
					 }
					 
				 }
				i++ ;
			}
			
		}catch (Exception e)
		{
			 // Any failure, whether URL, network, database or HTTP, is printed and swallowed, and
			 // reading stops at that point.
			 e.printStackTrace();
		} finally
		{
			// Runs on success and failure alike, closing the database and the feed stream opened
			// above.
			db.close();
			if (in != null)
			{
				try
				{
					in.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		 
		
	}
	
	 
}
