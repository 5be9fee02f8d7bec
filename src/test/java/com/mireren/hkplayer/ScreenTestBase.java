/*
 * Shared base for the screen tests. Before each test it reloads the Cameras registry and starts
 * its responder. It then gives subclasses the activity in screen plus helpers to tap views, pick
 * rows, read fields and list cells, press dialog buttons and find views inside dialogs. Each
 * action helper idles the main looper afterwards so that posted work lands before the next
 * assertion, and waitFor repeats that pumping until a condition holds, which is how tests wait for
 * scans done on other threads.
 */
package com.mireren.hkplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.Cameras;

/** Opens the camera screen against the stand-in cameras and drives it as a user would. */
public abstract class ScreenTestBase {
	protected EditRtspActivity screen;

	@Before
	public void startCameras() throws Exception {
		// Reloading comes first so each test starts from the same cameras, whatever an earlier
		// test changed.
		Cameras.reload();
		Cameras.startResponder();
	}

	/** Opens the camera screen and waits for its first scan to list the cameras. */
	protected EditRtspActivity openScreen() throws Exception {
		screen = Robolectric.buildActivity(EditRtspActivity.class).setup().get();
		waitForScan(Cameras.all().size());
		return screen;
	}

	protected ListView list() {
		return (ListView) screen.findViewById(R.id.listView2);
	}

	protected void waitForScan(final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A scan counts as done only when refresh is enabled again and the adapter holds
				// exactly rows entries; fewer rows, or extra rows from duplicates, keep it waiting
				// until the timeout.
				return screen.findViewById(R.id.refreshButton).isEnabled() && list().getAdapter().getCount() == rows;
			}
		});
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 s of wall-clock time. Each round sleeps 20 ms so other threads can
		// run, then idles the main looper to deliver what they posted. The condition is checked
		// before the first sleep, so one that already holds returns at once.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Text of a list row's column, as the screen shows it. */
	protected String cell(int row, int id) {
		// Asks the adapter for a fresh row view instead of reading a laid-out child, so rows that
		// are not on screen can be read too.
		View view = list().getAdapter().getView(row, null, list());
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected String field(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected void setField(int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected void tap(int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void selectRow(int row) {
		// The row is passed as both position and id, with the laid-out child as the view; the
		// child index equals the row only while the list shows its first item at the top.
		list().performItemClick(list().getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void press(int which) {
		Button button = ((AlertDialog) latestDialog()).getButton(which);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static final int OK = DialogInterface.BUTTON_POSITIVE;
	protected static final int NO = DialogInterface.BUTTON_NEGATIVE;

	protected static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	protected static <T extends View> T find(Dialog dialog, Class<T> type) {
		return find(dialog.getWindow().getDecorView(), type);
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return (T) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
