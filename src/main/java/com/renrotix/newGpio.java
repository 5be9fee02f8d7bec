/*
 * Declares static native GPIO calls backed by the rk3288_gpio_jni library.
 */
package com.renrotix;

public class newGpio {
	
	public native static int openGpio();
	public native static void closeGpio();
	private native static void setGpio(int fun, int value);
	public native static void getFunValue(int fun);
	public native static int setFunAndValue(int fun, int value);

    static {
        // A missing library only prints a warning, and any native call then throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("rk3288_gpio_jni");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("WARNING: Could not load library!");
        }
    }
}
