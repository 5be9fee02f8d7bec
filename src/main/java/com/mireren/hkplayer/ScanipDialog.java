package com.mireren.hkplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.hello.jnitest.NetworkSetting;
import com.mireren.rtsp.RtspClass;

public class ScanipDialog {
	public Dialog dialog;
	public Dialog subDialog;
	public View subview;
	public EditRtspActivity main;
	public DialogStringName stringName;
	private EditText ip_kk;

	public ScanipDialog(EditRtspActivity mMain) {
		this.main = mMain;
		stringName = new DialogStringName(this.main);
		initDialog();
	}

	public void initDialog() {

		subview = main.layoutInflater.inflate(R.layout.xg_ip2, null);
		ip_kk = (EditText) subview.findViewById(R.id.ip_kk2);
		// The counter advances on every construction, even if the user then types another address.
		// Past 250 the third part goes up and the fourth restarts at 64; for example, x.y.3.250
		// leads to x.y.4.64 next time.
		main.ipxg4++;
		if (main.ipxg4 > 250) {
			main.ipxg3++;
			main.ipxg4 = 64;
		}
		String ipn = main.ipxg + "." + main.ipxg2 + "." + main.ipxg3 + "."
				+ main.ipxg4;
		System.out.println("ipn--------" + ipn);
		ip_kk.setText(ipn);
		AlertDialog.Builder builder = new AlertDialog.Builder(main);
		builder.setTitle(R.string.gggggg_tip).setView(subview);
		builder.setPositiveButton(R.string.dialog_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String ipAddress = ip_kk.getText().toString();
						String subMask = "255.255.255.0";
						if (main.checkIP(ipAddress))// 检查IP格式是否正确
						{
							System.out.println("------ip格式正确！");

							String[] ipj = ipAddress.split("\\.");
							String ipaa = ipj[0];
							String ipbb = ipj[1];
							String ipcc = ipj[2];
							String ipdd = ipj[3];
							/** 计算网关 */

							main.wd = ipaa + "." + ipbb + "." + ipcc;
							System.out.println("---网关：--" + main.wd);

							// The entered parts are saved under IP to IP4, not the counters, and
							// the counters in main are not changed here.
							SharedPreferencesForLogin spfl = new SharedPreferencesForLogin(
									main, "yhmmm");
							spfl.putValue("IP", Integer.parseInt(ipaa));
							spfl.putValue("IP2", Integer.parseInt(ipbb));
							spfl.putValue("IP3", Integer.parseInt(ipcc));
							spfl.putValue("IP4", Integer.parseInt(ipdd));
							String gateway = ipaa + "." + ipbb + "." + ipcc
									+ "." + 1;
							System.out.println("网关：" + gateway);

							NetworkSetting obj = new NetworkSetting();
							obj.ipAddress = ipAddress;
							obj.subMask = subMask;
							obj.gateway = gateway;
							System.out.println("``````" + obj.ipAddress
									+ "```````" + obj.subMask + "``````"
									+ obj.gateway);
							String result = RtspClass.SetNetworkSetting(obj);
							System.out.println("修改ip返回的字符串：" + result);

							main.iptishi(result);
						} else {
							ToastDialog.dialogShow(main,
									main.getString(R.string.ip_error));
						}
					}
				});
		// Back and outside taps do not close the dialog, so the positive button is the only way
		// out.
		builder.setCancelable(false);
		builder.show();
	}

	public void closeScanRtspDialog() {
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

}
