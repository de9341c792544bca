/*
 * Looks up lottery draw results for a chosen lottery type and date. The type comes back from
 * CPTypeActivity as an "id" and a display name; the date is written into kjtime by the DateSelect
 * dialog. Search sends both to DataGetter.lotteryquery. A non-empty result list is handed to
 * CPJGActivity as a Serializable extra, and an empty one shows the server's reason. One Intent
 * field is reused for both launches, with setClass replacing its target each time.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.CPHelperAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;
import java.util.List;

public class CPActivity extends BaseActivity implements View.OnClickListener{
	private TextView head, cptype, kjtime;
	private Button search;
	private ImageView back;
	Context context;
	DataGetter dataGetter;
	CPHelperAdapter adapter;
	List<LifeHelperCity> list;
	Dialog dialog;
	Intent intent = new Intent();
	/**
	 * Stays empty until a type is picked, and search sends whatever it currently holds.
	 */
	String id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caipiao);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}
	private void initView(){
		try {
			kjtime = (TextView) findViewById(R.id.kjtime);
			cptype = (TextView) findViewById(R.id.cptype);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			search = (Button) findViewById(R.id.search);
			head.setText("彩票开奖");
			back.setVisibility(View.VISIBLE);
			cptype.setOnClickListener(this);
			back.setOnClickListener(this);
			search.setOnClickListener(this);
			kjtime.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode,  
            Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // CPTypeActivity sets result code 1 only when a row is tapped, so leaving that screen
        // another way keeps the previous id and label.
        if (resultCode == 1) {
        	id = data.getStringExtra("id");
        	cptype.setText(data.getStringExtra("cptype"));       	
        }  
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			dialog = MainJumpUtils.createLoadingDialog(context,
					this.getResources().getString(R.string.loading));
			dialog.show();
			// The date is whatever text kjtime shows, which only the DateSelect callback changes.
			String date = kjtime.getText().toString();
			dataGetter.lotteryquery(id,date,new Response.Listener<LifeHelperCity>() {

				@Override
				public void onResponse(LifeHelperCity response) {
					list = response.getResult();
					// Success is judged only by the result list having entries; when it is empty,
					// the reply's reason text is shown instead.
					if (list.size()!=0) {
						intent.setClass(context, CPJGActivity.class);
						// Passed as a Serializable extra, so the list's runtime type and its
						// LifeHelperCity elements must be serializable for the intent to be
						// delivered.
						intent.putExtra("list", (Serializable) list);
						startActivity(intent);              					
					} else {
						Toast.makeText(context,
								response.reason, Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context,
							CPActivity.this.getResources().getString(
									R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
			break;
		case R.id.back:
			finish();
			break;
		case R.id.cptype:
			intent.setClass(context, CPTypeActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.kjtime:
			// The callback receives the chosen date as text, and that text becomes the query date
			// on the next search.
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				@Override
				public void onDateDismiss(String text) {
					kjtime.setText(text);
				}
			}).showDateSelect();
			break;
		}

	}

}
