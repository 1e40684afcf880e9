/*
 * Creates the single SQLite table that holds daily pedometer rows, using the names in
 * DataBaseInfo. SQLiteOpenHelper calls onCreate when the database file is first made, and
 * onUpgrade when the requested version is higher than the stored one. An upgrade drops and
 * rebuilds the table, so every saved day is lost.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CustomDataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Steps, calories and distance are text columns. The date column is declared long, but
	 * DailyDatabase writes a formatted date string into it.
	 */
	private static final String CREATE_TABLE = "create table "+ DataBaseInfo.TABLE_NAME+" ("+DataBaseInfo.KEY_ID+" integer primary key autoincrement, "+DataBaseInfo.STEPS+" text not null, "+DataBaseInfo.CAL+" text not null, "+DataBaseInfo.KMS+" text not null, "+DataBaseInfo.DATE+" long);";

	public CustomDataBaseHelper(Context context, String db_name,SQLiteDatabase.CursorFactory factory, int version) {
		super(context, db_name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create table
		try {
			db.execSQL(CREATE_TABLE);
		} catch (SQLiteException exception) {

		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		Log.w("Upgrade islemi","Tum verile silinecek !");
		// The table is dropped before onCreate so that the create statement runs on an empty
		// schema.
		db.execSQL("drop table if exists " + DataBaseInfo.TABLE_NAME);
		onCreate(db);
	}
}
