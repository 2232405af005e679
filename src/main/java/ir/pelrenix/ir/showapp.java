/*
 * Cancels this app's notifications, then opens the URI from the "app" extra with an ACTION_VIEW
 * intent and finishes.
 */
package ir.pelrenix.ir;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class showapp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle ex = getIntent().getExtras();
		String app = ex.getString("app");
		NotificationManager notifManager = (NotificationManager) 
		getSystemService(Context.NOTIFICATION_SERVICE);
		notifManager.cancelAll();
		// If starting the activity throws, the stack trace is printed and finish is skipped, so
		// this screen stays open.
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(app));
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
