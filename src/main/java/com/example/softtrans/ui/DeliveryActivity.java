/*
 * Shows the user's delivery orders as a paged list, filtered by a status tab and an optional start
 * and end date, and opens a detail screen for a tapped order. initView wires the views and
 * listeners. onResume clears the list and, when the "is_order" extra is "1", loads the first page
 * with empty dates. The status tabs, the date pickers (through mHandler) and the load-more footer
 * also call getorder. getorder appends each successful page to allList, rebuilds the adapter and
 * advances page. The fields page, orderstatus, starttime and endtime hold the current query that
 * all these paths share.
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
import com.example.softtrans.adapter.DeliveryAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryActivity extends BaseActivity implements View.OnClickListener {
	
	private RadioButton thz,psz,ywc,yxd;
	private ImageView back;
	private ListView listView;
	private View moreView,ll_fh,ll_fhnone;
	private Button bt_load,wyfh;
	private ProgressBar pb;
	/**
	 * Rows requested per page; a response with fewer rows than this is treated as the last page
	 * and removes the footer.
	 */
	private int pageSize = 10;
    private Handler handler = new Handler();
	/**
	 * Created only in getorder's success path; the clear-and-notify steps elsewhere touch it only
	 * when allList is non-empty, which happens only after such a success.
	 */
	DeliveryAdapter adapter;
	TextView startTime,endTime;
	Dialog dialog;
	DataGetter dataGetter;
	Context context;
	TextView head,total,finishNum;
	RadioGroup radiogroup;
	private List<SoftBean> list;
	/**
	 * One-based number of the next page to request; reset to 1 for every new query and incremented
	 * after each successful page, so after pages 1 and 2 have loaded it is 3.
	 */
	int page=1;
	/**
	 * Rows of every page loaded for the current query, in order; list positions index straight
	 * into it because the only footer sits after the rows.
	 */
	private List<SoftBean> allList = new ArrayList<SoftBean>();
	private String starttime="";
	private String endtime="";
	/**
	 * Status filter sent to the server, "1" to "4", set from the four radio buttons.
	 */
	private String orderstatus="1";
	private String num,totals,is_order="1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.delivery);
		 context = this;
		 dataGetter = DataGetter.getInstance(context);
		 initView();
	}
	
	private void initView(){
		try {
			wyfh = (Button)findViewById(R.id.wyfh);
			// Read once here; onResume compares it with "1" and "0" to choose between loading the
			// list and showing the empty panel.
			is_order = getIntent().getStringExtra("is_order");
			ll_fh =  findViewById(R.id.ll_fh);
			ll_fhnone =  findViewById(R.id.ll_fhnone);
			finishNum = (TextView)findViewById(R.id.finishNum);
			total = (TextView)findViewById(R.id.total);
			thz = (RadioButton)findViewById(R.id.thz);
			psz = (RadioButton)findViewById(R.id.psz);
			ywc = (RadioButton)findViewById(R.id.ywc);
			yxd = (RadioButton)findViewById(R.id.yxd);
			radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
			startTime = (TextView)findViewById(R.id.startTime);
			endTime = (TextView)findViewById(R.id.endTime);
			// Inflated once and attached as the list footer only while full pages keep arriving;
			// it holds the load button and its progress bar.
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button)moreView.findViewById(R.id.bt_load);
			pb = (ProgressBar)moreView.findViewById(R.id.pg);
			listView = (ListView)findViewById(R.id.delilist);
			back = (ImageView)findViewById(R.id.back);
			head = (TextView)findViewById(R.id.head);
			back.setVisibility(View.VISIBLE);
			head.setText("发货记录");
			back.setOnClickListener(this);
			startTime.setOnClickListener(this);
			endTime.setOnClickListener(this);
			wyfh.setOnClickListener(this);
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int id) {
					// A new status starts again from page 1 and drops the old rows, so the new
					// query's pages are not appended to the previous tab's list.
					page=1;
					bt_load.setVisibility(View.VISIBLE);
					// The date range shown on screen is kept when the tab changes.
					starttime = startTime.getText().toString();
					endtime = endTime.getText().toString();
					if(id==thz.getId()){
						orderstatus="1";
					}else if(id==psz.getId()){
						orderstatus="2";
					}else if(id==ywc.getId()){
						orderstatus="3";
					}else if(id==yxd.getId()){
						orderstatus="4";
					}
					if(allList.size() != 0){
						allList.clear();
						adapter.notifyDataSetChanged();
					}
					getorder(page,pageSize,starttime,endtime,orderstatus);
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    
			    @Override
			    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			            long id) {
			    	page=1;
			    	Intent intent = new Intent();
			    	intent.setClass(context, DeliveryDetailsActivity.class);
			    	// Every extra is copied from the SoftBean at the tapped position, so the
			    	// detail screen needs no further request.
			    	intent.putExtra("id", allList.get(position).getId());
			    	intent.putExtra("other", allList.get(position).getOther());
			    	intent.putExtra("transport_type", allList.get(position).getTransport_type());
			    	intent.putExtra("truck_type", allList.get(position).getTruck_type());
			    	intent.putExtra("car_type", allList.get(position).getCar_type());
			    	intent.putExtra("goods_num", allList.get(position).getGoods_num());
			    	intent.putExtra("deal_status", allList.get(position).getDeal_status());
			    	intent.putExtra("deal_time", allList.get(position).getDeal_time());
			    	intent.putExtra("pay_status", allList.get(position).getPay_status());
			    	intent.putExtra("pay_time", allList.get(position).getPay_time());
			    	intent.putExtra("qianshou_time", allList.get(position).getQianshou_time());
			    	intent.putExtra("shiji_tihuotime", allList.get(position).getShiji_tihuotime());
			    	intent.putExtra("is_supervise", allList.get(position).getIs_supervise());
			    	intent.putExtra("order_status", allList.get(position).getOrder_status());
			    	intent.putExtra("order_no", allList.get(position).getOrder_no());
			    	intent.putExtra("order_time", allList.get(position).getOrder_time());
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
			    	intent.putExtra("payment_money", allList.get(position).getPayment_money());
			    	intent.putExtra("payment_frb", allList.get(position).getPayment_frb());
			    	intent.putExtra("payment_type", allList.get(position).getPayment_type());
			    	startActivity(intent);
			    }
			});
	        bt_load.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// The list stays disabled while the next page loads; a successful response or
	            	// the delayed runnable below enables it again.
	            	listView.setEnabled(false);
	            	getorder(page, pageSize,starttime,endtime,orderstatus);
	                pb.setVisibility(View.VISIBLE);
	                bt_load.setVisibility(View.GONE);
	                // Restores the button and progress bar after a fixed two seconds, whether or
	                // not the request has finished by then.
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
	
	private void getorder(int page, int pageSize,String starttime,String endtime,String order_status) {
		// Kept in a field so that both the success and the error callback can cancel it.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		 dataGetter.myorder_list(BaseApplication.getInstance().getUserid(), page, pageSize, starttime, endtime, order_status, new Response.Listener<SoftList>() {
			 
			 public void onResponse(SoftList response) {
				 // A succ value of 1 marks success; any other value takes the error-message
				 // branch.
				 if(null != response && 1 == response.succ){
					 list = response.getData();
					 totals = response.getTotal();
					 num = response.getFinishNum();
					 // A missing total or count is shown as 0, so an empty total reads "运费共0元".
					 if(StringUtils.isNullOrEmpty(totals)){
						 totals="0";
					 }
					 total.setText("运费共"+totals+"元");
					 if(StringUtils.isNullOrEmpty(num)){
						 num="0";
					 }
					 finishNum.setText("共"+num+"笔");
					 int lenth = list.size();
					 // A short page means no more rows: 7 rows against a page size of 10 removes
					 // the footer, while 10 rows adds it, checking the count first so it is never
					 // added twice.
					 if (lenth < pageSize) {
						listView.removeFooterView(moreView);
					 } else {
					 	if (listView.getFooterViewsCount() == 0) {
							// The footer is added as not selectable, so taps on it never reach the
							// item click handler.
							listView.addFooterView(moreView, null, false);
						}
					 }
					 allList.addAll(list);
		             // A new adapter is built over the same growing allList; setSelection then
		             // scrolls to the first row of the page just appended, for example position 10
		             // once 20 rows hold after the second page.
		             adapter = new DeliveryAdapter(context, allList);
		             listView.setAdapter(adapter);
		             listView.setSelection(allList.size() - list.size());
		             adapter.notifyDataSetChanged();
		             // Advanced only on success, so a failed request is retried with the same page
		             // number.
		             DeliveryActivity.this.page++;
		             listView.setEnabled(true);
				 }else{
					 // On a failed status the totals are still refreshed from the response, and
					 // the load-more button is hidden.
					 totals = response.getTotal();
					 num = response.getFinishNum();
					 if(StringUtils.isNullOrEmpty(totals)){
						 totals="0";
					 }
					 total.setText("运费共"+totals+"元");
					 if(StringUtils.isNullOrEmpty(num)){
						 num="0";
					 }
					 finishNum.setText("共"+num+"笔");
					 Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					 bt_load.setVisibility(View.GONE);
				 }
				 dialog.cancel();
			 }
		 }, new Response.ErrorListener() {
			 
			 public void onErrorResponse(VolleyError error) {
				 // Network errors also hide the load-more button; changing the filter shows it
				 // again.
				 Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				 dialog.cancel();
				 bt_load.setVisibility(View.GONE);
			 }
		 });	
	}
	
	@Override
	public void onClick(View v) {
		// One message per click, sent from whichever date callback fires; what 0 makes mHandler
		// reload.
		final Message message = new Message();
		// The switch runs only when isFastClick returns false, so rapid repeated taps are dropped.
		if (!TimeUnixUtils.isFastClick())
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.startTime:
			// The reload after picking starts from the first page; the picked date replaces one
			// bound and the other is read from its text view.
			page = 1;
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				
				@Override
				public void onDateDismiss(String date) {
					startTime.setText(date);
					endtime = endTime.getText().toString();
					starttime = date;
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}).showDateSelect();
			break;	
		case R.id.endTime:
			page = 1;
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				
				@Override
				public void onDateDismiss(String date) {
					endTime.setText(date);
					starttime = startTime.getText().toString();
					endtime = date;
					message.what = 0;
					mHandler.sendMessage(message);
				}
			}).showDateSelect(); 
			break;
		case R.id.wyfh:
			Intent intent = new Intent();
			intent.setClass(context, DeliActivity.class);
			startActivity(intent);
			// Finishes so this screen is replaced by the delivery screen rather than kept behind
			// it.
			finish();
			break;
		default:
			break;
		}
	}
	
	// Reloads the order list after a date has been picked
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Old rows are cleared so the reloaded first page is not appended to the previous
				// range's rows.
				if(allList.size() != 0){
					allList.clear();
					adapter.notifyDataSetChanged();
				}
				getorder(page, pageSize,starttime,endtime,orderstatus);
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onStart() {
		// Reset before onResume so the reload on every return to the screen asks for page 1.
		page=1;
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// Clearing first keeps the rows from doubling each time the screen is resumed.
		if(allList.size() != 0){
			allList.clear();
			adapter.notifyDataSetChanged();
		}
		if(is_order.equals("1")){
			// This load always sends empty dates, ignoring any dates still shown, while
			// orderstatus keeps the last chosen tab.
			getorder(page, pageSize,"","",orderstatus);
			ll_fhnone.setVisibility(View.GONE);
			ll_fh.setVisibility(View.VISIBLE);
		}else if(is_order.equals("0")){
			ll_fh.setVisibility(View.GONE);
			ll_fhnone.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
}
