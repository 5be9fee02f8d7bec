/*
 * Stand-in: one IP camera on the network, as stubs/cameras.txt describes it. Its state changes
 * through the stand-in camera SDK (com.hikvision.sadp) and the native library shadows.
 */
package standin;

import com.hello.jnitest.DevInfo.OsdManagement;
import com.mireren.rtsp.RtspData.StreamData;

import java.util.ArrayList;
import java.util.List;

public class Camera {
	public static final String[] DATE_FORMATS = { "YYYY-MM-DD", "MM-DD-YYYY", "DD-MM-YYYY" };
	public static final String[] TIME_FORMATS = { "24-hour", "12-hour" };

	public String serial, mac, model, ip, mask, gateway, user, password;
	public boolean dhcp, activated;
	public int commandPort, httpPort;
	public int wrongLogins;
	public final List<StreamData> streams = new ArrayList<StreamData>();
	public final List<OsdManagement> osds = new ArrayList<OsdManagement>();

	Camera(String line) {
		String[] f = line.trim().split("\\s+");
		serial = f[0];
		mac = f[1];
		model = f[2];
		ip = f[3];
		mask = f[4];
		gateway = f[5];
		dhcp = Boolean.parseBoolean(f[6]);
		activated = Boolean.parseBoolean(f[7]);
		user = f[8];
		password = f[9].equals("-") ? "" : f[9];
		commandPort = Integer.parseInt(f[10]);
		httpPort = Integer.parseInt(f[11]);
		for (String s : f[12].split(";")) {
			StreamData stream = new StreamData();
			String[] size = s.split("/")[0].split("x");
			stream.strWidth = Integer.parseInt(size[0]);
			stream.strHeight = Integer.parseInt(size[1]);
			stream.strEncoding = s.split("/")[1];
			streams.add(stream);
		}
		OsdManagement dateTime = new OsdManagement();
		dateTime.id = "1";
		dateTime.isDateTime = true;
		dateTime.dateFormat = DATE_FORMATS[0];
		dateTime.timeFormat = TIME_FORMATS[0];
		osds.add(dateTime);
	}

	public static OsdManagement copy(OsdManagement o) {
		OsdManagement c = new OsdManagement();
		c.id = o.id;
		c.isDateTime = o.isDateTime;
		c.text = o.text;
		c.dateFormat = o.dateFormat;
		c.timeFormat = o.timeFormat;
		return c;
	}

	/** The discovery reply: the elements that the app's SaxXml reads. */
	String probeMatch() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProbeMatch><DeviceDescription>" + model
				+ "</DeviceDescription><DeviceSN>" + serial + "</DeviceSN><CommandPort>" + commandPort
				+ "</CommandPort><HttpPort>" + httpPort + "</HttpPort><MAC>" + mac + "</MAC><IPv4Address>"
				+ ip + "</IPv4Address><IPv4SubnetMask>" + mask + "</IPv4SubnetMask><IPv4Gateway>" + gateway
				+ "</IPv4Gateway><DHCP>" + dhcp + "</DHCP><Activated>" + activated
				+ "</Activated></ProbeMatch>";
	}
}
