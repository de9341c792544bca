/*
 * Lets the user pick a bank type from a server-supplied list and hands the choice back to the
 * activity that started it. On creation it shows a loading dialog and requests the bank types
 * through DataGetter.getbank_type. A successful reply fills the list and its adapter. Tapping a
 * row returns that entry's name and code with result code 1 and closes the screen, which
 * BankWithdrawalActivity.onActivityResult reads under the keys "name" and "code".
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
import com.example.softtrans.adapter.BankAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

public class BankActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;	
	private TextView head;
	private ListView listView;
	Context context;
	DataGetter dataGetter;	
	/**
	 * Set only by a successful reply, so the item-click handler can index it by adapter position
	 * because the adapter is built from this same list.
	 */
	List<SoftBean> list;
	BankAdapter adapter;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}
	private void initView(){
		try {
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			listView = (ListView) findViewById(R.id.banklist);
			head.setText("银行卡");
			back.setVisibility(View.VISIBLE);
			// The dialog is shown before the asynchronous request, and both the success and the
			// error callback cancel it.
			dialog = MainJumpUtils.createLoadingDialog(context,
					this.getResources().getString(R.string.loading));
			dialog.show();
			dataGetter.getbank_type(new Response.Listener<SoftList>() {

				@Override
				public void onResponse(SoftList response) {
					// A reply counts as successful only when succ is 1; any other value shows the
					// server's info text instead of filling the list.
					if (response != null && response.succ ==1) {
						list = response.getData();
						adapter=new BankAdapter(context, list);
						listView.setAdapter(adapter);
					} else {
						Toast.makeText(context,
								response.info, Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context,
							BankActivity.this.getResources().getString(
									R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
			// Registered right after the request is sent, but rows exist only once the reply has
			// installed the adapter, so clicks can only reach loaded entries.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.putExtra("name", list.get(position).getName());
					intent.putExtra("code", list.get(position).getCode());
					// Result code 1 is the value the caller checks; finishing via the back button
					// sets no result, so the caller sees a different code and ignores it.
					setResult(1, intent);
					finish();					
				}
			});
			back.setOnClickListener(this);
		} catch (Exception e) {
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
