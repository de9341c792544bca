/*
 * Shows a paged list of freight orders in one of two modes, chosen with a radio group: open orders
 * filtered by transport type and truck type, or completed deals. getorderlist and orderturnover
 * each request one page of c items through DataGetter. On success they append the page to allList,
 * rebuild the adapter and advance page, and the "load more" footer stays only while pages come
 * back full. A tapped order, when logged in, goes through getuserType, whose profile reply decides
 * whether the order detail screen or a certification dialog opens. Two popup lists, filled from
 * bundled JSON files on background threads and handed back through Handlers, change the filters
 * and restart at page one; onResume reloads from page one unless onActivityResult set index to 9.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.CarTypeAdapter;
import com.example.softtrans.adapter.FreightAdapter;
import com.example.softtrans.adapter.TransportTypeAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.dialog.FBDialog1;
import com.example.softtrans.dialog.FBDialog2;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.MainActivity;
import com.example.softtrans.ui.ZXHYActivity;
import com.example.softtrans.utils.AppJsonFileReader;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FreightFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set to the host Activity in onAttach, which runs before onCreate, so DataGetter.getInstance
	 * receives it; backgroundAlpha casts it back to Activity.
	 */
	Context context;
	/**
	 * 1 means logged in; read in onCreateView and again on every onResume, so a login finished in
	 * LoginActivity counts once the user comes back.
	 */
	int islogin;

	Dialog dialog;
	AlertDialog.Builder builder;
	SoftBean bean;

	DataGetter dataGetter;
	FreightAdapter adapter;
	private ListView frelist;
	/**
	 * list holds only the last page received, while allList accumulates every page and is what the
	 * adapter shows and what item taps index into.
	 */
	private List<SoftBean> list = new ArrayList<SoftBean>();
	private List<SoftBean> allList = new ArrayList<SoftBean>();
	/**
	 * One Intent is reused for every launch; setClass and putExtra overwrite it, so extras from an
	 * earlier launch stay on it unless the same key is written again.
	 */
	Intent intent = new Intent();
	private Button bt_load;
	/**
	 * Destination city code sent with getorderlist; copied from MainActivity.code on each onResume
	 * and replaced by an empty string when null.
	 */
	private String rece_city = "";
	/**
	 * Page size: each request asks for 10 items, and a reply with fewer than c items is treated as
	 * the last page.
	 */
	private int c = 10;
	private Handler handler = new Handler();
	/**
	 * 1-based number of the next page to request; a successful fetch adds one, and every mode or
	 * filter change sets it back to 1.
	 */
	int page = 1;
	private View moreView;
	private View ll_type;

	private ProgressBar pb;
	RadioButton cjrbtn;
	RadioButton kqrbtn;
	RadioGroup radioGroup;
	private TextView trucktype;
	private TextView transporttype;
	private String truck_type = "";
	private String transport_type = "";
	/**
	 * 1 lets the next onResume clear and reload the list; 9 skips that one reload.
	 */
	private int index = 1;

	private String userType;
	private String is_freighter;
	private String cardNO;
	private String card_photo_hand;
	private String card_photo;
	private String card_photo_reverse;
	private String province_city;
	private String is_certificate;
	private String shuiwu_photo;
	private String shuiwu_no;
	private String rname;
	private String province_city_code;

	private PopupWindow truckWindow;

	private PopupWindow transWindow;
	private List<Map<String, String>> truckdata;

	private List<Map<String, String>> transdata;
	/**
	 * Row tapped in the list, saved before getuserType's asynchronous request so its reply can
	 * read the order at allList.get(position).
	 */
	private int position;

	ListView carslist;
	ListView translist;
	View top;
	boolean isclick = true;// true为预定 false位成交

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dataGetter = DataGetter.getInstance(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.freightfragment, container, false);
		// Kept for dialog(), which fills it with the login prompt each time it is called.
		builder = new AlertDialog.Builder(context);
		ll_type = view.findViewById(R.id.ll_type);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);

		islogin = BaseApplication.getInstance().getIslogin();

		frelist = (ListView) view.findViewById(R.id.frelist);
		trucktype = (TextView) view.findViewById(R.id.truck_type);
		transporttype = (TextView) view.findViewById(R.id.transport_type);

		// Footer holding the load button and progress bar; it is not attached here, because the
		// fetch callbacks add or remove it depending on whether a page came back full.
		moreView = getActivity().getLayoutInflater().inflate(R.layout.more, null);
		bt_load = (Button) moreView.findViewById(R.id.bt_load);
		pb = (ProgressBar) moreView.findViewById(R.id.pg);

		cjrbtn = (RadioButton) view.findViewById(R.id.cjrbtn);
		kqrbtn = (RadioButton) view.findViewById(R.id.kqrbtn);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Drops the other mode's rows before the first page of the new mode arrives;
				// adapter is set whenever allList has rows, since only the fetch callbacks fill
				// allList and they create the adapter right after.
				if (allList.size() != 0) {
					allList.clear();
					adapter.notifyDataSetChanged();
				}

				bt_load.setVisibility(View.VISIBLE);

				// The open-order button shows the filter bar and fetches with the current filters;
				// the completed-deal button hides it. isclick itself only switches once a reply
				// succeeds.
				if (checkedId == kqrbtn.getId()) {
					page = 1;
					ll_type.setVisibility(View.VISIBLE);
					getorderlist(transport_type, truck_type, page, c);
				} else if (checkedId == cjrbtn.getId()) {

					page = 1;
					ll_type.setVisibility(View.GONE);
					orderturnover(page, c);
				}
			}
		});

		frelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						if (islogin == 1) {
							// Taps act only in open-order mode; in completed-deal mode isclick is
							// false and nothing happens.
							if (isclick) {
								position = arg2;
								getuserType();
							}
						} else {

							// Not logged in: a short toast, then LoginActivity opens through the
							// shared intent.
							Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
							intent.setClass(context, LoginActivity.class);
							startActivity(intent);

						}

					}

				});

		bt_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables the list while a page loads; the Runnable restores the button and list
				// after 3000 ms whether or not the reply has arrived, and a successful reply also
				// re-enables the list.
				frelist.setEnabled(false);

				// isclick picks the same source as the last successful load, so "load more"
				// continues the mode on screen.
				if (isclick) {
					getorderlist(transport_type, truck_type, page, c);
				} else {
					orderturnover(page, c);
				}
				pb.setVisibility(View.VISIBLE);
				bt_load.setVisibility(View.GONE);
				handler.postDelayed(new Runnable() {
					public void run() {

						bt_load.setVisibility(View.VISIBLE);
						pb.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
						frelist.setEnabled(true);
					}
				}, 3000);

			}

		});

		trucktype.setOnClickListener(this);
		transporttype.setOnClickListener(this);

		return view;

	}

	/**
	 * Sets the host window's alpha (0.0 transparent to 1.0 opaque) with FLAG_DIM_BEHIND;
	 * poponDismissListener puts it back to 1f.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) context).getWindow().setAttributes(lp);
	}

	/**
	 * Builds a login-required alert: the positive button opens LoginActivity via the shared intent
	 * and the negative button only cancels the dialog.
	 */
	public void dialog() {
		builder.setMessage("请先登录!");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		builder.create().show();

	}

	/**
	 * Fetches the logged-in user's profile and routes the tapped order by is_freighter; the
	 * loading dialog is cancelled in both the success and the error listener.
	 */
	public void getuserType() {
		dialog = MainJumpUtils
				.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();

		dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftData>() {

					public void onResponse(SoftData response) {
						if (response != null && response.succ == 1) {

							bean = response.getData();
							is_freighter = bean.getIs_freighter();
							userType = bean.getUserType();
							is_certificate = bean.getIs_certificate();
							shuiwu_no = bean.getShuiwu_no();
							shuiwu_photo = bean.getShuiwu_photo();
							card_photo_hand = bean.getCard_photo_hand();
							card_photo = bean.getCard_photo();
							card_photo_reverse = bean.getCard_photo_reverse();
							province_city = bean.getProvince_city();
							cardNO = bean.getCardNO();
							rname = bean.getRealname();
							province_city_code = bean.getProvince_city_code();


							// "1" opens ZXHYActivity with every field of the order at
							// allList.get(position) plus the user's type; "0" or "3" opens
							// FBDialog1 with the profile fields and tag "qd"; "2" opens FBDialog2.
							// Any other value opens nothing.
							if (is_freighter.equals("1")) {
								// page goes back to 1 before leaving, matching the reload from
								// page one that onResume does on return unless index is 9.
								page = 1;
								intent.setClass(context, ZXHYActivity.class);
								intent.putExtra("id", allList.get(position).getId());
								intent.putExtra("truck_type",
										allList.get(position).getTruck_type());
								intent.putExtra("car_type",
										allList.get(position).getCar_type());
								intent.putExtra("is_supervise",
										allList.get(position).getIs_supervise());
								intent.putExtra("order_no",
										allList.get(position).getOrder_no());
								intent.putExtra("insurance",
										allList.get(position).getInsurance());
								intent.putExtra("transport_type",
										allList.get(position).getTransport_type());
								intent.putExtra("tihuo_time",
										allList.get(position).getTihuo_time());
								intent.putExtra("tihuo_address",
										allList.get(position).getTihuo_address());
								intent.putExtra("tihuo_detailaddress",
										allList.get(position).getTihuo_detailaddress());
								intent.putExtra("tihuo_contactman",
										allList.get(position).getTihuo_contactman());
								intent.putExtra("tihuo_tel",
										allList.get(position).getTihuo_tel());
								intent.putExtra("goodstype",
										allList.get(position).getGoodstype());
								intent.putExtra("weight",
										allList.get(position).getWeight());
								intent.putExtra("volun", allList.get(position).getVolun());
								intent.putExtra("rece_man",
										allList.get(position).getRece_man());
								intent.putExtra("rece_tel",
										allList.get(position).getRece_tel());
								intent.putExtra("rece_address",
										allList.get(position).getRece_address());
								intent.putExtra(
										"rece_detailaddress",
										allList.get(position).getRece_detailaddress());
								intent.putExtra("rece_time",
										allList.get(position).getRece_time());
								intent.putExtra("is_tihuo",
										allList.get(position).getIs_tihuo());
								intent.putExtra("is_paisong",
										allList.get(position).getIs_paisong());
								intent.putExtra("other", allList.get(position).getOther());
								intent.putExtra("free_money",
										allList.get(position).getFree_money());
								intent.putExtra("message",
										allList.get(position).getMessage());
								intent.putExtra("zidong_zonge",
										allList.get(position).getZidong_zonge());
								intent.putExtra("fapiao_type",
										allList.get(position).getFapiao_type());
								intent.putExtra("order_status",
										allList.get(position).getOrder_status());
								intent.putExtra("qiangdan_status",
										allList.get(position).getQiangdan_status());
								intent.putExtra("deal_status",
										allList.get(position).getDeal_status());
								intent.putExtra("payment_frb",
										allList.get(position).getPayment_frb());
								intent.putExtra("frb_dismoney",
										allList.get(position).getFrb_dismoney());
								intent.putExtra("payment_type",
										allList.get(position).getPayment_type());
								intent.putExtra("goods_num",
										allList.get(position).getGoods_num());

								intent.putExtra("userType", userType);
								intent.putExtra("is_freighter", is_freighter);

								startActivity(intent);
							} else if (is_freighter.equals("0")
									|| is_freighter.equals("3")) { // 去专线认证
								intent.setClass(context, FBDialog1.class);
								intent.putExtra("tag", "qd");
								intent.putExtra("userType", userType);
								intent.putExtra("rname", rname);
								intent.putExtra("type", "1");
								intent.putExtra("province_city", province_city);
								intent.putExtra("cardNO", cardNO);
								intent.putExtra("is_freighter", is_freighter);
								intent.putExtra("card_photo_hand", card_photo_hand);
								intent.putExtra("card_photo", card_photo);
								intent.putExtra("card_photo_reverse", card_photo_reverse);
								intent.putExtra("is_certificate", is_certificate);
								intent.putExtra("shuiwu_photo", shuiwu_photo);
								intent.putExtra("shuiwu_no", shuiwu_no);
								intent.putExtra("province_city_code",
										province_city_code);
								startActivity(intent);
							} else if (is_freighter.equals("2")) {// 认证审核中
								intent.setClass(context, FBDialog2.class);
								intent.putExtra("tag", "qd");
								startActivity(intent);

							}

						} else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
									.show();
							// A failed profile reply hides the load button as well as showing the
							// server's message.
							bt_load.setVisibility(View.GONE);
						}
						dialog.cancel();

					}
				}, new Response.ErrorListener() {

					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
						bt_load.setVisibility(View.GONE);
					}
				});

	}

	/**
	 * Requests page p of open orders with the given filter ids and the current rece_city; both
	 * filter ids stay empty strings until a popup or onActivityResult sets them.
	 */
	public void getorderlist(String transport_type, String truck_type, int p, final int c) {
		dialog = MainJumpUtils
				.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		if (rece_city == null) {
			rece_city = "";
		}

		dataGetter.orderlist(BaseApplication.getInstance().getUserid(), rece_city,
				transport_type, truck_type, p, c, new Response.Listener<SoftList>() {

					public void onResponse(SoftList response) {
						// Records open orders as the current mode, so "load more" and onResume
						// request this same source next.
						if (response != null && response.succ == 1) {
							isclick = true;
							list = response.getData();
							int length = list.size();
							// With c = 10, a reply of 10 keeps the footer (adding it if absent,
							// not selectable) and a reply of 7 removes it, so no further page is
							// offered.
							if (length < c) {
								frelist.removeFooterView(moreView);
							} else {
								if (frelist.getFooterViewsCount() == 0) {
									frelist.addFooterView(moreView, null, false);
								}
							}
							allList.addAll(list);
							// A new adapter over the same allList is set for every page;
							// setSelection then scrolls to the first new row, e.g. 20 rows after
							// adding 10 puts row 10 at the top.
							adapter = new FreightAdapter(context, allList,
									FreightFragment.this);
							frelist.setAdapter(adapter);
							frelist.setSelection(allList.size() - list.size());
							adapter.notifyDataSetChanged();
							// page advances only on success, so a failed or errored page is asked
							// for again with the same number.
							page++;
							frelist.setEnabled(true);
						} else {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
									.show();
							// Server-reported failure hides the load button, leaving no way to
							// page further until the mode or a filter changes.
							bt_load.setVisibility(View.GONE);

						}
						dialog.cancel();

					}

				}, new Response.ErrorListener() {

					// Network error: only a toast and the dialog closed; page, list and footer are
					// left as they were.
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

	}

	/**
	 * Same paging as getorderlist, but for completed deals with no filters or city; success sets
	 * isclick false so later loads stay in this mode.
	 */
	public void orderturnover(int p, final int c) {
		dialog = MainJumpUtils
				.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();

		dataGetter.orderturnover(p, c, new Response.Listener<SoftList>() {

			public void onResponse(SoftList response) {
				if (response != null && response.succ == 1) {
					isclick = false;
					list = response.getData();
					int length = list.size();
					if (length < c) {
						frelist.removeFooterView(moreView);
					} else {
						if (frelist.getFooterViewsCount() == 0) {
							frelist.addFooterView(moreView, null, false);
						}
					}
					allList.addAll(list);
					adapter = new FreightAdapter(context, allList, FreightFragment.this);
					frelist.setAdapter(adapter);
					// Scrolls to the first row of the page just added, as in getorderlist.
					frelist.setSelection(allList.size() - list.size());
					adapter.notifyDataSetChanged();

					page++;
					frelist.setEnabled(true);
				} else {
					Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					bt_load.setVisibility(View.GONE);

				}
				dialog.cancel();

			}

		}, new Response.ErrorListener() {

			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context,
						getResources().getString(R.string.nonetwork),
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});

	}

	@Override
	public void onStart() {
		// Each start puts paging back at page 1.
		page = 1;
		super.onStart();
	}

	@Override
	public void onResume() {
		islogin = BaseApplication.getInstance().getIslogin();
		rece_city = MainActivity.code;
		// A null or non-empty city code resets paging to page 1.
		if (rece_city == null || !rece_city.equals("")) {
			page = 1;
		}
		// The list is cleared and refetched from the first page in whichever mode loaded last,
		// as recorded in isclick.
		if (index == 1) {
			page = 1;
			if (allList.size() != 0) {
				allList.clear();
				adapter.notifyDataSetChanged();
			}

			if (isclick) {
				getorderlist(transport_type, truck_type, page, c);
			} else {
				orderturnover(page, c);
			}
		}
		// Back to 1 so a result code of 9 suppresses only a single onResume reload.
		index = 1;
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onClick(View v) {
		// The two filter TextViews are the only views registered with this listener, in
		// onCreateView.
		switch (v.getId()) {
		case R.id.transport_type:
			showTranstype(v);
			break;
		case R.id.truck_type:
			showCartype(v);
			break;
		}
	}

	/**
	 * Restores full window opacity when a popup closes, undoing backgroundAlpha.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}

	}

	/**
	 * The truck-type popup is built once and reused; on first build TruckThread fills carslist
	 * asynchronously, so the list can be empty for a moment.
	 */
	private void showCartype(View parent) {
		if (truckWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.qdcarstype, null);
			carslist = (ListView) view.findViewById(R.id.carstype);
			top = view.findViewById(R.id.top);
			top.setVisibility(View.GONE);
			TruckThread truck = new TruckThread();
			truck.start();
			truckWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// 使其聚集
		truckWindow.setFocusable(true);
		// 设置允许在外点击消失
		truckWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		truckWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int windowPos = windowManager.getDefaultDisplay().getWidth() / 2;
		// Anchored under the tapped filter view, offset downward by the qdmargintop dimension.
		truckWindow.showAsDropDown(parent, 0,
				(int) getResources().getDimension(R.dimen.qdmargintop));

		// Listener is set again on each show; choosing a row shows its car_weight, stores its id
		// as truck_type, clears the list and fetches page 1 of open orders with both filters.
		carslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (truckWindow != null) {
					truckWindow.dismiss();
					page = 1;

					trucktype.setText(truckdata.get(position).get("car_weight"));
					truck_type = truckdata.get(position).get("id");
					if (allList.size() != 0) {
						allList.clear();
						adapter.notifyDataSetChanged();
					}
					getorderlist(transport_type, truck_type, page, c);

				}
			}
		});
	}

	/**
	 * Same lazily built, reused popup for transport types, filled by TransThread from
	 * transtype.json.
	 */
	private void showTranstype(View parent) {
		if (transWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.qdcarstype, null);
			translist = (ListView) view.findViewById(R.id.carstype);
			translist.setAlpha(1.0f);
			top = view.findViewById(R.id.top);
			top.setVisibility(View.GONE);
			TransThread trans = new TransThread();
			trans.start();
			transWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// 使其聚集
		transWindow.setFocusable(true);
		// 设置允许在外点击消失
		transWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		transWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int windowPos = windowManager.getDefaultDisplay().getWidth() / 2;
		transWindow.showAsDropDown(parent, 0,
				(int) getResources().getDimension(R.dimen.qdmargintop));

		// Choosing a row shows its transport_name, stores its id as transport_type and restarts
		// the open-order list at page 1 with both filters.
		translist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (transWindow != null) {
					transWindow.dismiss();
					page = 1;

					transporttype.setText(transdata.get(position).get("transport_name"));
					transport_type = transdata.get(position).get("id");
					if (allList.size() != 0) {
						allList.clear();
						adapter.notifyDataSetChanged();
					}
					getorderlist(transport_type, truck_type, page, c);
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 回传过来的resultCode判断1为车型
		if (resultCode == 1) {
			trucktype.setText(data.getStringExtra("car_weight"));
			// Stores the returned id as the truck filter; index 1 lets the next onResume refetch
			// page 1 of the current mode with it.
			truck_type = data.getStringExtra("id");
			index = 1;

		} 
		// 回传过来的resultCode判断2为运输方式
		else if (resultCode == 2) {
			transporttype.setText(data.getStringExtra("transport_name"));
			// Stores the returned id as the transport filter and, through index 1, triggers a
			// reload on the next onResume.
			transport_type = data.getStringExtra("id");
			index = 1;
		}
		else if(resultCode==9){
			// Stops the next onResume from reloading, so the list returned to stays as it was;
			// that onResume sets index back to 1.
			index=9;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads and parses transtype.json off the main thread, then posts an empty message so
	 * transHandler attaches the adapter on the Handler's thread, where the ListView can be
	 * touched.
	 */
	class TransThread extends Thread {
		@Override
		public void run() {
			String fileName = "transtype.json";
			String result = AppJsonFileReader.getJson(context, fileName);
			transdata = AppJsonFileReader.setTransport(result);
			transHandler.sendMessage(transHandler.obtainMessage());
		}
	}

	/**
	 * A no-argument Handler is bound to the looper of the thread that creates the fragment, and
	 * handleMessage runs there; transdata is read after TransThread has assigned it.
	 */
	Handler transHandler = new Handler() {
		public void handleMessage(Message msg) {
			TransportTypeAdapter adapter = new TransportTypeAdapter(context, transdata);
			translist.setAdapter(adapter);
		}
	};

	/**
	 * Reads cartypes.json in the background and parses it with setListData; showCartype later
	 * reads each row by the keys car_weight and id.
	 */
	class TruckThread extends Thread {
		@Override
		public void run() {
			String fileName = "cartypes.json";
			String result = AppJsonFileReader.getJson(context, fileName);
			truckdata = AppJsonFileReader.setListData(result);
			truckHandler.sendMessage(truckHandler.obtainMessage());
		}
	}

	/**
	 * Runs on the creating thread's looper after TruckThread has assigned truckdata, and binds the
	 * car-type rows to carslist.
	 */
	Handler truckHandler = new Handler() {
		public void handleMessage(Message msg) {
			CarTypeAdapter adapter = new CarTypeAdapter(context, truckdata);
			carslist.setAdapter(adapter);
		}
	};
}
