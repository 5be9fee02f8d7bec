package com.mireren.tool;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.UUID;

/**
 * Sends the SADP inquiry probe as one UDP datagram to the group address. The group comes from the
 * system property sadp.group (239.255.255.250 when unset).
 */
public class TUdpSender {

	public String groupIp = System.getProperty("sadp.group", "239.255.255.250");
	public int groupPort = 37020;
	public String content = "<?xml version=\"1.0\" encoding=\"utf-8\"?><Probe><Uuid>"
			+ UUID.randomUUID().toString().toUpperCase() + "</Uuid><Types>inquiry</Types></Probe>";

	public TUdpSender(Context context) {
	}

	public void DoSendGroupMsg(String ip, int port, String content) {
		try {
			DatagramSocket socket = new DatagramSocket();
			byte[] data = content.getBytes("UTF-8");
			socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ip), port));
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
