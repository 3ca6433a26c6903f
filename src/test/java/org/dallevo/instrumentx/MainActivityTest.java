/*
 * Robolectric tests that drive MainActivity with simulated GPS fixes and touch events on its image
 * buttons. They check the text views, icons, sound and history rows that result. The static
 * helpers (touch, press, fix, measure, text, historyRows, open) are also used by
 * HistoryActivityTest. The order within each test matters: a start point needs a fix before it,
 * distances appear only after a start point, and the end point freezes them. Each test gets a new
 * activity from start().
 */
package org.dallevo.instrumentx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adappter.mobi.MobiView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** About 223 m of latitude. */
	static final double STEP = 0.002;

	/**
	 * Kept so tests can drive the activity through pause, stop and destroy.
	 */
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	/**
	 * Sends a single MotionEvent at (0, 0) with the given action. The set-point icon changes on
	 * down and changes back on up, so the activity reacts to raw touches.
	 */
	static void touch(Activity activity, int id, int action) {
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * A press is a down followed by an up.
	 */
	static void press(Activity activity, int id) {
		touch(activity, id, MotionEvent.ACTION_DOWN);
		touch(activity, id, MotionEvent.ACTION_UP);
	}

	/**
	 * Builds a GPS location stamped with the current time and lets the shadow LocationManager
	 * deliver it to the registered listeners. Idling the main looper runs that delivery, and
	 * anything it posts, before the caller asserts.
	 */
	static void fix(Activity activity, double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		ShadowLooper.idleMainLooper();
	}

	/** Start at (55, 37), walk north, set the end point: a complete measurement. */
	static void measure(Activity activity, double endLatitude) {
		// Both points use longitude 37, so the measured distance depends only on the change in
		// latitude.
		fix(activity, 55, 37);
		press(activity, R.id.ivSetPoint);
		fix(activity, endLatitude, 37);
		press(activity, R.id.ivSetEndPoint);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the rows of historytable through a new DBHelper, so it sees what the activity wrote.
	 */
	static long historyRows(Context context) {
		return DatabaseUtils.queryNumEntries(new DBHelper(context).getReadableDatabase(), "historytable");
	}

	/** The metres on the first line of a distance or path text. */
	static double metres(Activity activity, int id) {
		// Takes the first line of the text, for example "333.97 m" with the app's metre label. It
		// checks the unit and parses the number before the first space.
		String first = text(activity, id).split("\n")[0];
		assertTrue(first, first.endsWith(" " + activity.getString(R.string.metrs)));
		return Double.parseDouble(first.split(" ")[0]);
	}

	static int icon(Activity activity, int id) {
		// The resource id of the drawable the ImageView shows at the moment.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static double distance(double fromLatitude, double toLatitude) {
		float[] result = new float[1];
		// Reference distance along longitude 37, from the platform's Location.distanceBetween.
		Location.distanceBetween(fromLatitude, 37, toLatitude, 37, result);
		return result[0];
	}

	/**
	 * Collects the texts of all TextViews under the view, depth first.
	 */
	static List<String> texts(View view) {
		List<String> found = new ArrayList<>();
		if (view instanceof TextView) found.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return found;
	}

	@Test
	public void startOpensScreenAndAsksForGpsFixesAndAd() {
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(main.findViewById(R.id.myMobiView) instanceof MobiView);
		LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// The activity registered itself as a GPS listener when it started.
		assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(main));
		assertEquals(main.getString(R.string.no_point), text(main, R.id.tvPoint));
		assertEquals(main.getString(R.string.what_is_put), text(main, R.id.tvPutS));
	}

	@Test
	public void everyFixShowsItsCoordinates() {
		fix(main, 55.75, 37.62);
		assertEquals("55.75", text(main, R.id.tvLatitude));
		assertEquals("37.62", text(main, R.id.tvLongitude));
	}

	@Test
	public void setPointWithFixSetsStartAndPlaysSound() throws Exception {
		fix(main, 55.75, 37.62);
		press(main, R.id.ivSetPoint);
		assertEquals(main.getString(R.string.yes_point), text(main, R.id.tvPoint));
		assertEquals(main.getColor(R.color.x_color_black), ((TextView) main.findViewById(R.id.tvPoint)).getCurrentTextColor());
		assertEquals(main.getString(R.string.latitude) + " 55.75", text(main, R.id.tvNachLat));
		assertEquals(main.getString(R.string.longitude) + " 37.62", text(main, R.id.tvNachLong));
		// soundsStart is private, so reflection reads it to check that the setpoint sound was
		// played on that SoundPool.
		Field sounds = MainActivity.class.getDeclaredField("soundsStart");
		sounds.setAccessible(true);
		assertTrue(shadowOf((SoundPool) sounds.get(main)).wasResourcePlayed(R.raw.setpoint));
	}

	@Test
	public void setPointWithoutFixSetsNothingAndReleasesIcon() {
		touch(main, R.id.ivSetPoint, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.metka2, icon(main, R.id.ivSetPoint));
		touch(main, R.id.ivSetPoint, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.metka1, icon(main, R.id.ivSetPoint));
		assertEquals(main.getString(R.string.no_point), text(main, R.id.tvPoint));
		// A later fix still leaves the distance placeholder in place, which shows that the press
		// stored no start point.
		fix(main, 55, 37);
		assertEquals(main.getString(R.string.what_is_peremeschenie), text(main, R.id.tvPeremeschenie));
	}

	@Test
	public void fixesAfterStartShowDistanceAndPathInFiveUnits() {
		fix(main, 55, 37);
		press(main, R.id.ivSetPoint);
		fix(main, 55 + STEP, 37);
		double expected = distance(55, 55 + STEP);
		for (int id : new int[] {R.id.tvPeremeschenie, R.id.tvPutS}) {
			String[] lines = text(main, id).split("\n");
			assertEquals(5, lines.length);
			assertEquals(expected, metres(main, id), 0.01);
			assertEquals(main.getString(R.string.kilometers), lines[1].split(" ")[1]);
			assertEquals(main.getString(R.string.miles), lines[2].split(" ")[1]);
			// Yards are metres divided by 0.9144. For one STEP, about 222.6 m, that is about 243.4
			// yards.
			assertEquals(expected / 0.9144, Double.parseDouble(lines[3].split(" ")[0]), 0.02);
			assertEquals(main.getString(R.string.foots), lines[4].split(" ")[1]);
		}
		// Walking back gives a distance of 0, but the path keeps adding segments, so it doubles.
		fix(main, 55, 37);
		assertEquals(0, metres(main, R.id.tvPeremeschenie), 0.01);
		assertEquals(2 * expected, metres(main, R.id.tvPutS), 0.02);
	}

	@Test
	public void fromSixHundredMetresOnlyEveryThirdFixAddsCorrectedSegment() {
		fix(main, 55, 37);
		press(main, R.id.ivSetPoint);
		// Three steps come to about 668 m, which is enough to pass 600 m while each segment is
		// still added in full.
		for (int i = 1; i <= 3; i++) fix(main, 55 + i * STEP, 37);
		double path = metres(main, R.id.tvPutS);
		assertEquals(distance(55, 55 + 3 * STEP), path, 0.05);
		assertTrue(path >= 600);
		// Fix 4 leaves the path unchanged. Fix 5 adds the segment from fix 3 times 1.0483. Fixes 6
		// and 7 add nothing, and fix 8 adds the segment from fix 5 times 1.0483.
		fix(main, 55 + 4 * STEP, 37);
		assertEquals(path, metres(main, R.id.tvPutS), 0.001);
		fix(main, 55 + 5 * STEP, 37);
		path += distance(55 + 3 * STEP, 55 + 5 * STEP) * 1.0483;
		assertEquals(path, metres(main, R.id.tvPutS), 0.05);
		path = metres(main, R.id.tvPutS);
		fix(main, 55 + 6 * STEP, 37);
		fix(main, 55 + 7 * STEP, 37);
		assertEquals(path, metres(main, R.id.tvPutS), 0.001);
		fix(main, 55 + 8 * STEP, 37);
		assertEquals(path + distance(55 + 5 * STEP, 55 + 8 * STEP) * 1.0483, metres(main, R.id.tvPutS), 0.05);
	}

	@Test
	public void setEndPointShowsItAndFreezesBothMeasurements() {
		measure(main, 55 + STEP);
		assertEquals(main.getString(R.string.yes_end_point), text(main, R.id.tvSetEndPoint));
		// The end latitude appears in Java's String form of the double 55 + STEP.
		assertEquals(main.getString(R.string.latitude) + " " + (55 + STEP), text(main, R.id.tvKonLat));
		assertEquals(main.getString(R.string.longitude) + " 37.0", text(main, R.id.tvKonLong));
		String distance = text(main, R.id.tvPeremeschenie), path = text(main, R.id.tvPutS);
		// Fixes still update the current latitude after the end point, but the distance and path
		// texts stay as they were.
		fix(main, 55 + 3 * STEP, 37);
		assertEquals(String.valueOf(55 + 3 * STEP), text(main, R.id.tvLatitude));
		assertEquals(distance, text(main, R.id.tvPeremeschenie));
		assertEquals(path, text(main, R.id.tvPutS));
	}

	@Test
	public void resetSavesCompleteMeasurementAndRestoresUnsetScreen() {
		measure(main, 55 + STEP);
		press(main, R.id.ivReset);
		// Reset stores a measurement only once both points are set. The test without an end point
		// checks that no row is written then.
		assertEquals(1, historyRows(main));
		assertEquals(main.getString(R.string.no_point), text(main, R.id.tvPoint));
		assertEquals(main.getColor(R.color.x_color_ff6666), ((TextView) main.findViewById(R.id.tvPoint)).getCurrentTextColor());
		assertEquals("", text(main, R.id.tvNachLat));
		assertEquals(main.getString(R.string.no_end_point), text(main, R.id.tvSetEndPoint));
		assertEquals("", text(main, R.id.tvKonLong));
		assertEquals(main.getString(R.string.what_is_peremeschenie), text(main, R.id.tvPeremeschenie));
		assertEquals(main.getString(R.string.what_is_put), text(main, R.id.tvPutS));
		assertEquals(R.drawable.metka1, icon(main, R.id.ivSetPoint));
		assertEquals(R.drawable.metka21, icon(main, R.id.ivSetEndPoint));
		assertEquals(R.drawable.reset1, icon(main, R.id.ivReset));
		// The reset measurement is not written again when the screen closes.
		controller.pause().stop().destroy();
		assertEquals(1, historyRows(main));
	}

	@Test
	public void measurementWithoutEndPointIsNotSaved() {
		fix(main, 55, 37);
		press(main, R.id.ivSetPoint);
		fix(main, 55 + STEP, 37);
		press(main, R.id.ivReset);
		assertEquals(0, historyRows(main));
		assertEquals(main.getString(R.string.no_point), text(main, R.id.tvPoint));
	}

	@Test
	public void leavingWithCompleteMeasurementSavesIt() {
		measure(main, 55 + STEP);
		// Destroying the screen with a complete measurement saves it and removes the activity as a
		// location listener.
		controller.pause().stop().destroy();
		assertEquals(1, historyRows(main));
		LocationManager manager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		assertFalse(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(main));
	}

	/**
	 * Presses the icon, takes the Intent recorded by the shadow, checks which screen it targets,
	 * and builds that screen from the same Intent.
	 */
	static <T extends Activity> T open(Activity main, int icon, Class<T> screen) {
		press(main, icon);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	@Test
	public void helpShowsHelpTexts() {
		List<String> shown = texts(open(main, R.id.ivHelp, HelpActivity.class).getWindow().getDecorView());
		for (int id : new int[] {R.string.help, R.string.help_part1, R.string.help_part2, R.string.help_part3,
				R.string.help_part4, R.string.help_part5, R.string.help_part6}) {
			assertTrue(shown.contains(main.getString(id)));
		}
	}

	@Test
	public void aboutShowsAboutTexts() {
		List<String> shown = texts(open(main, R.id.ivAbout, AboutActivity.class).getWindow().getDecorView());
		for (int id : new int[] {R.string.about_title, R.string.about, R.string.version_app, R.string.autor}) {
			assertTrue(shown.contains(main.getString(id)));
		}
	}
}
