/*
 * Lists the current user's drivers in a swipe-to-delete list. The "type" extra decides what a tap
 * does: open the driver for editing, or hand the driver back to the caller. Every onResume reloads
 * the list through DataGetter.myDriver, and each response replaces both list and adapter. A swipe
 * delete removes the row locally, stores its id in the id field, and posts message 1 to mHandler,
 * which sends the delete request and then reloads.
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
import com.example.softtrans.adapter.MyDriverAdapter;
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

public class MyDriverActivity extends BaseActivity implements View.OnClickListener
{
	SwipeMenuListView listView;
	MyDriverAdapter adapter;
	private ImageView back,adddriver;
	Dialog dialog;
	private List<SoftBean> list;
	Context context;
	/**
	 * Id of the row last swiped for deletion; set in onMenuItemClick and read later by
	 * deleteDriver when the handler runs.
	 */
	private String id;
	/**
	 * One Intent reused for every launch and for setResult; each use sets only its own extras on
	 * top of those left by earlier uses.
	 */
	Intent intent = new Intent();
	DataGetter dataGetter;
	private String type;
	View ll_driver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydriver);
		
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		ll_driver = this.findViewById(R.id.ll_driver);
		type = getIntent().getStringExtra("type");
		listView = (SwipeMenuListView) findViewById(R.id.driverlist);
		back = (ImageView) findViewById(R.id.back);
		adddriver = (ImageView) findViewById(R.id.adddriver);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In "ck" mode a tap opens AddDriverActivity in update mode with the row's id,
				// name and tel. In "xz" mode it returns that driver to the caller with result code
				// 2 and closes. Other type values do nothing.
				if (type.equals("ck")) {
					
					intent.setClass(context, AddDriverActivity.class);
					intent.putExtra("type", "update");
					intent.putExtra("id", list.get(position).getId());
					intent.putExtra("dname", list.get(position).getName());
					intent.putExtra("dtel", list.get(position).getTel());
					startActivity(intent);
				}else if(type.equals("xz")){
					intent.putExtra("drivername", list.get(position).getName());
					intent.putExtra("driverid", list.get(position).getId());
					setResult(2,intent);
					finish();
				}
			}
		});

		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// dp2px keeps the delete button 90 dp wide on any screen; at density 2.0 that is
				// 180 px.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The id is read before the row is removed, since list.remove shifts later rows
				// into this position.
				id = list.get(position).getId();
				switch (index) {
				case 0:
					// The row disappears locally at once; the server delete and the reload happen
					// when mHandler handles message 1.
					list.remove(position);
					adapter.notifyDataSetChanged();
					Message message = new Message();
					message.what = 1;
					mHandler.sendMessage(message);
					break;
				}
				return false;
			}
		});

		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		adddriver.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case R.id.adddriver:
			intent.setClass(context, AddDriverActivity.class);
			intent.putExtra("type", "add");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		// Reloading here also refreshes the list whenever the screen returns to the foreground,
		// such as after AddDriverActivity closes.
		getDriver();
		super.onResume();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getDriver();
				break;
			case 1:
				// getDriver is called right after deleteDriver returns, not from the delete
				// response.
				deleteDriver();
				getDriver();
				break;
			}
		}
	};

	public void getDriver() {
		try {
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			dataGetter.myDriver(BaseApplication.getInstance().getUserid(),
					new Response.Listener<SoftList>() {

						@Override
						public void onResponse(SoftList response) {
							// Only succ == 1 shows the list; a null response or any other succ
							// hides it and shows the ll_driver view instead.
							if (response != null && response.succ == 1) {
								listView.setVisibility(View.VISIBLE);
								// list is replaced by the new data, so the click and swipe
								// listeners index into the latest response.
								list = response.getData();
								adapter = new MyDriverAdapter(context, list);
								listView.setAdapter(adapter);
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
								ll_driver.setVisibility(View.GONE);
							}else{
								ll_driver.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
							// Both this path and the error listener cancel the loading dialog
							// created above.
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(
									context,
									getResources().getString(
											R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
		} catch (Exception e) {
		}
	}

	public void deleteDriver() {
		try {
			dataGetter.deleteDriver(id, new Response.Listener<SoftBean>() {

				@Override
				public void onResponse(SoftBean response) {
					// The server's info text is shown whether or not succ is 1; a null response
					// shows nothing.
					if (response != null && response.succ == 1) {
						Toast.makeText(context, response.info,
								Toast.LENGTH_SHORT).show();
					}else if (response != null) {
						Toast.makeText(context, response.info,
								Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(context, getResources().getString(R.string.nonetwork),
							Toast.LENGTH_SHORT).show();
				}
			});
		} catch (Exception e) {
		}
	}

}
