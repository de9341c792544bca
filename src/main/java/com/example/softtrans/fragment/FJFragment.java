/*
 * Shows a nearby-services screen. When the view is created it fetches a home category list and
 * shows up to three entries in a ListView, framed by an inflated header holding a publish button
 * and a footer holding a more button. Meanwhile a Baidu LocationClient writes the current city
 * into a TextView on every fix. Clicks go through onClick: publish checks the cached login flag
 * and then fetches the user's profile to choose a screen, more fetches the full category list, and
 * search opens PoiSearchDemo with the typed text. All navigation reuses one Intent field,
 * retargeted with setClass each time.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.softtrans.R;
import com.example.softtrans.adapter.FJAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.dialog.FBDialog1;
import com.example.softtrans.dialog.FBDialog2;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.ui.FBInfoActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.MoreTypeActivity;
import com.example.softtrans.ui.PoiSearchDemo;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FJFragment extends Fragment implements View.OnClickListener {

	private ListView listview;
	FJAdapter adapter;
	/**
	 * Last category list fetched from the server; both the home request and the full-list request
	 * overwrite it.
	 */
	List<SoftBean> list = new ArrayList<SoftBean>();
	/**
	 * Backing list handed to FJAdapter; categoryHome clears and refills it from list.
	 */
	List<SoftBean> nlist = new ArrayList<SoftBean>();
	Intent intent = new Intent();
	/**
	 * Login flag read in onCreateView and again in onResume; the value 1 lets publish go ahead,
	 * and any other value sends the user to LoginActivity.
	 */
	private int islogin;
	private View ll_fjbottom, ll_fb;
	private Button btn_more;
	DataGetter dataGetter;
	/**
	 * Loading dialog of the latest request; each request replaces it, so a callback cancels
	 * whichever dialog was created last.
	 */
	Dialog dialog;
	Context context;
	private TextView city, text;
	public LocationClient mLocationClient = null;
	private String is_certificate, citytext, userType, rname;
	public MyLocationListenner myListener = new MyLocationListenner();
	private Button fb_btn, searchnear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fjfragment, container, false);
		listview = (ListView) view.findViewById(R.id.listview);
		islogin = BaseApplication.getInstance().getIslogin();

		// Header and footer are inflated without a parent so they can be attached to the ListView
		// later, once category data has arrived.
		ll_fb = getLayoutInflater(savedInstanceState).inflate(R.layout.fjhead,
				null);
		ll_fjbottom = getLayoutInflater(savedInstanceState).inflate(
				R.layout.fjbottom, null);
		btn_more = (Button) ll_fjbottom.findViewById(R.id.btn_more);
		dataGetter = DataGetter.getInstance(context);

		// The request starts before the location views are looked up; its callback uses only
		// listview, ll_fb, ll_fjbottom and btn_more, which are already assigned by now.
		categoryHome();

		city = (TextView) view.findViewById(R.id.city);
		text = (TextView) view.findViewById(R.id.text);
		searchnear = (Button) view.findViewById(R.id.searchnear);
		// The client stays running until onDestroy stops it, or a new view replaces it.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		// myListener is created with the fragment, so each new client reports to the same
		// listener, which writes into the city view found just above.
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(myListener);
		setLocationOption();
		mLocationClient.start();

		fb_btn = (Button) ll_fb.findViewById(R.id.fb_btn);

		fb_btn.setOnClickListener(this);
		city.setOnClickListener(this);
		searchnear.setOnClickListener(this);
		btn_more.setOnClickListener(this);

		return view;

	}

	// 首页种类列表
	private void categoryHome() {
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		dataGetter.categoryHome(new Response.Listener<SoftList>() {

			@Override
			public void onResponse(SoftList response) {

				// Only a non-null response with succ == 1 attaches the header and footer, sets the
				// adapter and makes the header, more button and list visible; the loading dialog
				// is cancelled either way.
				if (response != null && response.succ == 1) {
					list = response.getData();

					// show at most the first three categories, once per view
					nlist.clear();
					// The loop stops at whichever bound comes first: with 5 categories i runs
					// 0..2, and with 2 categories it runs 0..1.
					for (int i = 0; i < 3 && i < list.size(); i++) {

						nlist.add(list.get(i));
					}

					listview.addHeaderView(ll_fb);
					listview.addFooterView(ll_fjbottom);
					adapter = new FJAdapter(context, nlist);
					listview.setAdapter(adapter);

					ll_fb.setVisibility(View.VISIBLE);
					btn_more.setVisibility(View.VISIBLE);
					listview.setVisibility(View.VISIBLE);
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

	// 全部种类
	private void categorylist() {

		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		// On success the whole list goes to MoreTypeActivity as the "list" extra through a
		// Serializable cast, so the runtime list object must implement Serializable.
		dataGetter.categorylist("0", new Response.Listener<SoftList>() {

			@Override
			public void onResponse(SoftList response) {
				if (response != null && response.succ == 1) {
					list = response.getData();

					intent.setClass(context, MoreTypeActivity.class);
					intent.putExtra("list", (Serializable) list);
					startActivity(intent);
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
	public void onResume() {
		// Re-reading the flag here lets publish work after the user returns from LoginActivity
		// without the view being rebuilt.
		islogin = BaseApplication.getInstance().getIslogin();

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// 退出时销毁定位
		mLocationClient.stop();
		super.onDestroy();
	}

	// 设置相关参数
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A non-zero scan span makes the client keep producing fixes, and each fix runs
		// onReceiveLocation and rewrites the city text.
		option.setScanSpan(5000);
		mLocationClient.setLocOption(option);
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Runs on every fix, so city always shows the most recent result and citytext keeps a
			// copy of it.
			citytext = location.getCity();
			city.setText(citytext);
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// 发布 获取个人信息
	public void getInfo() {
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();

		dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftData>() {

					@Override
					public void onResponse(SoftData response) {

						if (response != null && response.succ == 1) {
							is_certificate = response.getData()
									.getIs_certificate();
							userType = response.getData().getUserType();
							rname = response.getData().getRealname();

							// Routing by certification value: "0" or "3" opens FBDialog1 with
							// userType and rname, "1" opens FBInfoActivity with name, phone,
							// address and province_city, and "2" opens FBDialog2. Any other value
							// opens nothing, though the dialog is still cancelled.
							if (is_certificate.equals("0")
									|| is_certificate.equals("3")) {

								intent.setClass(context, FBDialog1.class);
								intent.putExtra("tag", "fb");
								intent.putExtra("userType", userType);
								intent.putExtra("rname", rname);
								startActivity(intent);
							} else if (is_certificate.equals("1")) {

								intent.setClass(context, FBInfoActivity.class);
								intent.putExtra("A_name", response.getData()
										.getRealname());
								intent.putExtra("A_tel", response.getData()
										.getLogintel());
								intent.putExtra("A_address", response.getData()
										.getAddress());
								intent.putExtra("province_city", response
										.getData().getProvince_city());
								startActivity(intent);

							} else if (is_certificate.equals("2")) {

								intent.setClass(context, FBDialog2.class);
								intent.putExtra("tag", "fb");
								startActivity(intent);
							}
						} else {

							// A failed or non-success response shows the server's info text
							// instead of opening a screen.
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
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
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.fb_btn:

			if (islogin == 1) {
				getInfo();

			} else {

				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.btn_more:

			categorylist();
			break;

		case R.id.searchnear:
			// The text is trimmed first, so input made only of spaces counts as empty and shows
			// the prompt instead of starting a search.
			String cont = text.getText().toString().trim();

			if (cont == null || cont.equals("")) {

				Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			} else {

				intent.setClass(context, PoiSearchDemo.class);
				intent.putExtra("cont", cont);
				startActivity(intent);
			}

		default:
			break;
		}

	}

}
