/*
 * Shows the SoftBean list passed in the "list" extra through MoreTypeAdapter, under a fixed
 * header, with a back button that finishes the activity.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.MoreTypeAdapter;
import com.example.softtrans.model.SoftBean;

import java.util.ArrayList;
import java.util.List;

public class MoreTypeActivity extends BaseActivity {

	private ImageView back;
	private TextView head;
	ListView listView;
	MoreTypeAdapter adapter;
	/**
	 * This empty list is replaced in onCreate by the "list" extra, which the caller must put as a
	 * serializable List of SoftBean.
	 */
	List<SoftBean> list=new ArrayList<SoftBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moretype); 
		head=(TextView)findViewById(R.id.head);
		head.setText("全部");
		back=(ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView=(ListView)findViewById(R.id.listview);
		list=(List<SoftBean>)getIntent().getSerializableExtra("list");
		adapter=new MoreTypeAdapter(MoreTypeActivity.this, list);
		listView.setAdapter(adapter);
	}
}
