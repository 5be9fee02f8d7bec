/*
 * Declares static JNI bindings implemented in the native library GetRtspUrl, covering stream and
 * snapshot URLs, environment setup and teardown, probing with credentials, user changes, OSD,
 * device time, maintenance and network settings. Every method is static native, so no Java-side
 * state is kept; any state lives in native code.
 */
package com.mireren.rtsp;

import com.hello.jnitest.DevInfo.OsdManagement;
import com.hello.jnitest.DevInfo.OsdOptions;
import com.hello.jnitest.DevInfo.Time;
import com.hello.jnitest.NetworkSetting;
import com.hello.jnitest.UserManagement;

public class RtspClass {

	static {
		// Runs once when the class is initialized; if the library cannot be loaded, an
		// UnsatisfiedLinkError is thrown and none of the native methods can be called.
		System.loadLibrary("GetRtspUrl");
	}

	public static native String getStreamUrl(int num);

	public native static String GetSnapshootUri();

	public native static int initEnv();

	public native static void exitEnv();

	/**
	 * Takes and returns an RtspData object; what the native side writes into it is not visible
	 * from Java.
	 */
	public native static RtspData getUrl(RtspData rtspData);

	public native static int rtspProbe(String ip, String user, String password);

	public native static String ModifyUser(UserManagement userManagement);

	/************************************************************************************
	 * OSD
	 *************************************************************************************/

    public native static Object[] GetOSDs();
    /**
     * Returns a Time object created by native code rather than a Java date type.
     */
    public native static Time GetDevTime();

    public native static void SetOsdDateAndTime(OsdManagement osd_time);

    public native static void SetOsd(OsdManagement osdManagement);

    public native static void CreateOSD(OsdManagement osdManagement);

    public native static  OsdOptions GetOSDOptions();

    public native static String DevMaintenance(int cmd_type);

    public native static String GetNetworkSetting();
    public native static String SetNetworkSetting(NetworkSetting networkSetting);
}
