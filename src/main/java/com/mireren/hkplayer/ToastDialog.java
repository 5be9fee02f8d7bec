package com.mireren.hkplayer;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button.
 */
public class ToastDialog {

	public static void dialogShow(Context context, String message) {
		new AlertDialog.Builder(context).setTitle(R.string.tips).setMessage(message)
				.setPositiveButton(R.string.ok, null).show();
	}
}
