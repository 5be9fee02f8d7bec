/*
 * Shows a caller-supplied or inflated layout in a non-cancelable, title-less, fullscreen Holo
 * dialog whose window size is set each time it is shown. The constructors only store the view and
 * the sizing options, then create the dialog. On its first run, showDialog configures the window
 * and attaches the view, then shows the dialog and applies the size. Sizing reads the screen size
 * through a cast of the context to Activity.
 */
package com.mireren.hkplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mireren.common.CommonUtil;

@SuppressLint("InflateParams")
public class ViewDialog {

	private Context context;
	private Dialog dialog;
	View view;
	WindowManager.LayoutParams layoutParams;
	Window window;

	public ViewDialog(Context context, int id) {
		this.context = context;
		// Inflating with a null parent means the layout's root layout_* attributes have no parent
		// to apply to; the window size set in showDialog governs instead.
		view = LayoutInflater.from(context).inflate(id, null);
		initDialog();
	}

	private int w = 0;
	private int h = 0;
	
	double widthTimes = 0.0;
	double heightTimes = 0.0;
	
	public ViewDialog(Context context, View view) {
		this.context = context;
		this.view = view;
		initDialog();
	}
	
	/**
	 * Fractions are of the screen's pixel size; a zero widthTimes means no fraction sizing, and
	 * heightTimes is then ignored.
	 */
	public ViewDialog(Context context, View view, double widthTimes, double heightTimes) {
		this.context = context;
		this.view = view;
		this.widthTimes = widthTimes;
		this.heightTimes = heightTimes;
		initDialog();
	}

	public ViewDialog(Context context, View view, int w, int h) {
		this.context = context;
		this.view = view;
		this.w = w;
		this.h = h;
		initDialog();
	}
	
	@SuppressLint("InlinedApi")
	public void initDialog(){
		// Guard keeps a single Dialog per wrapper even if initDialog is called again after
		// construction.
		if (dialog == null) {
			dialog = new Dialog(context, android.R.style.Theme_Holo_Dialog);
			// Because the dialog is not cancelable, the back key only closes it through the key
			// listener set in showDialog.
			dialog.setCancelable(false);
		}
	}

	public void showDialog() {
		if (!dialog.isShowing()) {
			// Window setup runs once, since requestFeature must come before the content is set and
			// before the first show; later calls reuse the cached window.
			if (window == null) {
				window = dialog.getWindow();
				window.requestFeature(Window.FEATURE_NO_TITLE);
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				dialog.setContentView(view);
			}
			dialog.show();
			layoutParams = window.getAttributes();
			// With no fixed size, width defaults to half the screen width and height wraps the
			// content.
			if (w == 0) {
				layoutParams.width = (int) (CommonUtil.getInstance()
						.getWidthPixels((Activity) context) * 0.5);
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			} else {
				layoutParams.width = w;
				layoutParams.height = h;
			}
			// A width fraction overrides both earlier branches; for example, a 1080-pixel-wide
			// screen with widthTimes 0.8 gives a width of 864.
			if(widthTimes != 0.0){
				layoutParams.width = (int) (CommonUtil.getInstance()
						.getWidthPixels((Activity) context) * widthTimes);
				if(heightTimes != 0.0){
					layoutParams.height = (int) (CommonUtil.getInstance()
							.getHeightPixels((Activity) context) * heightTimes);
				}else{
					layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				}
			}
			 //返回键监听
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();// 销毁对话框
					}
					// Returning false leaves the key event unconsumed, so default handling still
					// runs after the dismiss.
					return false;
				}
			});
			// Attributes are applied after show so the sizes replace those the window received
			// when it was shown.
			window.setAttributes(layoutParams);
		}
	}

	public void setOutSideDismiss(boolean b) {
		dialog.setCanceledOnTouchOutside(b);
	}

	public void closeDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public Dialog getDialog() {
		return dialog;
	}

	public View getView() {
		return view;
	}
}
