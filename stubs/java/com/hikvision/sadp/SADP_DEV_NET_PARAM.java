/*
 * Stand-in for the camera SDK's network settings of a camera: each address a zero-ended byte array.
 */
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
	public byte byDhcpEnabled;
	public byte[] szIPv4Address = new byte[16];
	public byte[] szIPv4SubnetMask = new byte[16];
	public byte[] szIPv4Gateway = new byte[16];
	public int wHttpPort;
	public int wPort;
}
