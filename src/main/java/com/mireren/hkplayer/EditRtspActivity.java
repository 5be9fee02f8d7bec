/*
 * Runs a landscape screen for finding network cameras on the local segment, logging in to the one
 * picked, playing its RTSP stream and changing its IP, password, activation or factory state. A
 * refresh sends a UDP group message and gathers XML replies into cameraList until 1.2 s pass with
 * no reply; choosing a row fills the IP, mask, gateway and serial fields and decides which action
 * buttons are enabled. Before a camera action, onSetOnvif adds an alias address in the camera's
 * /24 through root shell commands unless culIpList already holds that prefix, then checks the
 * login with HkIpcOvf and RtspClass. Playback and scanning run on worker threads and return
 * through runOnUiThread or the static MessageHandler, whose message 1 starts a new refresh and
 * message 2 resets the buttons and saved login. Root helper binaries are copied once per setup
 * version, and the exit path releases the RTSP environment and ends the process.
 */
package com.mireren.hkplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ovfHK.HkIpcOvf;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;
import com.org.wlt.appsphoto.Tools;
import com.test.hkStatusjni.HKSTJni;
import com.mireren.common.CommonUtil;
import com.mireren.comntion.HeadView;
import com.mireren.rtsp.RtspClass;
import com.mireren.rtsp.RtspData;
import com.mireren.tool.SaoInfor;
import com.mireren.tool.SaxXml;
import com.mireren.tool.TUdpRecevier;
import com.mireren.tool.TUdpSender;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class EditRtspActivity extends Activity implements View.OnClickListener {
	/**
	 * Screen size in pixels, set in onCreate and read by onModifyIp and onCheckHIK to pick list
	 * and text sizes.
	 */
	public static int widthPixels;
	public static int heightPixels;
	/**
	 * Reassigned in onCreate to the sdcard location on the second brand branch; the exit handler
	 * removes the same file through a path built from sdcard.
	 */
	public static String filepath ="/mnt/internal_sd/serverZubo"; 
	public static final String filepath_a64 ="/mnt/sdcard/serverZubo"; 
	private DigitalClock now_time;
	public static boolean isLittleScreen = false;
	/**
	 * Name of the last eth0 alias: the full label such as "eth0:2" after parsing ifconfig output,
	 * or the bare number after newSetIp; null when none has been seen or made.
	 */
	private String mEth = null;
	/**
	 * Set when an ifconfig line names an eth0 alias and cleared by the next inet addr line, so
	 * each alias gives only its first address to culIpList.
	 */
	private String findEth = null;
	private boolean isHD = false;
	private Resources resources;
	private boolean loggedIn = false;
	private RtspData rtspData;
	/**
	 * Serial of the selected row, used by activation, onSetActivte style 0 and the serial dialog.
	 */
	private String serial;
	// 密码的显示状态
	private int passwordFlag = 0;
	private String sdcard,system	;
	/**
	 * Static copies of the trimmed user name and password, set just before the OSD dialog opens in
	 * onSetOnvif style 4.
	 */
	public static String vname = "", vpassword = "";
	private String zubo_c, zubo_s;

	// 主航界面组件声明
	private AutoCompleteTextView rtspEditText;
	public AutoCompleteTextView userEditText;
	private AutoCompleteTextView passwordEditText;
	public EditText localIPEditText;
	public AutoCompleteTextView subnet_maskEditText;
	public AutoCompleteTextView gatewayEditText;
	private AutoCompleteTextView serial_numberEditText;
	private ProgressBar progressBar1;
	private Button refreshButton;// 刷新
	private Button showButton;// 显示密码
	public Button sureButton;
	public Button play;// 播放
	public  Button revise_ip;// 修改IP
	public Button revise_name;// 修改密码
	private Button activationButton;// 激活
	private Button restore_cButton;// 恢复出厂
	public LayoutInflater layoutInflater;
	private String oldRtsp;
	private String oldUser;
	private String oldPassword;
	public int ipxg;
	public int ipxg2;
	public int ipxg3;
	public int ipxg4;
	public String ip;
	public String readString;
	public final String rtspCfg = "rtsp";
	public final String userCfg = "userName";
	public final String passwordCfg = "password";

	// ListView
	public ListView resultListView;
	public PSRoot psRoot;
	private ListViewAdapter adapter;
	public Thread thread2=null;
	private int size;
	public  String serverZubo="zubo_s",serverZubo_a64 ="zubo_s_a64",clientZubo="zubo_c",clientZubo_a64 ="zubo_c_a64";
	/**
	 * Port string passed to every HkIpcOvf call in this class.
	 */
	public static final String PORT = "80";
	// 弹出框信息
	public DialogStringName stringName;
	private String oldMask;
	private String oldIp;
	private String oldGateway;
	private String oldSerial;
	private AlertDialog.Builder builder;
	String[] items = null;
	public String wd=null;
	private ImageButton exitButton;
	String sd, xd;
	public  HashMap<Integer, String> list = null;
	public ArrayList<SaoInfor> cameraList=null;
	public String ipexit=null;
	/**
	 * Index of the selected row in adapter.arrayList; onModifyIp style 0 reads the MAC and ports
	 * from that row.
	 */
	private int sPort;
	private boolean flag;
	private int num=0;
	private  SharedPreferences mPreferences=null;
	/**
	 * Set by any edit of the password field, including setText from code; onSaveMemory writes only
	 * while it is true and then clears it.
	 */
	private boolean isChange =false;
	/**
	 * Saved passwords read from the comma-joined "memory" preference.
	 */
	private ArrayList<String> passList =new ArrayList<String>();
	/**
	 * First three octets of each /24 the device already has an address in, such as "192.168.1"; an
	 * alias is added only for a camera prefix not listed here.
	 */
	private ArrayList<String> culIpList =new ArrayList<String>();
	/**
	 * Alias numbers of eth0 labels seen in ifconfig or made by newSetIp; on the second brand
	 * branch a network loss takes each of them down.
	 */
	private ArrayList<String> ethlist =new ArrayList<String>();
	private boolean isCanPlay = false;
	private int size2=1;
	
	private int streamIndex = 0;//主码流或者次码流切换
	
	private Pattern p = Pattern.compile("(2[5][0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})\\.(25[0-5]|2[0-4]\\d|1\\d{2}|\\d{1,2})");//判断ip的正则
	
	/**
	 * Pending choices of the single-choice dialogs; pos -1 means nothing is selected.
	 */
	private int tempPositon=0,pos=-1;//默认单选项 被选中的项
	/**
	 * Static, so it holds the handler of the latest created instance; worker threads and dialog
	 * callbacks post to it.
	 */
	private static Handler messageHandler;
	Dialog oDialgo = null,twoDialog;//弹出框
	
	public Thread thread;
	private ProgressDialog aProgressDialog =null;
	
	//子网掩码
	Button subnet_kk;
	
	boolean isCanSao=true;
	
	/**
	 * Filled by SaxXml together with saolist while a scan runs, and cleared at the start of each
	 * scan.
	 */
	private HashMap<String, String> map = new HashMap<String, String>(); 
	/**
	 * Replaced by a new list at each scan; receiver callbacks add to it, and the UI thread copies
	 * it into cameraList when the round ends.
	 */
	ArrayList<SaoInfor> saolist;
	public Set<SaoInfor> arraySet = null;
	/**
	 * Time of the last scan reply; the round ends once 1200 ms pass after it.
	 */
	long mbt;
	
	/**
	 * Created on the first scan and reused by later ones.
	 */
	private TUdpSender tUdpSender=null;
	private TUdpRecevier udpRecevier = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen with no title; the window feature is requested before setContentView, as
		// Android requires.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Preferences "HIK" hold the saved password list "memory" and the activation password
		// "adm".
		mPreferences = getSharedPreferences("HIK", Context.MODE_PRIVATE);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
		}
		
		// Per-brand names of the storage mount, the extra remount argument and the helper binaries
		// in assets. On any other brand sdcard, system, zubo_s and zubo_c stay null.
		if(Build.BRAND.startsWith("Wlt-K2")){
			sdcard  = "internal_sd";
			 system =""; 
			 zubo_s = "zubo_s";
			 zubo_c = "zubo_c";
		}
		else if(Build.BRAND.startsWith("Wlt-A6")){
			sdcard  = "sdcard";
			 system =" /system"; 
			 filepath ="/mnt/sdcard/serverZubo";
			 zubo_s = "zubo_s_a64";
			 zubo_c = "zubo_c_a64";
			 serverZubo = serverZubo_a64;
			 clientZubo = clientZubo_a64;
		}
		int version =2;
		// Root setup runs once per value of version. Raise version to force the binaries to be
		// copied again. The flag is written once both binaries are installed.
		int g = getSharedPreferences("isPush", Context.MODE_PRIVATE).getInt("isOld", 0);
		if(g<version){
			System.out.println("--ss--");
			// With system " /system" the command reads "mount -o remount,rw /system /system"; with
			// the empty value it is "mount -o remount,rw /system".
			rootCmd("mount -o remount,rw /system"+system);
			// Each binary is copied from assets to the storage mount, moved into /system/bin by
			// busybox and made executable; rootCmd waits only its 100 ms pause, not for the
			// command to finish.
			CopyFileFromAssets.copy(this, zubo_s, "/mnt/"+sdcard, zubo_s);
			rootCmd("busybox mv /mnt/"+sdcard+"/"+zubo_s+" /system/bin/"+zubo_s);
			rootCmd("chmod 777 /system/bin/"+zubo_s);
			
			CopyFileFromAssets.copy(this, zubo_c, "/mnt/"+sdcard, zubo_c);
			rootCmd("busybox mv /mnt/"+sdcard+"/"+zubo_c+" /system/bin/"+zubo_c);
			rootCmd("chmod 777 /system/bin/"+zubo_c);
			getSharedPreferences("isPush", Context.MODE_PRIVATE).edit().putInt("isOld", version).commit();
		}
		// Chosen by the launching intent; when true, seletRate accepts only streams whose encoding
		// contains "264" and launches the HD player scheme.
		isHD = getIntent().getBooleanExtra("isHd", false);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		heightPixels = dm.heightPixels;// 获取屏幕分辨率高度
		widthPixels = dm.widthPixels;
		// Paired with RtspClass.exitEnv in the exit handler.
		RtspClass.initEnv();
		System.out.println("初始化rtsp");
		setContentView(R.layout.activity_main);

		// 主界面和标题加载
		Tools.getInstance().setBround(findViewById(android.R.id.content), getContentResolver(), this);
		 HeadView headView = new HeadView(this, findViewById(R.id.toview), new HeadView.onTitleBn() {						
						@Override
						public void onclick() {
							Tools.getInstance().setbtnViewPop(null, EditRtspActivity.this, 0);
						}
					});
		headView.setTitle(R.drawable.hk, R.string.app_name_hk);
		exitButton = headView.outButton;
		now_time = headView.now_time;
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Removes the serverZubo file from the storage mount and releases the RTSP
				// environment; on the second brand branch, only when no IPv4 address was found at
				// start (ipexit null), eth0 is restarted before the process ends.
				rootCmd("rm /mnt/"+sdcard+"/serverZubo");
				
				RtspClass.exitEnv();
				if(Build.BRAND.startsWith("Wlt-A6")){
					if(ipexit==null){
						rootCmd("busybox ifconfig eth0 down");
						rootCmd("busybox ifconfig eth0 up");
						String prop = getProp("WltDisabled1000M");
						// When the build type carries "-100M" or either property marks a limit,
						// eth0 link settings are applied again through eth0_info with autoneg on,
						// speed 1000 and full duplex.
						if (Build.TYPE.contains("-100M") || prop.equals("true")
							|| ("100".equals(getProp("wlt.net.bandwidth")))) {
						System.out.println("限制一百兆");
						rootCmd("eth0_info -s eth0 autoneg on speed 1000 duplex full");
						}
					}
				}
				// Ends the whole process rather than finishing the activity.
				System.exit(0);
			}
		});
		now_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap on the clock becomes a synthetic down and up pair dispatched to the exit
				// button, at a point 5 px inside its left and top as measured in its parent.
				exitButton.dispatchTouchEvent(
						MotionEvent.obtain(SystemClock.uptimeMillis(), 
								SystemClock.uptimeMillis(), 
								MotionEvent.ACTION_DOWN, 
								exitButton.getLeft()+5, 
								exitButton.getTop()+5, 
								0));
				exitButton.dispatchTouchEvent(
						MotionEvent.obtain(SystemClock.uptimeMillis(), 
								SystemClock.uptimeMillis(), 
								MotionEvent.ACTION_UP, 
								exitButton.getLeft()+5, 
								exitButton.getTop()+5, 
								0));
		}});

		// ListView
		resultListView = (ListView) findViewById(R.id.listView2);
		// Scans clear and refill this list in place and then notify the adapter.
		cameraList = new ArrayList<SaoInfor>();
		adapter = new ListViewAdapter(this, cameraList);
		resultListView.setAdapter(adapter);
		// initId needs resultListView set first because it installs the row click listener on it.
		initId();
		// Null when no non-loopback IPv4 address exists; the exit handler then restarts eth0 on
		// the second brand branch.
		ipexit = getLocalIpAddress();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
		// Bound to the main looper, since onCreate runs on the UI thread.
		messageHandler = new MessageHandler(Looper.myLooper());
		
		// Posts message 1 after 500 ms, which takes the refresh path in MessageHandler and so
		// begins the first scan.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				Message message = Message.obtain();
				message.what = 1;
				messageHandler.sendMessage(message);
			}
		}.start();
		
		culIpList.clear();
		String cip = getLocalIpAddress();
		if(checkIP(cip)){
			culIpList.add(cip.substring(0, cip.lastIndexOf(".")));
		}
		
		// Each line of busybox ifconfig output is checked: a line containing "eth0:" gives an
		// alias label in its first token (for "eth0:3 Link ..." mEth becomes "eth0:3" and ethlist
		// gets "3"), and the next "inet addr" line adds that alias's /24 to culIpList.
		CommonUtil.getInstance().rootCmd2("busybox ifconfig", new CommonUtil.HandlerCmdText() {
			
			@Override
			public void doHandler(String line) {
				if (line.contains("eth0:")) {
					mEth = line.split(" ")[0];
					findEth = mEth;

					try {
						ethlist.add(mEth.split(":")[1]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (line.contains("inet addr") && findEth != null) {
					String ip = line.split("inet addr:")[1].split(" ")[0];
					culIpList.add(ip.substring(0, ip.lastIndexOf(".")));
					findEth = null;
				}
				
			}
		});
		
		// Only on the second brand branch: when the head view reports that neither ethernet nor
		// wifi is "1", or a network type of -1, a worker thread clears the known prefixes, resets
		// mEth and takes every alias in ethlist down, so the next camera access adds a new alias.
		if(Build.BRAND.startsWith("Wlt-A6")){
		 headView.addNetChange(new HeadView.onNetWorkChange() {
				
				@Override
				public void onDoubleChange(String ethernet, String wifi) {
					if(! ("1".equals(ethernet) || "1".equals(wifi))){
						new Thread(){
							public void run() {
								culIpList.clear();
								mEth =null;
								for(int i = 0;i<ethlist.size();i++){

									rootCmd("busybox ifconfig eth0:"+ethlist.get(i)+" down");
								}

							};
						}.start();
					}
					
				}
				
				@Override
				public void onChange(int netType) {
					if(netType==-1){
						new Thread(){
							public void run() {
								culIpList.clear();
								mEth =null;
								for(int i = 0;i<ethlist.size();i++){

									rootCmd("busybox ifconfig eth0:"+ethlist.get(i)+" down");
								}

							};
						}.start();
						
					}
					
				}
			});
		}
		
	}
	
	/**
	 * Binds the views, reads the saved login and default IP parts from the "yhmmm" preferences,
	 * and starts with the login and address fields disabled and the action buttons greyed until a
	 * camera row is chosen.
	 */
	private void initId() {
		resources = getResources();
		layoutInflater = getLayoutInflater();
		// 主界面ID
		rtspEditText = (AutoCompleteTextView) findViewById(R.id.rtspEditText);
		// oldRtsp, oldIp, oldMask, oldGateway and oldSerial are still null at this point, so these
		// fields start empty.
		rtspEditText.setText(oldRtsp);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		showButton = (Button) findViewById(R.id.showButton);
		showButton.setOnClickListener(this);
		sureButton = (Button) findViewById(R.id.sureButton);
		sureButton.setOnClickListener(this);
		play = (Button) findViewById(R.id.play);
		play.setOnClickListener(this);
		revise_ip = (Button) findViewById(R.id.revise_ip);
		revise_ip.setOnClickListener(this);
		revise_name = (Button) findViewById(R.id.revise_name);
		revise_name.setOnClickListener(this);
		activationButton = (Button) findViewById(R.id.activationButton);
		activationButton.setOnClickListener(this);
		activationButton.setEnabled(false);
		activationButton.setBackgroundResource(R.drawable.onbtn_none);
		activationButton.setTextColor(Color.DKGRAY);
		restore_cButton = (Button) findViewById(R.id.restore_cButton);
		restore_cButton.setOnClickListener(this);
		changeBac(0);
		SharedPreferences sharedPreference = this.getSharedPreferences(
				"yhmmm", Context.MODE_PRIVATE);
		oldUser = sharedPreference.getString("USER_NAME", "admin");
		oldPassword = sharedPreference.getString("PASSWORD", "admin1234");
		ipxg = sharedPreference.getInt("IP", 192);
		ipxg2 = sharedPreference.getInt("IP2", 168);
		ipxg3 = sharedPreference.getInt("IP3", 0);
		ipxg4 = sharedPreference.getInt("IP4", 64);
		userEditText = (AutoCompleteTextView) findViewById(R.id.userEditText);
		userEditText.setText(oldUser);
		userEditText.setEnabled(false);
		passwordEditText = (AutoCompleteTextView) findViewById(R.id.passwordEditText);
		passwordEditText.setText(oldPassword);
		passwordEditText.setEnabled(false);
		localIPEditText = (EditText) findViewById(R.id.localIPEditText);
		localIPEditText.setText(oldIp);
		localIPEditText.setEnabled(false);
		subnet_maskEditText = (AutoCompleteTextView) findViewById(R.id.subnet_maskEditText);
		subnet_maskEditText.setText(oldMask);
		subnet_maskEditText.setEnabled(false);
		gatewayEditText = (AutoCompleteTextView) findViewById(R.id.gatewayEditText);
		gatewayEditText.setText(oldGateway);
		gatewayEditText.setEnabled(false);
		serial_numberEditText = (AutoCompleteTextView) findViewById(R.id.serial_numberEditText);
		serial_numberEditText.setText(oldSerial);
		serial_numberEditText.setOnClickListener(this);
		serial_numberEditText.setEnabled(false);
		// 进度条
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		
		passwordEditText.setLongClickable(false);
		passwordEditText.setTextIsSelectable(false);
		// Opens the saved-password chooser only on a finger lift inside the right compound
		// drawable: index 2 of getCompoundDrawables is the right one, and the hit test needs x
		// beyond the width minus right padding minus the drawable width. With no right drawable
		// every touch passes through.
		passwordEditText.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				final int DRAWBLE_RIGHT = 2;
				Drawable drawabld = passwordEditText.getCompoundDrawables()[DRAWBLE_RIGHT];
				if (drawabld == null) {
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				if (event.getX() > passwordEditText.getWidth()
						- passwordEditText.getPaddingRight()
						- drawabld.getIntrinsicWidth()) {

					onShowMemoryPassword();
					return true;
				}
				return false;
			}
		});
		
		// Any change flags the password as new for onSaveMemory, including setText calls from
		// loadSavedLogin and the row click.
		passwordEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isChange = true;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		
		// 实现ListView的响应
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Marks the row in the adapter and copies its IP, mask, gateway and serial
						// into the fields; sPort remembers the row for onModifyIp.
						adapter.itemPosition = position;
						adapter.notifyDataSetChanged();
						String sn = adapter.arrayList.get(position).mDcSerial;
						int z = adapter.arrayList.get(position).mDcActivated;
						System.out.println("snnnnnnn:" + sn);
						serial = sn;
						sPort = position;
						localIPEditText.setText(adapter.arrayList.get(position).mDcIp);
						subnet_maskEditText.setText(adapter.arrayList.get(position).mDcMask);
						gatewayEditText.setText(adapter.arrayList.get(position).mDcGate);
						serial_numberEditText.setText(sn);
						
						userEditText.setText(oldUser);
						passwordEditText.setText(oldPassword);

								// mDcActivated 1 enables only the activation button and greys the
								// other actions; 0 enables the actions and greys activation. Other
								// values leave the buttons as they were.
								if(z == 1){			
									activationButton.setEnabled(true);
									activationButton.setBackgroundResource(R.drawable.button);
									activationButton.setTextColor(Color.WHITE);
									changeBac(0);
								}else if(z == 0){
									activationButton.setEnabled(false);
									activationButton.setBackgroundResource(R.drawable.onbtn_none);
									activationButton.setTextColor(Color.DKGRAY);
									changeBac(1);
								}
								userEditText.setEnabled(true);
								passwordEditText.setEnabled(true);
								
								serial_numberEditText.setEnabled(true);
								serial_numberEditText.setInputType(InputType.TYPE_NULL);// 让软键盘不弹出
								loggedIn = false;
								// loadSavedLogin puts back the stored user and password, so edits
								// made to those fields before choosing a row are replaced.
								loadSavedLogin();
								setLoggedIn(loggedIn);
								// A row with mDcActivated 1 opens the activation dialog at once;
								// since each scan clicks row 0, such a camera in that row opens it
								// after every refresh.
								if (z == 1) {
								activationButton.performClick();
								}
							}
				});
	}

	/**
	 * Dispatches the buttons. Camera actions go through onSetOnvif with a style code: 0 play, 1
	 * change IP, 2 change name and password, 3 factory reset, 4 the OSD dialog behind sureButton.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.refreshButton: // 刷新按钮
			// Message 2 is queued before the scan starts, so greying the buttons and reloading the
			// saved login run on a later loop pass while the scan goes on.
			Message message = Message.obtain();
			message.what = 2;
			messageHandler.sendMessage(message);
			newCheckList();
			progressBar1.setVisibility(View.VISIBLE);
			refreshButton.setEnabled(false);
			break;
		case R.id.serial_numberEditText: // 序列号
			serial_number();
			break;
		case R.id.showButton: // 显示密码
			setPasswordVisible();
			break;
		case R.id.sureButton:
			onSetOnvif(4);			
			break;
		case R.id.play: // 播放
			System.out.println("PPPPPPPPPPPPPPPPPPPPPP:"+isCanPlay);
			onSetOnvif(0);
			break;
		case R.id.revise_ip: // 修改IP
			onSetOnvif(1);
			break;
		case R.id.revise_name: // 修改密码
			onSetOnvif(2);
			break;
		case R.id.activationButton: // 激活
			onActivation();
			break;
		case R.id.restore_cButton: // 恢复出厂
			onSetOnvif(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the first non-loopback address whose text is IPv4, in the order the interfaces and
	 * their addresses are listed; null when none exists or enumeration throws SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			ArrayList<NetworkInterface> nilist = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface ni : nilist) {
				ArrayList<InetAddress> ialist = Collections.list(ni
						.getInetAddresses());
				for (InetAddress address : ialist) {
					if (!address.isLoopbackAddress()) {
						String ipv4 = address.getHostAddress();

						if (InetAddressUtils.isIPv4Address(ipv4)) {
							return ipv4;
						}
					}

				}

			}

		} catch (SocketException ex) {
			ex.toString();
		}
		return null;

	}

	public String getRealIp() throws SocketException {
		String localip = null;// 本地IP，如果没有配置外网IP则返回它

		String netip = null;// 外网IP

		Enumeration<NetworkInterface> netInterfaces = NetworkInterface
				.getNetworkInterfaces();

		InetAddress ip = null;

		boolean finded = false;// 是否找到外网IP

		while (netInterfaces.hasMoreElements() && !finded) {
			NetworkInterface ni = netInterfaces.nextElement();

			Enumeration<InetAddress> address = ni.getInetAddresses();

			while (address.hasMoreElements()) {
				ip = address.nextElement();

				if (!ip.isSiteLocalAddress() && !ip.isLoopbackAddress()
						&& ip.getHostAddress().indexOf(":") == -1) {// 外网IP

					netip = ip.getHostAddress();

					finded = true;

					break;

				} else if (ip.isSiteLocalAddress() && !ip.isLoopbackAddress()

				&& ip.getHostAddress().indexOf(":") == -1) {// 内网IP

					localip = ip.getHostAddress();

				}

			}

		}

		if (netip != null && !"".equals(netip)) {

			return netip;

		} else {

			return localip;

		}

	}
	
	/**
	 * Back runs the exit button's handler; every key, Back or not, is reported as handled, so none
	 * reaches the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				exitButton.performClick();
			break;
		
			default:
				break;
			}
		return true;
	}

	/**
	 * Shows the selected serial in a ToastDialog with the keyboard kept hidden.
	 */
	public void serial_number() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
		ToastDialog.dialogShow(EditRtspActivity.this, serial);
		
	}

	/**
	 * true sets isCanPlay and enables play, IP, name and reset while disabling sureButton; false
	 * only clears isCanPlay and leaves the buttons as they are.
	 */
	public void setLoggedIn(boolean loggedIn) {
		if (loggedIn) {
			isCanPlay = true;
			sureButton.setEnabled(false);
			
			play.setEnabled(true);
			revise_ip.setEnabled(true);
			revise_name.setEnabled(true);
			restore_cButton.setEnabled(true);	

		} else if (loggedIn == false) {
			isCanPlay = false;
		}
	}
	
	/**
	 * Opens the HKSTJni activation dialog for the selected serial, handed over through
	 * onGetSeriesNo; on dismissal it hides the keyboard and posts message 1 to rescan.
	 */
	public void activation() {
		System.out.println("激活的序列号："+serial);
		
		HKSTJni.getInstance().showIsActivateDialog(this, "haikangType", "", "", new HKSTJni.ActivateDialogListener() {
			
			public void onDismiss() {
				System.out.println("激活完成！");
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				Message message = Message.obtain();
				message.what = 1;
				messageHandler.sendMessage(message);
				
			}
			
			public String onGetSeriesNo() {
				return serial;
				
			}
		});
	}
	
	private void activation_p(final HashMap<Integer, String> list) {
		
		
		System.out.println("数组大小："+list.size()+"---"+size+"---"+size2);
		if(list.size()>0&&size>=size2){
		serial = list.get(size2).toString();
		
		System.out.println("激活的序列号："+serial);
		
		HKSTJni.getInstance().showIsActivateDialog(this, "haikangType", "", "", new HKSTJni.ActivateDialogListener() {
			
			public void onDismiss() {
				System.out.println("激活完成！");
				flag = false;
				list.remove(size2);
				
				size2++;

				activation_p(list);
				if(list.size()==0){
					Message message = Message.obtain();
					message.what = 1;
					messageHandler.sendMessage(message);
				}
			}
			
			public String onGetSeriesNo() {
				return serial;
				
			}
		});
		
		
		}
	}

	
	/**
	 * Asks for confirmation, then calls RtspClass.DevMaintenance(2). "success" shows restore_cg,
	 * waits 3 s and posts a rescan; "false" shows restore_sb; any other string does nothing.
	 */
	public void restore_c() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.chuchang).setNegativeButton(
				R.string.dialog_cancel, null);
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String r = RtspClass.DevMaintenance(2);
						System.out.println("++++++++++++++++" + r);
						if (r.equals("success")) {
							ToastDialog.dialogShow(EditRtspActivity.this,
									getString(R.string.restore_cg));
							try {
								Thread.sleep(3000);
								Message message = Message.obtain();
								message.what = 1;
								messageHandler.sendMessage(message);
								setLoggedIn(false);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						} else if (r.equals("false")) {
							ToastDialog.dialogShow(EditRtspActivity.this,
									getString(R.string.restore_sb));
						}
					}
				});
		builder.show();
	}
	
		/**
		 * Saves the entered user and password to "yhmmm" and launches the player through inVideo2;
		 * the intent carries oldUser and oldPassword, not the fields just saved.
		 */
		public void play2() {
			String ip = localIPEditText.getText().toString();
			final String name = userEditText.getText()
					.toString();
			final String passwd = passwordEditText
					.getText().toString();
			SharedPreferencesForLogin spfl = new SharedPreferencesForLogin(
					EditRtspActivity.this, "yhmmm");
			spfl.putValue("USER_NAME", name);
			spfl.putValue("PASSWORD", passwd);
			
		inVideo2("privateVideo-id://fdfads",ip);
      }
	 
	/**
	 * Saves the login, then probes the camera off the UI thread; a result of 0 loads the stream
	 * list into rtspData.
	 */
	public void play() {
	         final String ip = localIPEditText.getText().toString();
			final String name = userEditText.getText().toString();
			final String passwd = passwordEditText.getText().toString();
			
			SharedPreferencesForLogin spfl = new SharedPreferencesForLogin(
					EditRtspActivity.this, "yhmmm");
			spfl.putValue("USER_NAME", name);
			spfl.putValue("PASSWORD", passwd);
			new Thread(new Runnable() {

				public void run() {
					rtspData = new RtspData();
					final int ret = RtspClass.rtspProbe(ip, name, passwd);

					System.out.println("onClick:" + ret);
					if (ret == 0) {
						rtspData = RtspClass.getUrl(rtspData);
					}

					// On the UI thread: code 104 shows the lock dialog and stops; otherwise a
					// non-empty stream list stores the login as oldUser and oldPassword and opens
					// the stream, and an empty one shows the message for the code, e.g. 28 gives
					// time_out_rtsp, -2 or 7 user_error_rtsp.
					runOnUiThread(new Runnable() {

						@SuppressWarnings("deprecation")
						public void run() {
							String errorMessage;
							switch (ret) {
							case -1:
								errorMessage = getString(R.string.failed_rtsp);
								break;

							case -2:
								errorMessage = getString(R.string.user_error_rtsp);
								break;
							case 7:
								errorMessage = getString(R.string.user_error_rtsp);
								break;

							case 28:
								errorMessage = getString(R.string.time_out_rtsp);
								break;
							case 104:
								show_LOCKED_HAIKANG_dialog();
								return;

							default:
								errorMessage = getString(R.string.time_out_rtsp);
							}

							if (rtspData != null && rtspData.rtspStreamData.size() > 0) {
								oldUser = name;
								oldPassword = passwd;
								onOpenIPC();
							} else {
								ToastDialog.dialogShow(EditRtspActivity.this,
										errorMessage);
							}

						}
					});

				}
			}).start();
		
	}
		
	/**
	 * Defaults admin and admin1234 apply when nothing is stored.
	 */
	public void loadSavedLogin() {
		System.out.println("获取用户名和密码");
		SharedPreferencesForLogin sharedPreference = new SharedPreferencesForLogin(
				EditRtspActivity.this, "yhmmm");
		oldUser = sharedPreference.getString("USER_NAME", "admin");
		oldPassword = sharedPreference.getString("PASSWORD", "admin1234");
		userEditText.setText(oldUser);
		passwordEditText.setText(oldPassword);
	}
	
	/**
	 * Maps a result string to a message: null counts as "false", which shows ip_c, waits 3 s and
	 * posts a rescan; "true" shows ip_cc and then queries DevMaintenance(3), warning with cq when
	 * it returns "NULL"; an empty string shows ip_s.
	 */
	public void iptishi(String u) {
		if (u == null) {
			u = "false";
		}
		System.out.println("进入到修改ip结果提示：" + u);
		if (u.equals("false")) {
			Toast.makeText(EditRtspActivity.this, getString(R.string.ip_c),
					Toast.LENGTH_LONG).show();
			try {
				Thread.sleep(3000);
				Message message = Message.obtain();
				message.what = 1;
				messageHandler.sendMessage(message);
				setLoggedIn(false);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		} else if (u.equals("true")) {
			Toast.makeText(EditRtspActivity.this, getString(R.string.ip_cc),
					Toast.LENGTH_LONG).show();
			String strCapab = RtspClass.DevMaintenance(3);
			if(strCapab.equals("NULL")){
				Toast.makeText(this, getString(R.string.cq), Toast.LENGTH_LONG).show();
			}
		} else if (u.equals("")) {
			System.out.println("null-------------!!!!!!!!!!!!!!!");
			Toast.makeText(EditRtspActivity.this, getString(R.string.ip_s),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * u must not be null. "success" shows name_password_c, waits 3 s and posts a rescan; "false"
	 * shows name_password_s.
	 */
	public void nametishi(String u) {
		if (u.equals("success")) {
			ToastDialog.dialogShow(EditRtspActivity.this,
					getString(R.string.name_password_c));
			try {
				Thread.sleep(3000);
				Message message = Message.obtain();
				message.what = 1;
				messageHandler.sendMessage(message);
				setLoggedIn(false);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else if (u.equals("false")) {

			ToastDialog.dialogShow(EditRtspActivity.this,
					getString(R.string.name_password_s));
		}
	}

	/**
	 * 密码的显示和隐藏的操作
	 */
	public void setPasswordVisible() {
		// passwordFlag 0 means hidden; each call flips the flag, the input type and the button
		// text.
		if (passwordFlag == 0) {
			showButton.setText(getString(R.string.hide));
			passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordFlag = 1;
		} else {
			showButton.setText(getString(R.string.show));
			passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordFlag = 0;
		}
	}


	private void onAddIpInfor() {
		boolean isCanAdd =false;
		System.out.println("进入登陆处理！！！！");
		String ip = localIPEditText.getText().toString();
		 String[] s = ip.split("\\.");
		 String s1 = s[0];
		 String s2 = s[1];
		 String s3 = s[2];
		 wd = s1+"."+s2+"."+s3+".248";
		 String scp = s1+"."+s2+"."+s3;
		
		  for(int i =0;i<culIpList.size();i++){
			  if(scp.equals(culIpList.get(i))){
				  isCanAdd = true;
				  break;
			  }
		  }
		 
		 
		 // 只把合法的IP交给root命令
		 if(!isCanAdd && checkIP(ip)){
				if(Build.BRAND.startsWith("Wlt-K2")){
					rootCmd("ifconfig eth0:21 "+wd);

				}else if(Build.BRAND.startsWith("Wlt-A6")){
					newSetIp(ip);
					
				}
		 }
			}
	public String addOnvif() {
		String result = null;
		if (localIPEditText != null && userEditText != null
				&& passwordEditText != null) {
			String ip = localIPEditText.getText().toString().trim();
			String xusername = userEditText.getText().toString().trim();
			String xpassword = passwordEditText.getText().toString().trim();
			HkIpcOvf.ReturnResquest(ip, PORT,xusername,xpassword,3);
		}
		return result;
	}
	/**
	 * Same alias check as onAddIpInfor, followed by an RTSP probe with the entered login.
	 */
	public void getNetRtsp() {
		boolean isCanAdd =false;
		System.out.println("进入登陆处理！！！！");
		String ip = localIPEditText.getText().toString();
		 String[] s = ip.split("\\.");
		 String s1 = s[0];
		 String s2 = s[1];
		 String s3 = s[2];
		 wd = s1+"."+s2+"."+s3+".248";
		 String scp = s1+"."+s2+"."+s3;
		  for(int i =0;i<culIpList.size();i++){
			  if(scp.equals(culIpList.get(i))){
				  isCanAdd = true;
				  break;
			  }
		  }
		 // 只把合法的IP交给root命令
		 if(!isCanAdd && checkIP(ip)){
				if(Build.BRAND.startsWith("Wlt-K2")){
					rootCmd("ifconfig eth0:21 "+wd);

				}else if(Build.BRAND.startsWith("Wlt-A6")){
					newSetIp(ip);
					
				}			
		 }
			String name = userEditText.getText().toString();
			String passwd = passwordEditText.getText().toString();
			System.out.println("登陆中的名字：" + name);
			RtspClass.rtspProbe(ip, name, passwd);
			}
		 
	
		
	/**
	 * Two-step dialog for a locked camera: after the first OK a second dialog offers to open an
	 * external system-settings activity with extra num 2; a failure to start it is ignored.
	 */
	public void show_LOCKED_HAIKANG_dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
		builder.setMessage(R.string.camera_Lock_msg);
		builder.setTitle(getString(R.string.tips));
		builder.setPositiveButton(getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(EditRtspActivity.this, AlertDialog.THEME_HOLO_DARK);
						builder1.setMessage(getString(R.string.modify_IP));
						builder1.setTitle(getString(R.string.tips));
						builder1.setPositiveButton(getString(R.string.sure),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											Intent intent = new Intent();
											intent.putExtra("num", 2);
											intent.setComponent(new ComponentName(
													"com.mireren.sys.setting",
													"com.mireren.sys.setting.SysSettingActivity"));
											startActivity(intent);
										} catch (Exception e) {
										}
									}
								});
						builder1.setNegativeButton(getString(R.string.dialog_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder1.create().show();
					}
				});
		builder.create().show();
	}
	
	private void inVideo2(String ff,String ip) {
		try {
			Intent it = new Intent();
			Uri uri = Uri.parse(ff);
			it.setAction("android.intent.action.TIGERTIAN");
			it.addCategory("android.intent.category.DEFAULT");
			it.setData(uri);
			// Width and height come from the stream chosen by streamIndex. Without stream data
			// both are sent as 0.
			if (rtspData != null && rtspData.rtspStreamData.size() > 0) {
				it.putExtra("iStreamWidth", rtspData.rtspStreamData.get(streamIndex).strWidth);
				it.putExtra("iStreamHeight",rtspData.rtspStreamData.get(streamIndex).strHeight);
			}else{
				System.out.println("9999999999");
				it.putExtra("iStreamWidth", 0);
				it.putExtra("iStreamHeight",0);
			}
			 
			oldRtsp = "rtsp://"+ip+":554";
			it.putExtra("isRtsp", true);
			it.putExtra("rtsp",oldRtsp);
			System.out.println("---------------"+oldUser);
			it.putExtra("userName",oldUser);
			it.putExtra("password", oldPassword);
			startActivity(it);
		} catch (Exception ex) {
			ToastDialog.dialogShow(EditRtspActivity.this, getString(R.string.update_ipc_test));
		}
	}
	
	/**
	 * Like inVideo2, but the rtsp extra is the trimmed text of rtspEditText, which onOpenIPC or
	 * seletRate has just filled with the stream URL.
	 */
	private void inVideo(String ff) {
		try {
			Intent it = new Intent();
			Uri uri = Uri.parse(ff);
			it.setAction("android.intent.action.TIGERTIAN");
			it.addCategory("android.intent.category.DEFAULT");
			it.setData(uri);
			if (rtspData != null && rtspData.rtspStreamData.size() > 0) {
				it.putExtra("iStreamWidth", rtspData.rtspStreamData.get(streamIndex).strWidth);
				it.putExtra("iStreamHeight",rtspData.rtspStreamData.get(streamIndex).strHeight);
			}else{
				System.out.println("9999999999");
				it.putExtra("iStreamWidth", 0);
				it.putExtra("iStreamHeight",0);
			}
			oldRtsp = rtspEditText.getText().toString().trim();
			it.putExtra("isRtsp", true);
			it.putExtra("rtsp",oldRtsp);
			System.out.println("---------------"+oldUser);
			it.putExtra("userName",oldUser);
			it.putExtra("password", oldPassword);
			startActivity(it);
		} catch (Exception ex) {
			ToastDialog.dialogShow(EditRtspActivity.this, getString(R.string.update_ipc_test));
		}
	}
	
	/**
	 * Returns ConnectivityManager.TYPE_WIFI or TYPE_ETHERNET for a connected active network of
	 * that type, and -1 for no network, a disconnected one or any other type.
	 */
	public int isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
		int statue = -1;
		if (connectivity != null) {
			NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				switch (activeNetwork.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					statue = ConnectivityManager.TYPE_WIFI;
					break;
				case ConnectivityManager.TYPE_ETHERNET:
					statue = ConnectivityManager.TYPE_ETHERNET;
					break;
				}

			} else {
				System.out.println("网络错误");
				
			}
		}
		return statue;
	}



	/**
	 * Broadcasts numIO and upOrDown as extras of a custom set action to whatever receiver listens
	 * for it.
	 */
	public static void sendGipoBroadcast(Context context, int numIO, int upOrDown) {
		Intent intent = new Intent("com.renrotix.broadcast.set");
		intent.putExtra("numIO", numIO);
		intent.putExtra("upOrDown", upOrDown);
		context.sendBroadcast(intent);
	}
	
	
	/**
	 * Starts a shell process, writes the command and exit to its input, then pauses 100 ms; output
	 * and exit code are not read, and errors are only printed. On builds whose type is "user" a
	 * different executable is started in place of su.
	 */
	public static void rootCmd(String cmd) {
		Process process = null;
		Runtime runtime = Runtime.getRuntime();
		try {
			DataOutputStream os = null;
			if (Build.TYPE.equals("user")) {
				System.out.println("更改后命令执行函数1：" + cmd);
				process = runtime.exec("deadbeef");
				
			} else {
				process = runtime.exec("su");
				System.out.println("更改前命令执行函数：" + cmd);
			}
			os = new DataOutputStream(process.getOutputStream());
			
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");

			os.flush();
			os.close();
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public boolean checkIP(String nowIP) {
		boolean r = false;
		if (nowIP != null) {
			Matcher m = p.matcher(nowIP);
			if (m.matches()) {
				r = true;
			}
		}
		return r;
	}
	

	/**
	 * Fetches the URL of stream 0 off the UI thread, shows it in rtspEditText and launches the
	 * normal player; a null or blank URL shows time_out_rtsp. rtspData is cleared afterwards, so a
	 * later launch needs a new probe to get stream sizes.
	 */
	private void onOpenIPC() {
		new Thread(new Runnable() {
			public void run() {
				final String urlt = RtspClass.getStreamUrl(0);
			
				runOnUiThread(new Runnable() {
					public void run() {
						if ((urlt != null) && (!urlt.trim().equals(""))) {
							rtspEditText.setText(urlt);
							
								System.out.println("播放！！！！！");
								inVideo("privateVideo-id://fdfads");
						} else {
							ToastDialog.dialogShow(EditRtspActivity.this, getString(R.string.time_out_rtsp));
							
						}
						rtspData = null;
					}
				});
			}
		}).start();
	}
	
	private void seletRate(String[] items) {
		System.out.println("qwwwwwwwwwwwwwwwwwwwww"+items);
		// tempPositon keeps the choice until OK, so Cancel leaves streamIndex unchanged.
		tempPositon = streamIndex;
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.rate_title_text))
		.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(items, streamIndex,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								System.out.println("which = "+which);
								tempPositon = which;
							}
						})
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								streamIndex = tempPositon;
								// rtspData must still hold the stream list here. In HD mode an
								// encoding without "264" is refused with no_hd_text; otherwise the
								// chosen stream's URL is fetched off the UI thread and played with
								// the HD or normal scheme.
								if ( isHD && rtspData.rtspStreamData.get(streamIndex).strEncoding.indexOf("264")==-1) {
									ToastDialog.dialogShow(EditRtspActivity.this, getString(R.string.no_hd_text));
									
								} else {
									new Thread(new Runnable() {
										public void run() {
											final String urlt = RtspClass.getStreamUrl(streamIndex);
										
											runOnUiThread(new Runnable() {
												public void run() {
													if ((urlt != null) && (!urlt.trim().equals(""))) {
														rtspEditText.setText(urlt);
														
															if (isHD) {
																System.out.println("播放！！！！！");
																inVideo("privateVideoHD-id://fdfads");
															}else{
																System.out.println("播放！！！！！");
																inVideo("privateVideo-id://fdfads");
															}
													} else {
														ToastDialog.dialogShow(EditRtspActivity.this, getString(R.string.time_out_rtsp));
														
													}
													rtspData = null;
												}
											});
										}
									}).start();
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel_text), null)
				.show();
	}
	
	/**
	 * Runs getprop for one key through the same shell choice as rootCmd and returns all output
	 * lines joined without separators; an error or an unset key gives an empty string.
	 */
	public String getProp(String command) {
		Process process = null;
		Runtime runtime = Runtime.getRuntime();
		StringBuilder result = new StringBuilder();
		try {
			DataOutputStream os = null;
			if (Build.TYPE.equals("user")) {
				process = runtime.exec("deadbeef");
			} else {
				process = runtime.exec("su");
			}
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("getprop " + command + "\n");
			os.writeBytes("exit\n");
			os.flush();
			InputStream inputStream = process.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				result.append(line);
			}
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	
	/**
	 * Adds an alias for the camera's subnet first, then asks for confirmation and for a user name
	 * and password, which go to HkIpcOvf.IpcInit on the HTTP port.
	 */
	private void onCheckHIK(final String ip) {
		onAddIpInfor();
		new AlertDialog.Builder(EditRtspActivity.this).setTitle(
				R.string.toast_title).setMessage(R.string.hik_test_onvif)
				.setPositiveButton((R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								View v = LayoutInflater.from(
										EditRtspActivity.this).inflate(
										R.layout.testnew, null);
								final EditText testUserName = (EditText) v
										.findViewById(R.id.testusername);
								final EditText testPassWord = (EditText) v.findViewById(
										R.id.testpassword);
								new AlertDialog.Builder(EditRtspActivity.this)
										.setTitle(R.string.name_x)
										.setView(v)
										.setPositiveButton(
												(R.string.ok),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
								
										String xusername = testUserName.getText().toString()+"";
										String xpassword = testPassWord.getText().toString()+"";
										
												HkIpcOvf.IpcInit(ip,PORT,xusername,xpassword,3);
												int statue = 1;
												System.out.println("statue:"+statue);
												String strnet = getResources().getString(R.string.intnet_error);		
												if (statue == 0) {
													strnet = getResources().getString(R.string.hik_help);
												} else if (statue == 1) {
													strnet = getResources().getString(R.string.hik_onvif_on);
												} else if (statue == 2) {
													strnet = getResources().getString(R.string.hik_onvif_up_error);
												}
												
												TextView xm = new TextView(EditRtspActivity.this);
												xm.setPadding(10, 10, 10, 10);
												xm.setText(strnet);
												xm.setTextSize(15);
												
												// Smaller text on screens 480 or 800 pixels wide.
												if (widthPixels == 480 || widthPixels == 800) {
													xm.setTextSize(12);
												}
												
												if (statue == 0) {
													new AlertDialog.Builder(EditRtspActivity.this)
															.setView(xm)
															.setPositiveButton(
																	(R.string.hik_onvif_open),
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			Intent intent = new Intent();
																			intent.setAction("android.intent.action.VIEW");
																			Uri content_url = Uri
																					.parse("http://"
																							+ ip);

																			intent.setData(content_url);
																			startActivity(intent);
																		}
																	})
															.setNegativeButton(
																	R.string.cancel,
																	null)
															.show();
												} else {
													new AlertDialog.Builder(EditRtspActivity.this)
															.setMessage(
																	strnet)
															.setPositiveButton(
																	R.string.ok,
																	null).show();
												}
													}
							
												}).setNegativeButton(R.string.cancel, null).show();
						
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}
	
	
	@Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {

	     // On each finger down, the keyboard is hidden when the focused view is an EditText and
	     // the touch lies outside it; the event then goes on through normal dispatch.
	     if (ev.getAction() == MotionEvent.ACTION_DOWN) {

	         View v = getCurrentFocus();

	         if (isShouldHideInput(v, ev)) {

	             InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	             if(imm != null){

	                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

	             }

	         }

	         return super.dispatchTouchEvent(ev);

	     }
	     // 必不可少，否则所有的组件都不会有TouchEvent了

	     if (getWindow().superDispatchTouchEvent(ev)) {

	         return true;

	     }

	     // Other actions reach the activity's own onTouchEvent only when no view in the window
	     // consumed them.
	     return onTouchEvent(ev);
	}
	
	/**
	 * Compares the touch point with the focused EditText's bounds in window coordinates: with the
	 * field at (100, 50) sized 200 by 40, a touch at (150, 70) keeps the keyboard and one at (350,
	 * 70) hides it. Edges count as outside, and a focus that is not an EditText returns false.
	 */
	public  boolean isShouldHideInput(View v, MotionEvent event) {

	     if (v != null && (v instanceof EditText)) {

	         int[] leftTop = { 0, 0 };

	         //获取输入框当前的location位置

	         v.getLocationInWindow(leftTop);

	         int left = leftTop[0];
	         int top = leftTop[1];
	         int bottom = top + v.getHeight();
	         int right = left + v.getWidth();
	         if (event.getX() > left && event.getX() < right

	                 && event.getY() > top && event.getY() < bottom) {

	             // 点击的是输入框区域，保留点击EditText的事件

	             return false;

	         } else {

	             return true;

	         }

	     }
	     return false;

	}
	
	
	/**
	 * Reloads passList from the "memory" preference, preselects the entry equal to the current
	 * password text, and shows a chooser: OK copies the chosen entry into the field, Delete
	 * removes it and rewrites the list. With no saved passwords nothing is shown.
	 */
	private void onShowMemoryPassword() {
		if (mPreferences != null) {
			String result = mPreferences.getString("memory", null);
			if (result != null) {
				String[] s = result.trim().split(",");
				passList.clear();
				for (String ss : s) {
					passList.add(ss);
				}
			}
		}
		System.out.println("pass:" + passList.size());
		pos = -1;
		if (passList.size() != 0) {			
			final String[] items = new String[passList.size()];
			String sp = passwordEditText.getText().toString().trim();
			for (int i = 0; i < passList.size(); i++) {
				String x = passList.get(i).trim();
				items[i] = x;
				if (sp.equals(x)) {
					pos = i;
				}
			}

			if (items != null) {
				System.out.println("pos:" + pos);
				new AlertDialog.Builder(this)
						.setTitle(R.string.password1)
						.setSingleChoiceItems(items, pos,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										pos = which;
									}
								})
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// 未选中任何项
										if (pos < 0) {
											return;
										}
										String pa = passList.get(pos);
										if (pa != null) {
											pa = pa.trim();
											passwordEditText.setText(pa);
										}
									}
								})
						.setNegativeButton(android.R.string.cancel, null)
						.setNeutralButton(R.string.dialog_delete,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// 未选中任何项
										if (pos < 0) {
											return;
										}
										passList.remove(pos);
										// List.toString gives "[a, b]"; stripping the brackets
										// stores "a, b", and readers split on commas and trim each
										// part.
										String result = passList.toString()
												.replace("[", "").replace("]",
														"").trim();
										if (result != null) {
											result = result.trim();
											if (result.length() <= 0) {

												// Deleting the last password removes the list; the
												// saved "adm" activation password stays.
												mPreferences.edit().remove("memory")
														.commit();
											} else {
												mPreferences
														.edit()
														.putString("memory",
																result).commit();
											}
										}
									}
								}).show();
			}
		}
	}
	
	
	
	/**
	 * Merges the password into the saved list only after the field was edited. With a stored list,
	 * it is written back only when the password is new, i.e. the set grew past the stored count,
	 * and one entry is dropped above 8. With no list, the password alone is stored.
	 */
	private void onSaveMemory(String password) {		
		if (isChange) {
		passList.clear();
		Set<String> set = new HashSet<String>();
		String ps = mPreferences.getString("memory", null);
		if (ps != null) {
			String[] sname = ps.trim().split(",");
			for (String s : sname) {
				set.add(s.trim());
			}
					 
			set.add(password);
			if (set.size() > sname.length) {
				passList.addAll(set);
				if (passList.size() > 8) {
					passList.remove(0);
				}
				String result = passList.toString().replace("[", "").replace("]", "").trim();
				if (result != null) {
					mPreferences.edit().putString("memory", result).commit();
				}				
			} 
		} else {
			String s = password.trim();
			passList.add(s);
			mPreferences.edit().putString("memory", s).commit();
		}
		} 
		// Cleared even when nothing was written, so the next save needs another edit.
		isChange = false;
	}
	
	/**
	 * 对各种情况的封装
	 * 
	 * @param style
	 */
	private void onSetOnvif(int style) {
		SharedPreferencesForLogin spfl = new SharedPreferencesForLogin(
				EditRtspActivity.this, "yhmmm");
		if (localIPEditText != null && userEditText != null
				&& passwordEditText != null) {
			final String ip = localIPEditText.getText().toString().trim();
			final String username = userEditText.getText().toString().trim();
			final String password = passwordEditText.getText().toString().trim();
			
			if (ip != null && username != null && password != null) {
				// The password is remembered before the camera is contacted, so it is kept even if
				// the login fails.
				onSaveMemory(password);
				
				// Adds an alias in the camera's /24 when needed, based on the IP field.
				onOnvifCheck(null);
				
				// A status of 2 is handled as 1; 1 saves the login and runs the action for style,
				// -1 shows network_error_text, and other values show nothing.
				int statue = HkIpcOvf.ReturnResquest(ip, PORT, username, password,3);
				System.out.println("statue:"+statue);
				if (statue == 2) {
					statue = 1;
				}
				Log.v("HIK",statue+"");
				if (statue == 1) {
					spfl.putValue("USER_NAME", username);
					spfl.putValue("PASSWORD", password);
					// Style 0 needs no RTSP probe; styles 1 to 4 first require onCheckCode to
					// return 0, and it shows its own error dialog otherwise.
					if (style == 0) {
						onNewOnvifORIpc(username, password, ip);
					} else if (style == 1) {					
						if (onCheckCode(ip, username, password) == 0) {
							// Style 1 lets the user pick onModifyIp 1 (all listed cameras,
							// revise_p) or 0 (the selected camera, revise).
							builder = new AlertDialog.Builder(this);
							builder.setTitle(R.string.xiugai);
							builder.setPositiveButton(
											R.string.revise_p,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													onModifyIp(1,username, password);
												}
											});
							builder.setNegativeButton(R.string.revise,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											onModifyIp(0,username, password);
										}
									});
							builder.show();
						}
					} else if (style == 2) {
						if (onCheckCode(ip, username, password) == 0) {
							new ScanNameDialog(EditRtspActivity.this);
						}
					} else if (style == 3) {
						if (onCheckCode(ip, username, password) == 0) {
							restore_c();
						}
					}else  if (style ==4){
							
							if (onCheckCode(ip, username, password) == 0) {
								try {
									VideoMenuDialogHelper videoMenuDialogHelper = new VideoMenuDialogHelper(
											EditRtspActivity.this);
										
									vname = userEditText.getText().toString().trim();
									vpassword =passwordEditText.getText().toString().trim();
									videoMenuDialogHelper.showOSDDialog();
					
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

					
				} else if (statue == 2) {
					new AlertDialog.Builder(this).setMessage(
							R.string.hik_onvif_up_error).setPositiveButton(
							R.string.ok, null).show();
				} else if (statue == -1) {
					new AlertDialog.Builder(this).setMessage(
							R.string.network_error_text).setPositiveButton(
							R.string.ok, null).show();
				}
			}
        }
	}
	
	
	
	
	private void onOnvifCheck(String ixp) {
		boolean isCanAdd =false;
		Log.v("HIK", "---a");
		String ip = localIPEditText.getText().toString();
		if (ixp != null) {
			ip = ixp;
		}
		String[] s = ip.split("\\.");
		String s1 = s[0];
		String s2 = s[1];
		String s3 = s[2];
		sd = s1 + "." + s2 + "." + s3;
		xd = sd + ".248";
		String lo = getLocalIpAddress();
		// Nothing is added when the device's first IPv4 address is already in the camera's /24.
		if (lo != null && lo.length() > 0 && lo.startsWith(sd + ".")) {
			
		} else {	
			  for(int i =0;i<culIpList.size();i++){
				  if(sd.equals(culIpList.get(i))){
					  isCanAdd = true;
					  break;
				  }
			  }
			  // 只把合法的IP交给root命令
			  if(!isCanAdd && checkIP(ip)){
					if(Build.BRAND.startsWith("Wlt-K2")){
						rootCmd("ifconfig eth0:21 "+xd);

					}else if(Build.BRAND.startsWith("Wlt-A6")){
						newSetIp(ip);
						
					}
			  }
		}
	}
	
	
	private void onLock() {
		new AlertDialog.Builder(this).setTitle(
				R.string.toast_title).setMessage(
				R.string.camera_Lock_msg)
				.setPositiveButton((android.R.string.ok),
						null).show();
	}
	
	/**
	 * Probes the RTSP login on the calling thread and returns 0 on success. Any other code shows a
	 * dialog and returns -1: -2 and 7 give user_error_rtsp, 104 camera_Lock_msg, 28 and all others
	 * time_out_rtsp.
	 */
	private int onCheckCode(String ip, String username, String password) {
		int ret = RtspClass.rtspProbe(ip, username, password);
		 System.out.println("ret:" + ret);
		String errorMessage = "";
		switch (ret) {
		case -2:
			errorMessage = getString(R.string.user_error_rtsp);
			break;
		case 7:
			errorMessage = getString(R.string.user_error_rtsp);
			break;
		case 28:
			errorMessage = getString(R.string.time_out_rtsp);
			break;
		case 104:
			errorMessage = getString(R.string.camera_Lock_msg);
			break;

		default:
			errorMessage = getString(R.string.time_out_rtsp);
		}

		if (ret != 0) {
			new AlertDialog.Builder(this).setMessage(errorMessage)
					.setPositiveButton(R.string.ok, null).show();
			return -1;
		} else {
			return 0;
		}
	}
	
	/**
	 * Offers two ways to open the camera: the IPC button runs play(), the other hands the login
	 * and IP to an external app.
	 */
	private void onNewOnvifORIpc(final String username,final String password,final String ip) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.ipconvifitem, null);
		builder.setView(v);
		oDialgo = builder.create();
		oDialgo.show();

		Button ciBtn = (Button) v.findViewById(R.id.ipcbtn);
		ciBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				play();
				if (oDialgo != null) {
					oDialgo.dismiss();
				}
			}
		});

		Button coBtn = (Button) v.findViewById(R.id.onvifbtn);
		coBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (oDialgo != null) {
					oDialgo.dismiss();
				}
				try {
					// getLaunchIntentForPackage returns null for a package that is not installed,
					// so putExtra throws and the second package is tried; if that fails too only a
					// stack trace is printed.
					Intent it = EditRtspActivity.this.getPackageManager().getLaunchIntentForPackage("com.mireren.mutilvideoonvif");
							it.putExtra("username", username);
							it.putExtra("password", password);
							it.putExtra("addIp", ip);
							EditRtspActivity.this.startActivity(it);
				} catch (Exception ex) {
					ex.printStackTrace();
					
					try {
						Intent it = EditRtspActivity.this.getPackageManager().getLaunchIntentForPackage("com.mireren.onviftooljs");
						it.putExtra("username", username);
						it.putExtra("password", password);
						it.putExtra("addIp", ip);
						EditRtspActivity.this.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
		});
	}
	
	
	
	/**
	 * Style 0 greys and disables the play, IP, name, reset and sure buttons; any other value
	 * enables them with the normal background.
	 */
	private void changeBac(int style) {
		if (style == 0) {
			play.setBackgroundResource(R.drawable.onbtn_none);
			play.setTextColor(Color.DKGRAY);
			play.setEnabled(false);
			revise_ip.setBackgroundResource(R.drawable.onbtn_none);
			revise_ip.setTextColor(Color.DKGRAY);
			revise_ip.setEnabled(false);
			revise_name.setBackgroundResource(R.drawable.onbtn_none);
			revise_name.setTextColor(Color.DKGRAY);
			revise_name.setEnabled(false);
			restore_cButton.setBackgroundResource(R.drawable.onbtn_none);
			restore_cButton.setTextColor(Color.DKGRAY);
			restore_cButton.setEnabled(false);
			sureButton.setBackgroundResource(R.drawable.onbtn_none);
			sureButton.setTextColor(Color.DKGRAY);
			sureButton.setEnabled(false);
		} else {
			play.setBackgroundResource(R.drawable.button);
			play.setTextColor(Color.WHITE);
			play.setEnabled(true);
			revise_ip.setBackgroundResource(R.drawable.button);
			revise_ip.setTextColor(Color.WHITE);
			revise_ip.setEnabled(true);
			revise_name.setBackgroundResource(R.drawable.button);
			revise_name.setTextColor(Color.WHITE);
			revise_name.setEnabled(true);
			restore_cButton.setBackgroundResource(R.drawable.button);
			restore_cButton.setTextColor(Color.WHITE);
			restore_cButton.setEnabled(true);
			sureButton.setBackgroundResource(R.drawable.button);
			sureButton.setTextColor(Color.WHITE);
			sureButton.setEnabled(true);
		}
	}
	
	
	private void onActivation() {
		builder = new AlertDialog.Builder( this);
		builder.setTitle(R.string.jihuo);
		builder.setPositiveButton(R.string.activation_p,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onSetActivte(1);
					}
				});
		builder.setNegativeButton(R.string.activation,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onSetActivte(0);
					}
				});
		builder.show();
	}
	
	/**
	 * Returns the Sadp library's result for activating the device with this serial, trimmed, and
	 * password.
	 */
	protected  int deviceActivte(String seriesNo, String beginPassword) {
		return Sadp.getInstance().SADP_ActivateDevice(seriesNo.trim(), beginPassword);
	}
	
	
	/**
	 * The password must have at least 8 characters, or OK does nothing. The accepted value becomes
	 * the default shown next time ("adm"); the first time the field is empty.
	 */
	private void onSetActivte(final int style) {
		final String adm = mPreferences.getString("adm", "");
		final EditText mEditText = new EditText(this);
		if (adm !=null) {
			mEditText.setText(adm);
		}
		new AlertDialog.Builder(this)
		.setTitle(R.string.enter_password)
		.setMessage(R.string.enter_password1)
		.setView(mEditText)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String pd = mEditText.getText().toString().trim();
				if (pd.length() >= 8) {
					mPreferences.edit().putString("adm", pd).commit();
					// Style 0 activates only the selected serial; any other style activates, off
					// the UI thread, every scanned camera whose mDcActivated is 1. Both post
					// message 1 with the password so the handler fills it in, saves it and
					// rescans.
					if (style == 0) {
						deviceActivte(serial, pd);										
						Message message = Message.obtain();
						message.what = 1;
						message.obj = pd;
						messageHandler.sendMessage(message);					
					} else {
						aProgressDialog = new ProgressDialog(EditRtspActivity.this,R.style.loading_dialog);
						aProgressDialog.setProgress(0);
						aProgressDialog.show();
						
						 new Thread() {
					          @Override
					          public void run() {
								for (int i = 0; i < cameraList.size(); i++) {
									SaoInfor saoinfo = cameraList.get(i);
									if (saoinfo != null) {
										String sn = saoinfo.mDcSerial;
										int z = saoinfo.mDcActivated;
										if (z == 1) {
											deviceActivte(sn, pd);
										}
									}
								}
								if (aProgressDialog != null) {
								aProgressDialog.dismiss();
								}
								
								Message message = Message.obtain();
								message.what = 1;
								message.obj = pd;
								messageHandler.sendMessage(message);
					          }
					        }.start();
					}
				}
				
			}
		})
		.setNegativeButton(android.R.string.cancel, null).show();
	}
	
	
	
	/**
	 * Shows a dialog prefilled from the current fields; the subnet button opens a mask list 260
	 * pixels square on 480x320 screens and 500 elsewhere.
	 */
	private void onModifyIp(final int style,final String username,final String passwrod) {
		stringName = new DialogStringName(this);
		View subview = layoutInflater.inflate(R.layout.xg_ip, null);
		final EditText ip_kk = (EditText) subview.findViewById(R.id.ip_kk);
		subnet_kk = (Button) subview.findViewById(R.id.subnet_kk);
		subnet_kk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (widthPixels == 480 && heightPixels == 320) {
					System.out.println("480--------------------------");
					listViewShow(260, 260, stringName.subnet);
				} else {
					listViewShow(500, 500, stringName.subnet);
				}

			}
		});
		final EditText gateway_kk = (EditText) subview
				.findViewById(R.id.gateway_kk);

		ip_kk.setText(localIPEditText.getText());
		subnet_kk.setText(subnet_maskEditText.getText());
		gateway_kk.setText(gatewayEditText.getText());

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.gggggg_ts).setView(subview)
				.setNegativeButton(R.string.dialog_cancel, null);
		builder.setPositiveButton(R.string.dialog_sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						final String nip = ip_kk.getText().toString();

						final String gate = gateway_kk.getText().toString();
						final String mask = subnet_kk.getText().toString();
						if (style == 0) {
							// Style 0 changes the last chosen row (sPort) by its MAC, then
							// rescans; without a MAC nothing is sent.
							SaoInfor saofor = adapter.arrayList.get(sPort);
							ModifyInfo info = new ModifyInfo();
							info.ip = nip;
							info.gate = gate;
							info.mask = mask;
							info.password = passwrod;
							info.mac = saofor.mDcMac;
							info.port = saofor.mDcPort;
							info.httport = saofor.mDcHttpPort;
							if (info.mac != null) {
								int result = modifyip(info);
								System.out.println("result:" + result);												
							}
							
							Message message = Message.obtain();
							message.what = 1;
							messageHandler.sendMessage(message);
							
						} else {
							aProgressDialog = new ProgressDialog(EditRtspActivity.this,R.style.loading_dialog);
							aProgressDialog.setProgress(0);
							aProgressDialog.show();
							 new Thread() {
						          @Override
						          public void run() {
									String[] s = nip.split("\\.");
									String gr = s[0] + "." + s[1] + "."
											+ s[2] + ".";
									int ep = Integer.parseInt(s[3]);

									for (int i = 0; i < cameraList.size(); i++) {
										SaoInfor saofor = cameraList.get(i);
										if (saofor.mDcActivated == 0) {
											ModifyInfo info = new ModifyInfo();
											info.ip = gr + (ep + i);
											info.gate = gate;
											info.mask = mask;
											info.password = passwrod;
											info.mac = saofor.mDcMac;
											info.port = saofor.mDcPort;
											info.httport = saofor.mDcHttpPort;

											modifyip(info);
										}
									}
									// Back on the UI thread the progress dialog and keyboard are
									// closed and a rescan is posted.
									runOnUiThread(new Runnable() {
										public void run() {
											if (aProgressDialog != null) {
											aProgressDialog.dismiss();
											}
											
											closeKeybord(ip_kk, EditRtspActivity.this);
											Message message = Message.obtain();
											message.what = 1;
											messageHandler.sendMessage(message);
										}
									});
						          }
						        }.start();

						}
					}
				});
		builder.show();
	}
	
	
	/**
	 * 多启动程序信道修改IP
	 */
	private int modifyip(ModifyInfo info) {
		SADP_DEV_NET_PARAM netParam = new SADP_DEV_NET_PARAM();

		// Static addressing: DHCP off.
		netParam.byDhcpEnabled = 0;
		System.out.println("infor:" + info.ip);
		// gateway
		String[] s = info.ip.split("\\.");
		String gate = checkIP(info.gate) ? info.gate : s[0] + "." + s[1] + "." + s[2] + ".1";
		// Text is copied byte for byte into the fixed arrays of netParam; bytes past the copied
		// length are left as they are.
		byte[] byte1 = gate.getBytes();
		System.arraycopy(byte1, 0,
				netParam.szIPv4Gateway, 0, byte1.length);

		// mask
		byte[] byte3 = info.mask.getBytes();
		System.arraycopy(byte3, 0,
				netParam.szIPv4SubnetMask, 0, byte3.length);
		// ip
		byte[] byte2 = info.ip.getBytes();
		System.arraycopy(byte2, 0, netParam.szIPv4Address, 0,
				byte2.length);

		netParam.wHttpPort = info.httport;
		netParam.wPort = info.port;
		System.out.println("info.httport:" + info.mac);
		// Returns the Sadp result for the change, addressed by MAC and authorised with the
		// password.
		return Sadp.getInstance().SADP_ModifyDeviceNetParam(info.mac,
				info.password, netParam);
	}
	
	/**
	 * Shows the mask choices in an untitled dialog of x by y pixels with the current mask
	 * preselected; tapping a row writes it to subnet_kk and closes the dialog.
	 */
	public void listViewShow(int x, int y, ArrayList<String> array) {
		System.out.println("构建子网掩码列表！");
		ListView listView = new ListView(this);
		listView.setPadding(5, 5, 5, 5);
		listView.setSelector(R.drawable.twobg);
		final ListViewAdapter1 listViewAdapter1 = new ListViewAdapter1(this, array);
		listView.setAdapter(listViewAdapter1);
		for (int i = 0; i < array.size(); i++) {
			if (subnet_kk.getText().toString().equals(array.get(i))) {
				listViewAdapter1.itemPosition = i;
				listView.setSelection(i);
				listViewAdapter1.notifyDataSetChanged();
				break;
			}
		}

		twoDialog = new Dialog(this);
		Window window = twoDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setDimAmount(0);
		// The no-title feature is requested before setContentView below, as Window requires.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(android.R.color.black);
		window.setGravity(Gravity.CENTER);
		twoDialog.setContentView(listView, new ActionBar.LayoutParams(x, y));
		twoDialog.show();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((ListViewAdapter1) parent.getAdapter()).itemPosition = position;
				((ListViewAdapter1) parent.getAdapter()).notifyDataSetChanged();
				String itemString = ((ListViewAdapter1) parent.getAdapter())
						.getString(position);
				subnet_kk.setText(itemString);
				twoDialog.cancel();
			}
		});
	}
	
	
	private void newSetIp(String ip) {
		if(mEth!=null){
			int e = Integer.parseInt(mEth.replace("eth0:", ""));
			mEth = (e+1)+"";
		}else{
			mEth = 1+"";
		}
		ethlist.add(mEth);
		
		int r = new Random().nextInt(45)+200;
		String[] s = ip.split("\\.");
		String s1 = s[0];
		String s2 = s[1];
		String s3 = s[2];
		String np = s1+"."+s2+"."+s3;
		rootCmd("busybox ifconfig eth0:"+mEth+" "+np+"."+r);
		rootCmd("ip route add "+np+".0/24 dev eth0 proto static scope link src "+np+"."+r+" table 1004");
		culIpList.add(np);
	}
	
	public static void closeKeybord(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
	
	/**
	 * Runs on the looper given in onCreate. Message 1 injects a Back key from a worker thread when
	 * the keyboard looks open, then dispatches a synthetic tap to the refresh button, whose click
	 * handler starts a scan; a String in obj is an activation password put into the field, saved
	 * as PASSWORD and added to the memory list. Message 2 greys the action buttons and reloads the
	 * saved login.
	 */
	class MessageHandler extends Handler {
		 public MessageHandler(Looper looper) {
			 super(looper);
		 }

		 @Override
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case 1:
	  			  if (isSoftShowing()) {							
					new Thread(){
						@Override
						public void run() {
							sendKeyCode1(KeyEvent.KEYCODE_BACK);
						}
						}.start();
	  			  }
				 refreshButton.dispatchTouchEvent(
						 MotionEvent.obtain(SystemClock.uptimeMillis(), 
								 SystemClock.uptimeMillis(), 
								 MotionEvent.ACTION_DOWN, 
								 refreshButton.getLeft()+5, 
								 refreshButton.getTop()+5, 
								 0));
				 refreshButton.dispatchTouchEvent(
						 MotionEvent.obtain(SystemClock.uptimeMillis(), 
								 SystemClock.uptimeMillis(), 
								 MotionEvent.ACTION_UP, 
								 refreshButton.getLeft()+5, 
								 refreshButton.getTop()+5, 
								 0));

				if (msg.obj != null) {
					String ad = (String)msg.obj;
					passwordEditText.setText(ad);
					SharedPreferencesForLogin spfl = new SharedPreferencesForLogin(
							EditRtspActivity.this, "yhmmm");
					spfl.putValue("PASSWORD", ad);
					// isChange is forced so onSaveMemory accepts this password.
					isChange = true;
					onSaveMemory(ad);
				}
				 
				 break;
			 case 2:

				 changeBac(0);
				 loadSavedLogin();
				 break;
			 
			
			 }
		 }
	 }
	
	
	/**
	 * Runs the shell input tool without su; errors are only printed.
	 */
	private void sendKeyCode1(int keyCode) {
		try {
			String keyCommand = "input keyevent " + keyCode;
			Runtime.getRuntime().exec(keyCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Treats any gap between the decor view height and the visible frame's bottom as an open
	 * keyboard: 720 - 420 = 300 gives true, 720 - 720 gives false.
	 */
	private boolean isSoftShowing() {
		// 获取当初窗体界面高度
		int screenHeight = this.getWindow().getDecorView().getHeight();
		// 获取屏幕的高度
		Rect rect = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// 计算出可见屏幕的高度
		int displayHight = rect.bottom;
		// 获得键盘高度
		int softKeyboardHeight = screenHeight - displayHight;
		return softKeyboardHeight != 0;
	}
	
	
	public String byteArrayToStr(byte[] byteArray) {
		if (byteArray == null) {
			return null;
		}
		int notZeroNum = 0;
		for (int i = 0; i < byteArray.length; i++) {
			if (byteArray[i] == 0) {
				notZeroNum = i;
				break;
			}
		}
		return new String(byteArray, 0, notZeroNum);
	}
	
	/**
	 * Logs access, delete, modify and open events for a watched path; masking with ALL_EVENTS
	 * drops flag bits outside the event set before the switch.
	 */
	class SDCardFileObserver extends FileObserver {

		public SDCardFileObserver(String path, int mask) {
			super(path, mask);
		}

		public SDCardFileObserver(String path) {
			super(path);
		}

		public void onEvent(int event, String path) {
					
			// path : 相对于被监听目录的
			// event : 是inotify的一份子(是一个32位整数，每一bit都有特殊含义，但不需要了解)
			int action = event & FileObserver.ALL_EVENTS; 
			switch (action) {
			case FileObserver.ACCESS:// 文件或目录被访问
				System.out.println("event: 文件或目录被访问, path: " + path);
				break;
			case FileObserver.DELETE:// 文件或目录被删除
				System.out.println("event: 文件或目录被删除, path: " + path);
				break;
			case FileObserver.MODIFY:// 文件或目录被修改
				System.out.println("event: 文件或目录被修改, path: " + path + "num:"
						+ num);
				break;
			case FileObserver.OPEN:// 文件或目录被打开
				System.out.println("event: 文件或目录被打开, path: " + path);
				break;
			default:
				break;
			}
		}
	 }
	
	
	
	/**
	 * Starts a discovery round: empties the results, sends the group message off the UI thread,
	 * starts the receiver and later publishes what arrived.
	 */
	private void newCheckList() {
		map.clear();
		saolist = new ArrayList<SaoInfor>();
		cameraList.clear();
		adapter.notifyDataSetChanged();
		if(tUdpSender==null){
			tUdpSender = new TUdpSender(this);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				//发送组播
				tUdpSender.DoSendGroupMsg(tUdpSender.groupIp, tUdpSender.groupPort, tUdpSender.content);
			}
		}).start();
		if(udpRecevier==null){
			udpRecevier = new TUdpRecevier(new TUdpRecevier.onCallBackData() {
				
				@Override
				public void onCallBack(byte[] buffer) {
					// Each reply is parsed into saolist and map, and mbt is reset, so replies keep
					// the round open.
					SaxXml.getXml(null, buffer, saolist, map);
					mbt =System.currentTimeMillis();
				}
			});
		}

		udpRecevier.DoStart();
		mbt = System.currentTimeMillis();
		new Thread() {
			public void run() {
				// Spins until 1200 ms pass with no reply: replies at 0, 500 and 900 ms end the
				// round near 2100 ms.
				while ((System.currentTimeMillis()-mbt)<=1200) {}
				udpRecevier.DoStop();
				runOnUiThread(new Runnable() {
					public void run() {
						// Results are appended on the UI thread, then row 0 is clicked so its data
						// fills the form.
						cameraList.addAll(saolist);
						adapter.notifyDataSetChanged();
						refreshButton.setEnabled(true);
						progressBar1.setVisibility(View.INVISIBLE);
						
						if (adapter != null && adapter.arrayList.size() > 0) {
			    			resultListView.performItemClick(resultListView.getChildAt(0), 0, resultListView.getItemIdAtPosition(0));
		    			}
					}
				});
			}
		}.start();
	}


}
