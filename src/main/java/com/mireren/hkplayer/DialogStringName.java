package com.mireren.hkplayer;

import java.util.ArrayList;

/**
 * Holds the fixed mask choices offered by the mask list in ScanAddressDialog.
 */
public class DialogStringName {
	
	public ArrayList<String> subnet = new ArrayList<String>();
	
	/**
	 * There are 31 entries, ending at 255.255.255.252. The current mask is matched against them by
	 * exact string. The constructor argument is not used.
	 */
	public DialogStringName(EditRtspActivity main) {
		subnet.add("0.0.0.0");
		subnet.add("1.0.0.0");
		subnet.add("3.0.0.0");
		subnet.add("7.0.0.0");
		subnet.add("15.0.0.0");
		subnet.add("31.0.0.0");
		subnet.add("63.0.0.0");
		subnet.add("127.0.0.0");
		subnet.add("255.0.0.0");
		subnet.add("255.128.0.0");
		subnet.add("255.192.0.0");
		subnet.add("255.224.0.0");
		subnet.add("255.240.0.0");
		subnet.add("255.248.0.0");
		subnet.add("255.252.0.0");
		subnet.add("255.254.0.0");
		subnet.add("255.255.0.0");
		subnet.add("255.255.128.0");
		subnet.add("255.255.192.0");
		subnet.add("255.255.224.0");
		subnet.add("255.255.240.0");
		subnet.add("255.255.248.0");
		subnet.add("255.255.252.0");
		subnet.add("255.255.254.0");
		subnet.add("255.255.255.0");
		subnet.add("255.255.255.128");
		subnet.add("255.255.255.192");
		subnet.add("255.255.255.224");
		subnet.add("255.255.255.240");
		subnet.add("255.255.255.248");
		subnet.add("255.255.255.252");
	}
}
