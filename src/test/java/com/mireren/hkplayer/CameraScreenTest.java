package com.mireren.hkplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest extends ScreenTestBase {

	@Test
	public void scanListsEachCamera() throws Exception {
		openScreen();
		assertEquals("1", cell(0, R.id.bian));
		assertEquals("192.168.1.101", cell(0, R.id.dizhi));
		assertEquals("DS-2CD2143G0-I", cell(0, R.id.leixing));
		assertEquals("Activated", cell(0, R.id.zhuangtai));
		assertEquals("Static", cell(0, R.id.dhcp));
		assertEquals("DHCP", cell(1, R.id.dhcp));
		assertEquals("Inactive", cell(2, R.id.zhuangtai));
		assertEquals("192.168.1.101", field(R.id.localIPEditText));
		assertTrue(screen.findViewById(R.id.play).isEnabled());
	}
}
