/*
 * Shows a dialog for changing a device's IP address, subnet mask and gateway, filled in from the
 * activity's current fields. The mask is chosen from a pop-up list that shows DialogStringName's
 * masks through ListViewAdapter1 and starts on the current mask. On confirm, the IP and the
 * gateway must pass checkIP. The gateway's third part is then replaced with the IP's, and the
 * values go to RtspClass.SetNetworkSetting with DHCP off, whose result string is handed to
 * main.iptishi.
 */
package com.mireren.hkplayer;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hello.jnitest.NetworkSetting;
import com.mireren.rtsp.RtspClass;

import java.util.ArrayList;

public class ScanAddressDialog implements OnClickListener {
	
	// 主线程主体
	public EditRtspActivity main;
	public DialogStringName stringName;
	public Dialog dialog; 
	public View subview;
	private Button subnet_kk;
	private EditText ip_kk;
	private EditText gateway_kk;
	public Dialog subDialog;
	private Dialog twoDialog;
	private String itemString;
	
	/**
	 * The dialog is built and shown as soon as the object is made, so constructing it is what
	 * opens the editor.
	 */
	public ScanAddressDialog(EditRtspActivity m) {
		main = m;

		/* 子网掩码列表数据 */
		stringName = new DialogStringName(main);

		initDialog();
	}
	
	/**
	 * 初始化&显示修改IP对话框
	 */ 
	public void initDialog(){
		
		// Relies on main's layoutInflater and on its localIPEditText, subnet_maskEditText and
		// gatewayEditText being set before this runs.
		subview = main.layoutInflater.inflate(R.layout.xg_ip, null);
		ip_kk = (EditText)subview.findViewById(R.id.ip_kk);
		// The mask is a Button, not a text field, so it can only be set by picking from the list.
		subnet_kk = (Button)subview.findViewById(R.id.subnet_kk);
		subnet_kk.setOnClickListener(this);
		gateway_kk = (EditText)subview.findViewById(R.id.gateway_kk);
		ip_kk.setText(main.localIPEditText.getText());
		subnet_kk.setText(main.subnet_maskEditText.getText());
		gateway_kk.setText(main.gatewayEditText.getText());
	        AlertDialog.Builder builder = new AlertDialog.Builder(main);  
	        builder.setTitle(R.string.gggggg_ts)  
	               .setView(subview)  
	               .setNegativeButton(R.string.dialog_cancel, null);  
	        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String ip = ip_kk.getText().toString();
					String subnet_mask = subnet_kk.getText().toString();
					String gateway = gateway_kk.getText().toString();
					// Nothing is sent unless checkIP accepts the address. An empty or malformed gateway
					// shows a prompt instead.
					if(main.checkIP(ip)){  //检查输入的ip格式正确才进行保存
						System.out.println("------ip格式正确！");
						if(!main.checkIP(gateway)){
							ToastDialog.dialogShow(main, main.getString(R.string.gateway_ts));
						}else {
						// checkIP has accepted both strings, so each has four dot-separated parts.
						String[] ipstr=ip.split("\\.");
						String[] ipgg=gateway.split("\\.");
						String ipnum3 = ipstr[2];
						String ipggnum3 = ipgg[2];
						System.out.println("ip----------------"+ipstr[2]+"----"+ipgg[2]);
						// 网关的第三段改为与ip的第三段相同
						if(ipnum3!=ipggnum3){
							ipggnum3 = ipnum3;
							String ipggnum0 = ipgg[0];
							String ipggnum1 = ipgg[1];
							String ipggnum4 = ipgg[3];
							gateway = ipggnum0+"."+ipggnum1+"."+ipggnum3+"."+ipggnum4;	
							System.out.println("网关："+gateway);
						}
						// 得到要修改的IP
						NetworkSetting networkSetting = new NetworkSetting();
						networkSetting.ipAddress = ip;
						networkSetting.subMask = subnet_mask;
						networkSetting.gateway = gateway;
						// dhcp is a string here, so static addressing is requested with the text
						// false.
						networkSetting.dhcp = "false";
						
						System.out.println("``````"+networkSetting.ipAddress+"```````"+networkSetting.subMask+"``````"+networkSetting.gateway);
						// This call runs on the UI thread inside the button handler, and the
						// dialog has already closed by the time its result is shown.
						String result = RtspClass.SetNetworkSetting(networkSetting);
						System.out.println("修改ip返回的字符串：" + result);
						main.iptishi(result);

					} 
							
					}else {
						ToastDialog.dialogShow(main, main.getString(R.string.ip_error));
						
					}
				}  
			});  
	       builder.show();
	}

	 @Override  
	 public void onClick(View v) {  
	        /**
	         * 监听点击事件
	         */
	         switch(v.getId()){  
	             case R.id.subnet_kk:  
	                  // Opens the picker at 500 by 500 pixels with all 31 masks.
	                  listViewShow(500, 500, stringName.subnet);
	                  System.out.println("点击了子网掩码的选择按钮！");
	                  break;  
	         }  
	}  
	 

	
	/**
     * listView的样式
     * @param width 宽
     * @param height 高
     * @param array 需要显示的数组
     */
    public void listViewShow(int width,int height,final ArrayList<String> array){
    	System.out.println("构建子网掩码列表！");
        	//构建ListView
            ListView listView = new ListView(main);
            listView.setPadding(5, 5, 5, 5);
            listView.setSelector(R.drawable.twobg);
            //构建ListView的适配器并加载数据
            final ListViewAdapter1 listViewAdapter = new ListViewAdapter1(main, array);
            listView.setAdapter(listViewAdapter);
            // Preselects the row equal to the button's current text. If no mask matches,
            // itemPosition stays 0 and the first row is highlighted.
            for(int i=0;i<array.size();i++){
            	  if(subnet_kk.getText().toString().equals(array.get(i))){//选中与当前子网掩码相同的一项
              		listViewAdapter.itemPosition = i;	
              		listView.setSelection(i); 
              		listViewAdapter.notifyDataSetChanged();
              		break; 
              		} 
            }
            
            twoDialog = new Dialog(main);
            Window window = twoDialog.getWindow(); 
       	    LayoutParams wl = window.getAttributes();   
       	    window.setAttributes(wl);   
       	    window.setDimAmount(0);//背景不变暗
       	    // requestFeature must come before the setContentView call below, or the window throws.
       	    window.requestFeature(Window.FEATURE_NO_TITLE);  
       		window.setBackgroundDrawableResource(android.R.color.black);   
       	    window.setGravity(Gravity.CENTER);
		twoDialog.setContentView(listView,new ActionBar.LayoutParams(width,height));
		twoDialog.show();
            listView.setOnItemClickListener(new OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ((ListViewAdapter1) parent.getAdapter()).itemPosition = position;
                    ((ListViewAdapter1) parent.getAdapter()).notifyDataSetChanged();
                    itemString=((ListViewAdapter1) parent.getAdapter()).getString(position);
                    // Only the button text changes here; the mask is read back from it when the IP
                    // dialog is confirmed.
                    subnet_kk.setText(itemString);
                    twoDialog.cancel();
                }
            });         
	}
    
	/**
	 * 显示扫描相机的对话框
	 */
	public void showScanRtspDialog(){
		// Both show and close check isShowing, so repeated calls do nothing extra.
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * 关闭扫描相机的对话框
	 */
	public void closeScanRtspDialog(){
		if(dialog.isShowing()){
			dialog.cancel();
		}
	}
}
