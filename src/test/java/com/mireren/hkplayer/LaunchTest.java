/*
 * Launches MainActivity and checks that it hands off to the camera screen and that a camera search
 * runs. The LogcatHelper handler is set before launch and collects the SDK's log lines, which may
 * arrive on another thread, hence the copy-on-write list. The handler is cleared with stop() once
 * the wait ends.
 */
package com.mireren.hkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hikvision.sadp.LogcatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends ScreenTestBase {

	@Test
	public void launchSearchesAndOpensTheCameraScreen() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final List<String> log = new CopyOnWriteArrayList<String>();
		LogcatHelper.getInstance(app).start(new LogcatHelper.HandlerLogcatMsg() {
			public void doHandler(String msg) {
				log.add(msg);
			}
		});
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity finishes itself during setup; the intent it started is read from the
		// application shadow instead.
		assertTrue(main.isFinishing());
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (started[0] == null) {
					started[0] = shadowOf(app).getNextStartedActivity();
				}
				// Done only when the camera screen has been started and the search has logged
				// address 192.168.1.64. The intent is kept once seen because
				// getNextStartedActivity removes it from the queue.
				return started[0] != null && log.contains("szIPv4Address:192.168.1.64");
			}
		});
		LogcatHelper.getInstance(app).stop();
		assertEquals(EditRtspActivity.class.getName(), started[0].getComponent().getClassName());
		// The default passed is true, so false here means the intent carried isHd set to false.
		assertFalse(started[0].getBooleanExtra("isHd", true));
	}
}
