/*
 * Runs a dialog flow that activates a network camera by setting its first password, choosing one
 * of two paths by camera type. For samsungType, the typed password is injected by script into the
 * camera's own web page inside a WebView, and the page's alert text becomes a result dialog. For
 * haikangType, the password goes to the SADP library. Log lines read through LogcatHelper trigger
 * the activate call when a matching IPv4 address appears, and later signal success or failure.
 * Dialogs, passwords, the serial number and the flags are fields on a shared singleton, and
 * isALotActivited with isFirstActivited lets batch runs reuse the first password without
 * prompting.
 */
package com.test.hkStatusjni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.example.common.R;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.LogcatHelper;
import com.hikvision.sadp.LogcatHelper.HandlerLogcatMsg;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.Sadp;
import com.mireren.common.CommonUtil;

import org.json.JSONObject;

public class HKSTJni {
	
	/**
	 * Tag values compared with cameraType to choose between the SADP path and the web-page path.
	 */
	public final static String haikangType = "haikangType";
	public final static String samsungType = "samsungType";

	/**
	 * Lazily created by getInstance and shared, so dialogs and flags persist from one activation
	 * to the next.
	 */
	static HKSTJni hkstJni;
	boolean isAddJs = false;
	Dialog activatedialog;
	Dialog resultdialog;
	/**
	 * Password for SADP activation; being static, it is reused in batch mode without a new prompt.
	 */
	public static String beginPassword;
	/**
	 * Password injected into the camera page; it is set only after the length check in the
	 * samsungType branch.
	 */
	public static String samBeginPassword;
	static{
        System.loadLibrary("HkStatus-jni");
	}
	
	public native static int GetHkStatus(String ip);

	public native static int GetSamStatus(String ip);
	
	/**
	 * Supplied by the caller: onGetSeriesNo gives the serial number passed to SADP activation, and
	 * onDismiss reports the end of a flow.
	 */
	public interface ActivateDialogListener {
		String onGetSeriesNo();

		void onDismiss();
	}
	
	public static HKSTJni getInstance(){
		if(hkstJni==null){
			hkstJni = new HKSTJni();
		}
		return hkstJni;
	}
	
