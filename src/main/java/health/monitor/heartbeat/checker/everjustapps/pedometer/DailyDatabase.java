/*
 * Wraps the pedometer table for reading and writing daily totals. The constructor only builds the
 * helper. add_new must run first to open db, because every query method uses that field. Rows are
 * matched by the date string from getDateTime, so insert, update and the per-date lookups all key
 * on today's formatted text. getLastId and DB_Close both close the connection, and add_new is then
 * needed again before any further call.
 */
package health.monitor.heartbeat.checker.everjustapps.pedometer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DailyDatabase {
	private SQLiteDatabase db;
	String[] columns={DataBaseInfo.STEPS};
	private final Context context;
	private final CustomDataBaseHelper dbhelper;

	public DailyDatabase(Context c) {
		context = c;
		dbhelper = new CustomDataBaseHelper(context, DataBaseInfo.DATABASE,null, DataBaseInfo.DATABASE_VERSION);
	}

	public void DB_Close(){
		db.close();
	}
	
	/**
	 * Falls back to the readable handle if a writable one can't be opened. An exception from that
	 * second call propagates to the caller.
	 */
	public void add_new() throws SQLiteException{
		try {
			db = dbhelper.getWritableDatabase();
		}catch (SQLiteException exception){
			db = dbhelper.getReadableDatabase();
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or raises SQLiteException. Arguments
	 * arrive as steps, kms, cal and are stored by column name.
	 */
	public long Insert(String steps, String kms, String cal) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(DataBaseInfo.STEPS, steps);
			contentValues.put(DataBaseInfo.CAL, cal);
			contentValues.put(DataBaseInfo.KMS, kms);
			contentValues.put(DataBaseInfo.DATE, getDateTime());
			return db.insert(DataBaseInfo.TABLE_NAME, null, contentValues);
		} catch (SQLiteException e) {
			return -1;
		}
	}

	/**
	 * Overwrites every row whose date equals the argument and sets the date to today's. A null
	 * date becomes the text "null" through String.valueOf and matches nothing.
	 */
	public void Update_tag(String date, String steps, String kms, String cal){
		ContentValues contentValues=new ContentValues();
		String where_clause=DataBaseInfo.DATE+"=?";	
		String[] where_args={String.valueOf(date)};
		contentValues.put(DataBaseInfo.STEPS, steps);
		contentValues.put(DataBaseInfo.CAL, cal );
		contentValues.put(DataBaseInfo.KMS, kms );
		contentValues.put(DataBaseInfo.DATE, getDateTime() );
		db.update(DataBaseInfo.TABLE_NAME, contentValues, where_clause, where_args);
	}

	/**
	 * Uses the device locale with the full month name, a two-digit day and a four-digit year. The
	 * same day formats differently under another locale, and then earlier rows no longer match.
	 */
	public static String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
		return dateFormat.format(new Date());
	}

	/**
	 * Returns a cursor over all rows in ascending id order. getAllTagList walks this cursor and
	 * closes it.
	 */
	public Cursor MoveToNext() {
		return db.query(DataBaseInfo.TABLE_NAME, null, null, null,null, null, DataBaseInfo.KEY_ID+" asc");
	}

	/**
	 * The limit is appended to the order-by text, so only the highest-id row is returned.
	 */
	public Cursor LastRecord() {
		return db.query(DataBaseInfo.TABLE_NAME, null, null, null,null, null, DataBaseInfo.KEY_ID+" desc limit 1");
	}

	/**
	 * If several rows share the date, each loop pass overwrites steps, so the last row in cursor
	 * order wins. Returns null when no row matches.
	 */
	public String Get_Steps_From_Date(String date) {
		String steps = null;
		Cursor cursor= db.rawQuery("select "+DataBaseInfo.STEPS+" from "+DataBaseInfo.TABLE_NAME+" where date=?;", new String[]{String.valueOf(date)});
		// Built only for the log line. The real query binds date as a parameter.
		String query = "select "+DataBaseInfo.STEPS+" from "+DataBaseInfo.TABLE_NAME+" where date='"+date+"';";
		Log.e("Steps-----------", query);
		if(cursor.moveToFirst()){
			do{
				steps = cursor.getString(cursor.getColumnIndex(DataBaseInfo.STEPS));
				Log.e("Steps-----------", steps);
			}while (cursor.moveToNext());
		}
		cursor.close();

		return steps;
	}
	/**
	 * Same lookup as the steps version but for calories, with the same last-row-wins and
	 * null-on-miss behaviour.
	 */
	public String Get_Calories_From_Date(String date) {
		String cal = null;
		Cursor cursor= db.rawQuery("select "+DataBaseInfo.CAL+" from "+DataBaseInfo.TABLE_NAME+" where date=?;", new String[]{String.valueOf(date)});
		String query = "select "+DataBaseInfo.CAL+" from "+DataBaseInfo.TABLE_NAME+" where date='"+date+"';";
		Log.e("Steps-----------", query);
		if(cursor.moveToFirst()){
			do{
				cal = cursor.getString(cursor.getColumnIndex(DataBaseInfo.CAL));
				Log.e("Steps-----------", cal);
			}while (cursor.moveToNext());
		}
		cursor.close();

		return cal;
	}


	/**
	 * Loads every row, oldest id first. An empty table gives an empty list.
	 */
	public ArrayList<DailyData> getAllTagList() {
		ArrayList<DailyData> array_list = new ArrayList<>();
		Cursor cursor = MoveToNext();
		if(cursor.moveToFirst()){
			do{
				array_list.add(new DailyData(cursor.getInt(cursor.getColumnIndex(DataBaseInfo.KEY_ID)),
						cursor.getString(cursor.getColumnIndex(DataBaseInfo.STEPS)),
						cursor.getString(cursor.getColumnIndex(DataBaseInfo.CAL)),
						cursor.getString(cursor.getColumnIndex(DataBaseInfo.KMS)),
						cursor.getString(cursor.getColumnIndex(DataBaseInfo.DATE))));
			}while (cursor.moveToNext());
		}
		cursor.close();
		return array_list;
	}

	/**
	 * The int id is concatenated into the where clause. A missing id deletes nothing.
	 */
	public void Delete_tag(int id){
		db.delete(DataBaseInfo.TABLE_NAME, DataBaseInfo.KEY_ID+"="+id, null);
	}

	/**
	 * Reads the id column in the table's default order and takes the final row, or 0 when the
	 * table is empty.
	 */
	public int getLastId() {
		int lastId;
		Cursor mCursor = db.query(DataBaseInfo.TABLE_NAME, new String[] { DataBaseInfo.KEY_ID}, null, null, null, null, null);
		if (mCursor.moveToLast()) {
			lastId = mCursor.getInt(0);
		}else {
			lastId = 0;
		}
		mCursor.close();

		// Closes the shared connection, so add_new must run again before any other method.
		db.close();
		return lastId;
	}

}
