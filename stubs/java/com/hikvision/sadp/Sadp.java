/*
 * Stand-in for the camera SDK's SADP client. It discovers, activates and readdresses the
 * stand-in cameras of standin.Cameras and writes the SDK's log lines through LogcatHelper.
 */
package com.hikvision.sadp;

import standin.Camera;
import standin.Cameras;

import java.util.ArrayList;
import java.util.List;

public class Sadp {
	private static Sadp sadp;
	private volatile boolean running;

	public static synchronized Sadp getInstance() {
		if (sadp == null) {
			sadp = new Sadp();
		}
		return sadp;
	}

	/** Reports each camera to the callback on its own thread and logs its address. */
	public boolean SADP_Start_V30(final DeviceFindCallBack callBack) {
		running = true;
		new Thread("SADP") {
			public void run() {
				List<String> ips = new ArrayList<String>();
				synchronized (Cameras.class) {
					for (Camera c : Cameras.all()) {
						ips.add(c.ip);
					}
				}
				for (String ip : ips) {
					if (!running) {
						break;
					}
					callBack.fDeviceFindCallBack(new SADP_DEVICE_INFO());
					LogcatHelper.log("szIPv4Address:" + ip);
				}
			}
		}.start();
		return true;
	}

	public boolean SADP_Stop() {
		running = false;
		return true;
	}

	public int SADP_ActivateDevice(String serial, String password) {
		synchronized (Cameras.class) {
			Camera c = Cameras.bySerial(serial);
			if (c == null) {
				return 0;
			}
			if (c.activated) {
				LogcatHelper.log("Device has Activated!");
				return 0;
			}
			if (kinds(password) < 2) {
				LogcatHelper.log("Risk Password!");
				return 0;
			}
			c.activated = true;
			c.password = password;
			LogcatHelper.log("[SADP_ActivateDevice] success!");
			return 1;
		}
	}

	/** How many kinds of character (digits, letters, others) the password mixes. */
	private static int kinds(String password) {
		boolean digit = false, letter = false, other = false;
		for (char ch : password.toCharArray()) {
			if (Character.isDigit(ch)) {
				digit = true;
			} else if (Character.isLetter(ch)) {
				letter = true;
			} else {
				other = true;
			}
		}
		return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
	}

	public int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
		synchronized (Cameras.class) {
			Camera c = Cameras.byMac(mac);
			if (c == null || !c.activated || !c.password.equals(password)) {
				return 0;
			}
			c.ip = text(param.szIPv4Address);
			c.mask = text(param.szIPv4SubnetMask);
			c.gateway = text(param.szIPv4Gateway);
			c.httpPort = param.wHttpPort;
			c.commandPort = param.wPort;
			c.dhcp = param.byDhcpEnabled != 0;
			return 1;
		}
	}

	private static String text(byte[] bytes) {
		int end = 0;
		while (end < bytes.length && bytes[end] != 0) {
			end++;
		}
		return new String(bytes, 0, end);
	}
}
