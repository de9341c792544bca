/*
 * Shows a list of regions passed in by the caller and, when one is tapped, stores the chosen
 * region's name and code in the shared BaseApplication singleton, then closes both itself and the
 * CityActivity instance. The "type" extra decides which application fields receive the choice and
 * whether the header turns orange. The "list", "name" and "code" extras supply the rows and the
 * parent area's name and code.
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
import com.example.softtrans.adapter.RegionAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.SoftBean;

import java.util.List;

public class RegionActivity extends BaseActivity implements OnClickListener {
	ListView listView;
	TextView head;
	private String type;
	private View headbg;
	List<SoftBean> list;
	RegionAdapter adapter;
	private ImageView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region);
		try {
			type = getIntent().getStringExtra("type");
			back = (ImageView)findViewById(R.id.back);
			head = (TextView)findViewById(R.id.head);
			head.setText("选择地区");
			back.setVisibility(View.VISIBLE);
			headbg = findViewById(R.id.headbg);
			// The type extra must be present, since equals is called on it directly; only
			// "personal" changes the header color.
			if(type.equals("personal")){
				headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
			}
			listView = (ListView)findViewById(R.id.regionlist);
				final Intent intent= getIntent();  
					if (intent != null) {

						// The caller must put a serializable List of SoftBean under "list"; rows
						// appear in list order, so the clicked position indexes this list
						// directly.
						list = (List<SoftBean>)intent.getSerializableExtra("list");
						adapter = new RegionAdapter(this,list);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if(type.equals("th")){
									// The stored address joins the parent name from the intent
									// with the row's state name with no separator, e.g. "A" and
									// "B" give "AB".
									BaseApplication.getInstance().setThaddress(intent.getStringExtra("name")+list.get(position).getState_name());
									BaseApplication.getInstance().setThcode(list.get(position).getState_code());
								}else if(type.equals("sh")){
									BaseApplication.getInstance().setShaddress(intent.getStringExtra("name")+list.get(position).getState_name());
									BaseApplication.getInstance().setShcode(list.get(position).getState_code());
								}else{
									BaseApplication.getInstance().setCitycode(intent.getStringExtra("code"));
									BaseApplication.getInstance().setRegioncode(list.get(position).getState_code());
									BaseApplication.getInstance().setAddress(intent.getStringExtra("name")+list.get(position).getState_name());
								}
								finish();
								// CityActivity.instance must be set when a row is tapped, because
								// finish is called on it without a check, so the city picker
								// closes together with this one.
								CityActivity.instance.finish();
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
