/*
 * Stand-in for the camera SDK's discovery callback.
 */
package com.hikvision.sadp;

public interface DeviceFindCallBack {
	void fDeviceFindCallBack(SADP_DEVICE_INFO info);
}
