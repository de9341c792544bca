/*
 * Edits a self-introduction text and up to three images, then saves them locally. Starting values
 * come either from a serialized MyIntroduceParam under "Params" or from separate string extras.
 * Images are shown from URLs through a Volley ImageLoader backed by LruBitmapCache, or decoded
 * from local file paths. Tapping an image opens SelectPicPopupWindow (request 1), and index tells
 * takePhoto which slot the returned path fills. commit stores the param in the DB as type 6 and
 * posts message 1, which shows a toast and finishes the screen.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.MyIntroduceParam;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView back;
	private TextView head;
	private Button commit;
	/**
	 * Image slot awaiting a picked photo: 1 to 3 for img1 to img3, set in onClick and read in
	 * takePhoto.
	 */
	int index = 0;
	NetBaseBean baseBean;
	private String url = "http://www.logistics.example/index.php/AppV2/Logistics/myintroduce";
	Dialog dialog;
	private EditText info;
	/**
	 * Each image view shows either a URL loaded through imageLoader or a bitmap decoded from a
	 * local path.
	 */
	private NetworkImageView img1;
	private NetworkImageView img2;
	private NetworkImageView img3;
	
	Intent intent = new Intent();
	String path;

	Context context;

	private ImageLoader imageLoader;
	/**
	 * Form state that commit persists; takePhoto replaces its image values with local paths.
	 */
	private MyIntroduceParam param;
	
	Bitmap image;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalinfo);
		context = this;

		initView();
	}

	private void initView()
	{
		try
		{
			head = (TextView) this.findViewById(R.id.head);
			back = (ImageView) this.findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			head.setText("自我介绍");
			commit = (Button) this.findViewById(R.id.commit);
			img1 = (NetworkImageView) this.findViewById(R.id.img1);
			img2 = (NetworkImageView) this.findViewById(R.id.img2);
			img3 = (NetworkImageView) this.findViewById(R.id.img3);
			Volley volley = new Volley();
			// A new request queue is built with an LruBitmapCache for each creation of the screen;
			// all three NetworkImageViews use this loader.
			imageLoader = new ImageLoader(volley.newRequestQueue(context), new LruBitmapCache(
					context));
			info = (EditText) findViewById(R.id.self_introduce);
			param = (MyIntroduceParam) getIntent().getSerializableExtra("Params");
			// Without "Params", fields come from separate extras and every image value is treated
			// as a URL; empty slots get the uploadimg placeholder.
			if(param == null) {
				param = new MyIntroduceParam();
				param.self_introduce = getIntent().getStringExtra("self_introduce");
				param.first_image	= getIntent().getStringExtra("first_image");
				param.second_image	= getIntent().getStringExtra("second_image");
				param.third_image	= getIntent().getStringExtra("third_image");
			info.setText(param.self_introduce);
				if(!StringUtils.isNullOrEmpty(param.first_image)) {
				img1.setImageUrl(param.first_image, imageLoader);
				} else {//为了显示占位图片
					img1.setImageResource(R.drawable.uploadimg);
				}
				
				if(!StringUtils.isNullOrEmpty(param.second_image)) {
					img2.setImageUrl(param.second_image, imageLoader);
				} else {
					img2.setImageResource(R.drawable.uploadimg);
				}
				if(!StringUtils.isNullOrEmpty(param.third_image)) {
					img3.setImageUrl(param.third_image, imageLoader);
				} else{
					img3.setImageResource(R.drawable.uploadimg);
				}
			} else {
				info.setText(param.self_introduce);
				if(!StringUtils.isNullOrEmpty(param.first_image)) {
					//本地就是图片路径     如果是网络的 就是url
					if(param.first_image.startsWith("http://")) {
						img1.setImageUrl(param.first_image, imageLoader);
					} else {
						img1.setImageBitmap(BitmapFactory.decodeFile(param.first_image));
					}
				}
				if(!StringUtils.isNullOrEmpty(param.second_image)) {
					//本地就是图片路径     如果是网络的 就是url
					if(param.second_image.startsWith("http://")) {
						img2.setImageUrl(param.second_image, imageLoader);
					} else {
						img2.setImageBitmap(BitmapFactory.decodeFile(param.second_image));
					}
				}

				if(!StringUtils.isNullOrEmpty(param.third_image)) {
					//本地就是图片路径     如果是网络的 就是url
					if(param.third_image.startsWith("http://")) {
						img3.setImageUrl(param.third_image, imageLoader);
					} else {
						img3.setImageBitmap(BitmapFactory.decodeFile(param.third_image));
					}
				}
			} 
			
			
			back.setOnClickListener(this);
			commit.setOnClickListener(this);
			img1.setOnClickListener(this);
			img2.setOnClickListener(this);
			img3.setOnClickListener(this);
		}
		catch (Exception e)
		{
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back:		
				finish();
				break;
			case R.id.commit:
				commit();
				break;
			case R.id.img1:
				// The same request code serves all three slots; only index separates their
				// results.
				index = 1;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.img2:
				index = 2;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.img3:
				index = 3;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
		}
	}

	/**
	 * Code 1 confirms the save and finishes the screen; code 3 shows a timeout message and
	 * dismisses the dialog.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 1:
					Toast.makeText(context, getString(R.string.uploading_files), Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
					dialog.cancel();
					break;
			}
		}
	};
	
	/**
	 * Nothing is validated: empty text and missing images are saved as they are. The loading
	 * dialog is shown and cancelled within this one synchronous call.
	 */
	private void commit() {
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		param.self_introduce = info.getText().toString();
		param.userid = BaseApplication.getInstance().getUserid();
		Message msg = new Message();
		BaseApplication.getInstance().getDB().deleteMyIntroduce();
		BaseApplication.getInstance().getDB().insertUploadParam(6, param);
		msg.what = 1;
		// The handler runs after commit returns, so the screen finishes after the dialog is
		// cancelled.
		mHandler.sendMessage(msg);
		dialog.cancel();
	}

	/**
	 * Stores the returned path and its preview in the slot chosen by index; index 0 changes
	 * nothing.
	 */
	private void takePhoto(Intent data)
	{
		String filePath = data.getStringExtra("PhotoPath");
		Bitmap image = BitmapFactory.decodeFile(filePath);
		if (index == 1)
		{	
			param.first_image = filePath;
			img1.setImageBitmap(image);
			
		}
		if (index == 2)
		{
			param.second_image = filePath;
			img2.setImageBitmap(image);
			 
		}
		if (index == 3)
		{
			param.third_image = filePath;
			img3.setImageBitmap(image);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only successful results are handled; cancelling leaves param unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					takePhoto(data);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
