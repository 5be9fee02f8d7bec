/*
 * Counts down a timer in a background service and broadcasts each value on "shoudiantong.UpUi".
 * onStart reads timeS and button1Flag from the intent and calls timeThread, which starts a thread
 * only while isThradFlag allows it. The thread decrements timeS once a second and broadcasts it.
 * After the count it sends -3, resets the flags and stops the service. onDestroy sends a
 * "com.renrotix.broadcast.set" broadcast unless button1Flag is set, and clears threadRunFlag so a
 * running loop exits.
 */
package com.mireren.hkplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TimeService extends Service {
	/**
	 * isThradFlag gates starting a thread, and threadRunFlag keeps the loop going; both are shared
	 * with the worker thread.
	 */
	private boolean isThradFlag = false;// 线程标志
	private boolean threadRunFlag = false;// 线程运行标志
	// 定时接收器接受时间
	private int timeS = 0;
	private boolean button1Flag = false;

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("onBind");

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isThradFlag = true;
		threadRunFlag = true;
		System.out.println("onCreate:");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A restart while counting only replaces timeS; the running thread counts on from the new
		// value. A restart by the system after the process was killed brings no intent, and the
		// count starts from 0.
		if (intent != null) {
			timeS = intent.getIntExtra("timeS", 0);
			button1Flag = intent.getBooleanExtra("button1Flag", false);
		}
		System.out.println("服务================" + button1Flag);
		timeThread();

	}

	public void timeThread() {

		// Clearing the flag first means repeated onStart calls reuse one running thread instead of
		// starting more.
		if (isThradFlag) {
			isThradFlag = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Starting at 3 the thread broadcasts 2, 1, 0 and -1 about a second apart,
					// then breaks because -1 is not >= 0 and sends -3. Starting at 0 it sends -1
					// and then -3.
					while (threadRunFlag) {
						if (timeS >= 0) {
							timeS--;// 每一秒减一
							System.out.println(timeS + "   定时的时间");
							Intent mIntent = new Intent(
									"shoudiantong.UpUi");
							mIntent.putExtra("timeS", timeS);
							sendBroadcast(mIntent);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							// timeS only drops below -1 here if onStart set a negative value
							// during the sleep.
							if (timeS < -1) {
								break;
							}
						} else {
							break;
						}
					}
					Intent mIntent = new Intent("shoudiantong.UpUi");
					mIntent.putExtra("timeS", -3);
					sendBroadcast(mIntent);
					// Resetting the flags lets a later onStart start a fresh thread.
					threadRunFlag = false;
					isThradFlag = true;
					stopSelf();
				}
			}).start();
		}
	}

	private void sendGipoBroadcast(int numIO, int upOrDown) {

		Intent intent = new Intent("com.renrotix.broadcast.set");
		intent.putExtra("numIO", numIO);
		intent.putExtra("upOrDown", upOrDown);
		sendBroadcast(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("服务停止……");
		// When button1Flag is false, stopping the service also sends numIO 9 with upOrDown 0.
		if (!button1Flag)
			sendGipoBroadcast(9, 0);
		// Clearing this flag makes the worker loop exit at its next check, within about a second.
		threadRunFlag = false;
		isThradFlag = true;
		stopSelf();
	}

}
