/*
 * Lists the user's vehicles from the server and lets the user open one for editing, add one, or
 * swipe to delete it. onResume calls getCar, which rebuilds the adapter from the response or shows
 * the empty ll_car view instead. Unless usertype is "1", a swipe menu with a single delete item is
 * installed; choosing it records the vehicle id, removes the row locally and posts message 1 to
 * mHandler, which calls deleteCar and then getCar. The list field is shared by every listener and
 * is replaced on each successful getCar.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.MyCarAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.myview.SwipeMenu;
import com.example.softtrans.myview.SwipeMenuCreator;
import com.example.softtrans.myview.SwipeMenuItem;
import com.example.softtrans.myview.SwipeMenuListView;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

public class MyCarActivity extends BaseActivity implements View.OnClickListener {
	Intent intent = new Intent();
	private ImageView back;
	Dialog dialog;
	Context context;
	DataGetter dataGetter;
	private ImageView addcar;
	View ll_car;
	SwipeMenuListView listView;
	List<SoftBean> list;
	MyCarAdapter adapter;
	/**
	 * usertype comes from the launching intent; id holds the vehicle picked for deletion and is
	 * read later by deleteCar.
	 */
	private String usertype,id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar);
		context = this;
		dataGetter=DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			usertype=getIntent().getStringExtra("usertype");
			ll_car = findViewById(R.id.ll_car);
			listView = (SwipeMenuListView) findViewById(R.id.carlist);
			back = (ImageView) findViewById(R.id.back);
			addcar = (ImageView) findViewById(R.id.addcar);
			// Users of type "1" get no add button and no swipe menu, so they can only open
			// existing vehicles.
			if (usertype.equals("1")) {
				addcar.setVisibility(View.GONE);
			}else {
				SwipeMenuCreator creator = new SwipeMenuCreator() {
					@Override
					public void create(SwipeMenu menu) {
						// create "delete" item
						SwipeMenuItem deleteItem = new SwipeMenuItem(
								getApplicationContext());
						// Each row's menu has one red delete item, 90 dp wide after conversion to
						// pixels.
						deleteItem.setBackground(new ColorDrawable(Color.rgb(
								0xF9, 0x3F, 0x25)));
						deleteItem.setWidth(dp2px(90));
						deleteItem.setIcon(R.drawable.ic_delete);
						menu.addMenuItem(deleteItem);
					}
				};
				listView.setMenuCreator(creator);
				listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						// The id is read before the row is removed, because removing shifts later
						// rows into this position and deleteCar reads the field afterward.
						id=list.get(position).getId();
						// Index 0 is the only menu item, the delete action.
						switch (index) {
						case 0:
							list.remove(position);
							adapter.notifyDataSetChanged();
							Message message=new Message();
							message.what=1;
							// Posting through mHandler runs deleteCar and getCar after this
							// callback returns rather than inside it.
							mHandler.sendMessage(message);
 							break;
						}
						return false;
					}
				});
				listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

					@Override
					public void onSwipeStart(int position) {
					}

					@Override
					public void onSwipeEnd(int position) {
					}
				});
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// A check status of "3" blocks opening the vehicle with a toast; any other
					// status opens ChangeCarActivity.
					if (list.get(arg2).getCar_checkstatus().equals("3")) {
						Toast.makeText(context, "车辆审核未通过", Toast.LENGTH_SHORT).show();
					}else {
					// The shared intent gets the same keys on every click, so each value is
					// overwritten with the tapped vehicle's data.
					intent.setClass(context, ChangeCarActivity.class);
					intent.putExtra("id", list.get(arg2).getId());
					intent.putExtra("car_checkstatus", list.get(arg2).getCar_checkstatus());
					intent.putExtra("truck_type", list.get(arg2).getTruck_type());
					intent.putExtra("car_no", list.get(arg2).getCar_no());
					intent.putExtra("car_type",  list.get(arg2).getCar_type());
					intent.putExtra("car_xingshi", list.get(arg2).getCar_xingshi());
					intent.putExtra("xingshiImg", list.get(arg2).getXingshiImg());
					intent.putExtra("xingshiImg_opposite", list.get(arg2).getXingshiImg_opposite());
					intent.putExtra("zhuceImg",  list.get(arg2).getZhuceImg());
					intent.putExtra("end_time",  list.get(arg2).getEnd_time());
					intent.putExtra("zrx_no",  list.get(arg2).getZrx_no());
					intent.putExtra("zrx_img",  list.get(arg2).getZrx_img());
					intent.putExtra("zrx_cehckstatus", list.get(arg2).getZrx_cehckstatus());
					intent.putExtra("hg_no",  list.get(arg2).getHg_no());
					intent.putExtra("hg_endtime",  list.get(arg2).getHg_endtime());
					intent.putExtra("hg_img",  list.get(arg2).getHg_img());
					intent.putExtra("hg_checkstatus",  list.get(arg2).getHg_checkstatus());
					startActivity(intent);
					}
				}
			});
			addcar.setOnClickListener(this);
			back.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	/**
	 * Converts density-independent pixels to pixels and truncates, for example 90 dp at density
	 * 2.0 gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addcar:
			intent.setClass(context, AddCarActivity.class);
			startActivity(intent);
			
			break;
		}
	}
	
	/**
	 * Sends the stored id to the server and shows the server's info text whether succ is 1 or not;
	 * a null response shows nothing.
	 */
	public void deleteCar(){
		try {
			dataGetter.myCardelete(id, new Response.Listener<SoftList>() {

				@Override
				public void onResponse(SoftList arg0) {
					if (arg0 != null && arg0.succ == 1) {
						Toast.makeText(context,arg0.info, Toast.LENGTH_SHORT).show();
					}else if (arg0 != null) {
						Toast.makeText(context,arg0.info, Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context,getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {}
	
	}
	
	/**
	 * Message 0 only reloads, and message 1 deletes and then reloads. It is created on the main
	 * thread, so these calls run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getCar();
				break;
			case 1:
				// Both requests are sent back to back; getCar does not wait for the delete
				// response.
				deleteCar();
				getCar();
				break;
			}
		}
	};
	
	/**
	 * Shows a loading dialog, then either fills a new adapter with the returned list or swaps in
	 * the empty ll_car view when the response is null or succ is not 1.
	 */
	public void getCar() {
		try {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			dataGetter.myCar(BaseApplication.getInstance().getUserid(), new Response.Listener<SoftList>() {
				@Override
				public void onResponse(SoftList arg0) {
					if (arg0 != null && arg0.succ == 1) {
						listView.setVisibility(View.VISIBLE);
						list = arg0.getData();
						adapter = new MyCarAdapter(context, list);
						listView.setAdapter(adapter);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						ll_car.setVisibility(View.GONE);
					}else {
						ll_car.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context,
							getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT)
							.show();
					dialog.cancel();
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		// Reloading on every resume picks up vehicles added or changed in AddCarActivity or
		// ChangeCarActivity.
		getCar();
		super.onResume();
	}
}
