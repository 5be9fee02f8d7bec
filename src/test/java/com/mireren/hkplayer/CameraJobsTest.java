/*
 * Robolectric tests drive the camera list screen against the Cameras table and check both the
 * screen and the camera records. They cover activation, playing, error messages, address and login
 * changes, factory reset, OSD settings, the activation dialogs and the address dialogs. Each test
 * works through ScreenTestBase helpers such as openScreen, tap, press and waitFor, and several
 * change Cameras records mid-test to force a case. Answers that come back after a camera call are
 * polled with waitFor instead of checked once.
 */
package com.mireren.hkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mireren.rtsp.RtspClass;
import com.test.hkStatusjni.HKSTJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Cameras;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest extends ScreenTestBase {

	/**
	 * abcd1234 is the password the cameras accept here, so later calls that need a login succeed.
	 */
	private void openLoggedIn() throws Exception {
		openScreen();
		setField(R.id.passwordEditText, "abcd1234");
	}

	/**
	 * Looks only in the newest dialog, so it must be called while the expected dialog is on top.
	 */
	private static EditText edit(int id) {
		return (EditText) latestDialog().findViewById(id);
	}

	/**
	 * Polls because the message appears after the camera call finishes, not right after the click.
	 */
	private void waitForMessage(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return latestDialog() instanceof AlertDialog && text.equals(message(latestDialog()));
			}
		});
	}

	/**
	 * getNextStartedActivity takes each started intent off the queue, so every call returns the
	 * next start; the array carries it out of the Callable.
	 */
	private static Intent waitForStart() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(app).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	@Test
	public void activateThisCameraAndAllInactive() throws Exception {
		openScreen();
		selectRow(2);
		press(NO);
		assertEquals("", find(latestDialog(), EditText.class).getText().toString());
		find(latestDialog(), EditText.class).setText("abcd123");
		press(OK);
		assertFalse(Cameras.byIp("192.168.1.64").activated);

		tap(R.id.activationButton);
		press(NO);
		find(latestDialog(), EditText.class).setText("abcd1234");
		press(OK);
		waitForScan(3);
		assertEquals("Activated", cell(2, R.id.zhuangtai));
		// A successful activation also fills the password field and stores the password in both
		// preference files.
		assertEquals("abcd1234", field(R.id.passwordEditText));
		assertEquals("abcd1234", new SharedPreferencesForLogin(screen, "yhmmm").getString("PASSWORD", null));
		assertTrue(screen.getSharedPreferences("HIK", 0).getString("memory", "").contains("abcd1234"));

		Cameras.reload();
		// Marks a second camera inactive so the "all inactive" path has two cameras to activate.
		Cameras.byIp("192.168.1.102").activated = false;
		tap(R.id.refreshButton);
		waitForScan(3);
		selectRow(1);
		press(OK);
		find(latestDialog(), EditText.class).setText("qwer5678");
		press(OK);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list().getAdapter().getCount() == 3 && "Activated".equals(cell(1, R.id.zhuangtai))
						&& "Activated".equals(cell(2, R.id.zhuangtai));
			}
		});
		assertEquals("qwer5678", Cameras.byIp("192.168.1.64").password);
	}

	@Test
	public void playStartsThePlayerOrTheOnvifApp() throws Exception {
		// The player intent carries an RTSP address built from the camera IP, port 554 and channel
		// 101, plus the 1920 by 1080 stream size and the login.
		openLoggedIn();
		tap(R.id.play);
		latestDialog().findViewById(R.id.ipcbtn).performClick();
		Intent player = waitForStart();
		assertEquals("android.intent.action.TIGERTIAN", player.getAction());
		assertEquals("rtsp://192.168.1.101:554/Streaming/Channels/101", player.getStringExtra("rtsp"));
		assertEquals(1920, player.getIntExtra("iStreamWidth", 0));
		assertEquals(1080, player.getIntExtra("iStreamHeight", 0));
		assertEquals("admin", player.getStringExtra("userName"));
		assertEquals("abcd1234", player.getStringExtra("password"));

		String onvif = "com.mireren.onviftooljs";
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = onvif;
		info.activityInfo.name = onvif + ".MainActivity";
		// Registers a launcher activity for the package, so the launch lookup done for onvifbtn
		// finds one.
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(onvif), info);
		tap(R.id.play);
		latestDialog().findViewById(R.id.onvifbtn).performClick();
		Intent app = waitForStart();
		assertEquals(onvif, app.getComponent().getPackageName());
		assertEquals("abcd1234", app.getStringExtra("password"));
		assertEquals("192.168.1.101", app.getStringExtra("addIp"));
	}

	@Test
	public void errorAnswersAreShown() throws Exception {
		openScreen();
		setField(R.id.passwordEditText, "wrong123");
		// The first two wrong logins report bad credentials, and the third reports the lock.
		for (int i = 0; i < 2; i++) {
			tap(R.id.play);
			latestDialog().findViewById(R.id.ipcbtn).performClick();
			waitForMessage("Wrong user name or password");
			latestDialog().dismiss();
		}
		tap(R.id.play);
		latestDialog().findViewById(R.id.ipcbtn).performClick();
		waitForMessage("The camera is locked after too many wrong passwords");

		setField(R.id.localIPEditText, "192.168.1.200");
		tap(R.id.play);
		// No waitFor is needed here: the unreachable address is reported as soon as play is
		// tapped.
		assertEquals("The camera cannot be reached", message(latestDialog()));

		setField(R.id.localIPEditText, "192.168.1.102");
		setField(R.id.passwordEditText, "abcd1234");
		tap(R.id.revise_name);
		// Moves the camera between opening the dialog and confirming, so no camera answers at the
		// old address.
		Cameras.byIp("192.168.1.102").ip = "192.168.1.103";
		press(OK);
		assertEquals("User name and password not changed", message(latestDialog()));

		// Confirming the scan dialog with no answer ends in a toast, not a dialog.
		new ScanipDialog(screen);
		press(OK);
		assertTrue(ShadowToast.showedToast("The camera did not answer"));
	}

	@Test
	public void changeIpOfThisCameraAndAllActivated() throws Exception {
		openLoggedIn();
		tap(R.id.revise_ip);
		press(NO);
		AlertDialog ipDialog = (AlertDialog) latestDialog();
		Button mask = (Button) ipDialog.findViewById(R.id.subnet_kk);
		assertEquals("255.255.255.0", mask.getText().toString());
		mask.performClick();
		ListView masks = find(latestDialog(), ListView.class);
		assertEquals(24, ((ListViewAdapter1) masks.getAdapter()).itemPosition);
		masks.performItemClick(null, 25, 25);
		assertEquals("255.255.255.128", mask.getText().toString());
		((EditText) ipDialog.findViewById(R.id.ip_kk)).setText("192.168.1.150");
		ipDialog.getButton(OK).performClick();
		// Runs pending main-looper work before waiting for the rescan.
		idle();
		waitForScan(3);
		assertEquals("192.168.1.150", cell(0, R.id.dizhi));
		assertEquals("255.255.255.128", field(R.id.subnet_maskEditText));

		tap(R.id.revise_ip);
		press(OK);
		edit(R.id.ip_kk).setText("10.0.0.20");
		press(OK);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list().getAdapter().getCount() == 3 && "10.0.0.21".equals(cell(1, R.id.dizhi));
			}
		});
		assertEquals("10.0.0.20", cell(0, R.id.dizhi));
		assertEquals("192.168.1.64", cell(2, R.id.dizhi));
	}

	@Test
	public void changeUserAndPassword() throws Exception {
		openLoggedIn();
		tap(R.id.revise_name);
		assertEquals("admin", edit(R.id.name_kk).getText().toString());
		edit(R.id.password_kk).setText("newpass12");
		press(OK);
		assertEquals("User name and password changed", message(latestDialog()));
		waitForScan(3);
		assertEquals("newpass12", Cameras.byIp("192.168.1.101").password);
		// The old password no longer logs in: rtspProbe returns -2, while a valid login returns 0
		// in the address test.
		assertEquals(-2, RtspClass.rtspProbe("192.168.1.101", "admin", "abcd1234"));
	}

	@Test
	public void factoryResetLeavesTheCameraInactive() throws Exception {
		openLoggedIn();
		tap(R.id.restore_cButton);
		press(OK);
		assertEquals("Factory settings restored", message(latestDialog()));
		waitForScan(3);
		// After the reset, the camera in row 0 is listed as inactive again.
		assertEquals("Inactive", cell(0, R.id.zhuangtai));
	}

	@Test
	public void osdSettingsAreReadAndWritten() throws Exception {
		openLoggedIn();
		tap(R.id.sureButton);
		assertTrue(((TextView) latestDialog().findViewById(R.id.osd_dev_time)).getText().length() > 0);
		// An empty text field shows the camera has no text overlay yet, so the first OK creates
		// one.
		assertEquals("", edit(R.id.osd_text).getText().toString());
		edit(R.id.osd_text).setText("Gate 1");
		((Spinner) latestDialog().findViewById(R.id.osd_date_format)).setSelection(2);
		((Spinner) latestDialog().findViewById(R.id.osd_time_format)).setSelection(1);
		press(OK);

		tap(R.id.sureButton);
		assertEquals("Gate 1", edit(R.id.osd_text).getText().toString());
		// Date item 2 is DD-MM-YYYY and time item 1 is 12-hour; both must come back after the
		// camera is read again.
		assertEquals("DD-MM-YYYY", ((Spinner) latestDialog().findViewById(R.id.osd_date_format)).getSelectedItem());
		assertEquals("12-hour", ((Spinner) latestDialog().findViewById(R.id.osd_time_format)).getSelectedItem());
		edit(R.id.osd_text).setText("Gate 2");
		press(OK);
		tap(R.id.sureButton);
		assertEquals("Gate 2", edit(R.id.osd_text).getText().toString());
		// Two overlays, the date one and a single text one, prove the second OK edited the text
		// overlay rather than adding another.
		assertEquals(2, Cameras.byIp("192.168.1.101").osds.size());
	}

	@Test
	public void activationDialogWatchesTheSdkLog() throws Exception {
		openScreen();
		selectRow(2);
		// Calling activation() directly opens the same flow for the row chosen before; the success
		// and failure toasts are polled.
		screen.activation();
		press(OK);
		edit(R.id.et_activation_pw).setText("abcd1234");
		press(OK);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Camera activated".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(Cameras.byIp("192.168.1.64").activated);

		Cameras.reload();
		screen.activation();
		press(OK);
		edit(R.id.et_activation_pw).setText("12345678");
		press(OK);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "activate fail".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(Cameras.byIp("192.168.1.64").activated);

		// A device of samsungType is activated through its web page: the dialog loads the camera
		// address plus the path into a WebView.
		HKSTJni.getInstance().showIsActivateDialog(screen, HKSTJni.samsungType, "192.168.1.64", "/activate.html", null);
		edit(R.id.et_activation_pw).setText("zxcv5678");
		press(OK);
		WebView page = (WebView) latestDialog().findViewById(R.id.webview_activate);
		assertEquals("http://192.168.1.64/activate.html", shadowOf(page).getLastLoadedUrl());
		final List<String> scripts = new ArrayList<String>();
		// The WebView subclass records loadUrl calls, so the script injected after the page loads
		// can be read instead of run.
		shadowOf(page).getWebViewClient().onPageFinished(new WebView(screen) {
			public void loadUrl(String url) {
				scripts.add(url);
			}
		}, "http://192.168.1.64/activate.html");
		// The script fills both password fields with the entered password.
		assertTrue(scripts.get(0).contains("pw1.value=\"zxcv5678\";pw2.value=\"zxcv5678\""));
		// Each alert from the page is shown as a dialog with the alert text.
		shadowOf(page).getWebChromeClient().onJsAlert(page, "http://192.168.1.64/activate.html", "Password applied", null);
		assertEquals("Password applied", message(latestDialog()));
		press(OK);
		shadowOf(page).getWebChromeClient().onJsAlert(page, "http://192.168.1.64/activate.html", "Password too weak", null);
		assertEquals("Password too weak", message(latestDialog()));
	}

	@Test
	public void addressDialogsMoveLoggedInCameras() throws Exception {
		openScreen();
		new SharedPreferencesForLogin(screen, "yhmmm").putValue("PASSWORD", "abcd1234");
		setField(R.id.localIPEditText, "192.168.5.10");
		new ScanAddressDialog2(screen, 2, null, null);
		edit(R.id.gateway_kk).setText("192.168");
		press(OK);
		assertEquals("Enter a valid gateway", message(latestDialog()));
		new ScanAddressDialog2(screen, 2, null, null);
		press(OK);
		assertNotNull(Cameras.byIp("192.168.5.10"));
		assertNotNull(Cameras.byIp("192.168.5.11"));
		assertEquals("192.168.5.1", Cameras.byIp("192.168.5.11").gateway);

		assertEquals(0, RtspClass.rtspProbe("192.168.5.11", "admin", "abcd1234"));
		setField(R.id.localIPEditText, "192.168.1.160");
		new ScanAddressDialog(screen);
		edit(R.id.gateway_kk).setText("192.168");
		press(OK);
		assertEquals("Enter a valid gateway", message(latestDialog()));
		new ScanAddressDialog(screen);
		press(OK);
		assertTrue(ShadowToast.showedToast("IP address changed"));
		tap(R.id.refreshButton);
		waitForScan(3);
		tap(R.id.refreshButton);
		waitForScan(3);
		// After the change, the camera at row 1 is listed with the new address and as Static.
		assertEquals("192.168.1.160", cell(1, R.id.dizhi));
		assertEquals("Static", cell(1, R.id.dhcp));

		assertEquals(0, RtspClass.rtspProbe("192.168.1.160", "admin", "abcd1234"));
		new ScanipDialog(screen);
		assertEquals("192.168.0.65", edit(R.id.ip_kk2).getText().toString());
		press(OK);
		assertNotNull(Cameras.byIp("192.168.0.65"));
		assertNull(Cameras.byIp("192.168.1.160"));
	}
}
