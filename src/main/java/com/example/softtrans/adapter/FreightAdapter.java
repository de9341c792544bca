/*
 * Fills the pendorderlist layout from each SoftBean: address, goods type, total amount, supervise
 * icon, grab-status badge, transport-type icon and load text, distance and order time. The
 * transport type chooses the icon, the load text and the distance colour together. turnover is the
 * only field checked for null, so the other fields read here must not be null.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.fragment.FreightFragment;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightAdapter extends BaseAdapter {
	private List<SoftBean> list = new ArrayList<SoftBean>();
	LayoutInflater inflater;
	private Context context;
	/**
	 * These hold values for the row being bound and are replaced by each getView call.
	 */
	private String transport_type,ordertime,turnover,is_supervise;
	FreightFragment fragment;

	public FreightAdapter(Context context, List<SoftBean> list, FreightFragment fragment) {
		this.context = context;
		this.list = list;
		this.fragment = fragment;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.pendorderlist, null);
			holder = new ViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.qdstatus = (ImageView) convertView.findViewById(R.id.qdstatus);
			holder.mzcxcl = (TextView) convertView.findViewById(R.id.mzcxcl);
			holder.goodstype = (TextView) convertView.findViewById(R.id.goodstype);
			holder.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
			holder.ordertype = (ImageView) convertView.findViewById(R.id.ordertype);
			holder.account = (TextView) convertView.findViewById(R.id.account);
			holder.hgjg = (ImageView) convertView.findViewById(R.id.hgjg);
			holder.juli = (TextView) convertView.findViewById(R.id.juli);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.address.setText(list.get(position).getAddr());
		holder.goodstype.setText(list.get(position).getGoodstype());
		// ¥ is put in front of the raw zidong_zonge value, so "300" becomes "¥300".
		holder.account.setText("¥"+list.get(position).getZidong_zonge());
		turnover = list.get(position).getTurnover();
		is_supervise = list.get(position).getIs_supervise();
		// A flag other than "0" or "1" keeps whatever icon a recycled row had.
		if(is_supervise.equals("0")){
			holder.hgjg.setImageResource(R.drawable.tome);
		}else if(is_supervise.equals("1")){
			holder.hgjg.setImageResource(R.drawable.greenprison);
		}
		// The badge is hidden only when turnover equals "1". A null or any other value shows it
		// with the qdimg background.
		if(turnover!=null&& turnover.equals("1")){
			holder.qdstatus.setVisibility(View.GONE);
		}else{
			holder.qdstatus.setVisibility(View.VISIBLE);
			holder.qdstatus.setBackgroundResource(R.drawable.qdimg);
		}
		transport_type = list.get(position).getTransport_type();
		// Type "1" shows weight in kilograms. Types "2" and "3" show the truck type and car type
		// joined with no separator. Any other type keeps the recycled row's icon, load text and
		// colour.
		if(transport_type.equals("1")){//零担
			holder.ordertype.setImageResource(R.drawable.ling);
			holder.mzcxcl.setText(list.get(position).getWeight()+"公斤");
			holder.juli.setTextColor(convertView.getResources().getColor(R.color.lingdan));
		}else if(transport_type.equals("2")){//整车
			holder.ordertype.setImageResource(R.drawable.zheng);
			holder.mzcxcl.setText(list.get(position).getTruck_type()+list.get(position).getCar_type());
			holder.juli.setTextColor(convertView.getResources().getColor(R.color.zhengche));
		}else if(transport_type.equals("3")){//同城
			holder.ordertype.setImageResource(R.drawable.tong);
			holder.mzcxcl.setText(list.get(position).getTruck_type()+list.get(position).getCar_type());
			holder.juli.setTextColor(convertView.getResources().getColor(R.color.tongcheng));
		}
		
		//距离
		holder.juli.setText(list.get(position).getCankao_distance()+"km");
		
		ordertime = list.get(position).getOrder_time();
		holder.ordertime.setText(TimeUnixUtils.getTime(ordertime));
		return convertView;
	}
	
	class ViewHolder{
		TextView address,mzcxcl,goodstype,ordertime,account,juli;		
		ImageView ordertype,qdstatus,hgjg;
	}

}
