/*
 * Shows a place's details in a popup-style screen built entirely from Intent extras: name,
 * address, distance, intro, phone and up to three photo URLs. Photos load through a Volley
 * ImageLoader backed by an LruBitmapCache on a queue this activity owns. Tapping a photo opens it
 * full size, "tohere" hands both the place's and the user's coordinates to RoutePlanDemo, and
 * "call" opens the dialer. Any touch the views don't consume closes the screen.
 */
package com.example.softtrans.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.StringUtils;

public class MyPoiWindowAvtivity extends Activity implements View.OnClickListener {
	Intent intent = new Intent();
	Context context;
	private TextView call;
	private View rl_pop;
	private TextView intro, tel;
	private String a_intro, a_tel;
	private TextView tohere;
	private TextView poiaddress;
	private TextView poidistance;
	private TextView poiname;
	/**
	 * Place (latitude, longitude) and user (mylatitude, mylongitude) coordinates; each defaults to
	 * 0 when its extra is missing.
	 */
	double latitude, longitude, mylatitude, mylongitude;
	private String address;
	private String myaddress;
	private String city;
	private NetworkImageView iv_photo_1;
	private NetworkImageView iv_photo_2;
	private NetworkImageView iv_photo_3;
	private String first_image;
	private String second_image;
	private String third_image;
	private ImageLoader imageLoader;
	/** The photos' queue, stopped when the window is destroyed. */
	private RequestQueue mRequestQueue;
	private LinearLayout photo_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypoiwindow);
		mRequestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(mRequestQueue,
                new LruBitmapCache(this));
		context = this;
		try {
			Intent intent = getIntent();
			latitude = intent.getDoubleExtra("mlatitude", 0);
			longitude = intent.getDoubleExtra("mlongitude", 0);
			mylatitude = intent.getDoubleExtra("mylatitude", 0);
			mylongitude = intent.getDoubleExtra("mylongitude", 0);
			call = (TextView) findViewById(R.id.call);
			rl_pop = findViewById(R.id.rl_pop);

			intro = (TextView) findViewById(R.id.intro);
			tel = (TextView) findViewById(R.id.tel);
			a_intro = intent.getStringExtra("intro");
			a_tel = intent.getStringExtra("tel");

			tohere = (TextView) findViewById(R.id.tohere);

			poiaddress = (TextView) findViewById(R.id.poiaddress);
			poidistance = (TextView) findViewById(R.id.poidistance);
			poiname = (TextView) findViewById(R.id.poiname);

			address = intent.getStringExtra("address");
			myaddress = intent.getStringExtra("myaddress");
			city = intent.getStringExtra("city");
			poiaddress.setText(address);
			intro.setText(a_intro);
			tel.setText(a_tel);
			poiname.setText(intent.getStringExtra("name"));
			// distance arrives as a string and is shown with a km suffix, so "3.2" becomes
			// "3.2km".
			poidistance.setText(intent.getStringExtra("distance") + "km");
			
			first_image = intent.getStringExtra("first_image");
			second_image = intent.getStringExtra("second_image");
			third_image = intent.getStringExtra("third_image");
			
			Display display = getWindowManager().getDefaultDisplay();
			Point outSize = new Point();
			display.getSize(outSize);
			// Each photo is a third of the screen width less 40 px; on a 1080 px wide screen that
			// is 360 − 40 = 320 px.
			int iv_photo_width = outSize.x/3-40;

			iv_photo_1 = (NetworkImageView) findViewById(R.id.iv_photo_1);
			ViewGroup.LayoutParams p = iv_photo_1.getLayoutParams();
			p.width = iv_photo_width;
			iv_photo_1.setLayoutParams(p);
			iv_photo_2 = (NetworkImageView) findViewById(R.id.iv_photo_2);
			// The LayoutParams object taken from the first photo is passed to the other two, so
			// all three use its width and height.
			iv_photo_2.setLayoutParams(p);
			iv_photo_3 = (NetworkImageView) findViewById(R.id.iv_photo_3);
			iv_photo_3.setLayoutParams(p);		
			
			photo_ll = (LinearLayout) findViewById(R.id.photo_ll);
			// The photo row is hidden only when all three URLs are null or empty. Otherwise each
			// non-empty URL is loaded and made clickable, and empty slots get no click listener.
			if(StringUtils.isNullOrEmpty(first_image)
					&& StringUtils.isNullOrEmpty(second_image)
					&& StringUtils.isNullOrEmpty(third_image)){
				photo_ll.setVisibility(View.GONE);
			}else{
				if(!StringUtils.isNullOrEmpty(first_image)){
					iv_photo_1.setImageUrl(first_image, imageLoader);
					iv_photo_1.setOnClickListener(this);
				}
				if(!StringUtils.isNullOrEmpty(second_image)){
					iv_photo_2.setImageUrl(second_image, imageLoader);
					iv_photo_2.setOnClickListener(this);
				}
				if(!StringUtils.isNullOrEmpty(third_image)){
					iv_photo_3.setImageUrl(third_image, imageLoader);
					iv_photo_3.setOnClickListener(this);
				}				
			}
			
			rl_pop.setOnClickListener(this);
			tohere.setOnClickListener(this);
			call.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that reach the activity, meaning no view consumed them, close the window;
		// rl_pop has its own click listener, so taps inside it do not.
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		mRequestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_photo_1:
			Intent first_intent = new Intent(this,ImageViewActivity.class);
			first_intent.putExtra("URL", first_image);
			startActivity(first_intent);
			break;
		case R.id.iv_photo_2:
			Intent second_intent = new Intent(this,ImageViewActivity.class);
			second_intent.putExtra("URL", second_image);
			startActivity(second_intent);
			break;
		case R.id.iv_photo_3:
			Intent third_intent = new Intent(this,ImageViewActivity.class);
			third_intent.putExtra("URL", third_image);
			startActivity(third_intent);
			break;
		case R.id.rl_pop:
			// Taps inside the popup only show a hint toast.
			Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.tohere:
			try {
				// The reused intent carries both addresses, the city and both coordinate pairs to
				// RoutePlanDemo.
				intent.setClass(context, RoutePlanDemo.class);
				intent.putExtra("myaddress", myaddress);
				intent.putExtra("address", address);
				intent.putExtra("city", city);
				intent.putExtra("mlatitude", latitude);
				intent.putExtra("mlongitude", longitude);
				intent.putExtra("mylatitude", mylatitude);
				intent.putExtra("mylongitude", mylongitude);
				startActivity(intent);
			} catch (Exception e) {
			}

			break;
		case R.id.call:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// The number is read from the tel view's displayed text, which was set from the "tel"
			// extra.
			Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ tel.getText().toString()));
			startActivity(in);
			break;

		}
	}
}
