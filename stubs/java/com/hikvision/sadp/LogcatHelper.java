/*
 * Stand-in for the camera SDK's log reader: each line the stand-in SDK logs goes to the handler
 * that start() set, until stop().
 */
package com.hikvision.sadp;

import android.content.Context;

public class LogcatHelper {
	private static LogcatHelper instance;
	private volatile HandlerLogcatMsg handler;

	public interface HandlerLogcatMsg {
		void doHandler(String msg);
	}

	public static synchronized LogcatHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LogcatHelper();
		}
		return instance;
	}

	public void start(HandlerLogcatMsg handler) {
		this.handler = handler;
	}

	public void stop() {
		handler = null;
	}

	static void log(String line) {
		System.out.println("SADP: " + line);
		HandlerLogcatMsg h = instance == null ? null : instance.handler;
		if (h != null) {
			h.doHandler(line);
		}
	}
}
