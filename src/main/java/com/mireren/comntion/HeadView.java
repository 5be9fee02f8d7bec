/*
 * Drives an activity's header bar: it finds the header's views, sets their first state, then keeps
 * the SD card, battery and network icons current from system broadcasts. The constructor must run
 * init() before anything else, because the scanner and every receiver write into the views it
 * finds. initNetWork() creates mReceiver, which the constructor registers only afterwards. Battery
 * level lives in the instance between broadcasts. The last detected network type lives in the
 * static NETWORK_STATUS, which every instance shares. An optional onNetWorkChange listener is told
 * about each connectivity change.
 */
package com.mireren.comntion;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireren.hkplayer.R;

import java.io.File;

public class HeadView {

	/**
	 * Called when the view passed to the three-argument constructor is clicked.
	 */
	public interface onTitleBn {
		void onclick();
	}

	/**
	 * onChange receives the value of isConnectingToInternet(): TYPE_WIFI, TYPE_ETHERNET or -1.
	 * onDoubleChange receives "1" or "0" for the ethernet and Wi-Fi networks, each checked
	 * separately.
	 */
	public interface onNetWorkChange {
		void onDoubleChange(String ethernet, String wifi);

		void onChange(int netType);
	}

	
	ImageView sdcardView,batteryView,netConnect;
	public ImageButton outButton;
	public ImageView titleView;
	public TextView titleNameTextView;
	
	
	public DigitalClock now_time;
	private IntentFilter intentFilter;
	public BroadcastReceiver broadcastReceiver,mReceiver;
	int level;//电量百分比
	Context mContext;
	private WifiManager wifimanager;
	private WifiInfo wifiInfo;
	public  SDCARDBroadcast sdCARDBroadcastReceive;
	/**
	 * Static, so every HeadView shares it; only updateTitle() writes it, and it holds -1,
	 * TYPE_WIFI or TYPE_ETHERNET.
	 */
	public static int NETWORK_STATUS=-1;//定义网络全局变量
	
	
	private onNetWorkChange netWorkChange;

