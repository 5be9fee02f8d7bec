/*
 * Binds two native calls from the hikovf library that take a camera address, port, credentials and
 * a timeout.
 */
package com.example.ovfHK;

public class HkIpcOvf {
	static {
        System.loadLibrary("hikovf");
	}

	public static native int ReturnResquest(String ip, String port, String username,
				String password, int time_out);
	public static native String IpcInit(String ip, String port, String username,
			String password, int time_out);
	 
}
