/*
 * Keeps one shared helper that reads an activity's screen size and runs a command in a shell
 * process. The width and height calls each fill a fresh DisplayMetrics from the activity's default
 * display. rootCmd2 writes the command and an exit to the shell, then passes every output line to
 * the callback on the calling thread, returning only once the shell closes its output.
 */
package com.mireren.common;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Screen size and root shell helpers shared by the screens and dialogs.
 */
public class CommonUtil {

	/**
	 * Built lazily by getInstance on first call, with no locking.
	 */
	private static CommonUtil commonUtil;

	public interface HandlerCmdText {
		void doHandler(String line);
	}

	public static CommonUtil getInstance() {
		if (commonUtil == null) {
			commonUtil = new CommonUtil();
		}
		return commonUtil;
	}

	public int getWidthPixels(Activity activity) {
		return getMetrics(activity).widthPixels;
	}

	public int getHeightPixels(Activity activity) {
		return getMetrics(activity).heightPixels;
	}

	private DisplayMetrics getMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Runs cmd in the root shell and hands each output line to handler before it returns.
	 */
	public void rootCmd2(String cmd, HandlerCmdText handler) {
		try {
			Process process = Runtime.getRuntime().exec(Build.TYPE.equals("user") ? "deadbeef" : "su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			// The exit line ends the shell after the command, so readLine reaches end of stream;
			// without it the read loop would keep waiting for more output.
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
			// Only standard output is read; error output never reaches the handler.
			while ((line = bufferedReader.readLine()) != null) {
				handler.doHandler(line);
			}
			os.close();
		} catch (Exception e) {
			// Any failure, including a failed exec, is only printed, and the handler then gets no
			// lines.
			e.printStackTrace();
		}
	}
}