	/**
	 * Builds the whole header first, then makes the given view forward clicks to titleBn.
	 */
	public HeadView(Activity activity, View toview, final onTitleBn titleBn) {
		this(activity);
		toview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				titleBn.onclick();
			}
		});
	}

	/**
	 * The context is cast to Activity in init(), so any other Context fails with a
	 * ClassCastException.
	 */
	public HeadView(Context context){
		mContext=context;
		init();
		initBattery();
		sdCardScaner();
		//注册监听sdcard的监听器
		sdCARDBroadcastReceive=new SDCARDBroadcast();	
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		intentFilter2.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter2.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter2.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		intentFilter2.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Media broadcasts carry a file: data URI, and a filter without a data scheme would not
		// match them.
		intentFilter2.addDataScheme("file");
		context.registerReceiver(sdCARDBroadcastReceive, intentFilter2);
		
		//监听网络广播==获取WIFI信号强度
		initNetWork();
		IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, mFilter);
        
        wifimanager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}
	
	private void init(){
		// Each lookup reads the activity's current content view, so setContentView must already
		// have run.
		outButton=(ImageButton)((Activity)mContext).findViewById(R.id.out_image);
		sdcardView=(ImageView) ((Activity)mContext).findViewById(R.id.sdcard_image);
		titleNameTextView=(TextView) ((Activity)mContext).findViewById(R.id.title_name_word);
		batteryView=(ImageView) ((Activity)mContext).findViewById(R.id.battery_image);
		titleView=(ImageView) ((Activity)mContext).findViewById(R.id.title_image);
		netConnect=(ImageView) ((Activity)mContext).findViewById(R.id.connect_net);
		now_time=(DigitalClock) ((Activity)mContext).findViewById(R.id.now_time);
	}
	
	/**
	 * 本地检索SDCARD的变化，进行更换图标
	 */
	private void sdCardScaner(){
		File sdCard=null;
			// Only these two brand prefixes have a known mount point; any other brand leaves
			// sdCard null.
			if(Build.BRAND.startsWith("Wlt-K2")){
				sdCard =new File("/mnt/external_sd/");
			}else if(Build.BRAND.startsWith("Wlt-A6")){
				sdCard =new File("/mnt/extsd/");
			}
			// Without a card the mount point is a plain folder on its parent's filesystem, with the
			// same total space. Brands other than the two prefixes always show not_sdcard.
			if(sdCard!=null&&sdCard.getTotalSpace()>0&&sdCard.getTotalSpace()!=sdCard.getParentFile().getTotalSpace()){
				sdcardView.setBackgroundResource(R.drawable.sdcard_in);
			}else{
				sdcardView.setBackgroundResource(R.drawable.not_sdcard);
			}
		
	}
	
	/**
	 * 初始化电池的广播receiver，方便后面更新UI
	 * 
	 */
	private void initBattery(){
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// 获得当前电量
				int rawlevel = intent.getIntExtra("level", -1);
				// 获得手机总电量
				int scale = intent.getIntExtra("scale", -1);

				int status = intent.getIntExtra("status", -1);
				// 获得手机目前的电量百分比
				if (rawlevel >= 0 && scale > 0) {
					// Integer percentage, truncated: rawlevel 45 with scale 50 gives 90, and 199
					// of 200 gives 99. If either extra is missing, level keeps its previous value,
					// which starts at 0.
					HeadView.this.level = (rawlevel * 100) / scale;
				}

				/**
				 * status 
				 * BatteryManager.BATTERY_STATUS_UNKNOWN状态未知
				 * BatteryManager.BATTERY_STATUS_CHARGING 充电状态
				 * BatteryManager.BATTERY_STATUS_DISCHARGING  放电状态
				 * BatteryManager.BATTERY_STATUS_NOT_CHARGING(未充电)
				 * BatteryManager.BATTERY_STATUS_FULL 电池满
				 * */
				switch (status) {
				// Seven bands pick the charging drawable, for example level 7 gives power1. A
				// level outside 0..100 leaves the previous background in place.
				case BatteryManager.BATTERY_STATUS_CHARGING:

					Log.e("+++++++++++++", "owjeiohidhdjkdfjkdfj");
					if (level >= 0 && level <= 6) {
						batteryView.setBackgroundResource(R.drawable.power);
					} else if (level > 6 && level <= 15) {
						batteryView.setBackgroundResource(R.drawable.power1);
					} else if (level > 15 && level <= 33) {
						batteryView.setBackgroundResource(R.drawable.power2);
					} else if (level > 33 && level <= 50) {
						batteryView.setBackgroundResource(R.drawable.power3);
					} else if (level > 50 && level <= 67) {
						batteryView.setBackgroundResource(R.drawable.power4);
					} else if (level > 67 && level <= 84) {
						batteryView.setBackgroundResource(R.drawable.power5);
					} else if (level > 84 && level <= 100) {
						batteryView.setBackgroundResource(R.drawable.power6);
					}
					// restart the charging animation
					AnimationDrawable anim = (AnimationDrawable) batteryView
							.getBackground();
					// The cast requires the power drawables to be AnimationDrawables. start() does
					// nothing while an animation is running, so stopping it first replays it from
					// the first frame.
					anim.stop();
					anim.start();

					break;
				// Both statuses use the static icons. Exactly 100 maps to battery_100, and 85 to
				// 99 maps to battery_85. Any other status, such as full or unknown, leaves the
				// icon unchanged.
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
				case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
					if (level >= 0 && level <= 6) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_0);
					} else if (level > 6 && level <= 15) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_15);
					} else if (level > 15 && level <= 33) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_28);
					} else if (level > 33 && level <= 50) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_43);
					} else if (level > 50 && level <= 67) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_57);
					} else if (level > 67 && level <= 84) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_71);
					}else if (level > 84 && level < 100) {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_85);
					}else if (level == 100)  {
						batteryView.setBackgroundResource(R.drawable.stat_sys_battery_100);
					}
					break;
				
				}

			}

		};
		
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once, and the icon is set without waiting for a change.
		intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mContext.registerReceiver(broadcastReceiver, intentFilter);
	}
	/**
	 * 本地更新网络图标
	 * @param isConnect 网络是否已连接
	 */
	public void updateTitle(boolean isConnect) {
		/**   如果网络连接断开图标，否则连接图标  **/
		if (isConnect) {
			// Chooses only between the two ethernet icons, whatever the real network type, and
			// leaves NETWORK_STATUS untouched.
			netConnect.setBackgroundResource(R.drawable.stat_sys_ethernet_established);
		} else {
			netConnect.setBackgroundResource(R.drawable.stat_sys_ethernet_error);
		}
	}
	
	private void initNetWork(){
		// Sets the icon and NETWORK_STATUS from the current connection before any broadcast
		// arrives.
		updateTitle();
		/**======网络广播*/
		mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               // On every connectivity change, the icon is refreshed first, then the listener gets
               // the active type and the per-type connected flags.
               if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            	   updateTitle();
            	   if (netWorkChange != null) {
            		   netWorkChange.onChange(isConnectingToInternet());
            		   netWorkChange.onDoubleChange(isConnected(ConnectivityManager.TYPE_ETHERNET),
            				   isConnected(ConnectivityManager.TYPE_WIFI));
            	   }
               }
               // Signal icons are refined only while Wi-Fi is the active connected network.
               if(intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)&&isConnectingToInternet()==ConnectivityManager.TYPE_WIFI){
            	   // Four RSSI bands in dBm: -45 gives wifi, -60 gives wifi3, -75 gives wifi2, and
            	   // -95 gives wifi1.
            	   wifiInfo=wifimanager.getConnectionInfo();
            	   int rssi=wifiInfo.getRssi();
            	   System.out.println("-------------toast="+rssi);
            	   if(rssi>-50){
            		   netConnect.setBackgroundResource(R.drawable.wifi);
            	   }
            	   else if((rssi>-70)&&(rssi<=-50)){
            		   netConnect.setBackgroundResource(R.drawable.wifi3);
            	   }
            	   else if((rssi<=-70)&&(rssi>-90)){
            		   netConnect.setBackgroundResource(R.drawable.wifi2);
            	   }
            	   else if(rssi<=-90){
            		   netConnect.setBackgroundResource(R.drawable.wifi1);
            	   }
               }
            }  
        };
		
	}
	
	/**
	 * Both arguments are resource ids: an image drawable for titleView and a string for the name
	 * text.
	 */
	public void setTitle(int drawable, int string) {
		titleView.setImageResource(drawable);
		titleNameTextView.setText(string);
	}

	/**
	 * Holds a single listener, so a later call replaces the earlier one, and null stops
	 * notifications.
	 */
	public void addNetChange(onNetWorkChange change) {
		netWorkChange = change;
	}

	/**
	 * "1" when the network of that type is connected, else "0".
	 */
	private String isConnected(int type) {
		// Looks at the network of the given type rather than the active one, so ethernet and Wi-Fi
		// can both report "1" at once.
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity == null ? null : connectivity.getNetworkInfo(type);
		return netInfo != null && netInfo.isConnected() ? "1" : "0";
	}

	/**
	 * 根据不同的状态更新图标
	 */
	public void updateTitle() {
		// isConnectingToInternet() returns only -1, TYPE_WIFI or TYPE_ETHERNET. The default branch
		// would leave both the icon and NETWORK_STATUS as they were.
		switch (isConnectingToInternet()) {
		case -1:
			netConnect.setBackgroundResource(R.drawable.stat_sys_ethernet_error);
			NETWORK_STATUS =-1;
			break;
		case ConnectivityManager.TYPE_WIFI:
			netConnect.setBackgroundResource(R.drawable.wifi);
			NETWORK_STATUS =ConnectivityManager.TYPE_WIFI;
			break;
		case ConnectivityManager.TYPE_ETHERNET:
			netConnect.setBackgroundResource(R.drawable.stat_sys_ethernet_established);
			NETWORK_STATUS =ConnectivityManager.TYPE_ETHERNET;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断当前状态
	 * @return 网络类型：WIFI为1，以太网为9，其他为-1
	 */
	public int isConnectingToInternet() {
		// Stays -1 when there is no active network, when it is not connected, or when it is
		// connected but of another type, such as mobile data.
		int netType = -1;
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				int type = netInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI)
					netType = ConnectivityManager.TYPE_WIFI;
				
               if(type==ConnectivityManager.TYPE_ETHERNET)
            	   netType=ConnectivityManager.TYPE_ETHERNET;
			} else
				System.out.println("网络错误");
		}
		return netType;
	}
	
	
	/**
	 * 监听sdcard状态的广播
	 */
	public class SDCARDBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any exception is swallowed, for example one from a null action, and the icon then
			// keeps its current state. UNMOUNTED and BAD_REMOVAL match the filter, but no branch
			// here handles them, so the icon stays the same for them too.
			try {
				String action = intent.getAction();
				if (action.equals(Intent.ACTION_MEDIA_REMOVED)) {// SD卡已经取出（未挂载此文件系统）
					sdcardView.setBackgroundResource(R.drawable.not_sdcard);
				}
				// SD卡准备从SD卡插槽中移走，没有取出（例如，被unmounted或无效路径 ） 
				if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
					if (!action.equals(Intent.ACTION_MEDIA_REMOVED)) {// SD卡已经取出（未挂载此文件系统）
						sdcardView.setBackgroundResource(R.drawable.not_sdcard);
					}
				}
				// SD卡已插入并挂载
				if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
					 sdcardView.setBackgroundResource(R.drawable.sdcard_in);
				}
				
			} catch (Exception e) {
			}
			
		}
	}

	
	    

}
