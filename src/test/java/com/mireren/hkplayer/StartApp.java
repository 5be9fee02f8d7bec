/*
 * Runs the app's start path end to end as a single test. MainActivity launches, the intent it
 * started is replayed into EditRtspActivity, and the test waits for the first scan. It then prints
 * the list and fields and draws the window to target/screen.png. The NATIVE graphics mode makes
 * the drawing produce real pixels, and the qualifiers fix an 800 by 480 dp landscape mdpi screen.
 */
package com.mireren.hkplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import standin.Cameras;

/**
 * The app's start on the Robolectric host (README): with the stand-in cameras up, launches
 * MainActivity, follows its intent into the camera screen, lets the first scan finish, prints what
 * the screen shows and saves target/screen.png. Run by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartApp extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Robolectric does not open the next activity by itself. The intent MainActivity
				// started is polled until it appears and is then used to build the camera screen,
				// so its extras reach that screen.
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		screen = Robolectric.buildActivity(EditRtspActivity.class, started[0]).setup().get();
		waitForScan(Cameras.all().size());
		System.out.println("No. | Type | IP | State | DHCP");
		// Prints one line per row, with columns in the header's order separated by pipes.
		for (int row = 0; row < list().getAdapter().getCount(); row++) {
			System.out.println(cell(row, R.id.bian) + " | " + cell(row, R.id.leixing) + " | " + cell(row, R.id.dizhi)
					+ " | " + cell(row, R.id.zhuangtai) + " | " + cell(row, R.id.dhcp));
		}
		System.out.println("IP: " + field(R.id.localIPEditText) + "  Mask: " + field(R.id.subnet_maskEditText)
				+ "  Gateway: " + field(R.id.gatewayEditText) + "  Serial: " + field(R.id.serial_numberEditText)
				+ "  User: " + field(R.id.userEditText));
		View root = screen.getWindow().getDecorView();
		// The ARGB_8888 bitmap is sized from the laid-out decor view; a width or height of zero
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		// PNG is lossless, so the quality of 100 has no effect. The target folder must already
		// exist, because FileOutputStream does not create it.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screen.png");
	}
}
