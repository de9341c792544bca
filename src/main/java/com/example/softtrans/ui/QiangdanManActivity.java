/*
 * Shows a taker's profile entirely from intent extras. Text fields are filled straight from string
 * extras, and four photos are loaded by URL through one shared ImageLoader. Nothing else is
 * fetched.
 */
package com.example.softtrans.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.request.LruBitmapCache;

/**
 * 抢单人的资料：姓名、司机、评价、自我介绍和照片、抢单成交记录
 */
public class QiangdanManActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiangdanman);
		Intent intent = getIntent();
		head = (TextView) findViewById(R.id.head);
		head.setText("抢单人资料");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.realname)).setText(intent.getStringExtra("realname"));
		((TextView) findViewById(R.id.usertype)).setText("2".equals(intent.getStringExtra("userType")) ? "企业" : "个人");
		((TextView) findViewById(R.id.drivername)).setText(intent.getStringExtra("drivername"));
		((TextView) findViewById(R.id.drivertel)).setText(intent.getStringExtra("drivertel"));
		((TextView) findViewById(R.id.comment)).setText("好评" + intent.getStringExtra("p_comment") + " 中评"
				+ intent.getStringExtra("m_comment") + " 差评" + intent.getStringExtra("n_comment"));
		((TextView) findViewById(R.id.record)).setText("抢单" + intent.getStringExtra("qiangdan_no") + " 弃单"
				+ intent.getStringExtra("qidan_no") + " 成交" + intent.getStringExtra("chengjiao_no"));
		((TextView) findViewById(R.id.self_introduce)).setText(intent.getStringExtra("self_introduce"));
		ImageLoader imageLoader = new ImageLoader(Volley.newRequestQueue(this), new LruBitmapCache(this));
		// keys and ids are parallel arrays: entry i of keys names the extra whose URL goes into
		// the view given by entry i of ids. Both arrays must keep the same length and order.
		String[] keys = { "head_photo", "first_image", "second_image", "third_image" };
		int[] ids = { R.id.head_photo, R.id.first_image, R.id.second_image, R.id.third_image };
		for (int i = 0; i < keys.length; i++) {
			NetworkImageView image = (NetworkImageView) findViewById(ids[i]);
			// The default image shows while a photo loads and when its URL is empty.
			image.setDefaultImageResId(R.drawable.titleimg);
			image.setImageUrl(intent.getStringExtra(keys[i]), imageLoader);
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
