/*
 * Binds a list of SoftBean orders to list rows, reusing each inflated row through a
 * GroupViewHolder kept in the row's tag. Each bind fills in the address, goods type, amount,
 * supervision icon, grab-status badge, vehicle text and distance colour for the transport type,
 * and the formatted order time. Tapping the status badge resets PendOrderActivity.page to 1. It
 * then opens either PendingOrderDetails or PendOrderDriver, copying almost every field of that
 * order into the Intent as extras. The adapter keeps the caller's list object itself, so later
 * changes to that list show on the next redraw.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.PendOrderActivity;
import com.example.softtrans.ui.PendOrderDriver;
import com.example.softtrans.ui.PendingOrderDetails;
import com.example.softtrans.utils.TimeUnixUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendOrderAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context context;
	/**
	 * The empty default is always replaced by the constructor's argument, since the constructor
	 * assigns the list it is given.
	 */
	private List<SoftBean> list = new ArrayList<SoftBean>();
	/**
	 * These four fields are scratch values for the row being bound and are overwritten on every
	 * getView call; the click listener does not use them and re-reads the list when tapped.
	 */
	private String orderstatus;
	private String transport_type;
	private String is_supervise;
	private String ordertime;

	/**
	 * 加载适配器视图
	 */
	public PendOrderAdapter(Context context, List<SoftBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取数量
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 获取list数据
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * 获取id
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change when items are
		// inserted or removed.
		return position;
	}

	/**
	 * 获取视图中每一个组件数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GroupViewHolder holder;

		// A new row is inflated and its views looked up only when there is no recycled view;
		// otherwise the holder saved in the tag is reused, so every view below must be reset for
		// the new position.
		if (convertView == null) {
			// 第一次绘制调用的方法
			convertView = inflater.inflate(R.layout.pendorderlist, null);
			holder = new GroupViewHolder();
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.qdstatus = (ImageView) convertView
					.findViewById(R.id.qdstatus);
			holder.mzcxcl = (TextView) convertView.findViewById(R.id.mzcxcl);
			holder.goodstype = (TextView) convertView
					.findViewById(R.id.goodstype);
			holder.ordertime = (TextView) convertView
					.findViewById(R.id.ordertime);
			holder.ordertype = (ImageView) convertView
					.findViewById(R.id.ordertype);
			holder.account = (TextView) convertView.findViewById(R.id.account);
			holder.hgjg = (ImageView) convertView.findViewById(R.id.hgjg);
			holder.juli = (TextView) convertView.findViewById(R.id.juli);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.address.setText(list.get(position).getAddr());
		holder.goodstype.setText(list.get(position).getGoodstype());
		orderstatus = list.get(position).getIs_qiangdan();
		// The total is shown with a yuan sign, e.g. "120" becomes "¥120".
		holder.account.setText("¥" + list.get(position).getZidong_zonge());
		is_supervise = list.get(position).getIs_supervise();
		// Values other than "0" or "1" leave the icon as it was on the recycled row.
		if (is_supervise.equals("0")) {
			// 不加入监管
			holder.hgjg.setImageResource(R.drawable.tome);
		} else if (is_supervise.equals("1")) {
			// 加入监管
			holder.hgjg.setImageResource(R.drawable.greenprison);
		}
		// The badge is set as a background, not an image; "0" and "1" match the two destinations
		// chosen on click.
		if (orderstatus.equals("0")) {
			holder.qdstatus.setBackgroundResource(R.drawable.wqd);
		} else if (orderstatus.equals("1")) {
			holder.qdstatus.setBackgroundResource(R.drawable.xzcl);

		}
		transport_type = list.get(position).getTransport_type();
		// Type "1" shows the weight with a kilogram suffix, e.g. "500" as "500公斤"; types "2" and
		// "3" show truck type followed by car type. The distance text colour also follows the
		// type.
		if (transport_type.equals("1")) {
			// 零担车
			holder.ordertype.setImageResource(R.drawable.ling);
			holder.mzcxcl.setText(list.get(position).getWeight() + "公斤");
			holder.juli.setTextColor(convertView.getResources().getColor(
					R.color.lingdan));
		} else if (transport_type.equals("2")) {
			// 整车
			holder.ordertype.setImageResource(R.drawable.zheng);
			holder.mzcxcl.setText(list.get(position).getTruck_type()
					+ list.get(position).getCar_type());
			holder.juli.setTextColor(convertView.getResources().getColor(
					R.color.zhengche));
		} else if (transport_type.equals("3")) {
			// 同城
			holder.ordertype.setImageResource(R.drawable.tong);
			holder.mzcxcl.setText(list.get(position).getTruck_type()
					+ list.get(position).getCar_type());
			holder.juli.setTextColor(convertView.getResources().getColor(
					R.color.tongcheng));
		}
		// Distance is shown with a "km" suffix, e.g. "12.5" becomes "12.5km".
		holder.juli.setText(list.get(position).getCankao_distance() + "km");
		ordertime = list.get(position).getOrder_time();
		// The raw order_time value is formatted by TimeUnixUtils.getTime before display.
		holder.ordertime.setText(TimeUnixUtils.getTime(ordertime));
		// A new listener is set on every bind, replacing the one from the row's earlier position,
		// and it captures the final position.
		holder.qdstatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//将翻页设置为1
				PendOrderActivity.page = 1;
				Intent intent = new Intent();
				// The grab status is read again at tap time. "0" goes to the details screen, and
				// "1" goes to the driver screen together with the order's qiangdan data.
				if (list.get(position).getIs_qiangdan().equals("0")) {
					intent.setClass(PendOrderAdapter.this.context,
							PendingOrderDetails.class);

				} else if (list.get(position).getIs_qiangdan().equals("1")) {
					intent.setClass(PendOrderAdapter.this.context,
							PendOrderDriver.class);
					// The cast makes Java pick the Serializable overload of putExtra, so the
					// object returned by getQiangdan must implement Serializable at runtime.
					intent.putExtra("qiangdan", (Serializable) list.get(
							position).getQiangdan());
				}
				intent.putExtra("goods_num", list.get(position).getGoods_num());
				intent.putExtra("other", list.get(position).getOther());
				intent.putExtra("transport_type", list.get(position)
						.getTransport_type());
				intent.putExtra("truck_type", list.get(position)
						.getTruck_type());
				intent.putExtra("declare_money", list.get(position)
						.getDeclare_money());
				intent.putExtra("insurance", list.get(position).getInsurance());
				intent.putExtra("is_supervise", list.get(position)
						.getIs_supervise());
				intent.putExtra("id", list.get(position).getId());
				// The automatic total is sent twice, under "sfhj" and again under "zidong_zonge".
				intent.putExtra("sfhj", list.get(position).getZidong_zonge());
				intent.putExtra("account", list.get(position).getAccount());
				intent.putExtra("vip_status", list.get(position)
						.getVip_status());
				intent.putExtra("payment_money", list.get(position)
						.getPayment_money());
				intent.putExtra("payment_frb", list.get(position)
						.getPayment_frb());
				intent.putExtra("payment_type", list.get(position)
						.getPayment_type());
				intent.putExtra("free_money",
						list.get(position).getFree_money());
				intent.putExtra("pay_status", list.get(position)
						.getPay_status());
				intent.putExtra("fapiao_type", list.get(position)
						.getFapiao_type());
				intent.putExtra("order_status", list.get(position)
						.getOrder_status());

				intent.putExtra("tihuo_time", list.get(position)
						.getTihuo_time());
				intent.putExtra("tihuo_address", list.get(position)
						.getTihuo_address());
				intent.putExtra("tihuo_contactman", list.get(position)
						.getTihuo_contactman());
				intent.putExtra("tihuo_tel", list.get(position).getTihuo_tel());
				intent.putExtra("is_tihuo", list.get(position).getIs_tihuo());
				intent.putExtra("rece_time", list.get(position).getRece_time());
				intent.putExtra("rece_address", list.get(position)
						.getRece_address());
				intent.putExtra("rece_man", list.get(position).getRece_man());
				intent.putExtra("rece_tel", list.get(position).getRece_tel());
				intent.putExtra("is_paisong", list.get(position)
						.getIs_paisong());
				intent.putExtra("order_no", list.get(position).getOrder_no());
				intent.putExtra("order_time", list.get(position)
						.getOrder_time());
				intent.putExtra("zidong_zonge", list.get(position)
						.getZidong_zonge());
				intent.putExtra("message", list.get(position).getMessage());
				intent.putExtra("car_type", list.get(position).getCar_type());
				intent.putExtra("addr", list.get(position).getAddr());
				intent.putExtra("goodstype", list.get(position).getGoodstype());
				intent.putExtra("weight", list.get(position).getWeight());
				intent.putExtra("volun", list.get(position).getVolun());
				intent.putExtra("getfrb", list.get(position).getGetfrb());
				intent.putExtra("frbnumber", list.get(position).getFrbnumber());
				// Every extra must be added before this call, because the Intent is handed over
				// here.
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	/**
	 * 存放控件
	 * 
	 */
	class GroupViewHolder {
		/**
		 * Each field maps to one view of pendorderlist; all are looked up once when the row is
		 * inflated and reused on later binds.
		 */
		TextView address;
		ImageView qdstatus;
		TextView mzcxcl;
		TextView goodstype;
		TextView ordertime;
		ImageView ordertype;
		TextView account;
		ImageView hgjg;
		TextView juli;
	}
}
