/*
 * Stand-in for the native library hikovf (com.example.ovfHK.HkIpcOvf): a request answers 1 when
 * a stand-in camera is at the address, else -1.
 */
package standin.shadows;

import com.example.ovfHK.HkIpcOvf;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Cameras;

@Implements(HkIpcOvf.class)
public class ShadowHkIpcOvf {

	@Implementation
	protected static int ReturnResquest(String ip, String port, String username, String password, int timeOut) {
		return Cameras.byIp(ip) == null ? -1 : 1;
	}
}
