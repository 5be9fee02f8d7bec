/*
 * Supplies the rows of a port list, one row per SaoInfor element, showing its 1-based number,
 * type, IP address, activation state and DHCP state. Rows are inflated once and then reused
 * through a ViewHolder stored as the view's tag. The row at itemPosition is drawn dark grey and
 * every other row is made transparent.
 */
package com.mireren.hkplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireren.tool.SaoInfor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 端口的listview的 Adapter
 */

public class ListViewAdapter extends BaseAdapter{
	
	private Context context;
	
	private HashMap<Integer,String> map;
	private LayoutInflater layoutInflater;
	private ViewHolder holder;
	/**
	 * The constructor replaces this with its argument, so the adapter holds the caller's own list;
	 * changes to that list appear after notifyDataSetChanged.
	 */
	public ArrayList<SaoInfor> arrayList = new ArrayList<SaoInfor>();
	/**
	 * Index of the highlighted row. It defaults to 0, so the first row is highlighted until the
	 * caller sets another value.
	 */
	public int itemPosition ;
	
	public ListViewAdapter(Context context,ArrayList<SaoInfor> arrayList) {
		System.out.println("===============+++++++++++++++++"); 
		this.context = context;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		layoutInflater=((Activity) context).getLayoutInflater();
		this.arrayList = arrayList;
	}
	
	public void setMap(HashMap<Integer, String> mapRtsp) {
		map=mapRtsp;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("--------创建一行---------"); 
		if(convertView == null){
			holder = new ViewHolder();
			//通过LayoutInflater获取布局信息
			convertView = layoutInflater.inflate(R.layout.ports_listview_item, null);
			//获得item控件对象
			holder.bian = (TextView) convertView.findViewById(R.id.bian);
			holder.leixing = (TextView) convertView.findViewById(R.id.leixing);
			holder.dizhi = (TextView) convertView.findViewById(R.id.dizhi);
			holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			holder.dhcp = (TextView) convertView.findViewById(R.id.dhcp);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		System.out.println("```````````````"+position);
		//往item上设置数据
		holder.bian.setText(""+(position+1));
		holder.leixing.setText(arrayList.get(position).mDcType);
		holder.dizhi.setText(arrayList.get(position).mDcIp);
		// An mDcActivated of 0 shows the activated text and any other value shows inactive;
		// likewise an mDcDhcp of 0 shows off_poe and any other value shows on_poe.
		if(arrayList.get(position).mDcActivated==0){
			holder.zhuangtai.setText(R.string.activated);
		}else {
			holder.zhuangtai.setText(R.string.inactive);
		}
		if(arrayList.get(position).mDcDhcp==0){
			holder.dhcp.setText(R.string.off_poe);
		}else {
			holder.dhcp.setText(R.string.on_poe);
		}
		
		if(itemPosition==position){ //如果当前的行就是ListView中选中的一行，就更改背景色
            convertView.setBackgroundColor(Color.DKGRAY);
        }else{
        	 // Reused views keep their old background, so rows that are not selected must have it
        	 // reset here.
        	 convertView.setBackgroundColor(Color.TRANSPARENT);
        }
		return convertView;
	}
	
	class ViewHolder{
		TextView bian;
		TextView leixing;
		TextView dizhi;
		TextView zhuangtai;
		TextView dhcp;
		
	}
}
