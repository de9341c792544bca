/*
 * Shows a list of currency exchange rates loaded from the server. initView finds the views, shows
 * a loading dialog and sends the rmbquotquery request. A response with error_code 0 hands its
 * result list to HBAdapter, any other response shows its reason, a network error shows a fixed
 * message, and the back arrow finishes the screen.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.HBAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/* 货币汇率
 * (non-Javadoc)
 * @see com.example.softtrans.ui.BaseActivity
 */
public class HBActivity extends BaseActivity implements View.OnClickListener {
	private ListView hblist;
	/*******************************/
	private TextView head;
	private ImageView back;
    /*******************************/
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	/*******************************/
	List<LifeHelperCity> list;
	HBAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huobi);
		context = this;
		dataGetter = DataGetter.getInstance(context);
       initView();
       
	}
    private void initView(){
    	// All setup sits in a try block with an empty catch. An exception here skips every later
    	// step, including the back listener registration.
    	try {
    		hblist = (ListView) findViewById(R.id.hblist);
    		back = (ImageView) findViewById(R.id.back);
    		head = (TextView) findViewById(R.id.head);
    		head.setText("货币汇率");
    		back.setVisibility(View.VISIBLE);
    		/********************************/
    		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
    		dialog.show();
       		dataGetter.rmbquotquery(new Response.Listener<LifeHelperCity>() {
				@Override
				public void onResponse(LifeHelperCity response) {
					// Only an error_code of 0 counts as success; any other code shows the reason
					// text from the response.
					if(response != null && response.error_code == 0){
						list = response.getResult();
			    		adapter = new HBAdapter(context, list);
			    		hblist.setAdapter(adapter);
					}else{
						Toast.makeText(context, response.reason, Toast.LENGTH_SHORT).show();
					}
					// The dialog is cancelled in both response branches and in the error callback,
					// so the loading indicator is closed however the request ends.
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
    		back.setOnClickListener(this);
		} catch (Exception e) {
		}
    }
	@Override
	public void onClick(View v) {
		// Only the back arrow has a case here, and it closes the screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}
}
