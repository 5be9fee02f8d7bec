/*
 * Parses device-discovery XML, read from a file or from a byte array, with an Android pull parser,
 * and turns each ProbeMatch element into a SaoInfor. Child tags fill the fields of the record
 * currently being built. On the closing ProbeMatch tag, the record is appended to the caller's
 * list only if its MAC is not already a key in the caller's map. The same list object is returned,
 * so results build up across calls that share the list and map.
 */
package com.mireren.tool;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class SaxXml {

	// 解析文件
	public static ArrayList<SaoInfor> getXml(File xmlFlie, byte[] in,
                                             ArrayList<SaoInfor> saolist, HashMap<String, String> tmpList) {
		SaoInfor tmpinfo = new SaoInfor();
		ArrayList<SaoInfor> infos = saolist;

		// A null list returns null before any input is opened.
		if (infos == null) {
			return null;
		}

		FileInputStream fis = null;
		InputStream is = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// The file takes priority; the byte array is read only when no file is given.
			if (xmlFlie != null) {
				fis = new FileInputStream(xmlFlie);
				parser.setInput(fis, "utf-8");
			} else {
				is = new ByteArrayInputStream(in);
				parser.setInput(is, "utf-8");
			}
			int event;
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The name is read before the switch because END_TAG handling needs it.
				String name = parser.getName();
				switch (event) {
					case XmlPullParser.START_TAG: {
						if (parser.getName().equals("ProbeMatch")) {
							tmpinfo = new SaoInfor();
						} else if (parser.getName().equals("DeviceDescription")) {
							tmpinfo.mDcType = parser.nextText();
						} else if (parser.getName().equals("DeviceSN")) {
							tmpinfo.mDcSerial = parser.nextText();
						} else if (parser.getName().equals("CommandPort")) {
							// A non-numeric port throws NumberFormatException, which ends the
							// whole parse; records added before that point stay in the list.
							tmpinfo.mDcPort = Integer.parseInt(parser.nextText());
						} else if (parser.getName().equals("HttpPort")) {
							tmpinfo.mDcHttpPort = Integer.parseInt(parser.nextText());
						} else if (parser.getName().equals("IPv4Address")) {
							tmpinfo.mDcIp = parser.nextText();
						} else if (parser.getName().equals("IPv4SubnetMask")) {
							tmpinfo.mDcMask = parser.nextText();
						} else if (parser.getName().equals("IPv4Gateway")) {
							tmpinfo.mDcGate = parser.nextText();
						} else if (parser.getName().equals("DHCP")) {
							// Any text other than exactly "false" counts as DHCP, so "False" gives
							// 1.
							if(!parser.nextText().equals("false")){
								tmpinfo.mDcDhcp=1;
							}else{
								tmpinfo.mDcDhcp=0;
							}
						} else if (parser.getName().equals("MAC")) {
							tmpinfo.mDcMac = parser.nextText();
						} else if (parser.getName().equals("Activated")) {
							// The flag is inverted: "true" stores 0 and any other text stores 1.
							if (parser.nextText().equals("true")) {
								tmpinfo.mDcActivated = 0;
							} else {
								tmpinfo.mDcActivated = 1;
							}
						}
						break;
					}
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.END_TAG: {
						if (name.equals("ProbeMatch")) {
							// Deduplication is by MAC; HashMap allows a null key, so only the
							// first record without a MAC tag is kept.
							if (tmpList.get(tmpinfo.mDcMac) == null) {
								// 未存在的记录
								tmpList.put(tmpinfo.mDcMac,tmpinfo.mDcMac);
								infos.add(tmpinfo);
							}
						}
						break;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(fis != null){
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(is != null){
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

}
