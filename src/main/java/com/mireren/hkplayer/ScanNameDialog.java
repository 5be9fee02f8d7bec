/*
 * Shows a dialog for changing a device user's credentials, with the name prefilled from
 * main.userEditText and an empty password. On confirm it sends the name, the password and a fixed
 * "Administrator" level through RtspClass.ModifyUser. The reply string is handed to
 * main.nametishi.
 */
package com.mireren.hkplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.hello.jnitest.UserManagement;
import com.mireren.rtsp.RtspClass;

public class ScanNameDialog {
	private EditText userName, passWord;
	private String passWord1, userName1, userLevel;
	public EditRtspActivity main;
	private View view;

	public ScanNameDialog(EditRtspActivity mMain) {
		this.main = mMain;
		// Building the object shows the dialog immediately.
		initDialog();
	}

	public void initDialog() {

		view = main.layoutInflater.inflate(R.layout.xg_name, null);
		userName = (EditText) view.findViewById(R.id.name_kk);
		passWord = (EditText) view.findViewById(R.id.password_kk);

		userName.setText(main.userEditText.getText().toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(main);
		builder.setTitle(R.string.name_x).setView(view)
				.setNegativeButton(R.string.dialog_cancel, null);
		builder.setPositiveButton(R.string.dialog_sure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						userName1 = userName.getText().toString();
						passWord1 = passWord.getText().toString();
						// The level is fixed, so every change sent from here carries
						// "Administrator" whatever is typed.
						userLevel = "Administrator";
						System.out.println("____________" + userName1
								+ userLevel);
						UserManagement obj = new UserManagement();

						obj.userName = userName1;
						obj.passWord = passWord1;
						obj.userLevel = userLevel;
						System.out.println("``````" + obj.userName
								+ "``````" + obj.userLevel);
						String result = RtspClass.ModifyUser(obj);
						System.out.println("修改ip返回的字符串：" + result);
						// The raw reply string goes to the activity, which decides what to report.
						main.nametishi(result);
					}
				});
		builder.show();
	}

}
