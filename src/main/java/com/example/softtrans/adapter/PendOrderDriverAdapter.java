/*
 * Binds the drivers offered for one order to rows that show the name, plate number and vehicle
 * type, each with a confirm view. Tapping confirm reads the order's data from static fields of
 * PendOrderDriver, which must be filled before the tap, and branches on pay_status. "0" opens
 * OrderPayActivity with those fields plus the row's zhipaiid. "1" shows a loading dialog, sends
 * the order id and zhipaiid through DataGetter.otherzhiding, and on success finishes the hosting
 * activity. The dialog field is shared so the Volley callbacks can dismiss it.
 */
package com.example.softtrans.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.OrderPayActivity;
import com.example.softtrans.ui.PendOrderDriver;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class PendOrderDriverAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context context;
	private List<SoftBean> list = new ArrayList<SoftBean>();
	/**
	 * Copied from PendOrderDriver.pay_status on each tap, so it always reflects that static value
	 * at click time.
	 */
	private String status;

	/**
	 * 加载适配器视图
	 */
	public PendOrderDriverAdapter(Context context, List<SoftBean> list,
			Activity activity) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The context is replaced by the activity. The first argument is used only to build the
		// inflater, and the activity is what the success callback later casts to Activity and
		// finishes.
		this.context = activity;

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
		return position;
	}

	/**
	 * 获取视图中每一个组件数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// As in the order adapter, a recycled row keeps its holder in the tag, and every bind
		// resets the texts and the click listener.
		final GroupViewHolder holder;

		if (convertView == null) {
			// 第一次绘制调用的方法
			convertView = inflater.inflate(R.layout.penddriverlist, null);
			holder = new GroupViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.carno = (TextView) convertView.findViewById(R.id.carno);
			holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
			holder.driverok = (TextView) convertView
					.findViewById(R.id.driverok);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getDrivername());
		holder.carno.setText(list.get(position).getCar_no());
		holder.cartype.setText(list.get(position).getTruck_type()
				+ list.get(position).getCar_type());
		holder.driverok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status = PendOrderDriver.pay_status;
				// Any status other than "0" or "1" does nothing on tap.
				if (status.equals("0")) {
					// 未支付
					Intent intent = new Intent();
					intent.setClass(PendOrderDriverAdapter.this.context,
							OrderPayActivity.class);
					intent.putExtra("id", PendOrderDriver.id);
					intent.putExtra("order_no", PendOrderDriver.order_no);
					intent.putExtra("sfhj", PendOrderDriver.sfhj);
					intent.putExtra("account", PendOrderDriver.account);
					intent.putExtra("frbnumber", PendOrderDriver.frbnumber);
					intent.putExtra("vip_status", PendOrderDriver.vip_status);
					intent.putExtra("payment_money",
							PendOrderDriver.payment_money);
					intent.putExtra("payment_frb", PendOrderDriver.payment_frb);
					// Only zhipaiid comes from the tapped row; the rest describe the order held
					// statically by PendOrderDriver.
					intent.putExtra("zhipaiid", list.get(position).getZhipaiid());
					context.startActivity(intent);
				} else if (status.equals("1")) {
					// 支付完成
					String orderid = PendOrderDriver.id;
					String zhipaiid = list.get(position).getZhipaiid();
					// The dialog is stored in the field rather than a local so that both response
					// listeners can cancel it.
					dialog = MainJumpUtils.createLoadingDialog(context, context
							.getResources().getString(R.string.loading));
					dialog.show();
					DataGetter.getInstance(context).otherzhiding(orderid,
							zhipaiid, new Response.Listener<SoftBean>() {
								@Override
								public void onResponse(SoftBean response) {
									// Success means a non-null response with succ equal to 1; the
									// server's info text is shown and the activity closes.
									if (response != null && response.succ == 1) {
										Toast.makeText(context, response.info,
												Toast.LENGTH_SHORT).show();
										((Activity) context).finish();
									} else {
										// A null response falls back to the no-network message,
										// and a failed one shows the server's info text.
										Toast.makeText(context,
												response != null ? response.info
														: context.getResources().getString(
																R.string.nonetwork),
												Toast.LENGTH_SHORT).show();
									}
									// The dialog is cancelled on both the success and the failure
									// paths of a normal response.
									dialog.cancel();
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(
											context,
											context.getResources()
													.getString(
															R.string.nonetwork),
											Toast.LENGTH_SHORT).show();
									// A transport error also cancels the dialog after showing the
									// no-network message.
									dialog.cancel();
								}
							});
				}
			}
		});
		return convertView;
	}

	/**
	 * 存放控件
	 * 
	 */
	class GroupViewHolder {
		TextView name;
		TextView carno;
		TextView cartype;
		TextView driverok;
	}

	/**
	 * Holds the loading dialog from the latest paid-status confirm, which the response callbacks
	 * cancel.
	 */
	Dialog dialog;

}
