/*
 * Stand-in for the native library HkStatus-jni (com.test.hkStatusjni.HKSTJni): only its load is
 * replaced; the app calls none of its native methods.
 */
package standin.shadows;

import com.test.hkStatusjni.HKSTJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HKSTJni.class)
public class ShadowHKSTJni {

	@Implementation
	protected static void __staticInitializer__() {
	}
}
