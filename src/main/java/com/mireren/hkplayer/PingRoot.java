/*
 * Runs one command line and passes its output on. rootCmd starts the process, and two RootThread
 * readers forward each line of stderr and stdout to the Handler while rootCmd blocks until the
 * process exits. It then waits 500 ms, stops the readers, and sends one message with what set to
 * 88 and an empty string, which a receiver can treat as the end of output.
 */
package com.mireren.hkplayer;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 执行命令并把输出逐行发送给Handler
 */
public class PingRoot {
	public Process process;
	private RootThread errorIos;
	private Runtime runtime;
	private DataOutputStream os;
	private Handler handler;
	private RootThread outputIos;

	public PingRoot(Handler handler) {
		this.handler = handler;
	}

	public boolean rootCmd(String cmdString) {
		// 定义Runtime类对象
		runtime = Runtime.getRuntime();
		// Runtime.exec splits the string on whitespace and uses no shell, so pipes and redirection
		// are not interpreted.
		try {
			// 运行命令
			process = runtime.exec(cmdString);
			// 启动线程，实时读取运行cmd产生的错误流, 参数1表示错误流
			errorIos = new RootThread(process.getErrorStream(), 1);
			errorIos.start();

			// 启动线程，实时读取运行cmd产生的输出流, 参数2 表示输出流
			outputIos = new RootThread(process.getInputStream(), 2);
			outputIos.start();
			// 返回程序运行产生的输出流
			os = new DataOutputStream(process.getOutputStream());

			os.writeBytes("exit\n");
			os.flush();
			// 执行生成的进程
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The pause gives the reader threads time to pass on the last lines before they
				// are told to stop.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 关闭生成的进程. Nothing was started if exec threw.
			if (outputIos != null) {
				process.destroy();
				outputIos.setThreadFlag(false);
				errorIos.setThreadFlag(false);
			}
			Message msg = new Message();
			msg.what = 88;
			// 线程结束发送命令
			msg.obj = "";
			handler.sendMessage(msg);

			try {
				os.close();
			} catch (Exception e2) {
			}

		}

		return true;
	}

	class RootThread extends Thread {
		private InputStream is;
		private int type; // 1为错误流 2为输出流
		private BufferedReader br;
		private InputStreamReader isr;
		private volatile boolean flag = true; // 线程运行的标识

		RootThread(InputStream is, int type) {
			this.is = is;
			this.type = type;
		}

		public void run() {
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
			String line = "";
			while (flag) {
				try {
					// 不断循环读取更新的信息
					while (null != (line = br.readLine()) && flag) {
						System.out.println("-----line-----" + line);

						// These line messages leave what at 0, which tells them apart from the
						// closing message whose what is 88.
						Message msg = new Message();
						msg.obj = line;
						handler.sendMessage(msg);

						System.out.println(line + "    " + type);
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						br.close();
						isr.close();
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// 设置线程状态
		public void setThreadFlag(boolean flag) {
			this.flag = flag;
		}
	}
}
