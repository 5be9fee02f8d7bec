/*
 * A text field whose right-hand compound drawable opens a dark single-choice dialog of past
 * entries. From the dialog the user can put an entry into the field or delete it. Entries come
 * from a caller-supplied list when one is set. Otherwise they come from a string set in the
 * "onvif" shared preferences, stored under the key from setSharedPreferencesKey, so that key must
 * be set before saving, reading or deleting. A delete goes to the registered callback if there is
 * one, else to the stored set.
 */
package com.mireren.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import com.example.common.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAutoCompleteTextView extends AutoCompleteTextView {
	String key = null;
	/**
	 * When non-null, this list replaces the stored preferences as the dialog's source, and its
	 * first element is what the field shows after a delete.
	 */
	List<String> list = null;
	Context context = null;
	String title;
	/**
	 * 获取选择提示框选择的列
	 */
	String selectText = null;
	
	public interface MyAutoCompleteTextViewAction{
		void deleteInfo(String info);
	}
	
	/**
	 * Optional; when null, the delete button removes the entry from preferences instead.
	 */
	MyAutoCompleteTextViewAction autoCompleteTextViewAction;

	@SuppressLint("NewApi")
	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setTitle(String title){
		this.title = title;
	}

	/**
	 * 仅仅是实现提示，当有提示功能时，才开启删除功能
	 * @param list
	 * @param action
	 */
	public void setMyAutoCompleteTextViewList(List<String> list,MyAutoCompleteTextViewAction action){
		this.list = list;
		this.autoCompleteTextViewAction = action;
	}
	
	public void setSharedPreferencesKey(String key){
		this.key = key;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Index 2 of getCompoundDrawables is the right-side drawable; without one, touches
			// fall through to normal text handling.
			if (getCompoundDrawables()[2] != null) {
				//表示是点击了右侧的图标
				boolean touchable = event.getX() >= (getWidth() - getCompoundDrawables()[2].getBounds().width());
				// The hit area is the drawable's width measured from the view's right edge,
				// ignoring padding; e.g. a view 300 wide with a 40-wide icon counts any x >= 260.
				if (touchable) {
					showListDialog();
					// Consuming the up event keeps the base view from treating it as an ordinary
					// tap.
					return true;
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	@SuppressLint("NewApi")
	private void showListDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
		final String temp[] = getAccoutOrPassword();
		// With no entries, no dialog is shown at all.
		if (temp.length != 0) {
			// Seeding selectText with the current text means confirming or deleting without
			// tapping a row acts on the field's text, even when that text is absent from the
			// choices and row 0 is highlighted.
			selectText =getText().toString();
			if(title!=null && title.length()>0){
				builder.setTitle(title);
			}
			// 第二个参数表示选中的是那个下标子项,设置默认选中项
			builder.setSingleChoiceItems(temp, selectIndex(temp), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//仅仅记录，不做处理
					selectText = temp[which];
				}
			});

			// 确定时将选中的内容填入输入框
			builder.setNegativeButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setText(selectText);
				}
			});
			
			builder.setPositiveButton(R.string.dialog_delete, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(autoCompleteTextViewAction!=null){
						autoCompleteTextViewAction.deleteInfo(selectText);
					}else{
						//从配置文件删除当前记录
						deleteAccoutOrPassword(selectText);
					}
					
					// The field falls back to the first list entry, or empties when there is no
					// list; this code does not remove anything from the list itself.
					if(list!=null && list.size()>0){
						setText(list.get(0));
					}else{
						setText("");
					}
					
					
					dialog.dismiss();
				}
			});
			
			builder.setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Linear search for the field's text among the choices; returns 0 when absent, so the first
	 * entry is highlighted by default.
	 */
	private int selectIndex(String[] temp) {
		String current = this.getText().toString();
		for (int i=0;i<temp.length;i++) {
			if (temp[i].equals(current)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 保存用过的账号或者密码到配置文件
	 * 
	 * @param value
	 */
	@SuppressLint("NewApi")
	public void saveAccoutOrPassword(String value) {
		// Save, read and delete all use this file and key.
		SharedPreferences mySharedPreferences = context.getSharedPreferences("onvif", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		// 复制一份，不能直接修改getStringSet返回的集合
		Set<String> set = new HashSet<String>(mySharedPreferences.getStringSet(key, new HashSet<String>()));
		// Adding a value already stored leaves the set unchanged.
		set.add(value);

		editor.putStringSet(key, set);
		// 提交数据存入到xml文件中
		editor.commit();
	}
	
	
	/**
	 * 从配置文件获取保存的信息
	 * @return
	 */
	@SuppressLint("NewApi")
	private String[] getAccoutOrPassword() {
		if(list!=null){
			// Copies the list into an array in list order, so the dialog keeps the caller's
			// ordering.
			String[] temp = new String[list.size()];
			for(int i=0;i<list.size();i++){
				temp[i] = list.get(i);
			}
			return temp;
		}else{
			SharedPreferences mySharedPreferences = context.getSharedPreferences("onvif", Context.MODE_PRIVATE);

			Set<String> set = mySharedPreferences.getStringSet(key, new HashSet<String>());
			// Stored entries come out in set iteration order, which need not match the order they
			// were saved in.
			return set.toArray(new String[set.size()]);
		}
	}
	

	/**
	 * 从配置文件删除账号或者密码
	 * 
	 * @param value
	 */
	@SuppressLint("NewApi")
	public void deleteAccoutOrPassword(String value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences("onvif", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();

		// 复制一份，不能直接修改getStringSet返回的集合
		Set<String> set = new HashSet<String>(mySharedPreferences.getStringSet(key, new HashSet<String>()));
		// Removing an absent value changes nothing, but the set is still written back.
		set.remove(value);

		editor.putStringSet(key, set);
		// 提交数据存入到xml文件中
		editor.commit();
	}
}
