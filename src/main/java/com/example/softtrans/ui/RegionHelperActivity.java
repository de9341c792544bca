/*
 * Lists LifeHelperCity entries passed in under "list" and, on a tap, copies that city's code,
 * name, engine and class values into the BaseApplication singleton before closing both itself and
 * the CityHelperActivity instance. It uses the same region layout as the region picker, but its
 * header is always orange.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.RegionHelperAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.LifeHelperCity;

import java.util.List;

public class RegionHelperActivity extends BaseActivity implements OnClickListener {
	ListView listView;
	private TextView head;
	private String type;
	private View headbg;
	List<LifeHelperCity> list;
	RegionHelperAdapter adapter;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region);
		try {
			type = getIntent().getStringExtra("type");
			back = (ImageView)findViewById(R.id.back);
			head = (TextView)findViewById(R.id.head);
			head.setText("选择城市");
			back.setVisibility(View.VISIBLE);
			headbg = findViewById(R.id.headbg);
			headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
			listView = (ListView)findViewById(R.id.regionlist);
				final Intent intent= getIntent();  
					if (intent != null) {

						// Rows appear in list order, so the clicked position indexes this list
						// directly; the extra must hold a serializable List of LifeHelperCity.
						list = (List<LifeHelperCity>)intent.getSerializableExtra("list");
						adapter = new RegionHelperAdapter(this,list);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Unlike the region picker, the address here is the city name
								// alone, and all six values are taken from the same row.
								BaseApplication.getInstance().setCitycode(list.get(position).getCity_code());
								BaseApplication.getInstance().setAddress(list.get(position).getCity_name());
								BaseApplication.getInstance().setEngine(list.get(position).getEngine());
								BaseApplication.getInstance().setEngineno(list.get(position).getEngineno());
								BaseApplication.getInstance().setClassa(list.get(position).getClassa());
								BaseApplication.getInstance().setClassno(list.get(position).getClassno());
								finish();
								// CityHelperActivity.instance must be set when a row is tapped,
								// because finish is called on it without a check.
								CityHelperActivity.instance.finish();
							}
						});
					}  
			back.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:finish();break;
		}
	}
}
