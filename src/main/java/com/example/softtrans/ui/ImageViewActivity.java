/*
 * Viewer that loads the image at the "URL" extra over the network and closes on a tap on the
 * image.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.request.LruBitmapCache;

/**
 * 查看大图："URL" 的图片，点击关闭
 */
public class ImageViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);
		NetworkImageView image = (NetworkImageView) findViewById(R.id.image);
		// A fresh Volley request queue and ImageLoader are created each time this page opens.
		image.setImageUrl(getIntent().getStringExtra("URL"),
				new ImageLoader(Volley.newRequestQueue(this), new LruBitmapCache(this)));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
