/*
 * Plain holder for a device's network address, ports, MAC and password.
 */
package com.mireren.hkplayer;

public class ModifyInfo {
	
	public String ip;
	public  int port;
	public String mac;
	public int httport;
	public String gate;
	public String mask;
	public String password;

}
