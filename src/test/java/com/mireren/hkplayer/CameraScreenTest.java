/*
 * Drives the camera screen (EditRtspActivity) under Robolectric with ScreenTestBase's helpers and
 * checks what a user sees. It covers the greyed start state and first scan, listing and refreshing
 * cameras, selecting a row, the password field's remembered values, the three exit paths, and the
 * title bar's battery, network and SD card icons. Each test builds the activity itself, so its
 * scans find the Cameras set that the base class reloads and starts answering before every test.
 * Scans finish on other threads, so each check after a scan first goes through waitForScan, which
 * also pumps the main looper.
 */
package com.mireren.hkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireren.comntion.HeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import standin.Cameras;
import standin.shadows.ShadowRtspClass;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest extends ScreenTestBase {

	@Test
	public void cameraScreenOpensGreyedAndScansByItself() throws Exception {
		// Built directly rather than through openScreen, so the assertions below see the screen
		// before its first scan has filled anything in.
		screen = Robolectric.buildActivity(EditRtspActivity.class).setup().get();
		assertEquals("IP Camera Tool", field(R.id.title_name_word));
		assertEquals(R.drawable.hk, shadowOf(((ImageView) screen.findViewById(R.id.title_image)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.not_sdcard, background(R.id.sdcard_image));
		assertNotNull(screen.findViewById(R.id.now_time));
		assertNotNull(screen.findViewById(R.id.out_image));
		assertNotNull(screen.findViewById(android.R.id.content).getBackground());
		// Every action button and the password field start disabled; later tests expect play and
		// activation to enable only after a row is picked.
		for (int id : new int[] { R.id.play, R.id.revise_ip, R.id.revise_name, R.id.restore_cButton, R.id.sureButton,
				R.id.activationButton, R.id.passwordEditText }) {
			assertFalse(screen.findViewById(id).isEnabled());
		}
		assertEquals("admin", field(R.id.userEditText));
		assertEquals("admin1234", field(R.id.passwordEditText));
		// No tap is made, so reaching three rows with refresh enabled again shows that the scan
		// started by itself at setup.
		waitForScan(3);
	}

	@Test
	public void scanAndRefreshListEachCameraOnce() throws Exception {
		openScreen();
		// Rows come in the order the cameras are reported. Without any row being clicked, the test
		// expects the IP field to show row 0's address.
		assertEquals("1", cell(0, R.id.bian));
		assertEquals("DS-2CD2143G0-I", cell(0, R.id.leixing));
		assertEquals("192.168.1.101", cell(0, R.id.dizhi));
		assertEquals("Activated", cell(0, R.id.zhuangtai));
		assertEquals("Static", cell(0, R.id.dhcp));
		assertEquals("DHCP", cell(1, R.id.dhcp));
		assertEquals("Inactive", cell(2, R.id.zhuangtai));
		assertEquals("192.168.1.101", field(R.id.localIPEditText));

		// The camera's address changes in the registry between scans. The first refresh is used to
		// check the busy state, and the second waits through a full scan again. Row 1 must then
		// show the new address, and the three-row wait fails if the old entry lingers as a
		// duplicate.
		Cameras.byIp("192.168.1.102").ip = "192.168.1.120";
		tap(R.id.refreshButton);
		// While scanning, the progress bar is visible and refresh is disabled; waitForScan uses
		// refresh being enabled again as its sign that the scan is over.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar1).getVisibility());
		assertFalse(screen.findViewById(R.id.refreshButton).isEnabled());
		waitForScan(3);
		tap(R.id.refreshButton);
		waitForScan(3);
		assertEquals("192.168.1.120", cell(1, R.id.dizhi));
		assertEquals(View.INVISIBLE, ((ProgressBar) screen.findViewById(R.id.progressBar1)).getVisibility());
	}

	@Test
	public void selectingACameraFillsFieldsAndButtons() throws Exception {
		openScreen();
		// Picking row 1 copies that camera's address, mask, gateway and serial into the edit
		// fields and enables play.
		selectRow(1);
		assertEquals("192.168.1.102", field(R.id.localIPEditText));
		assertEquals("255.255.0.0", field(R.id.subnet_maskEditText));
		assertEquals("192.168.1.1", field(R.id.gatewayEditText));
		assertEquals("DS-2CD2T47G1-L20200202AACH000002", field(R.id.serial_numberEditText));
		assertTrue(screen.findViewById(R.id.play).isEnabled());
		assertFalse(screen.findViewById(R.id.activationButton).isEnabled());

		// Row 2 is the inactive camera: the expected result is the opposite button state plus an
		// Activate dialog opened at once.
		selectRow(2);
		assertTrue(screen.findViewById(R.id.activationButton).isEnabled());
		assertFalse(screen.findViewById(R.id.play).isEnabled());
		assertEquals("Activate", shadowOf((AlertDialog) latestDialog()).getTitle().toString());
	}

	@Test
	public void passwordFieldShowsPicksAndDeletesRememberedPasswords() throws Exception {
		openScreen();
		TextView password = (TextView) screen.findViewById(R.id.passwordEditText);
		tap(R.id.showButton);
		assertEquals("Hide", field(R.id.showButton));
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		tap(R.id.showButton);
		assertEquals("Show", field(R.id.showButton));

		// Remembered passwords are stored as one string under the memory key of the HIK
		// preferences, with entries separated by a comma and a space; writing it here seeds the
		// pick list.
		screen.getSharedPreferences("HIK", 0).edit().putString("memory", "abcd1234, qwer5678").commit();
		// Touching the field's right edge opens the list. Picking item 1 and pressing OK puts the
		// second entry, qwer5678, into the field.
		touchRightIcon(password);
		((AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
		press(OK);
		assertEquals("qwer5678", password.getText().toString());
		// The neutral button deletes a stored entry. Only abcd1234 remains afterwards, so the
		// entry removed is qwer5678, the value the field held.
		touchRightIcon(password);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("abcd1234", screen.getSharedPreferences("HIK", 0).getString("memory", null));

		// The serial field opens a dialog with the full serial of a camera; no row was picked in
		// this test, and the expected text is row 0's serial.
		tap(R.id.serial_numberEditText);
		assertEquals("DS-2CD2143G0-I20190101AACH000001", message(latestDialog()));
	}

	/**
	 * Sends only an ACTION_UP at x = width - 1, y = 5, the spot the field treats as its right-hand
	 * icon. It then runs pending main-thread work so that the dialog this opens exists before the
	 * caller reads it.
	 */
	private void touchRightIcon(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() - 1, 5, 0));
		idle();
	}

	@Test
	public void exitButtonBackKeyAndClockEndTheProcess() throws Exception {
		openScreen();
		// A real exit would end the test JVM. This manager turns System.exit into a
		// SecurityException that carries the status, and its empty checkPermission refuses nothing
		// else. The previous manager is restored in finally.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertExits(new Runnable() {
				public void run() {
					screen.findViewById(R.id.out_image).performClick();
				}
			});
			assertExits(new Runnable() {
				public void run() {
					screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}
			});
			assertExits(new Runnable() {
				public void run() {
					// The clock view's click takes effect only after the looper runs, so idle()
					// must run inside the action for the exit to happen within assertExits.
					screen.findViewById(R.id.now_time).performClick();
					idle();
				}
			});
		} finally {
			System.setSecurityManager(old);
		}
	}

	/**
	 * Passes only if the action reaches System.exit(0), seen here as the manager's exception, and
	 * ShadowRtspClass.exited was set along the way. The flag is reset first so that one path's
	 * result cannot satisfy the next.
	 */
	private static void assertExits(Runnable action) {
		ShadowRtspClass.exited = false;
		try {
			action.run();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		}
		assertTrue(ShadowRtspClass.exited);
	}

	@Test
	public void titleBarFollowsBatteryNetworkAndSdCard() throws Exception {
		// Built without waiting for a scan, since only the title bar's receivers are under test.
		screen = Robolectric.buildActivity(EditRtspActivity.class).setup().get();
		// Level 40 on a scale of 100 is 40 percent, which the test expects to show the
		// stat_sys_battery_43 icon. A charging status then replaces the still image with an
		// animation.
		screen.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING));
		idle();
		assertEquals(R.drawable.stat_sys_battery_43, background(R.id.battery_image));
		screen.sendBroadcast(battery(90, BatteryManager.BATTERY_STATUS_CHARGING));
		idle();
		assertTrue(screen.findViewById(R.id.battery_image).getBackground() instanceof AnimationDrawable);

		screen.findViewById(R.id.toview).performClick();
		assertEquals("Device menu", message(latestDialog()));

		final List<String> changes = new ArrayList<String>();
		// This HeadView's listener records both callbacks as strings: a network type becomes its
		// number, and the ethernet and wifi values are joined into one string.
		HeadView head = new HeadView(screen, screen.findViewById(R.id.toview), null);
		head.addNetChange(new HeadView.onNetWorkChange() {
			public void onDoubleChange(String ethernet, String wifi) {
				changes.add(ethernet + wifi);
			}

			public void onChange(int netType) {
				changes.add("" + netType);
			}
		});
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the test expects the error icon, type -1 and the joined value
		// 00. A connected wifi then gives type 1 (TYPE_WIFI) and 01. Checking with contains
		// tolerates either callback firing more than once.
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(R.drawable.stat_sys_ethernet_error, background(R.id.connect_net));
		assertTrue(changes.contains("-1") && changes.contains("00"));
		// Set both as the active network and as the TYPE_WIFI entry, so a lookup by either route
		// sees wifi connected.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(R.drawable.wifi, background(R.id.connect_net));
		assertTrue(changes.contains("1") && changes.contains("01"));

		// A media-mounted broadcast for an external SD path must switch the SD icon to sdcard_in.
		screen.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/external_sd")));
		idle();
		assertEquals(R.drawable.sdcard_in, background(R.id.sdcard_image));

	}

	/**
	 * The scale is fixed at 100, so the level passed in is the percentage.
	 */
	private static Intent battery(int level, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100)
				.putExtra("status", status);
	}

	/**
	 * Reads, through the Robolectric shadow, the drawable resource id that a view's background was
	 * created from.
	 */
	private int background(int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
