/*
 * Opens the measurement-history SQLite database and defines its one table, where each row holds a
 * start and end coordinate pair, a displacement, a path length and the day, month, year, hour and
 * minute it was taken.
 */
package org.dallevo.instrumentx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	static final String NAME_DB = "historyIzmerDB";
	static final int DB_VERSION = 2;

	public DBHelper(Context context) {
		super(context, NAME_DB, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table historytable ("
		+ "id integer primary key autoincrement,"
		+ " firstlat real,"
		+ " firstlong real,"
		+ " secondlat real,"
		+ " secondlong real,"
		+ " peremeschenie real,"
		+ " distanceSumma real,"
		+ " day integer,"
		+ " month integer,"
		+ " year integer,"
		+ " hour integer,"
		+ " minute integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the move from version 1 to 2 is handled: the hour and minute columns are added in
		// one transaction, so either both appear or neither does.
		if (oldVersion == 1 && newVersion == 2) {
			db.beginTransaction();
			try {
				db.execSQL("alter table historytable add column hour integer;");
				db.execSQL("alter table historytable add column minute integer;");
				db.setTransactionSuccessful();
				} finally {
				db.endTransaction();
				}
        }
    }
}
