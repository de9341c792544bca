/*
 * Binds each SoftBean in the caller's list to a deliverylist row and reuses rows through a
 * ViewHolder kept in the view's tag. getView turns the item's order time, supervise flag and
 * status code into the row's date text, icon and status label.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAdapter extends BaseAdapter {
	private List<SoftBean> list = new ArrayList<SoftBean>();
	LayoutInflater inflater;
	private Context context;
	/**
	 * These hold values for the row being bound and are overwritten by every getView call.
	 */
	private String time,is_supervise,orderstatus;

	public DeliveryAdapter(Context context, List<SoftBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index, so it does not stay with an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.deliverylist, null);
			holder = new ViewHolder();
			holder.hgtype = (ImageView) convertView.findViewById(R.id.hgtype);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.goodstype = (TextView) convertView.findViewById(R.id.goodstype);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		time = list.get(position).getOrder_time();
		is_supervise = list.get(position).getIs_supervise();
		orderstatus = list.get(position).getOrder_status();
		holder.goodstype.setText(list.get(position).getGoodstype());
		// is_supervise must not be null, and a value other than "0" or "1" leaves a recycled row's
		// old icon.
		if(is_supervise.equals("1")){
			holder.hgtype.setImageResource(R.drawable.greenprison);
		}else if(is_supervise.equals("0")){
			holder.hgtype.setImageResource(R.drawable.tome);
		}
		// A time of "" or "0" leaves tv1 unchanged, so a recycled row keeps its earlier date.
		if(!time.equals("") && !time.equals("0")){
			holder.tv1.setText(TimeUnixUtils.getDate(time));
		}
		holder.tv2.setText(list.get(position).getOrder_no());
		// The colour is reset first because a recycled row may still be red from an earlier "0"
		// item.
		holder.tv3.setTextColor(Color.BLACK);
		// Codes "0" to "4" become fixed labels, and only "0" is shown in red. Any other code, such
		// as "7", is shown as "7" in black.
		if(orderstatus.equals("0")){
			orderstatus = "待处理";
			holder.tv3.setTextColor(Color.RED);
		}else if(orderstatus.equals("1")){
			orderstatus = "提货中";
		}else if(orderstatus.equals("2")){
			orderstatus = "已提货";
		}else if(orderstatus.equals("3")){
			orderstatus = "已签收";
		}else if(orderstatus.equals("4")){
			orderstatus = "已销单";
		}
		holder.tv3.setText(orderstatus);
		return convertView;
	}
	
	class ViewHolder{
		TextView goodstype,tv1,tv2,tv3;
		ImageView hgtype;
	}

}
