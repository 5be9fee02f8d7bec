/*
 * Wraps a Dialog around a given or inflated layout view, building it once at construction with no
 * title, a Holo dialog theme and cancelling turned off. It then exposes show, close and state
 * queries on that single dialog.
 */
package com.mireren.common;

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

@SuppressLint("InflateParams")
public class ViewDialog {
	/**
	 * Created only by initDialog; the show, close and query methods assume it already exists.
	 */
	private Dialog dialog;
	View view;
	private Context context;
	/**
	 * Zero keeps the size setContentView produces; any nonzero width switches to the fixed sizing
	 * below.
	 */
	private int width = 0;
	private int height = 0;

	public ViewDialog(Context context, int id) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(id, null);
		initDialog();
	}

	public ViewDialog(Context context, View view) {
		this.context = context;
		this.view = view;
		initDialog();
	}
	
	public ViewDialog(Context context, View view,int width,int height) {
		this.context = context;
		this.view = view;
		this.width = width;
		this.height = height;
		initDialog();
	}

	
	@SuppressLint("InlinedApi")
	public void initDialog() {
		// The null check makes repeated calls do nothing once the dialog exists.
		if (dialog == null) {
			dialog = new Dialog(context, android.R.style.Theme_Holo_Dialog);
			dialog.setCancelable(false);
			// 获得dialog的window窗口
			Window window = dialog.getWindow();
			// requestFeature must come before setContentView, or Android throws.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			// setContentView lays out a floating window at its content size, so the size below
			// comes after it.
			dialog.setContentView(view);
			// 设置window属性
			WindowManager.LayoutParams params = window.getAttributes();
			// 宽度不为0时，按屏幕宽度的一半显示
			if (width != 0) {
				// Casts the context to Activity, so this branch requires an Activity context; the
				// width value only acts as a flag, e.g. width 1 with getWidthPixels returning 1080
				// gives 540.
				params.width = (int) (CommonUtil.getInstance().getWidthPixels((Activity) context) * 0.5);
				params.height = height;
			}

			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Because the dialog is not cancelable, this listener is what lets the back
					// key close it; returning false leaves the event unconsumed.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
					}
					return false;
				}
			});
			window.setAttributes(params);
		}
	}

	public void showDialog() {
		// The isShowing checks make repeated show and close calls harmless.
		if (!dialog.isShowing()) {
			dialog.show();
		}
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
