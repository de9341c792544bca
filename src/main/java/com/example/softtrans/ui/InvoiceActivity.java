/*
 * Lists the current user's invoice entries, fetched from the server through DataGetter into a
 * swipe list. The fetch runs in every onResume, so coming back from InvoiceInfoActivity shows
 * newly added entries. Swiping a row and tapping its delete item removes the row locally and
 * stores its id in the id field. It then posts message 1 to mHandler, which sends the delete
 * request and starts a new fetch. The other buttons go back, open the add form, or open
 * WZTSActivity with extra "wz" set to "fp".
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
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.InvoiceAdapter;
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

public class InvoiceActivity extends BaseActivity implements View.OnClickListener{

	DataGetter dataGetter;
	Intent intent = new Intent();
	InvoiceAdapter adapter;
	Context context;
	/**
	 * Replaced by the data of each successful fetch; it stays null until the first one succeeds.
	 */
	private List<SoftBean> list;
	SwipeMenuListView listView;
	private ImageView back,addinvoice;
	Dialog dialog;
	/**
	 * Passes the chosen entry's id from the menu click listener to deleteInvoice, which runs later
	 * through mHandler.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		listView = (SwipeMenuListView) findViewById(R.id.invoicelist);
		back = (ImageView) findViewById(R.id.back);
		addinvoice = (ImageView) findViewById(R.id.addinvoice);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// One delete item per row, so index 0 in the click listener is always this item.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				// Read before remove, because removal shifts later positions down.
				id = list.get(position).getId();
				switch (index) {
				case 0:
					list.remove(position);
					adapter.notifyDataSetChanged();
					
					// Posting to mHandler defers the server call until this listener has returned;
					// deleteInvoice then reads the id stored above.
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
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		addinvoice.setOnClickListener(this);
		back.setOnClickListener(this);
		findViewById(R.id.fpts).setOnClickListener(this);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addinvoice:
			intent.setClass(context, InvoiceInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.fpts:
			startActivity(new Intent(context, WZTSActivity.class).putExtra("wz", "fp"));
			break;
		}

	}

	@Override
	protected void onResume() {
		// Runs on first start as well as on every return to this screen, so each visit shows a
		// loading dialog and a fresh fetch.
		getinvoice();
		super.onResume();
	}

	public void getinvoice() {
		// The dialog field is reassigned on every call, and both callbacks cancel whatever dialog
		// the field holds when they run.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources()
				.getString(R.string.loading));
		dialog.show();
		dataGetter.invoice(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftList>() {

					@Override
					public void onResponse(SoftList response) {
						// succ == 1 marks success. Each success builds a new adapter over the
						// returned list, so list and adapter always refer to the same data.
						if (response != null && response.succ == 1) {
							list = response.getData();
							adapter = new InvoiceAdapter(context,
									list);
							listView.setAdapter(adapter);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						} else {
							// On any other response, the server's info text is shown and the
							// current list is left as it was.
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
							.show();
						}
						// The loading dialog is closed here in both branches, and in the error
						// listener for network failures.
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(
								context,
								getResources()
										.getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
	}

	/**
	 * 删除发票
	 */
	public void deleteInvoice() {
		try {
			// Sends the stored id. Both success and failure show the server's info text, and the
			// list itself is refreshed by mHandler, not here.
			dataGetter.deleteInvoice(id ,
					new Response.Listener<SoftBean>() {

						@Override
						public void onResponse(SoftBean response) {
							if (response != null && response.succ == 1) {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
								.show();
							} else {
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
								.show();
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(
									context,
									getResources()
											.getString(R.string.nonetwork),
									Toast.LENGTH_SHORT).show();

						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Created with no Looper argument, so it runs on the thread that builds the activity; what 0
	 * reloads the list, what 1 deletes then reloads.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 获取发票信息
				getinvoice();
				break;
			case 1:
				// 删除发票
				deleteInvoice();
				// The new fetch starts right after the delete request is queued, not from the
				// delete's response callback.
				getinvoice();
				break;
			}
		};
	};

}
