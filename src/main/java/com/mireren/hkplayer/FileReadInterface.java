package com.mireren.hkplayer;

/**
 * 文件读取接口
 */
public interface FileReadInterface {
	
	/**
	 * 打开文件并读取数据方法
	 */
	public void read();
}
