/*
 * Displays a list of strings, one text row each, and shades the row at itemPosition grey; the
 * subnet mask picker uses it.
 */
package com.mireren.hkplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter1 extends BaseAdapter{
	private TextView textView; 
	public int itemPosition ;
	private ArrayList<String> array;
	private Context context;
	
	public ListViewAdapter1(Context context,ArrayList<String> array) {
		this.array = array;
		this.context = context;
	}
	
	public String getString(int position){
		return array.get(position);
	}
	
	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the string; getString(position) gives the text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			 LayoutInflater mInflater = LayoutInflater.from(context);
			 // A new row is inflated on every call and convertView is ignored, so no background
			 // from an earlier row carries over; only the selected row gets a colour.
			 convertView = mInflater.inflate(R.layout.listview_item, null);
	            textView = (TextView) convertView.findViewById(R.id.textView1);
	            System.out.println("读取的子网掩码："+array.get(position));
	            textView.setText(array.get(position));
	            if(itemPosition==position){ //如果当前的行就是ListView中选中的一行，就更改背景色
	                textView.setBackgroundColor(Color.GRAY);
	            }
		return convertView;
		
	}
}
