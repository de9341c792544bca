/*
 * Shows one message passed by intent extras "title", "infotime" and "content" under a fixed
 * header, with a back button that finishes the screen.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

public class InfoContentActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;
	private TextView head,infotime,title,content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infocontent);
		initView();
	}

	private void initView() {
		// Any exception while finding or filling the views is swallowed, so the views that come
		// after the failing step stay unset.
		try {
			infotime = (TextView) findViewById(R.id.infotime);
			// A missing extra makes getStringExtra return null.
			infotime.setText(getIntent().getStringExtra("infotime"));
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("消息");
			title = (TextView) findViewById(R.id.title);
			title.setText(getIntent().getStringExtra("title"));
			content = (TextView) findViewById(R.id.content);
			content.setText(getIntent().getStringExtra("content"));
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the back button is registered with this listener.
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
