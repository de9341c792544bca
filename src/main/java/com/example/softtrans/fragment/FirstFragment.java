/*
 * Home screen with two entry tiles, both gated on a login flag that is read from BaseApplication
 * and refreshed in onResume. Each click first passes a fast-click check. The send tile asks the
 * server whether this user may place an order and opens DeliActivity only when succ is 1; the
 * pending tile opens PendOrderActivity directly. Logged-out users get a toast and LoginActivity,
 * and dialog() offers a confirm prompt leading to the same screen.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.DeliActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.PendOrderActivity;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class FirstFragment extends Fragment implements View.OnClickListener {

	private View ll_wyfh, ll_pendingorder;
	private ImageView imagetest;
	private int islogin;
	Intent intent = new Intent();
	AlertDialog.Builder builder;
	Context context;
	private String versionName;
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			context = activity;
		} catch (Exception e) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.firstfragment, container, false);

		islogin = BaseApplication.getInstance().getIslogin();

		// One builder per view; dialog() reconfigures and reuses it each time it runs.
		builder = new AlertDialog.Builder(context);

		ll_wyfh = view.findViewById(R.id.ll_wyfh);
		ll_pendingorder = view.findViewById(R.id.ll_pendingorder);

		try {
			// Any failure while reading the version name is only logged, so view creation still
			// completes.
			versionName = StringUtils.getVersionName(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
		ll_wyfh.setOnClickListener(this);
		ll_pendingorder.setOnClickListener(this);

		return view;
	}

	/**
	 * Shows a loading dialog and sends the user id to the server; only succ == 1 leads to
	 * DeliActivity, any other response shows the server's info text, and a network error shows the
	 * no-network string.
	 */
	private void logistics_sendorder_check() {

		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		DataGetter.getInstance(context).logistics_sendorder_check(
				BaseApplication.getInstance().getUserid(),

				new Response.Listener<SoftBean>() {

					@Override
					public void onResponse(SoftBean response) {

						if (response != null && response.succ == 1) {

							intent.setClass(context, DeliActivity.class);
							context.startActivity(intent);
						} else {

							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();

						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,
								context.getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

	}

	@Override
	public void onClick(View v) {
		// The switch runs only when isFastClick returns false, so a click rejected by that check
		// does nothing at all.
		if (!TimeUnixUtils.isFastClick()) {
			switch (v.getId()) {
			case R.id.ll_wyfh:

				if (islogin == 1) {
					logistics_sendorder_check();

				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;

			case R.id.ll_pendingorder:
				if (islogin == 1) {

					intent.setClass(context, PendOrderActivity.class);
					startActivity(intent);

				} else {

					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			}
		}
	}

	public interface closeActivityListener {
		public void onclose();

	}

	/**
	 * Each call resets message, title and both buttons on the shared builder and then creates and
	 * shows a new AlertDialog: confirm opens LoginActivity and cancel just closes the prompt.
	 */
	public void dialog() {

		builder.setMessage("请先登录!");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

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

	@Override
	public void onResume() {

		super.onResume();
		// Refreshed after super.onResume so a login completed elsewhere unlocks both tiles on
		// return.
		islogin = BaseApplication.getInstance().getIslogin();
	}

}
