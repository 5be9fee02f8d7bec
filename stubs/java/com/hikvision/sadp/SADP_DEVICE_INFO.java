/*
 * Stand-in for the camera SDK's record of a discovered camera. The app reads none of its fields.
 */
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
}
