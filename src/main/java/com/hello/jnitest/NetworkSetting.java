package com.hello.jnitest;

/**
 * A camera's address settings, handed to RtspClass.SetNetworkSetting.
 */
public class NetworkSetting {
	public String ipAddress;
	public String subMask;
	public String gateway;
	public String dhcp;
}
