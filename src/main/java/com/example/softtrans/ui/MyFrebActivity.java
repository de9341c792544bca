/*
 * Shows the user's balance figures and a four-cell grid of actions, each of which launches a
 * screen carrying the current values. onResume sizes the grid to fill the remaining screen height
 * after layout, then calls getMyFreb. A successful response fills the price and myfrb views and
 * the kyfrb and rate fields. Grid and button handlers read those views and fields at click time,
 * so before a response arrives kyfrb and rate are null. A single Intent field is reused for all
 * launches.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.MyFredAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.utils.TimeUnixUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class MyFrebActivity extends BaseActivity implements View.OnClickListener {
	private TextView myfrb, frbrecode;
	private ImageView back;
	Context context;
	DataGetter dataGetter;
	private GridView gridView;
	private int[] images;
	private String[] texts;
	Intent intent = new Intent();
	ArrayList<HashMap<String, Object>> lstImageItem;
	private String kyfrb;
	private TextView frbhall;
	private TextView price;
	private String type;
	private String rate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfreb);
		context = this;
		dataGetter = DataGetter.getInstance(context);

		initView();
	}

	private void initView() {
		try {
			frbhall = (TextView) findViewById(R.id.frbhall);
			type = getIntent().getStringExtra("type");
			myfrb = (TextView) findViewById(R.id.myfrb);
			frbrecode = (TextView) findViewById(R.id.frbrecode);
			price = (TextView) findViewById(R.id.price);
			back = (ImageView) findViewById(R.id.back);
			gridView = (GridView) findViewById(R.id.gridview);

			// texts and images are paired by index into one map per cell, keyed itemImage and
			// itemText, so the two arrays must keep the same length and order.
			texts = new String[] { "买入", "卖出", "变现", "转赠" };
			images = new int[] { R.drawable.buy, R.drawable.sale,
					R.drawable.intocash, R.drawable.examples };

			lstImageItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < texts.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("itemImage", images[i]);
				map.put("itemText", texts[i]);
				lstImageItem.add(map);
			}
			frbrecode.setOnClickListener(this);
			frbhall.setOnClickListener(this);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The action is chosen by the drawable id at the tapped position, not by the
					// position itself; for example, tapping cell 2 reads images[2], which is
					// R.drawable.intocash.
					switch (images[arg2]) {
					case R.drawable.buy:
						// The buy cell closes this screen when type is "fr" and opens
						// FrebBuyActivity only when type is "account"; any other type does
						// nothing.
						if (type.equals("fr")) {
							MyFrebActivity.this.finish();
						}else{
							if (type.equals("account")) {
								intent.setClass(context,
										FrebBuyActivity.class);
								intent.putExtra("frebtype", "frbbuy");
								// Buy and sell pass rate "0"; cash-out and give pass the rate from
								// the last response.
								intent.putExtra("rate", "0");
								intent.putExtra("kyfrb", kyfrb);
								intent.putExtra("price", price.getText().toString());
								intent.putExtra("myfrb", myfrb.getText()
										.toString());
								startActivity(intent);
							}
						}
						break;
					case R.drawable.sale:
						intent.setClass(context, FrebSaleActivity.class);
						intent.putExtra("rate", "0");
						intent.putExtra("frebtype", "frbsale");
						intent.putExtra("kyfrb", kyfrb);
						intent.putExtra("price", price.getText().toString());
						intent.putExtra("myfrb", myfrb.getText().toString());
						startActivity(intent);
						break;
					case R.drawable.intocash:
						intent.setClass(context,
								FrebBuyActivity.class);
						intent.putExtra("rate", rate);
						intent.putExtra("frebtype", "intocash");
						intent.putExtra("kyfrb", kyfrb);
						intent.putExtra("price", price.getText().toString());
						intent.putExtra("myfrb", myfrb.getText().toString());
						startActivity(intent);
						break;
					case R.drawable.examples:
						intent.setClass(context, FrebGiveActivity.class);
						intent.putExtra("rate", rate);
						intent.putExtra("kyfrb", kyfrb);
						intent.putExtra("price", price.getText().toString());
						intent.putExtra("myfrb", myfrb.getText().toString());
						startActivity(intent);
						break;
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void getMyFreb() {
		dataGetter.myFreb(BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftData>() {

					@Override
					public void onResponse(SoftData response) {
						// Balance fields update only when succ is 1; otherwise the server info is
						// toasted, and a null response does nothing.
						if (response != null && response.succ == 1) {
							price.setText(response.getData().getTotelfrb());
							myfrb.setText(response.getData().getFrbnumber());
							// kyfrb holds the same frbnumber value that is shown in myfrb.
							kyfrb = response.getData().getFrbnumber();
							rate = response.getData().getRate();
						}else if (response != null) {
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(
								context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	int imgH = 0;

	@Override
	protected void onResume() {
		super.onResume();
		final WindowManager wm = getWindowManager();
		final FrameLayout relative = (FrameLayout) findViewById(R.id.freb_img_height);
		// post runs after the layout pass, so relative.getHeight() returns the measured height
		// instead of 0.
		relative.post(new Runnable() {

			@Override
			public void run() {
				imgH = relative.getHeight();
				int sheight = wm.getDefaultDisplay().getHeight();
				// Grid height is the screen height minus the status bar, the FrameLayout and
				// TimeUnixUtils.dip2px(context, 71). For example, 1920 − 72 − 600 − 213 = 1035 if
				// dip2px returns 213.
				int height = sheight - getStatusBarHeight(context) - imgH
						- TimeUnixUtils.dip2px(context, 71);
				// A new adapter is built on every resume with the freshly computed height.
				MyFredAdapter adapter = new MyFredAdapter(context, lstImageItem,
						height);
				gridView.setAdapter(adapter);
			}
		});
		// Balances are refetched on each resume, so they refresh whenever this screen comes back
		// to the foreground.
		getMyFreb();
		back.setOnClickListener(this);
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Reads the status_bar_height dimension id by reflection from the platform's internal
			// R$dimen class and converts it to pixels. Any failure prints the stack trace and
			// returns 0, so the grid height then subtracts nothing for the status bar.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();

			break;
		case R.id.frbrecode:
			intent.setClass(context,
					FrebRecodeActivity.class);
			startActivity(intent);
			break;
		case R.id.frbhall:
			intent.setClass(context,
					Fredcurrency.class);
			// Fredcurrency receives kyfrb, price and myfrb as they stand at click time.
			intent.putExtra("kyfrb", kyfrb);
			intent.putExtra("price", price.getText().toString());
			intent.putExtra("myfrb", myfrb.getText().toString());
			startActivity(intent);
			break;
		}
	}
}
