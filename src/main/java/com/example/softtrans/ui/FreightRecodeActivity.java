/*
 * Shows a paged list of the user's order records for one status and date range, with an earnings
 * total and a completed count above the list. Every fetch goes through getorder, which asks
 * DataGetter.myqiangdan for one page, appends the rows to allList, rebuilds the adapter and
 * advances page. The radio group, the two date pickers and the onStart/onResume pair set page to 1
 * and clear allList before fetching. The footer button instead fetches the next page onto the rows
 * already shown. page, the filter strings and allList are shared by all these paths, so a filter
 * change must reset page to 1 before calling getorder.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.FreiAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FreightRecodeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows asked for per page; a response with fewer rows than this is treated as the last page,
	 * and the load-more footer is removed.
	 */
	private int pageSize = 10;
	/**
	 * Used only to post the delayed restore of the footer after a load-more click.
	 */
	private Handler handler = new Handler();
	/**
	 * The 1-based number of the next page to request; getorder increments it after each successful
	 * response, and filter changes set it back to 1.
	 */
	int page = 1 ;
	private ImageView back;
	private TextView head;
	Dialog dialog;
	/**
	 * Rows of the latest response only; allList holds every page loaded so far and backs the
	 * adapter.
	 */
	private List<SoftBean> list;
	private List<SoftBean> allList = new ArrayList<SoftBean>();
	private ListView listView;
	private View moreView;
	 private Button bt_load;
	private ProgressBar pb;
	FreiAdapter adapter;
	DataGetter dataGetter;
	Context context;
	TextView total;
	TextView finishNum;
	/**
	 * Date filters sent with each request; they stay empty until a date is picked.
	 */
	private String starttime= "",endtime = "";
	private String num,totals;
	/**
	 * Status code sent to the server, set from the radio group as "1", "3" or "4".
	 */
	private String orderstatus = "1";
	/**
	 * Replaced by the "is_order" intent extra in initView; onResume fetches and shows the list
	 * layout only for "1", and shows the other layout for "0".
	 */
	private String is_order = "1";
	RadioGroup radiogroup;
	private RadioButton thz,ywc,yxd;
	private View ll_lhnone,ll_lh;
	TextView startTime,endTime;
	private Button wyqd;
	/**
	 * Message 0 clears the shown rows and refetches with the current filters; the date picker
	 * callbacks send it.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				if (allList.size() != 0) {
					allList.clear();
					adapter.notifyDataSetChanged();
				}
				// onClick already set page to 1 before the picker opened, so this loads the first
				// page of the new range.
				getorder(page, pageSize,starttime,endtime,orderstatus);
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freightrecode);
		context = this ;
		
		dataGetter = DataGetter.getInstance(context);
		initView();
	}
	private void initView() {
		try{
			wyqd = (Button) findViewById(R.id.wyqd);
		is_order = getIntent().getStringExtra("is_order");
		ll_lhnone = findViewById(R.id.ll_lhnone);
		ll_lh = findViewById(R.id.ll_lh);
		finishNum = (TextView) findViewById(R.id.finishNum);
		total = (TextView) findViewById(R.id.total);
		thz = (RadioButton) findViewById(R.id.thz);

		ywc = (RadioButton) findViewById(R.id.ywc);
		yxd = (RadioButton) findViewById(R.id.yxd);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		
		
		// Inflated on its own, not attached; getorder adds it as the list footer only when a full
		// page arrives.
		moreView = getLayoutInflater().inflate(R.layout.more, null);
		
		 
		bt_load = (Button) moreView.findViewById(R.id.bt_load);
		pb = (ProgressBar) moreView.findViewById(R.id.pg);
		listView = (ListView) findViewById(R.id.frelist);
		back = (ImageView) findViewById(R.id.back);
		head = (TextView) findViewById(R.id.head);
		back.setVisibility(View.VISIBLE);
		head.setText("揽货记录");
		
		back.setOnClickListener(this);
		wyqd.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A new status starts again from the first page.
				page = 1 ;
				bt_load.setVisibility(View.VISIBLE);
				// The dates are read back from the text views so a status change keeps the chosen
				// range.
				starttime = startTime.getText().toString();
				endtime = endTime.getText().toString();
				if(checkedId == thz.getId()){
					orderstatus = "1";
				}else if(checkedId == ywc.getId()){
					orderstatus = "3";
				}else if(checkedId == yxd.getId()){
					orderstatus = "4";
				}
				
				// allList only gains rows inside getorder, which also creates the adapter, so
				// adapter is set whenever this branch runs.
				if (allList.size() != 0) {
					allList.clear();
					adapter.notifyDataSetChanged();
				}
				getorder(page, pageSize,starttime,endtime,orderstatus);
			}
		});
				
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				page = 1 ;
				Intent intent = new Intent();
				intent.setClass(context, FreightDetailsActivity.class);
				// Each field of the tapped row is copied into extras for FreightDetailsActivity.
				// Positions index allList directly, because there are no header views and the
				// footer is added with isSelectable false.
				intent.putExtra("id", allList.get(position).getId());
				intent.putExtra("payment_frb", allList.get(position).getPayment_frb());
				intent.putExtra("frb_dismoney", allList.get(position).getFrb_dismoney());
				intent.putExtra("other", allList.get(position).getOther());
				intent.putExtra("transport_type", allList.get(position).getTransport_type());
				intent.putExtra("truck_type", allList.get(position).getTruck_type());
				intent.putExtra("car_type", allList.get(position).getCar_type());
				intent.putExtra("goods_num", allList.get(position).getGoods_num());
				intent.putExtra("tihuo_status", allList.get(position).getTihuo_status());
				intent.putExtra("qianshou_status", allList.get(position).getQianshou_status());
				intent.putExtra("jiesuan_status", allList.get(position).getJiesuan_status());
				intent.putExtra("fpjiesuan_status", allList.get(position).getFpjiesuan_status());
				intent.putExtra("jiesuan_time", allList.get(position).getJiesuan_time());
				intent.putExtra("fpjiesuan_time", allList.get(position).getFpjiesuan_time());
				intent.putExtra("deal_status", allList.get(position).getDeal_status());
				intent.putExtra("order_status", allList.get(position).getOrder_status());
				intent.putExtra("order_no", allList.get(position).getOrder_no());
				intent.putExtra("order_time", allList.get(position).getOrder_time());
				intent.putExtra("qianshou_time", allList.get(position).getQianshou_time());
				intent.putExtra("shiji_tihuotime", allList.get(position).getShiji_tihuotime());
				intent.putExtra("is_cancel", allList.get(position).getIs_cancel());
				intent.putExtra("deal_time", allList.get(position).getDeal_time());
				intent.putExtra("payment_type", allList.get(position).getPayment_type());
				intent.putExtra("is_supervise", allList.get(position).getIs_supervise());
				intent.putExtra("fapiao_type", allList.get(position).getFapiao_type());
				intent.putExtra("declare_money", allList.get(position).getDeclare_money());
				intent.putExtra("insurance", allList.get(position).getInsurance());
				intent.putExtra("free_money", allList.get(position).getFree_money());
				intent.putExtra("message", allList.get(position).getMessage());
				intent.putExtra("getfrb", allList.get(position).getGetfrb());
				intent.putExtra("zidong_zonge", allList.get(position).getZidong_zonge());
				intent.putExtra("goodstype", allList.get(position).getGoodstype());
				intent.putExtra("weight", allList.get(position).getWeight());
				intent.putExtra("volun", allList.get(position).getVolun());
				intent.putExtra("tihuo_time", allList.get(position).getTihuo_time());
			
				intent.putExtra("tihuo_address", allList.get(position).getTihuo_address());
				intent.putExtra("tihuo_contactman", allList.get(position).getTihuo_contactman());
				intent.putExtra("tihuo_tel", allList.get(position).getTihuo_tel());
				intent.putExtra("is_tihuo", allList.get(position).getIs_tihuo());
				intent.putExtra("rece_time", allList.get(position).getRece_time());
				intent.putExtra("rece_address", allList.get(position).getRece_address());
				intent.putExtra("rece_man", allList.get(position).getRece_man());
				intent.putExtra("rece_tel", allList.get(position).getRece_tel());
				intent.putExtra("is_paisong", allList.get(position).getIs_paisong());
				intent.putExtra("is_frb", allList.get(position).getIs_frb());
				intent.putExtra("payment_money", allList.get(position).getPayment_money());
				intent.putExtra("payment_frb", allList.get(position).getPayment_frb());
				startActivity(intent);
			}
		
		});
		bt_load.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list stays disabled while loading; a successful response re-enables it, and
				// so does the delayed runnable.
				listView.setEnabled(false);
				getorder(page, pageSize,starttime,endtime,orderstatus);
				pb.setVisibility(View.VISIBLE);
				bt_load.setVisibility(View.GONE);
				// The footer is restored after a fixed 2000 ms, whether or not the response has
				// arrived.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						bt_load.setVisibility(View.VISIBLE);
						pb.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						listView.setEnabled(true);
					}
				},2000);
			}
		});
		}catch(Exception e){}
	}
	
	@Override
	protected void onStart() {
		// Resetting page here, before onResume runs, makes a return from the details screen reload
		// from page 1.
		page = 1 ;
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// Each return to the screen drops the loaded rows and fetches page 1 again with the dates
		// shown, so `allList` never keeps rows from an earlier visit.
		if (allList.size() != 0) {
			allList.clear();
			adapter.notifyDataSetChanged();
		}
		// Only "1" triggers a fetch; any other value just picks which layout is visible.
		if(is_order.equals("1")){
		getorder(page, pageSize,starttime,endtime,orderstatus);
		ll_lhnone.setVisibility(View.GONE);
		ll_lh.setVisibility(View.VISIBLE);
		}else if(is_order.equals("0")){
			ll_lh.setVisibility(View.GONE);
			ll_lhnone.setVisibility(View.VISIBLE);
		}
		
		super.onResume();
	}
	/**
	 * Shows a loading dialog, then requests one page for the current user; the callbacks update
	 * the totals and the list, and both callbacks close the dialog.
	 */
	private void getorder(int pageNum, int size,String starttime,String endtime,String order_status) {
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		dataGetter.myqiangdan(BaseApplication.getInstance().getUserid(), pageNum, size,starttime,endtime,order_status,
				new Response.Listener<SoftList>() {

					@Override
					public void onResponse(SoftList allFrei) {
						// succ == 1 marks a successful response; any other value shows the
						// server's info text.
						if (allFrei != null && allFrei.succ == 1) {
							list = allFrei.getData();
							totals = allFrei.getTotal();
							num = allFrei.getFinishNum();
							// A blank total or count is shown as 0 rather than as an empty label.
							if(StringUtils.isNullOrEmpty(totals)){
								totals = "0";
							}
							total.setText("赚了"+totals+"元");
							if(StringUtils.isNullOrEmpty(num)){
								num = "0";
							}
							finishNum.setText("完成"+num+"笔");
							int length = list.size();
							// With pageSize 10, a response of 7 rows drops the footer, since there
							// is nothing more to load. A response of 10 rows adds it, but only if
							// it isn't already attached, so it never appears twice.
							if (length < pageSize) {
								listView.removeFooterView(moreView);
							} else if (listView.getFooterViewsCount() == 0)
								listView.addFooterView(moreView, null, false);
							allList.addAll(list);
							// The adapter is rebuilt over the whole allList. setSelection then
							// scrolls to the first new row: after a second page of 10, allList has
							// 20 rows and the selection is 10.
							adapter = new FreiAdapter(context, allList);
							listView.setAdapter(adapter);
							listView.setSelection(allList.size() - list.size());
							adapter.notifyDataSetChanged();
							// page advances only on success, so a failed load is retried with the
							// same page number.
							page++;
							listView.setEnabled(true);
						}else{
							// A failed response still refreshes the totals, and it hides the load
							// button so the same request isn't repeated.
							totals = allFrei.getTotal();
							num = allFrei.getFinishNum();
							if(StringUtils.isNullOrEmpty(totals)){
								totals = "0";
							}
							total.setText("赚了"+totals+"元");
							if(StringUtils.isNullOrEmpty(num)){
								num = "0";
							}
							finishNum.setText("完成"+num+"笔");
							Toast.makeText(context, allFrei.info, Toast.LENGTH_SHORT)
							.show();
							bt_load.setVisibility(View.GONE);
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network error the dialog is closed and the load button hidden; page
						// is left unchanged.
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
						bt_load.setVisibility(View.GONE);
					}
				});
	}
	@Override
	public void onClick(View v) {
		// One Message is made per click, and the picker callback sends it once the date is chosen.
		Message message = new Message();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.startTime:
			// page is reset before the picker opens, so the refetch sent from the callback starts
			// at page 1.
			page = 1;
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				@Override
				public void onDateDismiss(String timedate) {
					startTime.setText(timedate);
					// The other end of the range is read from its text view, so picking one date
					// keeps the other.
					endtime = endTime.getText().toString();
					starttime = timedate;
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}).showDateSelect();
			break;
		case R.id.endTime:
			// Same flow as the start date, with the roles of the two text views swapped.
			page = 1;
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				@Override
				public void onDateDismiss(String timedate) {
					endTime.setText(timedate);
					starttime = startTime.getText().toString();
					endtime = timedate;
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}).showDateSelect();
			break;
		case R.id.wyqd :
			Intent intent = new Intent();
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tag", "qd");//我要抢单
			startActivity(intent);
			finish();
			// Also finishes the MainActivity held in the static field, leaving the screen started
			// just above as the one in front.
			MainActivity.instance.finish();
			break;
		default:
			break;
		}
	}
	
}
