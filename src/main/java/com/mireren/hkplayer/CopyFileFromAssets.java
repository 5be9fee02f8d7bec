package com.mireren.hkplayer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies one of the app's assets into a folder under a given name.
 */
public class CopyFileFromAssets {

	/**
	 * The asset is opened first, so the folder is made only when there is something to copy. A
	 * missing asset or a null name fails quietly.
	 */
	public static void copy(Context context, String asset, String folder, String name) {
		try {
			InputStream is = context.getAssets().open(asset);
			new File(folder).mkdirs();
			OutputStream os = new FileOutputStream(new File(folder, name));
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			os.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
