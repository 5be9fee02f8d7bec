/*
 * Feeds SaxXml.getXml discovery replies built by match() and checks which become SaoInfor entries
 * and how their fields are read. The same list and seen map go into every call, so a MAC recorded
 * by one call affects the next. Five matches over four MACs must yield exactly two entries. These
 * pin which DHCP, Activated and CommandPort values the parser keeps and how it maps them to 0, 1
 * and a port number.
 */
package com.mireren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SaxXmlTest {

	/**
	 * Builds one ProbeMatch element holding the four fields the parser reads.
	 */
	private static String match(String mac, String dhcp, String activated, String port) {
		return "<ProbeMatch><MAC>" + mac + "</MAC><DHCP>" + dhcp + "</DHCP><Activated>" + activated
				+ "</Activated><CommandPort>" + port + "</CommandPort></ProbeMatch>";
	}

	@Test
	public void repliesAreParsedByTheirRules() {
		ArrayList<SaoInfor> list = new ArrayList<SaoInfor>();
		HashMap<String, String> seen = new HashMap<String, String>();
		// m1 is sent twice with different DHCP and Activated text, across separate calls sharing
		// one seen map.
		SaxXml.getXml(null, match("m1", "", "TRUE", "8000").getBytes(), list, seen);
		SaxXml.getXml(null, match("m1", "false", "true", "8000").getBytes(), list, seen);
		SaxXml.getXml(null, ("<r>" + match("m2", "false", "true", "80") + match("m3", "true", "true", "x")
				+ match("m4", "true", "true", "1") + "</r>").getBytes(), list, seen);
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).mDcDhcp);
		assertEquals(1, list.get(0).mDcActivated);
		assertEquals(0, list.get(1).mDcDhcp);
		assertEquals(0, list.get(1).mDcActivated);
		assertEquals(80, list.get(1).mDcPort);
		// Empty input with a null list must return null rather than throw.
		assertNull(SaxXml.getXml(null, new byte[0], null, seen));
	}
}
