package com.hello.jnitest;

/**
 * The camera settings that RtspClass's OSD calls read and write.
 */
public class DevInfo {

	/**
	 * One overlay: the date and time overlay when isDateTime, else a text overlay.
	 */
	public static class OsdManagement {
		public String id;
		public boolean isDateTime;
		public String text;
		public String dateFormat;
		public String timeFormat;
	}

	/**
	 * The date and time formats a camera offers.
	 */
	public static class OsdOptions {
		public String[] dateFormats;
		public String[] timeFormats;
	}

	public static class Time {
		public String localTime;
	}
}
