/*
 * Fetches the available lottery types with DataGetter.lotterylist, shows them in a list and
 * returns the tapped one to CPActivity. The reply's result list is used directly as adapter data,
 * with no success-code check. Tapping a row puts the entry's lottery id under "id" and its name
 * under "cptype", sets result code 1 and finishes. CPActivity reads those two keys under that
 * result code.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.CPHelperAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

public class CPTypeActivity extends BaseActivity  {
	private ImageView back;
	private TextView head;
	private ListView listView;
	Context context;
	DataGetter dataGetter;
	CPHelperAdapter adapter;
	List<LifeHelperCity> list;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		listView = (ListView) findViewById(R.id.regionlist);
		head = (TextView) findViewById(R.id.head);
		head.setText("彩票类型");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog = MainJumpUtils.createLoadingDialog(context,
				this.getResources().getString(R.string.loading));
		dialog.show();
		// Asynchronous; the loading dialog shown just above is cancelled in both callbacks.
		dataGetter.lotterylist(new Response.Listener<LifeHelperCity>() {

			@Override
			public void onResponse(LifeHelperCity response) {
				list = response.getResult();
				adapter = new CPHelperAdapter(context, list);
				listView.setAdapter(adapter);
				dialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(context,
						CPTypeActivity.this.getResources().getString(
								R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		// Reads the list field by position, which holds the same list the adapter was built from.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("id", list.get(position).getLotteryId());
				intent.putExtra("cptype", list.get(position).getLottery());
				setResult(1, intent);
				finish();
			}
		});
	}

}
