/*
 * Finds a process ID by name. It opens a shell, writes ps and exit to it, and scans the output for
 * a line whose last column equals the given name. Which shell command is run depends on
 * Build.TYPE.
 */
package com.mireren.hkplayer;

import android.os.Build;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/*
 * 读取程序进程的工具类
 */
public class PSRoot {
	public Process process;
	private DataOutputStream os;
	// 定义Runtime类对象
	private Runtime runtime;

	/*
	 * 根据appname软件包名获取对应的软件应用的PID进程号
	 */
	public  String getPid(String appname) {
		String pid = null;

		Runtime runtime = Runtime.getRuntime();

		try {
			Process process;
			if (Build.TYPE.equals("user")) {
				process = runtime.exec("deadbeef");
			} else {
				process = runtime.exec("su");
			}

			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("ps \n");
			os.writeBytes("exit\n");
			os.flush();

			BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
			String line = null; 
			while (null != (line = bufferedReader.readLine())){
				// Runs of spaces become a single space so that split gives clean columns. Column 1
				// is taken as the PID, as in the usual ps layout where the user comes first.
				line = line.replaceAll(" {2,}", " ");
				String[] columns = line.split(" ");
				// Stops at the first exact name match. Returns null if nothing matches or the
				// command throws.
				if(appname.equals(columns[columns.length-1].trim())){
					pid = columns[1];
					System.out.println("当前进程号为："+pid);
					break;
				}
				
				
			}
			os.close();
			process.destroy();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return pid;
	}
}
