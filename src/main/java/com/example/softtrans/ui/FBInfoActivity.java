/*
 * Collects a merchant listing (name, phone, address, category, description and up to three photos)
 * and submits it with DataGetter.fbcheck. It opens either pre-filled from a serialized
 * MyArticlePublishParam passed as "Params", which is edit mode, or as a new form seeded from plain
 * string extras. Photos and the category come back through startActivityForResult and are written
 * into the shared param. On a successful submit the param is saved to the local DB under type 3
 * and the activity finishes.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.MyArticlePublishParam;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

public class FBInfoActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * One Intent is reused for the photo picker and the category picker; setClass retargets it
	 * before each launch.
	 */
	Intent intent = new Intent();
	DataGetter dataGetter;
	Context context;
	Dialog dialog;
	private EditText editSms, aname, aaddress, atel;
	private TextView type;
	private ImageView back;
	private TextView head;
	private Button fb_btn;
	private String a_tel;
	private String a_intro;
	private String a_name;
	private String a_address;
	private String mid = "";
	/**
	 * Holds the whole form state. initView always leaves it non-null, and takePhoto,
	 * activeCategory and commit all write into this same object.
	 */
	private MyArticlePublishParam param;

	private ImageView iv_photo_1, iv_photo_2, iv_photo_3;
	private LinearLayout add_btn_1,add_btn_2,add_btn_3;
	private int iv_photo_width = 0;
	private View rl_select;
	
	// 1-3: slot added through an add button, 4-6: existing photo replaced
	private int photo_index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbinfo);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView()
	{
		try
		{
			aname = (EditText)findViewById(R.id.aname);
			aaddress = (EditText)findViewById(R.id.aaddress);
			atel = (EditText)findViewById(R.id.atel);
			editSms = (EditText) findViewById(R.id.editSms);
			fb_btn = (Button)findViewById(R.id.fb_btn);
			type = (TextView) findViewById(R.id.type);
			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			head = (TextView) findViewById(R.id.head);
			head.setText(getString(R.string.my_article_publish));
			rl_select = findViewById(R.id.rl_select);
			rl_select.setOnClickListener(this);
			
			back.setOnClickListener(this);
			
			fb_btn.setOnClickListener(this);
			
			iv_photo_1 = (ImageView) findViewById(R.id.iv_photo_1);
			iv_photo_2 = (ImageView) findViewById(R.id.iv_photo_2);
			iv_photo_3 = (ImageView) findViewById(R.id.iv_photo_3);
			add_btn_1 = (LinearLayout) findViewById(R.id.add_btn_1);
			add_btn_2 = (LinearLayout) findViewById(R.id.add_btn_2);
			add_btn_3 = (LinearLayout) findViewById(R.id.add_btn_3);
			
			Display display = getWindowManager().getDefaultDisplay();   
			Point outSize = new Point();   
			display.getSize(outSize);   
			
			// Divides the screen into three slots with 40 px taken off each; for example a 1080 px
			// wide screen gives 1080/3 - 40 = 320 px.
			iv_photo_width = (outSize.x) / 3 - 40;

			// The same LayoutParams variable is fetched again for each of the six views, so every
			// photo and add button gets the computed width.
			ViewGroup.LayoutParams p = iv_photo_1.getLayoutParams();
			p.width = iv_photo_width;
			iv_photo_1.setLayoutParams(p);
			iv_photo_1.setOnClickListener(this);
			
			p = iv_photo_2.getLayoutParams();
			p.width = iv_photo_width;
			iv_photo_2.setLayoutParams(p);
			iv_photo_2.setOnClickListener(this);
			
			p = iv_photo_3.getLayoutParams();
			p.width = iv_photo_width;
			iv_photo_3.setLayoutParams(p);
			iv_photo_3.setOnClickListener(this);
			
			p = add_btn_1.getLayoutParams();
			p.width = iv_photo_width;
			add_btn_1.setLayoutParams(p);
			add_btn_1.setOnClickListener(this);
			
			p = add_btn_2.getLayoutParams();
			p.width = iv_photo_width;
			add_btn_2.setLayoutParams(p);
			add_btn_2.setOnClickListener(this);
			
			p = add_btn_3.getLayoutParams();
			p.width = iv_photo_width;
			add_btn_3.setLayoutParams(p);
			add_btn_3.setOnClickListener(this);
			
			// A non-null value means an existing entry is being edited. Its image fields hold file
			// paths that are decoded here.
			param = (MyArticlePublishParam) getIntent().getSerializableExtra("Params");
			
			
			
			if(param!=null){
				aname.setText(param.a_name);
				aaddress.setText(param.a_address);
				type.setText(param.type);
				atel.setText(param.a_tel);
				editSms.setText(param.a_intro);
				// In edit mode the add buttons stay hidden, so photos can only be replaced by
				// tapping an image (indices 4-6).
				add_btn_1.setVisibility(View.GONE);
				add_btn_2.setVisibility(View.GONE);
				add_btn_3.setVisibility(View.GONE);
				
				if(!StringUtils.isNullOrEmpty(param.first_image))
				{
					iv_photo_1.setImageBitmap(BitmapFactory.decodeFile(param.first_image));
				}
				
				if(!StringUtils.isNullOrEmpty(param.second_image))
				{
					iv_photo_2.setImageBitmap(BitmapFactory.decodeFile(param.second_image));
				}
				
				if(!StringUtils.isNullOrEmpty(param.third_image))
				{
					iv_photo_3.setImageBitmap(BitmapFactory.decodeFile(param.third_image));
				}
				
			}else{
				// For a new entry _id keeps whatever default the model gives it, and commit uses
				// that value to choose insert or update.
				param=new MyArticlePublishParam();
				aname.setText(getIntent().getStringExtra("A_name"));
				aaddress.setText(getIntent().getStringExtra("A_address"));
				atel.setText(getIntent().getStringExtra("A_tel"));
			}
			
		} catch(Exception e){
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
			
		// Tapping a shown image replaces that slot (4-6). Tapping an add button fills a new slot
		// (1-3) and reveals the next one.
		case R.id.iv_photo_1:
			choosePhoto(4);
			break;
		case R.id.iv_photo_2:
			choosePhoto(5);
			break;
		case R.id.iv_photo_3:
			choosePhoto(6);
			break;
			
		case R.id.add_btn_1:	
			choosePhoto(1);
			break;
		case R.id.add_btn_2:	
			choosePhoto(2);
			break;
		case R.id.add_btn_3:
			choosePhoto(3);
			break;
			
		case R.id.rl_select:
			// Request code 3 routes the chosen category to activeCategory in onActivityResult.
			intent.setClass(context, SelectGetoryActivity.class);
			startActivityForResult(intent, 3);
			break;
			
		case R.id.fb_btn:
			commit();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Copies the text fields into param and then validates. Each failed check shows a toast and
	 * returns before any dialog or request starts.
	 */
	private void commit(){
		param.uid=BaseApplication.getInstance().getUserid();
		param.a_address=aaddress.getText().toString();
		param.a_name=aname.getText().toString();
		param.a_tel=atel.getText().toString();
		param.a_intro=editSms.getText().toString();
		
		if(StringUtils.isNullOrEmpty(param.a_name)){
			Toast.makeText(this, "商家姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isNullOrEmpty(param.a_tel)){
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isNullOrEmpty(param.a_address)){
			Toast.makeText(this, "经营地址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// m_id is set only by activeCategory, or comes from an edit-mode param, so this check
		// requires that a category has been picked.
		if(StringUtils.isNullOrEmpty(param.m_id)){
			Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(StringUtils.isNullOrEmpty(param.a_intro)){
			Toast.makeText(this, "发布内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The loading dialog is cancelled in both the success and error callbacks.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		dataGetter.fbcheck( param.uid,param.a_name, param.a_tel, param.a_address,
				param.m_id, param.a_intro, new Response.Listener<SoftBean>()
				{
					@Override
					public void onResponse(SoftBean response)
					{
						if (response != null && response.succ == 1)
						{
							// An _id of -1 takes the insert path; any other value updates the
							// stored record in place.
							if(param._id==-1){
								BaseApplication.getInstance().getDB().insertUploadParam(3, param);
							}else{
								BaseApplication.getInstance().getDB().updateUploadParam(3, 1, "", param);
							}
							finish();
						} else
						{
							Toast.makeText(FBInfoActivity.this.context,
									response.info, Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Toast.makeText(FBInfoActivity.this.context,
								FBInfoActivity.this.getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});
	}
	
	/**
	 * Decodes the path returned under "PhotoPath" and puts it in the slot chosen by photo_index.
	 * Any other index leaves everything unchanged.
	 */
	private void takePhoto(Intent data)
	{
		String filePath = data.getStringExtra("PhotoPath");
		Bitmap image = BitmapFactory.decodeFile(filePath);
		
		// cases 1-3 reveal the next add button, then fall through to set the image
		switch (photo_index)
		{
		// Missing breaks are deliberate. For example, index 1 hides add_btn_1, shows add_btn_2,
		// then runs case 4 to set iv_photo_1 and first_image.
		case 1:
			add_btn_1.setVisibility(View.GONE);
			add_btn_2.setVisibility(View.VISIBLE);
			
		case 4:
			
			iv_photo_1.setImageBitmap(image);
			param.first_image = filePath;
			break;

		case 2:
			add_btn_2.setVisibility(View.GONE);
			add_btn_3.setVisibility(View.VISIBLE);
		case 5:
			iv_photo_2.setImageBitmap(image);
			param.second_image = filePath;
			break;
			
		// The third slot has no following button, so only add_btn_3 is hidden.
		case 3:
			add_btn_3.setVisibility(View.GONE);
		case 6:

			iv_photo_3.setImageBitmap(image);
			param.third_image = filePath;
			break;

		default:
			break;
		}
		
		
	}
	
	/**
	 * Stores both the display name and the id that commit checks, and shows the name in the type
	 * field.
	 */
	private void activeCategory(Intent data)
	{
		param.type=data.getStringExtra("type");
		param.m_id=data.getStringExtra("mid");
		type.setText(param.type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than RESULT_OK are ignored, so cancelling a picker leaves param and the
		// views as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				takePhoto(data);
				break;
			case 3:
				activeCategory(data);
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Request code 1 sends the picked photo to takePhoto.
	 */
	private void choosePhoto(int index)
	{
		photo_index = index;
		intent.setClass(context, SelectPicPopupWindow.class);
		startActivityForResult(intent, 1);
	}
	
	

}
