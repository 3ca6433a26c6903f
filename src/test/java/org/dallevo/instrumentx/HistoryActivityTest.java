/*
 * Robolectric tests for the history screen. The history table is filled in one of two ways: by
 * full measurements made through MainActivity with the shared helpers, or by rows written straight
 * into the database. The tests then read the list rows, the averages, the toasts and the row
 * count. A last test builds a version-1 database by hand to check that DBHelper upgrades it and
 * keeps its rows.
 */
package org.dallevo.instrumentx;

import static org.dallevo.instrumentx.MainActivityTest.historyRows;
import static org.dallevo.instrumentx.MainActivityTest.measure;
import static org.dallevo.instrumentx.MainActivityTest.open;
import static org.dallevo.instrumentx.MainActivityTest.press;
import static org.dallevo.instrumentx.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	HistoryActivity openHistory() {
		return Robolectric.buildActivity(HistoryActivity.class).setup().get();
	}

	static LinearLayout list(HistoryActivity history) {
		return (LinearLayout) history.findViewById(R.id.llHistory);
	}

	/**
	 * Reads the TextView with the given id inside the row-th child of the history list. Row 0 is
	 * the first view the activity added.
	 */
	static String item(HistoryActivity history, int row, int id) {
		return ((TextView) list(history).getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Writes one history row directly. The end point is always 0.01 north of the start, and the
	 * longitudes are fixed at 37.0 and 37.5. Hour and minute are put only when hour is not null,
	 * so the same helper also fits the version-1 table, which has no such columns. Minute is
	 * expected to be given whenever hour is.
	 */
	void insert(SQLiteDatabase db, double firstLatitude, float peremeschenie, float distanceSumma, int day, int month,
			Integer hour, Integer minute) {
		ContentValues cv = new ContentValues();
		cv.put("firstlat", firstLatitude);
		cv.put("firstlong", 37.0);
		cv.put("secondlat", firstLatitude + 0.01);
		cv.put("secondlong", 37.5);
		cv.put("peremeschenie", peremeschenie);
		cv.put("distanceSumma", distanceSumma);
		cv.put("day", day);
		cv.put("month", month);
		cv.put("year", 2026);
		if (hour != null) {
			cv.put("hour", hour);
			cv.put("minute", minute);
		}
		db.insert("historytable", null, cv);
	}

	HistoryActivity openHistoryOfTwoRows() {
		SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
		// Day 5 and month 0 at 07:03 display as "05 January 2026 / 07:03". The test below shows
		// that the stored month counts from zero.
		insert(db, 55, 100, 200, 5, 0, 7, 3);
		insert(db, 56, 300, 401, 15, 11, 23, 59);
		db.close();
		return openHistory();
	}

	@Test
	public void historyListsSavedMeasurementsNewestFirstWithAverages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		measure(main, 55.001);
		press(main, R.id.ivReset);
		measure(main, 55.003);
		press(main, R.id.ivReset);
		HistoryActivity history = open(main, R.id.ivHistory, HistoryActivity.class);

		assertEquals(2, list(history).getChildCount());
		// Row 0 holds the measurement saved last, so the list runs newest first.
		assertEquals(context.getString(R.string.latitude) + " 55.003", item(history, 0, R.id.tvSecondLat));
		assertEquals(context.getString(R.string.latitude) + " 55.001", item(history, 1, R.id.tvSecondLat));
		assertEquals(context.getString(R.string.longitude) + " 37.0", item(history, 0, R.id.tvFirstLong));
		// The relocation is given in five units, one per line.
		assertEquals(5, item(history, 0, R.id.tvItemRelocation).split("\n").length);
		assertEquals("333.97 " + context.getString(R.string.metrs), item(history, 0, R.id.tvItemPath).split("\n")[0]);
		assertTrue(item(history, 0, R.id.tvItemDate).matches("\\d\\d \\w+ \\d{4} / \\d\\d:\\d\\d"));
		assertEquals(context.getString(R.string.mean_value) + " [2]", text(history, R.id.tvSrednee));
		assertEquals("222.65 " + context.getString(R.string.metrs), text(history, R.id.tvSredneeGet).split("\n")[1]);
	}

	@Test
	public void rowsShowTheirDateAndTheAveragesOfAllRows() {
		HistoryActivity history = openHistoryOfTwoRows();

		// The row inserted second (15 December) comes first.
		assertEquals("15 " + context.getString(R.string.december) + " 2026 / 23:59", item(history, 0, R.id.tvItemDate));
		assertEquals("05 " + context.getString(R.string.january) + " 2026 / 07:03", item(history, 1, R.id.tvItemDate));
		String m = " " + context.getString(R.string.metrs), km = " " + context.getString(R.string.kilometers);
		// The averages cover every row. The peremeschenie values 100 and 300 give 200.0 m, which
		// is 0.2 km, 0.124 miles, 218.72 yards and 656.17 feet.
		assertEquals(context.getString(R.string.peremeschenie) + "\n200.0" + m + "\n0.2" + km + "\n0.124 "
				+ context.getString(R.string.miles) + "\n218.72 " + context.getString(R.string.yards) + "\n656.17 "
				+ context.getString(R.string.foots), text(history, R.id.tvSredneeGet));
		// The path average comes from the distanceSumma column: (200 + 401) / 2 = 300.5 m, and
		// 0.3005 km is shown rounded to 0.301.
		assertTrue(text(history, R.id.tvSredneeGetPut).startsWith(context.getString(R.string.put_s) + "\n300.5" + m + "\n0.301" + km));
		assertEquals("300.0" + m, item(history, 0, R.id.tvItemRelocation).split("\n")[0]);
	}

	@Test
	public void emptyHistoryShowsToastAndNoHistoryText() {
		HistoryActivity history = openHistory();
		assertEquals(0, list(history).getChildCount());
		assertEquals(context.getString(R.string.toast_history_no), ShadowToast.getTextOfLatestToast());
		assertEquals(context.getString(R.string.toast_history_no), text(history, R.id.tvSredneeGet));
		assertEquals(context.getString(R.string.mean_value) + " [0]", text(history, R.id.tvSrednee));
	}

	@Test
	public void clearHistoryDeletesEveryRowAndEmptiesList() {
		HistoryActivity history = openHistoryOfTwoRows();
		assertEquals(2, list(history).getChildCount());
		// After this reset, the latest-toast check below can only see a toast raised by the clear
		// press.
		ShadowToast.reset();

		press(history, R.id.tvClearHistory);
		assertEquals(0, historyRows(context));
		assertEquals(0, list(history).getChildCount());
		assertEquals(context.getString(R.string.toast_history_no), ShadowToast.getTextOfLatestToast());
		assertEquals(context.getString(R.string.mean_value) + " [0]", text(history, R.id.tvSrednee));
		assertEquals(context.getString(R.string.toast_history_no), text(history, R.id.tvSredneeGet));
		assertEquals("", text(history, R.id.tvSredneeGetPut));
	}

	@Test
	public void versionOneDatabaseGainsHourAndMinuteAndKeepsItsRows() {
		// Builds a version-1 database file by hand under the name DBHelper opens, with no hour or
		// minute columns.
		File file = context.getDatabasePath(DBHelper.NAME_DB);
		file.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("create table historytable (id integer primary key autoincrement, firstlat real, firstlong real,"
				+ " secondlat real, secondlong real, peremeschenie real, distanceSumma real, day integer, month integer,"
				+ " year integer);");
		insert(db, 55, 100, 200, 5, 2, null, null);
		db.setVersion(1);
		db.close();

		HistoryActivity history = openHistory();
		assertEquals(1, list(history).getChildCount());
		// A row without hour and minute shows 00:00. Month 2 shows as March.
		assertEquals("05 " + context.getString(R.string.march) + " 2026 / 00:00", item(history, 0, R.id.tvItemDate));
		SQLiteDatabase upgraded = new DBHelper(context).getReadableDatabase();
		// Opening the screen ran the upgrade to version 2. moveToFirst succeeding shows the old
		// row survived and can be read through the new hour and minute columns.
		assertEquals(2, upgraded.getVersion());
		assertTrue(upgraded.rawQuery("select hour, minute from historytable", null).moveToFirst());
	}
}
