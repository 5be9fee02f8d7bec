package com.mireren.hkplayer;

import java.util.ArrayList;

public class DialogStringName {
	
	public ArrayList<String> subnet = new ArrayList<String>();
	
	/**
	 * The activity argument is not read. The list has 31 entries in prefix order, /0 through /30,
	 * so index i is the mask with i leading one bits.
	 */
	public DialogStringName(EditRtspActivity main) {
		subnet.add("0.0.0.0");
		subnet.add("128.0.0.0");
		subnet.add("192.0.0.0");
		subnet.add("224.0.0.0");
		subnet.add("240.0.0.0");
		subnet.add("248.0.0.0");
		subnet.add("252.0.0.0");
		subnet.add("254.0.0.0");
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
