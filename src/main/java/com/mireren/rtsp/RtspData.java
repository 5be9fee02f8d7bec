package com.mireren.rtsp;

import java.util.ArrayList;

/**
 * The streams of the camera logged in to, filled by RtspClass.getUrl.
 */
public class RtspData {

	public ArrayList<StreamData> rtspStreamData = new ArrayList<StreamData>();

	public static class StreamData {
		public int strWidth;
		public int strHeight;
		public String strEncoding;
	}
}
