/*
 * Shows one submitted listing and lets the user act on it according to its review status. The
 * listing has a merchant name, phone, address, intro, category and up to three photos. onCreate
 * calls initView, which binds the views and fills a MyArticleUpdateParam either from a serialized
 * "Params" extra or from separate extras. initView then loads the photos and picks a pending,
 * success or failure layout from the status "0", "1" or "2". Photo, category and
 * delete-confirmation screens return through onActivityResult with request codes 1, 3 and 4,
 * writing back into param and the views. Republishing queues param in the local database;
 * cancelling and deleting are network calls sharing the dialog field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.dialog.FBDialog3;
import com.example.softtrans.model.MyArticleUpdateParam;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.myview.LocalNetWorkImage;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;

import java.io.File;

public class ReleaseDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	private View ll_bg;
	private  View rl_xz;
	private TextView head;
    private ImageView back, xzright;
    private RelativeLayout photo_select;
    
    private EditText sjname,lxphones,jyaddress,editSms;
    private TextView xztype,reason;
    private Button fb_btn;
    private Button fb_delete;
    private TextView shsb;
    /**
     * 第1张上传图片
     */
    private LocalNetWorkImage iv_photo_1;
    /**
     * 第2张上传图片
     */
    private LocalNetWorkImage iv_photo_2;
    /**
     *  第3张上传图片
     */
    private LocalNetWorkImage iv_photo_3;
    
    private ImageView my_article_publish_pending,my_article_name_iv,my_article_mobile_iv,my_article_position_iv;
    
    Context context;
    DataGetter dataGetter;
    /**
     * Reassigned on every publish-button click or confirmed delete, and cancelled by whichever
     * path ends that action.
     */
    Dialog dialog;

    private LinearLayout add_btn_1,add_btn_2,add_btn_3;
	private LinearLayout fb_btn_ll;

	/**
	 * The one mutable record that the form fields, photo picks and category picks write into;
	 * fbretry reads it back for upload.
	 */
	private MyArticleUpdateParam param;
	private ImageLoader imageLoader;
	/** The photos' queue, stopped when the screen is destroyed. */
	private RequestQueue mRequestQueue;
	
	/**
	 * Set once in loadImages; with a 1080 px wide display it becomes 1080/3-40 = 320.
	 */
	private int iv_photo_width = 0;  //图片显示宽度
	/**
	 * 记录当前是第几张照片
	 * 1 第1张
	 * 2 第2张
	 * 3 第3张
	 * 4 第一个加号
	 * 5 第2个加号
	 * 6 第三个加号
	 */
	private int photo_index;
	
	/**
	 * 0  审核中
	 * 1  审核成功
	 * 2 审核失败 
	 */
	String status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.releasedetails);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}
	
	/**
	 * @Title: initControlObject 
	 * @Description: 初始化所有对象
	 * @return void
	 * @throws
	 */
	private void initControlObject(){
		ll_bg = findViewById(R.id.ll_bg);
		rl_xz = findViewById(R.id.rl_xz);
		head = (TextView) findViewById(R.id.head);
		back = (ImageView) findViewById(R.id.back);
		xzright = (ImageView) findViewById(R.id.xzright);
	    
		sjname = (EditText) findViewById(R.id.sjname);
		lxphones = (EditText) findViewById(R.id.lxphones);
		jyaddress = (EditText) findViewById(R.id.jyaddress);
		editSms = (EditText) findViewById(R.id.editSms);
		xztype = (TextView) findViewById(R.id.xztype);
		reason = (TextView) findViewById(R.id.reason);
		photo_select = (RelativeLayout)findViewById(R.id.photo_select);
		fb_btn_ll = (LinearLayout) findViewById(R.id.fb_btn_ll);
		fb_btn = (Button) findViewById(R.id.fb_btn);
		fb_delete = (Button) findViewById(R.id.fb_delete);
		shsb = (TextView)findViewById(R.id.shsb);
		
		iv_photo_1 = (LocalNetWorkImage) findViewById(R.id.iv_photo_1);
		iv_photo_2 = (LocalNetWorkImage) findViewById(R.id.iv_photo_2);
		iv_photo_3 = (LocalNetWorkImage) findViewById(R.id.iv_photo_3);
		
		add_btn_1 = (LinearLayout) findViewById(R.id.add_btn_1);
		add_btn_2 = (LinearLayout) findViewById(R.id.add_btn_2);
		add_btn_3 = (LinearLayout) findViewById(R.id.add_btn_3);
		
		my_article_mobile_iv = (ImageView) findViewById(R.id.my_article_mobile_iv);
		my_article_publish_pending = (ImageView)findViewById(R.id.my_article_publish_pending);
		my_article_position_iv= (ImageView) findViewById(R.id.my_article_position_iv);
		my_article_name_iv = (ImageView) findViewById(R.id.my_article_name_iv);
	}
	
	/**
	 * @Title: loadImages 
	 * @Description: 加载图片
	 * @return void
	 * @throws
	 */
	private void loadImages(){
		
	    // A queue per screen, stopped in onDestroy.
	    mRequestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(mRequestQueue, new LruBitmapCache(context));
		
		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Integer division first, so a 1000 px display gives 333-40 = 293, not 293.3.
		iv_photo_width = outSize.x/3-40;

		ViewGroup.LayoutParams p = iv_photo_1.getLayoutParams();
		p.width = iv_photo_width;
		iv_photo_1.setLayoutParams(p);
		
		
		p = iv_photo_2.getLayoutParams();
		p.width = iv_photo_width;
		iv_photo_2.setLayoutParams(p);
		
		
		p = iv_photo_3.getLayoutParams();
		p.width = iv_photo_width;
		iv_photo_3.setLayoutParams(p);
		
        // Needs param already non-null, which is why initView creates it before calling here. In
        // the "Params" branch initView first copies param's paths into these extras, so both
        // branches read the photos the same way.
        param.first_image = getIntent().getStringExtra("first_image");
		if (!StringUtils.isNullOrEmpty(param.first_image)) {
			showImage(iv_photo_1, param.first_image);
		}
		param.second_image = getIntent().getStringExtra("second_image");
		if(!StringUtils.isNullOrEmpty(param.second_image))
			showImage(iv_photo_2, param.second_image);
		param.thrid_image = getIntent().getStringExtra("third_image");
		if(!StringUtils.isNullOrEmpty(param.thrid_image))
			showImage(iv_photo_3, param.thrid_image);
		
	}

	/** A photo picked on this device shows from its file, a published one from its URL. */
	private void showImage(LocalNetWorkImage view, String path) {
		// imageLoader is created at the top of loadImages, before any call here, so the URL branch
		// always has a loader.
		if (new File(path).exists()) {
			view.setLocalImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			view.setImageUrl(path, imageLoader);
		}
	}
	
	/**
	 * @Title: initView 
	 * @Description: 初始化数据
	 * @return void
	 * @throws
	 */
	private void initView(){
		// Any exception during setup is caught and dropped, so every step after the throwing one
		// is skipped.
		try {
			initControlObject();
			
			// A serialized "Params" extra forces status "2", so the entry opens in the editable
			// failed layout with its own photos. The per-field extras are read only when that
			// extra is absent.
			param = (MyArticleUpdateParam) getIntent().getSerializableExtra("Params");
			if (param != null) {
				status = "2";
				// putExtra returns the Intent, so the three calls chain on the same Intent.
				getIntent().putExtra("first_image", param.first_image)
						.putExtra("second_image", param.second_image).putExtra("third_image", param.thrid_image);
				loadImages();
			} else {
				// An empty record must exist before loadImages, because loadImages stores the
				// image paths into it.
				param = new MyArticleUpdateParam();
				loadImages();
				param.id = getIntent().getStringExtra("id");
				status = getIntent().getStringExtra("status");
				param.a_name = getIntent().getStringExtra("aname");
				param.a_tel = getIntent().getStringExtra("atel");
				param.a_address = getIntent().getStringExtra("aaddress");
				param.a_intro = getIntent().getStringExtra("aintro");
				param.type = getIntent().getStringExtra("mname");
				param.m_id =getIntent().getStringExtra("mid");
				param.checknote = getIntent().getStringExtra("checknote");
			}
			
			
			head.setText("信息详情");
			back.setVisibility(View.VISIBLE);
			sjname.setText(param.a_name);
			lxphones.setText(param.a_tel);
			jyaddress.setText(param.a_address);
			editSms.setText(param.a_intro);
			xztype.setText(param.type);
			// A status other than the three known values leaves the layout's default state, with
			// no status-specific setup.
			if(status.equals("0")){
				pendingStatus();
			}else if(status.equals("1")){
				successStatus();
			}else if(status.equals("2")){
				failStatus();
			}
			back.setOnClickListener(this);
		} 
		catch ( Exception e ){
			
		}
	}
	
	/**
	 * Hides the photo area only when all three paths are empty. failStatus never calls this,
	 * because there the add buttons must stay reachable.
	 */
	private void checkIfShowPhotos() {
		if (StringUtils.isNullOrEmpty(param.first_image) && 
				StringUtils.isNullOrEmpty(param.second_image) && 
				StringUtils.isNullOrEmpty(param.thrid_image)) {
			photo_select.setVisibility(View.GONE);
		}
	}

	/**
	 * 审核中
	 */
	private void pendingStatus(){
		// In the pending state every field is read-only and the category row is disabled, so
		// nothing here can start an edit.
		sjname.setEnabled(false);
		lxphones.setEnabled(false);
		jyaddress.setEnabled(false);
		rl_xz.setEnabled(false);
		xzright.setVisibility(View.GONE);
		editSms.setEnabled(false);
		my_article_publish_pending.setVisibility(View.VISIBLE);
		
		checkIfShowPhotos();
	}
	
	/**
	 * 发布成功
	 */
	private void successStatus(){
		fb_delete.setVisibility(View.GONE);
		ll_bg.setBackgroundColor(getResources().getColor(R.color.membg));
		sjname.setEnabled(false);
		lxphones.setEnabled(false);
		jyaddress.setEnabled(false);
		rl_xz.setEnabled(false);
		xzright.setVisibility(View.GONE);
		editSms.setEnabled(false);
		
		// A missing or empty "Iscancel" extra counts the same as any value other than "1", so the
		// cancel button is shown. fb_btn gets its listener here or in failStatus only.
		String iscancel = getIntent().getStringExtra("Iscancel");
		if(StringUtils.isNullOrEmpty(iscancel) || !iscancel.equals("1")){
			fb_btn_ll.setVisibility(View.VISIBLE);
			fb_btn.setVisibility(View.VISIBLE);
			fb_btn.setText(getString(R.string.my_article_publish_cancel));
			fb_btn.setOnClickListener(this);
		}
		
		checkIfShowPhotos();
		
	}
	/**
	 * 发布失败
	 */
	private void failStatus(){
		fb_btn.setText(getString(R.string.my_article_republish));
		fb_delete.setText(getString(R.string.my_article_delete));
		fb_btn_ll.setVisibility(View.VISIBLE);
		
		reason.setVisibility(View.VISIBLE);
		shsb.setVisibility(View.VISIBLE);
		
		// The review note was read from the "checknote" extra, or comes from the serialized
		// record.
		reason.setText(param.checknote);
		my_article_name_iv.setImageDrawable(getResources().getDrawable(R.drawable.opinionname));
		my_article_mobile_iv.setImageDrawable(getResources().getDrawable(R.drawable.username));
		my_article_position_iv.setImageDrawable(getResources().getDrawable(R.drawable.position));
		
		// 添加点击事件
		iv_photo_1.setOnClickListener(this);
		iv_photo_2.setOnClickListener(this);
		iv_photo_3.setOnClickListener(this);
		add_btn_1.setOnClickListener(this);
		add_btn_2.setOnClickListener(this);
		add_btn_3.setOnClickListener(this);

		fb_delete.setOnClickListener(this);
		fb_btn.setOnClickListener(this);
		rl_xz.setOnClickListener(this);
		
		// Only the first empty slot gets a plus button. For example, with the first photo set and
		// the second empty, add_btn_2 shows even when the third is set.
		if (StringUtils.isNullOrEmpty(param.first_image)) {
			add_btn_1.setVisibility(View.VISIBLE);
		} else if (StringUtils.isNullOrEmpty(param.second_image) ) {
			add_btn_2.setVisibility(View.VISIBLE);
		} else if(StringUtils.isNullOrEmpty(param.thrid_image)){
			add_btn_3.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Tapping an existing photo passes 1-3, so the photo is replaced. A plus button passes
		// 4-6, so takePhoto also moves the plus to the next slot.
		switch ( v.getId() ) {
		
		case R.id.back:
			this.finish();
			break;
		case R.id.iv_photo_1:
			choosePhoto(1);
			break;
		case R.id.iv_photo_2:
			choosePhoto(2);
			break;
		case R.id.iv_photo_3:
			choosePhoto(3);
			break;
		case R.id.add_btn_1:
			choosePhoto(4);
			break;
		case R.id.add_btn_2:
			choosePhoto(5);
			break;
		case R.id.add_btn_3:
			choosePhoto(6);
			break;
		case R.id.fb_btn:
			// fb_btn is only clickable after successStatus or failStatus attached the listener, so
			// status is "1" or "2" when this runs.
			dialog = MainJumpUtils
			.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			if (status.equals("1")) {
				fbcancel();
			} else if(status.equals("2")){
				fbretry();
			}
			break;
		case R.id.rl_xz:
			showCategorySelect();
			break;
		case R.id.fb_delete:
			fbdelete();
			break;
		default:
			break;
		}
	}
	
	//显示选择分类页面
	private void showCategorySelect(){
		Intent intent = new Intent();
		intent.setClass(context, SelectGetoryActivity.class);
		// Request code 3 routes the chosen category to activeCategory.
		startActivityForResult(intent, 3);
	}
	
	/**
	 * @Title: choosePhoto 
	 * @Description: 选择照片
	 * @param @param index
	 * @return void
	 * @throws
	 */
	private void choosePhoto( int index){
		// Kept in a field because the picked photo arrives later, through onActivityResult with
		// request code 1.
		photo_index = index;
		Intent intent = new Intent();
		intent.setClass(context, SelectPicPopupWindow.class);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Copies the edited text into param, then checks name, address, intro, phone and category in
	 * that order. The first empty one shows a toast and the screen stays open. When all are
	 * filled, param is written to the local database with type 4 and the screen closes. The dialog
	 * is cancelled in both cases.
	 */
	private void fbretry() {
		param.uid = BaseApplication.getInstance().getUserid();
		param.a_name = sjname.getText().toString();
		param.a_address = jyaddress.getText().toString();
		param.a_intro = editSms.getText().toString();
		param.a_tel = lxphones.getText().toString();
		if (StringUtils.isNullOrEmpty(param.a_name)) {
			Toast.makeText(context, "商家姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(param.a_address)) {
			Toast.makeText(context, "地址信息不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(param.a_intro)) {
			Toast.makeText(context, "服务内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(param.a_tel)) {
			Toast.makeText(context, "商家电话不能为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(param.type)) {
			Toast.makeText(context, "请选择类型", Toast.LENGTH_SHORT).show();
		} else {
			// 提交保存并加入队列
			if ( param._id == -1 ){
				BaseApplication.getInstance().getDB().insertUploadParam(4, param);
			}
			else{
				//更新数据库
				BaseApplication.getInstance().getDB().updateUploadParam(4, 1, "", param);
			}
			
			Toast.makeText(this, this.getString(R.string.uploading_files), Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// Runs on both paths, dismissing the loading dialog that onClick showed.
		dialog.cancel();
	}
	/**
	 * Answers asynchronously. Only succ == 1 closes the screen. Any other non-null response shows
	 * its info and stays. A null response only dismisses the dialog, and a network error shows the
	 * no-network message.
	 */
	public void fbcancel(){
		dataGetter
		.fbcancel(param.id, BaseApplication.getInstance().getUserid(),
				new Response.Listener<SoftBean>() {
					
					@Override
					public void onResponse(
							SoftBean response) {
						if (response != null
								&& response.succ == 1) {
							Toast.makeText(context, 
									response.info,
									Toast.LENGTH_SHORT).show();
							
							finish();
							
						} else if (response != null) {
							Toast.makeText(context, 
									response.info, 
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(
							VolleyError error) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork), 
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
					}
				});

	}
	private void fbdelete() {
		//弹出交互式对话框
		Intent intent = new Intent(this,FBDialog3.class);
		// The dialog's answer comes back under request code 4 as the "IsOK" extra.
		startActivityForResult(intent, 4);
	}
	
	/**
	 * 处理拍照完成后的照片
	 * @param data
	 */
	private void takePhoto(Intent data){
		
		// The picker returns the file path in "PhotoPath". That path is stored in param, so
		// showImage later finds it as a local file.
		String filePath = data.getStringExtra("PhotoPath");
		Bitmap image = BitmapFactory.decodeFile(filePath);
		
		switch (photo_index) {
		case 1:
			iv_photo_1.setLocalImageBitmap(image);
			param.first_image = filePath;
			break;
			
		// Each plus button reveals the next one. Case 6 only hides the third plus, since no fourth
		// slot exists.
		case 4:  //点击第一个加号，显示第二个加号
			add_btn_1.setVisibility(View.GONE);
			add_btn_2.setVisibility(View.VISIBLE);
			iv_photo_1.setLocalImageBitmap(image);
			param.first_image = filePath;
			break;
			
		case 2:
			iv_photo_2.setLocalImageBitmap(image);
			param.second_image = filePath;
			break;
			
		case 5:
			add_btn_2.setVisibility(View.GONE);
			add_btn_3.setVisibility(View.VISIBLE);
			iv_photo_2.setLocalImageBitmap(image);
			param.second_image = filePath;
			break;
			
		case 3:
			iv_photo_3.setLocalImageBitmap(image);
			param.thrid_image = filePath;
			break;
			
		case 6:
			add_btn_3.setVisibility(View.GONE);
			iv_photo_3.setLocalImageBitmap(image);
			param.thrid_image = filePath;
			break;
			
		default:
			break;
		}
	}
	/**
	 * 处理分类选取结果页面
	 * @param data
	 */
	private void activeCategory(Intent data){
		// Both the displayed type and m_id change together. fbretry rejects the submission while
		// type is empty.
		param.type = data.getStringExtra("type");
		param.m_id = data.getStringExtra("mid");
		xztype.setText(param.type);
	}
	/**
	 * 处理删除动作
	 * @param data
	 */
	private void confirmDelete(Intent data){
		// Defaults to false when the extra is missing, so a result without it deletes nothing.
		boolean isDelete = data.getBooleanExtra("IsOK", false);
		if ( isDelete ){
			// Handles the response the same way as fbcancel: succ == 1 closes the screen, and any
			// other reply keeps it open.
			dialog = MainJumpUtils
					.createLoadingDialog(context, getResources()
							.getString(R.string.loading));
			dialog.show();
			//删除我的文章
			dataGetter.fbdelete(param.id, BaseApplication.getInstance().getUserid(), 
					new Response.Listener<SoftBean>() {
				
				@Override
				public void onResponse(SoftBean response) {
					if (response != null
							&& response.succ == 1) {
						Toast.makeText(context, 
								response.info,
								Toast.LENGTH_SHORT).show();
						
						finish();
						
					} else if (response != null) {
						Toast.makeText(context, 
								response.info, 
								Toast.LENGTH_SHORT).show();
					}
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(
						VolleyError error) {
					Toast.makeText(context,
							getResources().getString(R.string.nonetwork), 
							Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
		}
	}
	
	/**
	 * 相应页面传回的数据
	 */
	@Override
	protected void onDestroy() {
		// mRequestQueue stays null if initView threw before loadImages ran.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so photo_index keeps its value until the next pick.
		if ( resultCode == RESULT_OK ){
			switch (requestCode) {
			case 1:
				takePhoto(data);
				break;

			case 3: //选择类型
				activeCategory(data);
				break;
			case 4: //信息删除
				confirmDelete(data);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
