/*
 * Shows the current user's pending orders as a paged list with a "load more" footer, and opens a
 * detail screen for a tapped row. onStart resets the static page counter to 1. onResume then
 * clears allList, shows a loading dialog and requests that page. Each successful reply in getorder
 * appends its rows to allList, rebuilds the adapter and advances the page. The footer button
 * requests the next page, and the back key, the back icon and a row tap each set page back to 1 so
 * the next visit starts from the first page.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.PendOrderAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class PendOrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView head;
	ListView listView;
	// 记录页数
	public static int page = 1;
	/**
	 * One Intent is reused for every row tap; each tap overwrites the same extra keys before
	 * starting the detail screen.
	 */
	Intent intent = new Intent();
	PendOrderAdapter adapter;
	/**
	 * Rows of the latest successful reply only; allList holds every page loaded so far and backs
	 * the adapter, so tapped positions index into allList.
	 */
	private List<SoftBean> list;
	Dialog dialog;
	Context context;
	DataGetter dataGetter;
	private String orderstatus;
	private Button bt_load;
	private ProgressBar pb;
	private View moreView;
	/**
	 * Sent to the server as the page size and also used as the threshold for deciding whether
	 * another page exists.
	 */
	private int pageSize = 10;
	private Handler handler = new Handler();
	private List<SoftBean> allList = new ArrayList<SoftBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pendorder);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();

	}

	private void initView() {
		try {
			// 获取加载更多布局
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button) moreView.findViewById(R.id.bt_load);
			pb = (ProgressBar) moreView.findViewById(R.id.pg);
			listView = (ListView) findViewById(R.id.orderlist);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);

			head.setText("待处理订单");
			back.setVisibility(View.VISIBLE);

			back.setOnClickListener(this);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long in) {
					// Resets paging because onStart and onResume rebuild the list from page 1 when
					// this screen comes back.
					page = 1;
					orderstatus = allList.get(i).getIs_qiangdan();
					intent.setClass(context, PendingOrderDetails.class);
					intent.putExtra("goods_num", allList.get(i).getGoods_num());

					intent.putExtra("other", allList.get(i).getOther());// 货物描述
					intent.putExtra("transport_type",
							allList.get(i).getTransport_type());
					intent.putExtra("truck_type", allList.get(i).getTruck_type());
					intent.putExtra("declare_money",
							allList.get(i).getDeclare_money());
					intent.putExtra("insurance", allList.get(i).getInsurance());
					intent.putExtra("is_supervise",
							allList.get(i).getIs_supervise());
					intent.putExtra("id", allList.get(i).getId());
					// "sfhj" and "zidong_zonge" both carry the same getZidong_zonge value.
					intent.putExtra("sfhj", allList.get(i).getZidong_zonge());
					intent.putExtra("account", allList.get(i).getAccount());
					intent.putExtra("payment_money",
							allList.get(i).getPayment_money());
					intent.putExtra("payment_frb",
							allList.get(i).getPayment_frb());
					intent.putExtra("payment_type",
							allList.get(i).getPayment_type());
					intent.putExtra("free_money", allList.get(i).getFree_money());
					intent.putExtra("pay_status", allList.get(i).getPay_status());
					intent.putExtra("fapiao_type", allList.get(i).getFapiao_type());
					intent.putExtra("order_status",
							allList.get(i).getOrder_status());
					intent.putExtra("tihuo_time",
							allList.get(i).getTihuo_time());
					intent.putExtra("tihuo_address",
							allList.get(i).getTihuo_address());
					intent.putExtra("tihuo_contactman",
							allList.get(i).getTihuo_contactman());
					intent.putExtra("tihuo_tel", allList.get(i).getTihuo_tel());
					intent.putExtra("is_tihuo", allList.get(i).getIs_tihuo());
					intent.putExtra("rece_time", allList.get(i).getRece_time());
					intent.putExtra("rece_address",allList.get(i).getRece_address());
					intent.putExtra("rece_man", allList.get(i).getRece_man());
					intent.putExtra("rece_tel", allList.get(i).getRece_tel());
					intent.putExtra("is_paisong", allList.get(i).getIs_paisong());
					intent.putExtra("order_no", allList.get(i).getOrder_no());
					intent.putExtra("order_time", allList.get(i).getOrder_time());
					intent.putExtra("zidong_zonge",
							allList.get(i).getZidong_zonge());
					intent.putExtra("message", allList.get(i).getMessage());
					intent.putExtra("car_type", allList.get(i).getCar_type());
					intent.putExtra("addr", allList.get(i).getAddr());
					intent.putExtra("goodstype", allList.get(i).getGoodstype());
					intent.putExtra("weight", allList.get(i).getWeight());
					intent.putExtra("volun", allList.get(i).getVolun());
					intent.putExtra("getfrb", allList.get(i).getGetfrb());
					startActivity(intent);

				}

			});

			bt_load.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The list is disabled while a page loads. It is re-enabled both by a
					// successful reply and by this timer, which restores the button and hides the
					// progress bar after 2000 ms whether or not the reply has arrived.
					listView.setEnabled(false);
					getorder(page, pageSize);
					pb.setVisibility(View.VISIBLE);
					bt_load.setVisibility(View.GONE);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							bt_load.setVisibility(View.VISIBLE);
							pb.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
							listView.setEnabled(true);
						}
					}, 2000);
				}

			});

		} catch (Exception e) {
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press resets paging and finishes; the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			page = 1;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			page = 1;
			finish();
			break;
		}
	}

	private void getorder(int page, int pageSize) {
		// Requests the given page for the logged-in user's id. Both listeners cancel the dialog
		// field, so it must already be set; load-more reuses the one created in onResume.
		dataGetter.pendingorder(
				BaseApplication.getInstance().getUserid(), page,
				pageSize,
				new Response.Listener<SoftList>() {

					@Override
					public void onResponse(SoftList response) {
						// The page argument is the one requested, and a successful reply
						// increments the static page, so a second reply for the same page is
						// dropped. Example: two requests for page 2; the first reply moves page to
						// 3, and the second sees 2 != 3 and returns.
						if (page != PendOrderActivity.page) {
							return; // a second tap's reply for a page already added
						}
						if (response.succ == 1) {
							list = response.getData();
							int num = list.size();
							// A short page means the server has no more rows, so the footer is
							// removed; a full page keeps the footer or adds it as a non-selectable
							// footer. With pageSize 10, a reply of 4 rows removes it and a reply
							// of 10 adds it if absent.
							if (num < PendOrderActivity.this.pageSize) {
								// 删除moreview
								listView.removeFooterView(moreView);
							} else {
								if (listView.getFooterViewsCount() == 0) {
									// 添加moreview
									listView.addFooterView(moreView, null, false);
								}
							}
							// Appends rather than replaces, then builds a fresh adapter over the
							// whole allList on every reply.
							allList.addAll(list);
							adapter = new PendOrderAdapter(context,
									allList);
							listView.setAdapter(adapter);
							// Scrolls to the first row of this reply: after 4 rows are appended to
							// 10 existing, allList has 14 and the selection is index 10.
							listView.setSelection(allList.size() - list.size());
							// 刷新数据
							adapter.notifyDataSetChanged();

							// The page advances only after a successful reply, so a failed load
							// requests the same page again next time.
							PendOrderActivity.page++;
							listView.setEnabled(true);
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							// When the server reports a failure, the load button is hidden, so no
							// further pages can be requested during this visit.
							bt_load.setVisibility(View.GONE);
						}
						dialog.cancel();

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The duration 0 equals Toast.LENGTH_SHORT.
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork), 0)
								.show();
						dialog.cancel();
						bt_load.setVisibility(View.GONE);
					}
				});

	}

	@Override
	protected void onStart() {
		// Reset before super so that the onResume that follows requests page 1.
		page = 1;
		super.onStart();
	}

	@Override
	protected void onResume() {
		// A new loading dialog per resume; getorder's listeners cancel whichever dialog this field
		// holds when the reply arrives.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		// The adapter exists only after a successful reply has filled allList, so it is notified
		// only when the list is non-empty.
		if (allList.size() != 0) {
			allList.clear();
			adapter.notifyDataSetChanged();
		}
		getorder(page, pageSize);
		super.onResume();
	}

}
