/*
 * Stand-in for the device's GPIO library rk3288_gpio_jni (com.renrotix.newGpio): keeps each GPIO
 * function's value in memory.
 */
package standin.shadows;

import com.renrotix.newGpio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(newGpio.class)
public class ShadowNewGpio {
	private static final Map<Integer, Integer> values = new HashMap<Integer, Integer>();

	@Resetter
	public static void reset() {
		values.clear();
	}

	@Implementation
	protected static int openGpio() {
		return 0;
	}

	@Implementation
	protected static void closeGpio() {
	}

	@Implementation
	protected static void setGpio(int fun, int value) {
		values.put(fun, value);
	}

	@Implementation
	protected static void getFunValue(int fun) {
		System.out.println("GPIO " + fun + " = " + values.get(fun));
	}

	/** Sets the function's value and answers the value it now holds. */
	@Implementation
	protected static int setFunAndValue(int fun, int value) {
		setGpio(fun, value);
		return values.get(fun);
	}
}
