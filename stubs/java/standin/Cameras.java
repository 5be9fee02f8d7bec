/*
 * Stand-in: the cameras on the local network. Loads stubs/cameras.txt (or the file named by the
 * system property "cameras") once and keeps their state in memory for the run. startResponder()
 * answers the app's SADP discovery probe over UDP at the group address of the system property
 * "sadp.group", port 37020. The runs' start and the tests start it; the app never does.
 */
package standin;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class Cameras {
	private static List<Camera> cameras;
	private static DatagramSocket responder;

	public static synchronized List<Camera> all() {
		if (cameras == null) {
			cameras = new ArrayList<Camera>();
			try {
				File file = new File(System.getProperty("cameras", "stubs/cameras.txt"));
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (!line.trim().isEmpty() && !line.startsWith("#")) {
						cameras.add(new Camera(line));
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("stand-in cameras not readable", e);
			}
		}
		return cameras;
	}

	/** Forgets every change, so the next call loads the cameras afresh. */
	public static synchronized void reload() {
		cameras = null;
	}

	public static synchronized Camera byIp(String ip) {
		for (Camera c : all()) {
			if (c.ip.equals(ip)) {
				return c;
			}
		}
		return null;
	}

	public static synchronized Camera bySerial(String serial) {
		for (Camera c : all()) {
			if (c.serial.equals(serial)) {
				return c;
			}
		}
		return null;
	}

	public static synchronized Camera byMac(String mac) {
		for (Camera c : all()) {
			if (c.mac.equalsIgnoreCase(mac)) {
				return c;
			}
		}
		return null;
	}

	private static synchronized List<String> replies() {
		List<String> replies = new ArrayList<String>();
		for (Camera c : all()) {
			replies.add(c.probeMatch());
		}
		return replies;
	}

	public static synchronized void startResponder() throws Exception {
		if (responder != null) {
			return;
		}
		final DatagramSocket socket = new DatagramSocket(null);
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName(System.getProperty("sadp.group", "239.255.255.250")), 37020));
		responder = socket;
		Thread thread = new Thread("stand-in cameras") {
			public void run() {
				byte[] buffer = new byte[4096];
				while (true) {
					try {
						DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
						socket.receive(probe);
						String text = new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8);
						if (text.contains("<Types>inquiry</Types>")) {
							// a camera answers a moment after the probe
							Thread.sleep(100);
							for (String reply : replies()) {
								byte[] data = reply.getBytes(StandardCharsets.UTF_8);
								socket.send(new DatagramPacket(data, data.length, probe.getAddress(), 37020));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
