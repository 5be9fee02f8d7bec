package com.mireren.hkplayer;

/**
 * 常量值
 */
public class ContsName {

	/**
	 * 设置客户端ip地址 IP地址标志 0:窄带（无）,1:非窄带 （就是局域网地址）
	 */
	public static  int LocalIPFlag = 0x01;
}
