/*
 * Stand-in for the native library GetRtspUrl (com.mireren.rtsp.RtspClass): one login session to a
 * stand-in camera. rtspProbe logs in; the other calls act on that camera while it is still at the
 * address logged in to.
 */
package standin.shadows;

import com.hello.jnitest.DevInfo.OsdManagement;
import com.hello.jnitest.DevInfo.OsdOptions;
import com.hello.jnitest.DevInfo.Time;
import com.hello.jnitest.NetworkSetting;
import com.hello.jnitest.UserManagement;
import com.mireren.rtsp.RtspClass;
import com.mireren.rtsp.RtspData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.Camera;
import standin.Cameras;

@Implements(RtspClass.class)
public class ShadowRtspClass {
	private static String sessionIp, sessionSerial;
	public static boolean exited;

	@Resetter
	public static void reset() {
		sessionIp = null;
		sessionSerial = null;
		exited = false;
	}

	private static Camera session() {
		Camera c = sessionSerial == null ? null : Cameras.bySerial(sessionSerial);
		return c != null && c.ip.equals(sessionIp) ? c : null;
	}

	@Implementation
	protected static int initEnv() {
		return 0;
	}

	@Implementation
	protected static void exitEnv() {
		sessionIp = null;
		sessionSerial = null;
		exited = true;
	}

	@Implementation
	protected static int rtspProbe(String ip, String user, String password) {
		synchronized (Cameras.class) {
			sessionIp = null;
			sessionSerial = null;
			Camera c = Cameras.byIp(ip);
			if (c == null) {
				return 28;
			}
			if (!c.activated) {
				return -2;
			}
			if (!c.user.equals(user) || !c.password.equals(password)) {
				return ++c.wrongLogins >= 3 ? 104 : -2;
			}
			c.wrongLogins = 0;
			sessionIp = ip;
			sessionSerial = c.serial;
			return 0;
		}
	}

	@Implementation
	protected static RtspData getUrl(RtspData rtspData) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c != null) {
				for (RtspData.StreamData s : c.streams) {
					RtspData.StreamData copy = new RtspData.StreamData();
					copy.strWidth = s.strWidth;
					copy.strHeight = s.strHeight;
					copy.strEncoding = s.strEncoding;
					rtspData.rtspStreamData.add(copy);
				}
			}
			return rtspData;
		}
	}

	@Implementation
	protected static String getStreamUrl(int num) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c == null || num < 0 || num >= c.streams.size()) {
				return "";
			}
			return "rtsp://" + c.ip + ":554/Streaming/Channels/" + (100 + num + 1);
		}
	}

	@Implementation
	protected static String ModifyUser(UserManagement userManagement) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c == null) {
				return "false";
			}
			c.user = userManagement.userName;
			c.password = userManagement.passWord;
			return "success";
		}
	}

	@Implementation
	protected static String SetNetworkSetting(NetworkSetting networkSetting) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c == null) {
				return "";
			}
			c.ip = networkSetting.ipAddress;
			c.mask = networkSetting.subMask;
			c.gateway = networkSetting.gateway;
			if (networkSetting.dhcp != null) {
				c.dhcp = Boolean.parseBoolean(networkSetting.dhcp);
			}
			return "true";
		}
	}

	/** 2: factory reset, 3: restart. */
	@Implementation
	protected static String DevMaintenance(int cmdType) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c == null) {
				return "NULL";
			}
			if (cmdType == 2) {
				c.activated = false;
				c.password = "";
			}
			return "success";
		}
	}

	@Implementation
	protected static Object[] GetOSDs() {
		synchronized (Cameras.class) {
			List<OsdManagement> osds = new ArrayList<OsdManagement>();
			Camera c = session();
			if (c != null) {
				for (OsdManagement o : c.osds) {
					osds.add(Camera.copy(o));
				}
			}
			return osds.toArray();
		}
	}

	@Implementation
	protected static OsdOptions GetOSDOptions() {
		OsdOptions options = new OsdOptions();
		options.dateFormats = Camera.DATE_FORMATS.clone();
		options.timeFormats = Camera.TIME_FORMATS.clone();
		return options;
	}

	@Implementation
	protected static Time GetDevTime() {
		Time time = new Time();
		time.localTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		return time;
	}

	@Implementation
	protected static void SetOsd(OsdManagement osd) {
		synchronized (Cameras.class) {
			Camera c = session();
			for (int i = 0; c != null && i < c.osds.size(); i++) {
				if (!c.osds.get(i).isDateTime && c.osds.get(i).id.equals(osd.id)) {
					c.osds.get(i).text = osd.text;
				}
			}
		}
	}

	@Implementation
	protected static void CreateOSD(OsdManagement osd) {
		synchronized (Cameras.class) {
			Camera c = session();
			if (c != null) {
				OsdManagement created = Camera.copy(osd);
				created.id = String.valueOf(c.osds.size() + 1);
				created.isDateTime = false;
				c.osds.add(created);
			}
		}
	}

	@Implementation
	protected static void SetOsdDateAndTime(OsdManagement osd) {
		synchronized (Cameras.class) {
			Camera c = session();
			for (int i = 0; c != null && i < c.osds.size(); i++) {
				if (c.osds.get(i).isDateTime) {
					c.osds.get(i).dateFormat = osd.dateFormat;
					c.osds.get(i).timeFormat = osd.timeFormat;
				}
			}
		}
	}
}
