/*
 * Shows a carrier's profile using only the values passed in the launch intent: a photo loaded
 * through a Volley `ImageLoader`, a name, and three comment counts. Tapping the `myself` view
 * shows a loading dialog and requests the logged-in user's own data through `DataGetter.freight`.
 * When the reply has `succ == 1`, the self-introduction and three image fields are passed as
 * extras to `PersonalInfoActivity`. Any other reply shows its `info` as a toast, and a network
 * error shows the `nonetwork` string. Both callbacks cancel the dialog.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.myview.CircleImageView;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CarrierInfoActivity extends BaseActivity implements View.OnClickListener  {
	Context context;
	private ImageView back;
	private TextView  head;
	private CircleImageView headimg;
	private View myself;
	/**
	 * Created once in `initView`, with its own request queue and an `LruBitmapCache`; `headimg` is
	 * the only view that uses it.
	 */
	ImageLoader imageLoader;
	Dialog dialog;
	/**
	 * Reused for every launch of `PersonalInfoActivity`; its target class and extras are set again
	 * on each successful reply.
	 */
	Intent intent = new Intent();
	private String head_photo;
	private TextView realname;
	private TextView hpraise;
	private TextView mpraise;
	private TextView lpraise;
	File file3;
	File file4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carrierinfo);
		this.context = this;
		initView();
	}
	
	private void initView() {
		try {
		new Volley();
		imageLoader = new ImageLoader(Volley.newRequestQueue(context),new LruBitmapCache(context));
		head_photo = getIntent().getStringExtra("head_photo");
		headimg = (CircleImageView)findViewById(R.id.headimg);
		// A null or empty URL shows the bundled default drawable instead of starting a network
		// load.
		if(head_photo!=null&&!head_photo.equals("")){
			headimg.setImageUrl(head_photo, imageLoader);

		}else{
			headimg.setDefaultImageResId(R.drawable.lhrzlimg);
		}
		myself = findViewById(R.id.myself);
		realname = (TextView)findViewById(R.id.realname);
		realname.setText(getIntent().getStringExtra("realname"));
		hpraise = (TextView)findViewById(R.id.hpraise);
		// The three counts come from the `p_comment`, `m_comment` and `n_comment` extras, in that
		// order, into `hpraise`, `mpraise` and `lpraise`.
		hpraise.setText(getIntent().getStringExtra("p_comment"));
		mpraise = (TextView)findViewById(R.id.mpraise);
		mpraise.setText(getIntent().getStringExtra("m_comment"));
		lpraise = (TextView)findViewById(R.id.lpraise);
		lpraise.setText(getIntent().getStringExtra("n_comment"));
		back = (ImageView)findViewById(R.id.back);
		head = (TextView)findViewById(R.id.head);
		head.setText("揽货人资料");
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		back.setOnClickListener(this);
		myself.setOnClickListener(this);
		} catch (Exception e) {
	}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			finish();
		break;
		
		case R.id.myself:
			 // A new dialog is created on each tap and stored in the field, so each callback
			 // cancels the dialog from the most recent tap.
			 dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			 dialog.show();

				// The request is keyed by the logged-in user's id from `BaseApplication`, not by
				// any value from this screen's intent.
				DataGetter.getInstance(context).freight(BaseApplication.getInstance().getUserid(),new Response.Listener<SoftData>() {

					@Override
					public void onResponse(SoftData response) {
				
							// Only `succ == 1` counts as success; the bean's four fields become
							// extras with the same names.
							if(response!=null&&response.succ==1){
								SoftBean bean = response.getData();
									intent.setClass(context,PersonalInfoActivity.class);
									intent.putExtra("self_introduce", bean.getSelf_introduce());
									intent.putExtra("first_image", bean.getFirst_image());
									intent.putExtra("second_image", bean.getSecond_image());
									intent.putExtra("third_image",  bean.getThird_image());
									startActivity(intent);

							}else{
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();	
							}
							// Cancelled on both the success and the failure branch, before the
							// callback returns.
							dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
			break;
		}
	}
	
    
    /**
     * Opens the file and decodes it into a `Bitmap`. It returns null when the file cannot be
     * opened; `BitmapFactory.decodeStream` also returns null when the bytes are not a decodable
     * image.
     */
    public static Bitmap getLoacalBitmap(File file) {
    
        Bitmap bitmap;
    		try {
    			FileInputStream fis = new FileInputStream(file);
    			bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片        
    			return bitmap;
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    			return null;
    		}
   
    }
   

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);			
		}


}
