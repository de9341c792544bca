/*
 * Lists the car models of the series whose id arrives in the `seriesId` extra, and saves the
 * user's choice into the `BaseApplication` singleton. `onCreate` shows a loading dialog and asks
 * `DataGetter.getCarModelList` for the models. When the reply has `error_code == 0`, its result
 * fills the list through `CartypeHelperAdapter`; any other reply toasts its `reason`. Tapping a
 * row stores that model's id and name, then finishes this screen and the static instances of
 * `CarHelperActivity` and `CarBZHelperActivity`, which closes the whole selection chain in one
 * step.
 */
package com.example.softtrans.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.example.softtrans.adapter.CartypeHelperAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 车型列表
 */
public class CartypeHelperActivity extends Activity implements View.OnClickListener  {
	Context context;
	private ImageView back;
	private TextView  head;
	private View headbg;
	ListView listView;
	CartypeHelperAdapter adapter;
	Dialog dialog;
	DataGetter dataGetter;
	private String seriesId;
	/**
	 * Kept in a field because the item-click handler looks up the tapped row by position in this
	 * same list.
	 */
	private List<LifeHelperCity> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		this.context = this;
		// The dialog is built before the `try`, so both response callbacks can always cancel it.
		this.dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		try{
		dataGetter = DataGetter.getInstance(this);
		seriesId = getIntent().getStringExtra("seriesId");
		back = (ImageView)findViewById(R.id.back);
		head = (TextView)findViewById(R.id.head);
		head.setText("车型");
		back.setVisibility(View.VISIBLE);
		headbg = findViewById(R.id.headbg);
		headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
		listView = (ListView)findViewById(R.id.regionlist);
		dialog.show();
		dataGetter.getCarModelList(seriesId, new Response.Listener<LifeHelperCity>() {

		@Override
		public void onResponse(LifeHelperCity response) {
		
			// `error_code` 0 marks success; `getResult` supplies the rows shown by the adapter.
			if(response!=null&&response.error_code==0){
				list = response.getResult();
				adapter = new CartypeHelperAdapter(context,list);
				listView.setAdapter(adapter);
			}else{
				Toast.makeText(context, response.reason, Toast.LENGTH_SHORT).show();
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
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// `arg2` is the tapped position; it indexes the list the adapter was built from,
				// so rows and entries line up.
				BaseApplication.getInstance().setModel_id(list.get(arg2).getModel_id());
				BaseApplication.getInstance().setModel_name(list.get(arg2).getModel_name());
				finish();
				// Relies on both earlier selection screens having set their static `instance`
				// fields; finishing them returns to the screen that opened the chain.
				CarHelperActivity.instance.finish();
				CarBZHelperActivity.instance.finish();
				
			}
		});
		back.setOnClickListener(this);
		}catch (Exception e) {
		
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
