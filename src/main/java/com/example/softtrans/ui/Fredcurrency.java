/*
 * Shows a paged list of coin offers fetched from the server, each row either a sale or a buy
 * request. Tapping another user's offer opens a buy or sell screen, and a user's own rows carry a
 * cancel icon. onResume clears the static allList and requests a page. getFrbHomePage appends each
 * successful page to allList, rebuilds FredAdapter over it and advances page, and the load-more
 * footer requests the next page. The static page, id, index, context and dataGetter fields tie the
 * instance code to the static cancleFrb.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.dialog.FrbCancelDialog;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.ArrayList;
import java.util.List;

public class Fredcurrency extends BaseActivity implements View.OnClickListener {
	/**
	 * Number of the page to request next. getFrbHomePage increments it after each successful load,
	 * and it is reset to 1 in onStart, on back, on a row tap and after a successful cancel.
	 */
	public static int page = 1;
	public static DataGetter dataGetter;
	static Context context;
	private TextView head, price;
	private String rate;// 当前福瑞币价格
	/**
	 * Page size sent to the server; a page with fewer rows than this is taken as the last page.
	 */
	int dis = 10;
	private Button bt_load;
	private View moreView;
	private ProgressBar pb;
	static int index;
	private Handler handler = new Handler();

	static List<SoftBean> list;// 当前页面list
	/**
	 * Holds every page loaded so far. It is static, so it outlives an instance, and onResume
	 * clears it before refetching.
	 */
	static List<SoftBean> allList = new ArrayList<SoftBean>();// 所有list
	/**
	 * Offer id set when a row's cancel icon is tapped; cancleFrb sends it.
	 */
	public static String id;
	Intent intent = new Intent();
	private ImageView back;
	public static Dialog dialog;
	private ListView listView;
	FredAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fredcurrency);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			// The footer is inflated here but attached only when a full page arrives in
			// getFrbHomePage.
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button) moreView.findViewById(R.id.bt_load);
			pb = (ProgressBar) moreView.findViewById(R.id.pg);
			head = (TextView) findViewById(R.id.head);
			head.setText("福瑞币");
			listView = (ListView) findViewById(R.id.fredlist);
			back = (ImageView) findViewById(R.id.back);
			price = (TextView) findViewById(R.id.price);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long rowId) {
					String uid = allList.get(position).getUid();
					page = 1;
					// Taps on the current user's own rows do nothing; those rows use the cancel
					// icon instead.
					if (!uid.equals(BaseApplication.getInstance().getUserid())) {
						// Type "0" is a sale offer, so the viewer buys; type "1" is a buy request,
						// so the viewer sells.
						if (allList.get(position).getType().equals("0")) {// 出售，则购买
							intent.setClass(context, FrebBuyActivity.class);
							intent.putExtra("frebtype", "buy");
							intent.putExtra("id", allList.get(position).getId());
							intent.putExtra("rate", allList.get(position)
									.getPrice());
							intent.putExtra("number", allList.get(position)
									.getNumber());
							intent.putExtra("price",
									getIntent().getStringExtra("price"));
							intent.putExtra("myfrb",
									getIntent().getStringExtra("myfrb"));
							startActivity(intent);
						} else if (allList.get(position).getType().equals("1")) {// 购买，则出售
							intent.setClass(context, FrebSaleActivity.class);
							intent.putExtra("rate", allList.get(position)
									.getPrice());
							intent.putExtra("frebtype", "sale");
							intent.putExtra("id", allList.get(position).getId());
							intent.putExtra("kyfrb",
									getIntent().getStringExtra("kyfrb"));
							intent.putExtra("price",
									getIntent().getStringExtra("price"));
							intent.putExtra("myfrb",
									getIntent().getStringExtra("myfrb"));
							intent.putExtra("number", allList.get(position)
									.getNumber());
							startActivity(intent);
						}
					}
				}
			});

			bt_load.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The list stays disabled during the load. After a fixed 2000 ms the button
					// returns and the adapter refreshes, whether or not the response has arrived.
					listView.setEnabled(false);
					getFrbHomePage(page, dis);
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

			back.setOnClickListener(this);

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 把当前的activity关闭
			finish();
			// finish() does not end this method, so the page reset still runs.
			page = 1; // 页数每次回来都从第一页开始
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// onStart runs before onResume, so the fetch in onResume always starts from page 1 when
		// the screen returns.
		page = 1;
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			page = 1;
		}
			break;

		case R.id.inmyfreb: {
			finish();
		}
			break;
		}

	}

	/**
	 * 福瑞币首页
	 */
	private void getFrbHomePage(int p, int c) {
		// The dialog sits in a static field, and both the success and the error callback cancel
		// it.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		dataGetter.frbHomePage(BaseApplication.getInstance().getUserid(), p,
				c, new Response.Listener<SoftList>() {
					@Override
					public void onResponse(SoftList response) {
						if (response != null && response.succ == 1) {
							list = response.getData();
							rate = response.getRate();
							price.setText(rate);
							int len = list.size();
							// With dis 10, a reply of 7 rows removes the footer because no pages
							// remain. A reply of 10 rows adds the footer only if none is attached,
							// so it is never added twice.
							if (len < dis) {
								listView.removeFooterView(moreView);
							} else if (listView.getFooterViewsCount() == 0) {
								listView.addFooterView(moreView, null, false);
							}
							allList.addAll(list);
							// A new adapter is built each time, but over the same allList.
							// setSelection then scrolls to the first new row: with 10 rows before
							// and 10 added, allList holds 20 and row 10 is selected.
							adapter = new FredAdapter(context, allList);
							listView.setAdapter(adapter);
							listView.setSelection(allList.size() - list.size());
							adapter.notifyDataSetChanged();
							// page advances only on success, so a failed load retries the same
							// page.
							page++;
							listView.setEnabled(true);
						} else {
							// On a failed reply the current rate is still shown and the load
							// button is hidden.
							rate = response.getRate();
							price.setText(rate);
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
							bt_load.setVisibility(View.GONE);
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
	}

	@Override
	protected void onResume() {
		// Clearing before the refetch stops rows from being appended twice, since the fetch
		// restarts at the page onStart reset.
		if (allList.size() != 0) {
			allList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		getFrbHomePage(page, dis);
		super.onResume();
	}

	/**
	 * 撤销福瑞币
	 */
	public static void cancleFrb() {
		// Static, so it depends on the static context, dataGetter and id. An activity must have
		// been created and a cancel icon tapped first. Success resets page but does not reload the
		// list here.
		dataGetter.cancleFrb(BaseApplication.getInstance().getUserid(), id,
				new Response.Listener<SoftBean>() {
					@Override
					public void onResponse(SoftBean response) {
						if (response != null && response.succ == 1) {
							page = 1;
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, "无法连接服务器，请重试！",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * Keeps the list reference it is given (allList), so appended rows show after
	 * notifyDataSetChanged. The String fields are scratch values overwritten on each getView call.
	 */
	class FredAdapter extends BaseAdapter {
		private Context contexts;
		private List<SoftBean> listfrb = new ArrayList<SoftBean>();
		LayoutInflater inflater;
		private String date, type, head_photo, tel, status, uid;
		private ImageLoader imageLoader;

		public FredAdapter(Context context, List<SoftBean> listfrb) {
			contexts = context;
			this.listfrb = listfrb;
			inflater = LayoutInflater.from(contexts);
		}

		public int getCount() {
			return listfrb.size();
		}

		public Object getItem(int position) {
			return listfrb.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fredlist, null);
				// 性能优化
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				holder.img = (NetworkImageView) convertView
						.findViewById(R.id.img);
				holder.typeing = (ImageView) convertView
						.findViewById(R.id.typeimg);
				holder.frbcancel = (ImageView) convertView
						.findViewById(R.id.frbcancel);
				// LruCache: one queue and cache serve every row of this adapter
				if (imageLoader == null) {
					// The queue and cache are built once per adapter instance and shared through
					// each row's holder. Because a new adapter is made per page load, each load
					// builds a new queue.
					Volley v = new Volley();
					RequestQueue queue = v.newRequestQueue(context);
					LruBitmapCache cache = new LruBitmapCache(contexts);
					imageLoader = new ImageLoader(queue, cache);
				}
				holder.imageLoader = imageLoader;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			type = listfrb.get(position).getType();
			date = listfrb.get(position).getDate();
			// Despite its name, status holds the offer's price, which is shown in tv4.
			status = listfrb.get(position).getPrice();
			holder.tv1.setText(TimeUnixUtils.getStrTime(date));
			tel = listfrb.get(position).getLogintel();
			if (type.equals("0")) {// 出售
				holder.typeing.setImageResource(R.drawable.frb_sale);
			} else if (type.equals("1")) {// 购买
				holder.typeing.setImageResource(R.drawable.frb_buy);
			}
			uid = listfrb.get(position).getUid();
			// The owner sees the full phone number and the cancel icon. Others see the last four
			// characters masked, e.g. "13800001234" becomes "1380000****".
			if (uid.equals(BaseApplication.getInstance().getUserid())) {
				holder.frbcancel.setVisibility(View.VISIBLE);
				holder.tv2.setText(tel);
			} else {
				holder.frbcancel.setVisibility(View.GONE);
				String tels = tel.substring(0, tel.length() - 4);
				tels = tels + "****";
				holder.tv2.setText(tels);
			}

			holder.tv3.setText(listfrb.get(position).getNumber());
			head_photo = listfrb.get(position).getHead_photo();
			if (head_photo == null || head_photo.equals("")) {// 没有头像
				holder.img.setDefaultImageResId(R.drawable.titleimg);
				// drops a recycled row's photo, so the default shows
				holder.img.setImageUrl(null, holder.imageLoader);
			} else {
				holder.img.setImageUrl(head_photo, holder.imageLoader);
			}
			// The listener is set again on every bind so that a recycled row acts on its current
			// position.
			holder.frbcancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// id and index go into static fields read outside this adapter, such as id by
					// cancleFrb, before the FrbCancelDialog activity starts.
					id = listfrb.get(position).getId();
					index = position;
					Intent intent = new Intent();
					intent.setClass(context, FrbCancelDialog.class);
					contexts.startActivity(intent);
				}
			});
			// The price gets a "元" suffix for display.
			holder.tv4.setText(status + "元");
			return convertView;
		}

		/**
		 * Caches the row's view lookups and the shared image loader, so that recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			ImageView typeing, frbcancel;
			TextView tv1, tv2, tv3, tv4;
			NetworkImageView img;
			ImageLoader imageLoader;
		}
	}
}
