/*
 * Wraps an SQLiteOpenHelper for the database "HeartRate", version 1, whose onCreate runs the
 * single CREATE statement for the history table. Callers construct the adapter and call open to
 * get the writable handle kept in db. Inserts and raw queries then pass straight through to that
 * handle, so calling either before open hits a null db.
 */
package health.monitor.heartbeat.checker.everjustapps.heartrate1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the heart-rate database and its history table. open must run before the other calls.
 */
public class HeartRate_DBAdapter {
    private static final String DATABASE = "HeartRate";
    private static final int DATABASE_VERSION = 1;
    /**
     * Columns are an autoincrement id, the date as text, two integer type codes, free text and the
     * bpm. onCreate runs only when the database file does not exist yet, so an existing install
     * keeps the schema it was created with.
     */
    private static final String CREATE_HISTORY = "create table history (id integer primary key autoincrement, date text, measure_type integer, feel_type integer, additional_info text, bpm integer);";

    private final DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public HeartRate_DBAdapter(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 on failure.
     */
    public long insertTableData(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /**
     * The caller owns and closes the returned cursor. args fill the ? placeholders in order and
     * may be null when the SQL has none.
     */
    public Cursor execQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_HISTORY);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