	@SuppressLint("NewApi") 
	public void showIsActivateDialog(final Activity act, final String cameraType, final String ip, 
			final String ipParm, final ActivateDialogListener dismissListener){
		// In batch mode after the first device, the confirmation dialog is skipped and activation
		// starts with the stored password.
		if(isALotActivited && !isFirstActivited){
			showEnterPassWordDialog(act, dismissListener);
		}else{		
			Builder builder = new AlertDialog.Builder(act, AlertDialog.THEME_HOLO_DARK);
			builder.setMessage(R.string.activate_camera);
			builder.setTitle(R.string.tips);
			// The camera's page is given the password typed here
			final View view = act.getLayoutInflater().inflate(R.layout.activation_view, null);
			final EditText inputServer = (EditText) view.findViewById(R.id.et_activation_pw);
			inputServer.setInputType(InputType.TYPE_CLASS_TEXT	| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Only the samsungType dialog shows the password box; for haikangType the password is
			// asked in a second dialog.
			if(cameraType.equals(samsungType)){
				builder.setView(view);
			}
			builder.setPositiveButton(R.string.dialog_sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if(cameraType.equals(haikangType)){
								showEnterPassWordDialog(act, dismissListener);
							}else if(cameraType.equals(samsungType)){
								String password = inputServer.getText().toString();
								// Fewer than eight characters, e.g. a seven-character entry, only
								// shows a toast and starts nothing, since this dialog is already
								// dismissed.
								if (password.length() >= 8) {
									samBeginPassword = password;
									showActivateWebViewDialog(ip, ipParm, act, dismissListener);
								}else{
									Toast.makeText(act,R.string.activate_password_error,Toast.LENGTH_LONG).show();
								}
							}
						}
					});

			builder.setNegativeButton(R.string.dialog_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							LogcatHelper.getInstance(act).stop();
							dialog.dismiss();
						}
					});
			Dialog dialog = builder.create();
			dialog.show();
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) 
	public void showActivateWebViewDialog(final String ip, final String ipParm, final Activity act,final ActivateDialogListener dismissListener) {
		activatedialog = new Dialog(act);
		activatedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activatedialog.setContentView(R.layout.activate_webview);
		
		WebView webView = (WebView) activatedialog.findViewById(R.id.webview_activate);
		// Script must be enabled because onPageFinished fills and submits the camera's password
		// form by script.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);          
		webView.getSettings().setBuiltInZoomControls(true);    
		webView.setInitialScale(80);   
		webView.setFocusable(false);
		webView.setWebViewClient(new WebViewClient(){  
			@SuppressLint("SetJavaScriptEnabled") 
			@Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				System.out.println("url:"+url);
	            view.loadUrl(url);  	                 	                             
	            return true;  
	        }
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				System.out.println("onPageStarted:"+url);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Only pages whose URL starts with the loaded activation address are scripted;
				// others are just logged. JSONObject.quote makes the password an escaped string
				// literal, so quotes in it cannot break the script.
				if(url.startsWith("http://"+ip+ipParm)){
					// Fill both password fields on the camera's page and submit them
					view.loadUrl("javascript:function myFunction(){ "+
							"pw1=document.getElementById(\"user_admin_pw\"); "+
							"pw2=document.getElementById(\"user_admin_cpw\"); "+
							"pw1.value="+JSONObject.quote(samBeginPassword)+";"+
							"pw2.value="+JSONObject.quote(samBeginPassword)+"}");
					// Order matters: the function is defined, then run to fill both fields, and
					// only then is the page's own apply handler called, so it reads the filled
					// values.
					view.loadUrl("javascript:myFunction()");
					view.loadUrl("javascript:OnClickPasswordApply()");
				}
				System.out.println("onPageFinished:"+url);
				super.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				System.out.println("alert url" + url);
			    // The camera page reports the apply result as an alert, and its text is shown in
			    // the result dialog, which also closes this WebView dialog.
			    showActivateResultDialog(act, message);
				return super.onJsAlert(view, url, message, result);
			}
		});
	    
		activatedialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activatedialog.dismiss();
			}
		});
		
		// The URL is built from ip and ipParm, the same prefix that onPageFinished checks.
		webView.loadUrl("http://"+ip+ipParm);
		
		Window dialogWindow = activatedialog.getWindow();
		WindowManager m = act.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用 
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值 
		// E.g. a 1920 by 1080 display gives a 1632 by 864 window, with the int cast dropping any
		// fraction.
		p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8 
		p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85  
		
		// When CommonUtil reports a height of 320 or 240 pixels, the dialog fills the whole
		// display instead.
		if(CommonUtil.getInstance().getHeightPixels(act) == 320 || CommonUtil.getInstance().getHeightPixels(act) == 240){
			p.height = d.getHeight();
			p.width = d.getWidth();
		}
		
		dialogWindow.setAttributes(p);
		activatedialog.show();
		// Tells the caller the web flow has ended, however the dialog was closed: by the close
		// icon, by a result or otherwise.
		activatedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		
		
	}
	@SuppressLint("NewApi") 
	private void showActivateResultDialog(final Activity act,String content){
		// The WebView dialog is closed before any result is shown.
		activatedialog.dismiss();
		// An existing result dialog is reused only when it belongs to the same activity, and then
		// only its message is replaced.
		if(resultdialog!=null && resultdialog.getOwnerActivity()==act){
			((AlertDialog) resultdialog).setMessage(content);
			if(!resultdialog.isShowing()){
				resultdialog.show();
			}
		}else{
			Builder builder = new AlertDialog.Builder(act, AlertDialog.THEME_HOLO_DARK);
			builder.setMessage(content);
			builder.setTitle(R.string.tips);
			builder.setPositiveButton(R.string.dialog_sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							activatedialog.dismiss();
						}
					});
			resultdialog = builder.create();
			resultdialog.setOwnerActivity(act);
			// Dismissing the result in any way, not only through OK, also closes the WebView
			// dialog.
			resultdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					activatedialog.dismiss();
				}
			});
			resultdialog.show();
		}
	}

	/**
	 * isALotActivited marks a batch run, and isFirstActivited says the first device is still
	 * pending; deviceActivte clears the latter on each start.
	 */
	boolean isALotActivited = false;
	boolean isFirstActivited = true;
	public void setIsALotActivited(boolean isALotActivited, boolean isFirstActivited) {
		this.isALotActivited = isALotActivited;
		this.isFirstActivited = isFirstActivited;
	}
	
	ProgressDialog MyDialog;
	String seriesNo;
	@SuppressLint("NewApi") 
	private void showEnterPassWordDialog(final Activity act, final ActivateDialogListener dismissListener) {
		
		// Activation progress is detected by watching the SADP log output
		LogcatHelper.getInstance(act).start(new HandlerLogcatMsg() {
			@Override
			public void doHandler(String msg) {
				
				if (msg.contains("szIPv4Address:")) {
					// E.g. a line with the marker once splits into two parts, the second being the
					// address; a line with it twice gives three parts and is ignored.
					String[] temp = msg.split("szIPv4Address:");
					if(temp.length==2){
						String ip = temp[1];
						// Activation is sent only for a device reporting one of two fixed default
						// addresses, using the seriesNo and beginPassword set before
						// deviceActivte.
						if(ip.equals("192.168.1.64") || ip.equals("192.0.0.64")){
							Sadp.getInstance().SADP_ActivateDevice(seriesNo, beginPassword);
						}
					}
				} else if (msg.contains("Device has Activated!")
						|| msg.contains("[SADP_ActivateDevice] success!")) {
					// isActive lets only the first success or failure line act; any later matching
					// line just sets it again.
					if (!isActive) {
						act.runOnUiThread(new Runnable() {
							
							public void run() {
								if(MyDialog!=null){
									MyDialog.dismiss();
								}
								Toast.makeText(act,act.getString(R.string.activate_success_hint),
										Toast.LENGTH_LONG).show();
								System.out.println("SADP_Stop");
								Sadp.getInstance().SADP_Stop();
								LogcatHelper.getInstance(act).stop();
							
								// Success ends the flow through onDismiss; the failure branch
								// below does not call it.
								dismissListener.onDismiss();
							}
						});
						
					}
					isActive = true;
				}else if(msg.contains("Risk Password!")){
					if (!isActive) {
						act.runOnUiThread(new Runnable() {
							
							public void run() {
								if(MyDialog!=null){
									MyDialog.dismiss();
								}
								Toast.makeText(act, "activate fail",
										Toast.LENGTH_LONG).show();
								System.out.println("SADP_Stop");
								Sadp.getInstance().SADP_Stop();
								LogcatHelper.getInstance(act).stop();
							}
						});
						
					}
					isActive = true;
				}
			}

		});
		
		// Batch mode after the first device: reuse or create the progress dialog and start at once
		// without a password prompt.
		if(isALotActivited && !isFirstActivited){
			if(MyDialog!=null){
				MyDialog.show();
			} else {
				MyDialog = ProgressDialog.show(act, "", "activing. Please wait ... ",
						true);
				// Touching outside cancels the dialog, and the cancel listener stops SADP and the
				// log reader.
				MyDialog.setCanceledOnTouchOutside(true);
				MyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						System.out.println("SADP_Stop");
						Sadp.getInstance().SADP_Stop();
						
						LogcatHelper.getInstance(act).stop();
					}
				});
			}
			// The serial number is read before deviceActivte, because the log handler needs it
			// when the address line arrives.
			seriesNo = dismissListener.onGetSeriesNo();
			deviceActivte();
		}else{
		
			View view = act.getLayoutInflater().inflate(R.layout.activation_view, null);
			final EditText inputServer = (EditText) view.findViewById(R.id.et_activation_pw);
			inputServer.setInputType(InputType.TYPE_CLASS_TEXT	| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			
			Builder builder = new AlertDialog.Builder(act, AlertDialog.THEME_HOLO_DARK);
			
			
			builder.setTitle(R.string.enter_password).setView(view)
					.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LogcatHelper.getInstance(act).stop();
						}
					});
	
			builder.setPositiveButton(R.string.dialog_sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String password = inputServer.getText().toString();
							// Same eight-character minimum as the web path; shorter input only
							// shows a toast.
							if (password != null && password.length() >= 8) {
								beginPassword = password;
								MyDialog = ProgressDialog.show(act, "", "activing. Please wait ... ",true);
								MyDialog.setCanceledOnTouchOutside(true);
								MyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

									public void onCancel(DialogInterface dialog) {
										System.out.println("SADP_Stop");
										Sadp.getInstance().SADP_Stop();
										LogcatHelper.getInstance(act).stop();
									}
								});
								seriesNo = dismissListener.onGetSeriesNo();
								deviceActivte();
							}else{
								Toast.makeText(act,R.string.activate_password_error,Toast.LENGTH_LONG).show();
							}
						}
					});
			builder.show();
		}
		
	}

	boolean isActive = false;

	private void deviceActivte() {
		// Clears isActive so that the first result line of this run is acted on.
		isActive = false;

		// The discovery callback is empty; results arrive only through the log lines handled in
		// showEnterPassWordDialog.
		Sadp.getInstance().SADP_Start_V30(new DeviceFindCallBack() {
			@Override
			public void fDeviceFindCallBack(SADP_DEVICE_INFO info) {
				
			}
		});
		// After the first start, later calls in batch mode skip both prompts.
		isFirstActivited = false;
	}
}
