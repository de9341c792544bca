/*
 * Lets the user pick a goods category from a list loaded from the server and returns the choice to
 * the calling screen as an activity result. onCreate sets up the header, shows a loading dialog
 * and sends the request; a successful response fills the adapter. An item click puts the
 * category's id and type_name into the result, and Back finishes without a result.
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
import com.example.softtrans.adapter.GoodsTypeAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/* 货物种类
 * (non-Javadoc)
 * @see com.example.softtrans.ui.BaseActivity
 */
public class GoodsTypeActivity extends BaseActivity {
	String name;
	private ListView listView;
	private ImageView back;
	private TextView head;
	private View headbg;
	/*****************************/
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	/*****************************/
	private List<SoftBean> goodslist;
	GoodsTypeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carstype);
		context = this;
		dataGetter = DataGetter.getInstance(context); 
		listView = (ListView) findViewById(R.id.carstype);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		head = (TextView) findViewById(R.id.head);
		head.setText("货物种类");
		headbg = findViewById(R.id.headbg);
		headbg.setBackgroundColor(getResources().getColor(R.color.lightblue));
		
		/********************************/
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		// The loading dialog is shown before the request, and both the response and the error
		// callbacks cancel it.
		dialog.show();
		
   		dataGetter.goodstype(new Response.Listener<SoftList>() {
			@Override
			public void onResponse(SoftList response) {
				if(response != null && response.succ == 1){
					goodslist = response.getData();
					// The first entry of the returned list is dropped before display, so the
					// response must contain at least one entry. The click handler indexes this
					// same trimmed list.
					goodslist.remove(0);
					adapter = new GoodsTypeAdapter(context, goodslist);
					listView.setAdapter(adapter);
				}else{
					// Reached when succ is not 1, and shows the message the server sent in info.
					Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
				}
				dialog.cancel();
			}
   			
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
   			
   		});
   		
		
		/********************************/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// arg2 is the clicked position, which matches an index into the list the adapter
				// was given.
				intent.putExtra("id", goodslist.get(arg2).getId());
				intent.putExtra("type_name", goodslist.get(arg2).getType_name());
				// The result code is 3 rather than RESULT_OK, so the caller has to check for 3.
				setResult(3,intent);
				finish();
			}

		});
      back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// Finishes without setResult, so the caller gets the default cancelled result.
			finish();				
			}
		});
	}

}
