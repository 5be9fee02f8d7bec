package com.mireren.tool;

/**
 * Note the opposite flags: mDcDhcp 1 means DHCP, while mDcActivated 0 means activated.
 */
public class SaoInfor {

	public String mDcType;// 发现的类型
	public String mDcSerial;// 设备序列号
	public int mDcPort;// 命令操作服务端口
	public int mDcHttpPort;// 标准HTTP接口起始监听端口
	public String mDcIp;// IP地址
	public String mDcMask;// 子网掩码
	public String mDcGate;// 默认网关
	public int mDcDhcp;// 是否由DHCP获取地址 1为DHCP获取
	public String mDcMac;// 物理地址
	public int mDcActivated;// 是否激活，0为激活状态
}
