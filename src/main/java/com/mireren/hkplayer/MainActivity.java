/*
 * Acts as a splash screen. It starts device discovery through Sadp on a background thread and
 * shows the loading layout. After a 10 ms timer it opens EditRtspActivity with isHd set to false.
 * onCreate calls finish() right away, so this activity closes while the timer is still pending.
 */
package com.mireren.hkplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	private Button ldButton;
	private TextView view;
	private Button hdButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Thread() {
			public void run() {
				initHKInfo();
			};
		}.start();
		// Full-screen and no-title requests have to come before setContentView;
		// requestWindowFeature throws if it is called after the content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);

		final Intent intent = new Intent();


		final Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
			
				intent.setClass(MainActivity.this, EditRtspActivity.class);
				intent.putExtra("isHd",false);
				startActivity(intent);
				// Cancelling inside the task ends the timer thread after its single run.
				timer.cancel();
			}
		};
		timer.schedule(task, 10);

		 finish();

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume up and volume down both toggle which of the two buttons is pressed, and F12 acts
		// as the confirm key.
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_VOLUME_UP:
			System.out.println("KEYCODE_VOLUME_UP");
			keyUpDownHandle();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			System.out.println("KEYCODE_VOLUME_DOWN");
			keyUpDownHandle();
			break;
		case KeyEvent.KEYCODE_F12:
			System.out.println("ENTER");
			keyEnterHandle();
			break;
		default:
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	// 按上下部的操作执行
	public void keyUpDownHandle() {

		if (!ldButton.isPressed()) {//如果当前不是ldButton处于pressed状态
			ldButton.setPressed(true);
			hdButton.setPressed(false);
		} else {
			ldButton.setPressed(false);
			hdButton.setPressed(true);
		}
	}

	// 按确认键的操作执行
	public void keyEnterHandle() {
		if (ldButton.isPressed()) {//如果当前ldButton是pressed状态
			ldButton.performClick();
		} else {
			hdButton.performClick();
		}
	}
	
	public void initHKInfo() {
		Sadp sadp = Sadp.getInstance();
		// The callback body is empty, so devices found here are not passed on.
		sadp.SADP_Start_V30(new DeviceFindCallBack() {
			@Override
			public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
			}
		});
	}
}
