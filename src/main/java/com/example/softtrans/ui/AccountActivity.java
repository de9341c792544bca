/*
 * Lists transaction records page by page for the current user. A spinner, filled from the "list"
 * intent extra, filters the records by type. The frozen amount and the combined balance are shown
 * from the "freeze_account" and "account" extras. Choosing a type resets page to 1, clears the
 * accumulated rows and calls select, and the footer load button calls select for the next page.
 * select appends each successful page to allList, rebuilds the adapter and advances page. It shows
 * the footer only while pages come back full.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.AccountAdapter;
import com.example.softtrans.adapter.DriverAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 交易记录
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener{

	 Context context;
	 DataGetter dataGetter;
	 private View moreView;  
	 private Handler handler = new Handler(); 
	 private ImageView back;
	 private TextView head;
	 private ProgressBar pb;
	 private Button bt_load;
	 Spinner type_sp;
	 /**
	  * Rows requested per page. A response with fewer rows than this is treated as the last page.
	  */
	 int pageSize =15;
	 /**
	  * Type id sent with each request; it is replaced by the id of the selected spinner entry.
	  */
	 private String type ="0";
	 DriverAdapter typeAdapter;
	 AccountAdapter adapter;
	 private TextView freeze_account,account;
	 Dialog dialog;
	 private String accounts,freezeaccount;
	 /**
	  * Next page to request. It is reset to 1 when the type changes and incremented only after a
	  * successful response.
	  */
	 int page = 1;
	 private  ListView listView;
	 private List<SoftBean> list = new ArrayList<SoftBean>();
	 /**
	  * Rows of every page loaded for the current type, while list holds only the most recent page.
	  */
	 private List<SoftBean>allList = new ArrayList<SoftBean>();
	 List<SoftBean> typeList = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		context= this;
		dataGetter  = DataGetter.getInstance(context);
		initView();
	}
	private void initView(){
		try{
			typeList = (List<SoftBean>) getIntent().getSerializableExtra("list");
			type_sp = (Spinner)findViewById(R.id.type_sp);
			typeAdapter = new DriverAdapter(context, typeList);
			type_sp.setAdapter(typeAdapter);
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button)moreView.findViewById(R.id.bt_load);
			pb =(ProgressBar)moreView.findViewById(R.id.pg);
			accounts = getIntent().getStringExtra("account");
			freezeaccount = getIntent().getStringExtra("freeze_account");
			freeze_account = (TextView)findViewById(R.id.freeze_account);
			account = (TextView)findViewById(R.id.account);
			freeze_account.setText(freezeaccount+"元");
			// Both extras are parsed as floats, and the label shows their sum to two decimals. For
			// example, "10.5" frozen and "20" gives "30.50元". A null or non-numeric extra throws,
			// and the catch skips the remaining setup.
			float freeze_accounts = Float.parseFloat(freezeaccount);
			float total_account = Float.parseFloat(accounts);
			float accountf=freeze_accounts+total_account;
		    account.setText(String.format(Locale.getDefault(), "%.2f",accountf)+"元");
			listView = (ListView)findViewById(R.id.accountlist);
			back = (ImageView)findViewById(R.id.back);
			head = (TextView)findViewById(R.id.head);
			back.setVisibility(View.VISIBLE);
			head.setText("交易记录");
		type_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				 dialog = MainJumpUtils.createLoadingDialog(context, getResources()
						.getString(R.string.loading));
				dialog.show();
			    page = 1;
			    bt_load.setVisibility(View.VISIBLE);
			    // allList becomes non-empty only after select has created adapter, so adapter
			    // exists whenever this branch runs.
			    if(allList.size()!=0){
			    	allList.clear();
			    	adapter.notifyDataSetChanged();
			    }
			   type =typeList.get(position).getId();
			   select(page, pageSize);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		bt_load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Requests the current page, then swaps the button for the progress bar for a
				// fixed 2000 ms. After that the button returns whether or not the response has
				// arrived.
				select(page, pageSize);
				pb.setVisibility(View.VISIBLE );
				bt_load.setVisibility(View.GONE);
				handler.postDelayed(new Runnable() {
					 
		             @Override
		             public void run() {
		            	  bt_load.setVisibility(View.VISIBLE);
		                    pb.setVisibility(View.GONE );
		                  
		                    adapter.notifyDataSetChanged();
		                    listView.setEnabled(true);
		            	 
		             }
		         }, 2000); 
				
			}
		});
			back.setOnClickListener(this);
		}catch(Exception e){
			
		}
	}
	
	
	/**
	 * Fetches page pageIndex of count rows for the current user and type. On success the rows are
	 * appended and the list is rebuilt. On failure a toast is shown and the load button is hidden,
	 * so no further pages can be requested.
	 */
	private void select(int pageIndex,int count){
		
		dataGetter.account(BaseApplication.getInstance().getUserid(), type,  pageIndex, count, new Response.Listener<SoftList>() {

			@Override
			public void onResponse(SoftList response) {
				if(response!=null&&response.succ==1){
					list = response.getData();
				    int size = list.size();
				    // With pageSize 15, a 15-row page keeps the footer and a 9-row page removes
				    // it. The footer count check stops the footer being added twice.
				    if(size<pageSize){
				    	listView.removeFooterView(moreView);
				    }else{
				    	if(listView.getFooterViewsCount()==0){
				    	   listView.addFooterView(moreView);
				    	
				    	}
				    }
				    allList.addAll(list);
				    // The adapter is recreated over the full list on every page. The selection
				    // then jumps to the first new row: after a second page of 15, allList holds 30
				    // rows and row 15 is selected.
				    adapter = new AccountAdapter(context, allList);
					listView.setAdapter(adapter);
					listView.setSelection(allList.size()-list.size());
				    adapter.notifyDataSetChanged();
				    // Advancing only here means a failed request leaves page unchanged, so the
				    // next attempt asks for the same page.
				    page++;
				    listView.setEnabled(true);
				}else{
					Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					bt_load.setVisibility(View.GONE);
				}
		    // Cancels the dialog from the last spinner selection. The load button path opens no
		    // dialog of its own.
		    dialog.cancel();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
				bt_load.setVisibility(View.GONE);
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case  R.id.back:
		finish();		
		break;
	
		}
		
	}
}
