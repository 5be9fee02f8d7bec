/*
 * Stand-in for the device maker's library: a plain background, and a plain dialog for a tap on
 * the title bar.
 */
package com.org.wlt.appsphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.graphics.Color;
import android.view.View;

public class Tools {
	private static Tools tools;

	public static Tools getInstance() {
		if (tools == null) {
			tools = new Tools();
		}
		return tools;
	}

	public void setBround(View view, ContentResolver resolver, Activity activity) {
		view.setBackgroundColor(Color.rgb(55, 71, 79));
	}

	public void setbtnViewPop(View view, Activity activity, int type) {
		new AlertDialog.Builder(activity).setMessage("Device menu").setPositiveButton(android.R.string.ok, null).show();
	}
}
