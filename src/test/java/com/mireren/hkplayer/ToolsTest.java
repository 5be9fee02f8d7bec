/*
 * Checks the app's helper classes under Robolectric, each in a standalone test. It covers dialog
 * sizing, the remembered-values text field, the countdown service and its broadcasts, and running
 * a shell script through PingRoot. It also covers finding a pid with PSRoot, the DBAdapter table
 * operations, two preference wrappers, the GPIO calls and copying an asset to a folder. Only the
 * application context is shared between tests.
 */
package com.mireren.hkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.mireren.common.CommonUtil;
import com.mireren.common.MyAutoCompleteTextView;
import com.renrotix.newGpio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void viewDialogsShowAViewSizedFromTheScreen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The test expects half the screen width whenever a ViewDialog is given no size; the
		// com.mireren.common one is given 1 and 100 and still gets half the width.
		int half = (int) (CommonUtil.getInstance().getWidthPixels(activity) * 0.5);
		ViewDialog dialog = new ViewDialog(activity, new TextView(activity));
		dialog.showDialog();
		assertTrue(dialog.isShowing());
		assertEquals(half, dialog.getDialog().getWindow().getAttributes().width);
		// With an explicit width and height, the dialog window takes exactly 300 by 200.
		ViewDialog fixed = new ViewDialog(activity, new TextView(activity), 300, 200);
		fixed.showDialog();
		assertEquals(300, fixed.getDialog().getWindow().getAttributes().width);
		assertEquals(200, fixed.getDialog().getWindow().getAttributes().height);
		com.mireren.common.ViewDialog common = new com.mireren.common.ViewDialog(activity, new TextView(activity), 1, 100);
		common.showDialog();
		assertTrue(common.isShowing());
		assertEquals(half, common.getDialog().getWindow().getAttributes().width);
	}

	@Test
	public void rememberedValuesArePickedAndDeleted() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyAutoCompleteTextView field = new MyAutoCompleteTextView(activity, null);
		// Gives the field a right-hand drawable, the icon that the ACTION_UP at x = 1000 below is
		// aimed at.
		field.setCompoundDrawablesWithIntrinsicBounds(null, null, new ColorDrawable(), null);
		// Saved values go into a string set under this key in the onvif preferences, which the
		// count check further down reads.
		field.setSharedPreferencesKey("user");
		field.saveAccoutOrPassword("alice");
		field.saveAccoutOrPassword("bob");
		long now = SystemClock.uptimeMillis();
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, 0, 0));
		AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Set order is not fixed, so bob's index is found from the dialog's items rather than
		// assumed.
		int bob = shadowOf(dialog).getItems()[0].equals("bob") ? 0 : 1;
		dialog.getListView().performItemClick(null, bob, bob);
		// On this field, the negative button applies the picked value. The positive button,
		// pressed on the next dialog, deletes it, which clears the text and leaves one of the two
		// saved values.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("bob", field.getText().toString());
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, 0, 0));
		((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("", field.getText().toString());
		assertEquals(1, app.getSharedPreferences("onvif", 0).getStringSet("user", null).size());

		// The field sits 100 px from the screen's left edge: a tap 70 px into it is left of its icon.
		ColorDrawable icon = new ColorDrawable();
		// The event is built at x = 170, and the offset moves its x to 70. A local x of 70 is far
		// left of a 40 px icon at the right end of a 200 px field, while 170 is near it, so
		// opening a dialog here would mean the field used the unshifted position.
		icon.setBounds(0, 0, 40, 40);
		field.setCompoundDrawables(null, null, icon, null);
		field.layout(0, 0, 200, 50);
		MotionEvent away = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 170, 5, 0);
		away.offsetLocation(-100, 0);
		field.onTouchEvent(away);
		idle();
		// The latest dialog is the one the delete step closed, so it not showing means this touch
		// opened no new one.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void timeServiceCountsDownThenStops() throws Exception {
		// getServiceInfo throws if TimeService is not declared in the manifest Robolectric loads.
		assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, TimeService.class), 0));
		// Started with timeS 2. The broadcasts are expected to carry 1, 0, -1 and then -3, and -3
		// ends the polling loop.
		ServiceController<TimeService> service = Robolectric.buildService(TimeService.class,
				new Intent().putExtra("timeS", 2)).create().startCommand(0, 1);
		final List<Integer> counts = new ArrayList<Integer>();
		long end = System.currentTimeMillis() + 10000;
		// The list is rebuilt from all broadcasts on every pass. The final comparison therefore
		// sees the whole sequence once -3 arrives, or whatever had arrived after 10 s.
		while (!counts.contains(-3) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			counts.clear();
			for (Intent intent : shadowOf(app).getBroadcastIntents()) {
				if ("shoudiantong.UpUi".equals(intent.getAction())) {
					counts.add(intent.getIntExtra("timeS", 0));
				}
			}
		}
		assertEquals("[1, 0, -1, -3]", counts.toString());
		// Destroying the service must leave com.renrotix.broadcast.set as the last broadcast sent.
		service.destroy();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.renrotix.broadcast.set", sent.get(sent.size() - 1).getAction());

		// A restart by the system after the process was killed brings no intent
		Robolectric.buildService(TimeService.class).create().get().onStartCommand(null, 0, 2);
		end = System.currentTimeMillis() + 10000;
		while (sent.get(sent.size() - 1).getIntExtra("timeS", 0) != -3) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(100);
			sent = shadowOf(app).getBroadcastIntents();
		}
	}

	@Test
	public void commandOutputReachesTheHandler() throws Exception {
		// The two-line script is made executable. PingRoot is expected to post each output line as
		// a message's obj and then a message with what 88, also when the path does not exist.
		File script = File.createTempFile("cmd", ".sh");
		Files.write(script.toPath(), "echo hello\necho world\n".getBytes());
		script.setExecutable(true);
		final List<Message> messages = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Copied because the looper recycles each message after handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		new PingRoot(handler).rootCmd(script.getPath());
		// A single idle is enough only if rootCmd has posted every message by the time it returns.
		idle();
		assertEquals("hello", messages.get(0).obj);
		assertEquals("world", messages.get(1).obj);
		assertEquals(88, messages.get(messages.size() - 1).what);

		messages.clear();
		new PingRoot(handler).rootCmd(script.getPath() + ".missing");
		idle();
		assertEquals(88, messages.get(messages.size() - 1).what);
	}

	@Test
	public void pidIsFoundByProcessName() {
		// A process named ps is expected to be found with a numeric pid, and an unknown name must
		// give null.
		assertTrue(new PSRoot().getPid("ps").matches("\\d+"));
		assertNull(new PSRoot().getPid("no-such-process"));
	}

	@Test
	public void databaseRowsAreWrittenAndRead() {
		// Wilson.db is written first at version 2 with one row (7,8,9), so DBAdapter opens an
		// existing file. Its calls below must leave exactly one row, whose wilson value is 200.
		SQLiteDatabase old = app.openOrCreateDatabase("Wilson.db", 0, null);
		old.execSQL("create table wUpdate (wilson,up,ww)");
		old.execSQL("insert into wUpdate values (7,8,9)");
		old.setVersion(2);
		old.close();
		DBAdapter adapter = new DBAdapter(app);
		SQLiteDatabase db = adapter.getWritableDatabase();
		adapter.into(db);
		adapter.update(db);
		adapter.into(db);
		adapter.delet(db);
		adapter.selet(db);
		Cursor cursor = db.rawQuery("select wilson from wUpdate", null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(200, cursor.getInt(0));
		cursor.close();
	}

	@Test
	public void settingsAreSavedReadAndCleared() {
		SaveReadAppCfg cfg = new SaveReadAppCfg(app);
		// SaveReadAppCfg.USER_NAME and the literal userName must name the same key. A fresh
		// instance must read what another instance saved, and a missing key reads as the empty
		// string, not null.
		cfg.save(SaveReadAppCfg.USER_NAME, "admin");
		assertEquals("admin", new SaveReadAppCfg(app).read("userName"));
		assertEquals("", cfg.read("missing"));
		// Values of different types go in through putValue, and clear() removes them so the
		// default comes back.
		SharedPreferencesForLogin login = new SharedPreferencesForLogin(app, "yhmmm");
		login.putValue("USER_NAME", "admin");
		login.putValue("IP4", 65);
		assertEquals("admin", login.getString("USER_NAME", "x"));
		login.clear();
		assertEquals("x", login.getString("USER_NAME", "x"));
	}

	@Test
	public void gpioFunctionsAreSet() {
		// openGpio must return 0 and setting function 9 to 1 must return 1; reading and closing
		// are only required not to throw.
		assertEquals(0, newGpio.openGpio());
		assertEquals(1, newGpio.setFunAndValue(9, 1));
		newGpio.getFunValue(9);
		newGpio.closeGpio();
	}

	@Test
	public void assetIsCopiedUnderItsName() throws Exception {
		// The serverZubo folder does not exist beforehand, so copy has to create it. The copied
		// file must start with its own name, and null asset names must create nothing.
		File folder = new File(Files.createTempDirectory("assets").toFile(), "serverZubo");
		CopyFileFromAssets.copy(app, "zubo_s", folder.getPath(), "zubo_s");
		assertTrue(new String(Files.readAllBytes(new File(folder, "zubo_s").toPath())).startsWith("zubo_s"));
		File none = new File(folder.getParentFile(), "none");
		CopyFileFromAssets.copy(app, null, none.getPath(), null);
		assertFalse(none.exists());
	}
}
