/*
 * Shows a dialog that gives a batch of scanned devices consecutive IP addresses with one shared
 * subnet mask and gateway. The form starts from the activity's local IP, subnet and gateway
 * fields. The subnet button opens a second list dialog, and the item picked there is written back
 * to the button text. On confirm, for each of the first size rows of main.resultListView it clicks
 * the row, runs addOnvif and getNetRtsp, waits 300 ms and sends a NetworkSetting through
 * RtspClass.SetNetworkSetting. Each device's last address part is raised by its row index, and
 * main.iptishi receives the last reply.
 */
package com.mireren.hkplayer;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hello.jnitest.NetworkSetting;
import com.mireren.rtsp.RtspClass;

import java.util.ArrayList;

public class ScanAddressDialog2 implements View.OnClickListener {
	public Dialog dialog;
	public Dialog subDialog;
	public View subview;
	public EditRtspActivity main;
	public DialogStringName stringName;
	private EditText ip_kk, gateway_kk;
	private Button subnet_kk;
	private String ipAddress, subMask, gateway;
	private String itemString;
	private Dialog twoDialog;
	/**
	 * Number of result rows to readdress, which is also how many consecutive addresses are handed
	 * out.
	 */
	private int size;
	// 跨网段设置ip
	private String xip1, xip2, xip3, xip4;

	/**
	 * The constructor builds and shows the dialog at once, so creating the object is enough to
	 * open it.
	 */
	public ScanAddressDialog2(EditRtspActivity mMain, int size, String gip,
			String rtspUserName) {
		this.main = mMain;
		this.size = size;
		stringName = new DialogStringName(this.main);
		initDialog();
	}

	public void initDialog() {

		subview = main.layoutInflater.inflate(R.layout.xg_ip, null);
		ip_kk = (EditText) subview.findViewById(R.id.ip_kk);

		subnet_kk = (Button) subview.findViewById(R.id.subnet_kk);
		subnet_kk.setOnClickListener(this);

		gateway_kk = (EditText) subview.findViewById(R.id.gateway_kk);

		// The form is seeded from the activity's edit fields, so those must exist before
		// construction.
		ip_kk.setText(main.localIPEditText.getText());
		subnet_kk.setText(main.subnet_maskEditText.getText());
		gateway_kk.setText(main.gatewayEditText.getText());

		AlertDialog.Builder builder = new AlertDialog.Builder(this.main);
		builder
				.setTitle(R.string.gggggg_ts)
				.setView(subview)
				.setNegativeButton(R.string.dialog_cancel, null);
		builder.setPositiveButton(R.string.dialog_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ipAddress = ip_kk.getText().toString();
						subMask = subnet_kk.getText().toString();
						gateway = gateway_kk.getText().toString();
						// The last device gets the entered last part plus size - 1, which must stay
						// within 255.
						if (main.checkIP(ipAddress) && Integer.parseInt(ipAddress
								.substring(ipAddress.lastIndexOf('.') + 1)) + size <= 256)// 检查IP格式是否正确
						{

							System.out.println("------ip格式正确！");

							String[] ipj = ipAddress.split("\\.");

							if (!main.checkIP(gateway)) {

								ToastDialog
										.dialogShow(main,
												main.getString(R.string.gateway_ts));

							} else {
								// checkIP has accepted the gateway, so it has four parts.
								String[] gatj = gateway.split("\\.");
								// Only the third parts of the IP and the gateway are compared; the
								// first, second and fourth gateway parts are kept as entered.
								String ipaa = ipj[2];
								String gataa3 = gatj[2];
								System.out.println("ip----------------" + ipj[2]
										+ "----" + gatj[2]);
								if (ipaa != gataa3) {
									gataa3 = ipaa;
									String gataa1 = gatj[0];
									String gataa2 = gatj[1];
									String gataa4 = gatj[3];
									gateway = gataa1 + "." + gataa2 + "."
											+ gataa3 + "." + gataa4;
									System.out.println("网关：" + gateway);
								}
								// Holds only the latest device's reply; if size is 0 the loop
								// never runs and iptishi receives null.
								String result = null;
								for (int i = 0; i < size; i++) {
									// Runs the list's own click handler for row i, so the activity
									// acts on that row when addOnvif and getNetRtsp run next.
									main.resultListView.performItemClick(
											main.resultListView
													.getChildAt(i),
											i,
											main.resultListView
													.getItemIdAtPosition(i));

									/** 添加onvif设备 */
									main.addOnvif();
									main.getNetRtsp();
									try {
										// The dialog callback runs on the UI thread, so this sleep
										// freezes the screen for 0.3 s per device; for example, 10
										// devices block it for 3 s.
										Thread.sleep(300);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

									xip1 = ipj[0];
									xip2 = ipj[1];
									xip3 = ipj[2];
									xip4 = String.valueOf(Integer
											.parseInt(ipj[3]) + i);
									String jip = xip1 + "." + xip2 + "." + xip3
											+ "." + xip4;
									System.out.println("修改的ip为：" + jip);
									NetworkSetting obj = new NetworkSetting();
									obj.ipAddress = jip;
									obj.subMask = subMask;
									obj.gateway = gateway;
									System.out.println("``````" + obj.ipAddress
											+ "```````" + obj.subMask
											+ "``````" + obj.gateway);
									// Every device gets the same mask and the rewritten gateway;
									// only the address differs.
									result = RtspClass.SetNetworkSetting(obj);
									System.out
											.println("修改ip返回的字符串：" + result);

								}
								System.out.println("---------------1");

								main.iptishi(result);
							}

						} else {
							ToastDialog.dialogShow(main,
									main.getString(R.string.ip_error));
						}

					}
				});
		builder.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.subnet_kk:
			// A 480×320 screen gets a 260×260 list, and every other screen gets 500×500.
			if (EditRtspActivity.widthPixels == 480
					&& EditRtspActivity.heightPixels == 320) {
				System.out.println("480--------------------------");
				listViewShow(260, 260, stringName.subnet);
			} else
				listViewShow(500, 500, stringName.subnet);

