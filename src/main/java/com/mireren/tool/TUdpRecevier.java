package com.mireren.tool;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;

/**
 * Listens on port 37020 on every address, joining the group of TUdpSender when that is a multicast
 * address, and hands each datagram's bytes to the callback until DoStop.
 */
public class TUdpRecevier {

	public interface onCallBackData {
		void onCallBack(byte[] buffer);
	}

	private onCallBackData callBack;
	private MulticastSocket socket;

	public TUdpRecevier(onCallBackData callBack) {
		this.callBack = callBack;
	}

	public void DoStart() {
		try {
			final MulticastSocket s = new MulticastSocket(37020);
			InetAddress group = InetAddress.getByName(System.getProperty("sadp.group", "239.255.255.250"));
			if (group.isMulticastAddress()) {
				s.joinGroup(group);
			}
			socket = s;
			new Thread() {
				public void run() {
					byte[] buffer = new byte[8192];
					try {
						while (true) {
							DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
							s.receive(packet);
							callBack.onCallBack(Arrays.copyOf(packet.getData(), packet.getLength()));
						}
					} catch (Exception e) {
						// closed by DoStop
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void DoStop() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
