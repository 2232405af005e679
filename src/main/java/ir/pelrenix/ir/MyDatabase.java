/*
 * Opens the bundled SQLite database mydb.db, at version 1, through SQLiteAssetHelper, which copies
 * it from the app's assets on first use.
 */
package ir.pelrenix.ir;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper{
	private static final String DATABASE_NAME = "mydb.db";
	private static final int DATABASE_VERSION = 1;

public MyDatabase(Context context){
	super(context , DATABASE_NAME , null , DATABASE_VERSION);
}
}