			System.out.println("点击了子网掩码的选择按钮！");
			break;
		}
	}

	/**
	 * Builds a ListView over array and preselects the entry equal to the button's current text. It
	 * shows the list in an untitled, black, centred dialog of the given size, and a tap writes the
	 * item to subnet_kk and closes it.
	 */
	public void listViewShow(int width, int height, ArrayList<String> array) {
		System.out.println("构建子网掩码列表！");
		ListView listView = new ListView(main);
		listView.setPadding(5, 5, 5, 5);
		listView.setSelector(R.drawable.twobg);
		ListViewAdapter1 listViewAdapter1 = new ListViewAdapter1(main, array);
		listView.setAdapter(listViewAdapter1);
		// If no entry matches the button text, itemPosition keeps the adapter's default and
		// nothing is preselected.
		for (int i = 0; i < array.size(); i++) {
			if (subnet_kk.getText().toString().equals(array.get(i))) {
				listViewAdapter1.itemPosition = i;
				listView.setSelection(i);
				listViewAdapter1.notifyDataSetChanged();
				break;
			}
		}
		twoDialog = new Dialog(main);
		Window window = twoDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setAttributes(lp);
		window.setDimAmount(0);
		// requestFeature must come before setContentView, or Android throws when the feature is
		// requested.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(android.R.color.black);
		window.setGravity(Gravity.CENTER);
		twoDialog.setContentView(listView, new ActionBar.LayoutParams(width,
				height));
		twoDialog.show();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				((ListViewAdapter1) parent.getAdapter()).itemPosition = position;
				((ListViewAdapter1) parent.getAdapter()).notifyDataSetChanged();
				itemString = ((ListViewAdapter1) parent.getAdapter())
						.getString(position);
				subnet_kk.setText(itemString);
				twoDialog.cancel();
			}
		});

	}

	public void showScanRtspDialog() {
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	public void closeScanRtspDialog() {
		if (dialog.isShowing()) {
			dialog.cancel();
		}

	}

}
