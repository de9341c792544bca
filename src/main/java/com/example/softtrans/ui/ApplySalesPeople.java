/*
 * Activity screen where a user applies as either a personal or an enterprise salesperson by
 * entering a name, city, ID or licence number, tax registration number and photos. onCreate binds
 * the views, then initView either starts a fresh form from intent extras (normalApply) or refills
 * one from an AddApplicationParam passed as "Params" (uploadFailApply). Everything entered is
 * gathered in the shared addparam object. The personal path ends in next(), which validates and
 * forwards addparam to PersonalCar. The enterprise path ends in commit(), which validates, stores
 * addparam in the local database and reports through mHandler.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.log.LogX;
import com.example.softtrans.model.AddApplicationParam;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApplySalesPeople extends BaseActivity implements View.OnClickListener {
	Context context;
	private ImageView sccards, idpositives, idreverses, licenseimgs, swdjzimgs;
	private EditText idcard,swdjzno;
	private Button next,commit;
	private ImageView back;
	/**
	 * Each photo slot has two views: these NetworkImageViews show server URLs in certified mode,
	 * while the plain ImageViews above show locally picked files and open the picker.
	 */
	private NetworkImageView sccard, idpositive, licenseimg, idreverse,swdjzimg;
	private ImageLoader imageLoader;
	private AddApplicationParam addparam;
	private String is_freighter;
	/**
	 * While this is "1", onResume leaves the city alone; any other value makes onResume copy the
	 * city from the application. onResume calls equals on it, so normalApply needs the "type"
	 * extra to be present.
	 */
	private String type;
	/**
	 * One Intent is reused for every launch, so extras accumulate. For example, after the
	 * agreement link puts "type"="lh", the city picker overwrites "type" with "applysales", and a
	 * "Params" extra put by next() travels with every later launch.
	 */
	Intent intent = new Intent();
	private EditText realname;
	private TextView head, sp_city,compxy;
	private View swdjznoline;
	private TextView typetitle;
	private RadioButton personalrb, companyrb;
	private View ll_companysales;
	private View ll_personalsales;
	
	/**
	 * Filled from the application's city code in onResume, together with addparam.town.
	 */
	private String citycode = "";//城市code
	
	RadioGroup radioGroup;

	BaseApplication application;

	/**
	 * Points at the most recently created instance; it is set in onCreate and nothing in this
	 * class resets it.
	 */
	public static ApplySalesPeople instance;
	
	Dialog dialog;

	/**
	 * The ImageLoader is built before initView because prepareCertificateViews may call
	 * setImageUrl with it during initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applysalespeople);

		context = this;
		instance = this;

		application = BaseApplication.getInstance();

		imageLoader = new ImageLoader(Volley.newRequestQueue(context),
				new LruBitmapCache(context));
		initView();
	}

	private void initView() {
		try {
			// Must run first; every later step dereferences the fields it binds.
			initControls();
			
			// The presence of a "Params" extra selects the refill path over a fresh application.
			addparam = (AddApplicationParam) this.getIntent().getSerializableExtra("Params");
			
			if (addparam == null) {
				normalApply();
			}else{
				uploadFailApply();
			}
			
			// Registered only after the initial mode has been set, so the setChecked calls made by
			// normalApply or uploadFailApply do not reach this listener.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == personalrb.getId()) {
						changeToPersonal();
					}else if (checkedId == companyrb.getId()) {
						changeToEnterprise();
					}
				}
			});

			back.setVisibility(View.VISIBLE);
			next.setOnClickListener(this);
			sp_city.setOnClickListener(this);
			back.setOnClickListener(this);
			idpositives.setOnClickListener(this);
			idreverses.setOnClickListener(this);
			licenseimgs.setOnClickListener(this);
			sccards.setOnClickListener(this);
			swdjzimgs.setOnClickListener(this);
			commit.setOnClickListener(this);
			
			// These network views get the listener too, but onClick has no case for their ids, so
			// tapping them does nothing.
			idpositive.setOnClickListener(this);
			idreverse.setOnClickListener(this);
			licenseimg.setOnClickListener(this);
			compxy.setOnClickListener(this);

		} catch (Exception e) {

		}
	}

	/**
	 * Refills the form from a saved parameter object. It sets type to "1" so onResume keeps the
	 * saved address. A usertype of "1" gives the personal layout and "2" the enterprise layout;
	 * any other value leaves the layout unchanged. Certified records are shown read-only through
	 * prepareCertificateViews.
	 */
	private void uploadFailApply() {
		is_freighter = "0";
		
		type = "1";
		//用 公司/個人切换按钮
		if (addparam.usertype.equals("1")) {
			changeToPersonal();
			//已认证
			if (addparam.is_certificate.equals("1")) {
				changeToCertificate();
				prepareCertificateViews();
			}else {//未认证
				idcard.setText(addparam.persont_no);
				realname.setText(addparam.realname);
				// decodeFile returns null when a saved path no longer holds a readable image,
				// which leaves that preview empty.
				sccards.setImageBitmap(BitmapFactory.decodeFile(addparam.card_photo_hand));
				idpositives.setImageBitmap(BitmapFactory.decodeFile(addparam.card_photo));
				idreverses.setImageBitmap(BitmapFactory.decodeFile(addparam.card_photo_reverse));
			}
		}else if (addparam.usertype.equals("2")) {
			changeToEnterprise();
			
			if (addparam.is_certificate.equals("1")) {
				changeToCertificate();
				prepareCertificateViews();
			}else{ //未认证
				// In enterprise mode the same two text fields hold the licence number and the
				// company name, which is why company_no and company go into idcard and realname.
				idcard.setText(addparam.company_no);
				realname.setText(addparam.company);
				swdjzimgs.setImageBitmap(BitmapFactory.decodeFile(addparam.shuiwu_photo));
				// Enterprise licence photos are stored in card_photo; see index 8 in takePhoto.
				licenseimgs.setImageBitmap(BitmapFactory.decodeFile(addparam.card_photo));
			}
		}
	}

	/**
	 * Starts a new application from intent extras. The "is_certificate" extra must be non-null
	 * because it is compared with equals below.
	 */
	private void normalApply() {
		addparam = new AddApplicationParam();
		
		is_freighter = this.getIntent().getStringExtra("is_freighter");

		addparam.is_certificate = this.getIntent().getStringExtra(
				"is_certificate");
		type = this.getIntent().getStringExtra("type");
		addparam.realname = this.getIntent().getStringExtra("rname");
		head.setText(getString(R.string.px1));

		ll_personalsales.setVisibility(View.VISIBLE);
		ll_companysales.setVisibility(View.GONE);
		
		//用 公司/個人切换按钮
		Intent it = getIntent();//getIntent将该项目中包含的原始intent检索出来，将检索出来的intent赋值给一个Intent类型的变量it
		// A null, empty, "0" or "1" usertype selects the personal mode, and "2" selects
		// enterprise. Any other value, such as "3", calls neither, so the personal layout from
		// just above stays and usertype keeps "3".
		if(it != null)
		{
			//取出用户类型
			addparam.usertype = it.getStringExtra("userType");
			if(!StringUtils.isNullOrEmpty(addparam.usertype)
					&&!addparam.usertype.equals("0")
					&&!addparam.usertype.equals("1"))
			{
			    if(addparam.usertype.equals("2"))
					changeToEnterprise();
			}
			else
			{
				changeToPersonal();
			}
		}

		if (addparam.is_certificate.equals("1")) {
			changeToCertificate();
			// town receives the region code passed by the caller, matching what onResume later
			// takes from getRegioncode.
			addparam.address = this.getIntent().getStringExtra(
					"province_city");
			addparam.town = this.getIntent().getStringExtra(
					"province_city_code");
			addparam.card_photo_hand = this.getIntent().getStringExtra(
					"card_photo_hand");
			addparam.card_photo = this.getIntent().getStringExtra(
					"card_photo");
			addparam.card_photo_reverse = this.getIntent().getStringExtra(
					"card_photo_reverse");
			addparam.shuiwu_photo = this.getIntent().getStringExtra("shuiwu_photo");

			addparam.persont_no = this.getIntent().getStringExtra("cardNO");
			addparam.shuiwu_no  = this.getIntent().getStringExtra("shuiwu_no");
			
			prepareCertificateViews();
		} else {
			swdjzimg.setVisibility(View.GONE);
			swdjzimgs.setVisibility(View.VISIBLE);
			
			idpositives.setVisibility(View.VISIBLE);
			idpositive.setVisibility(View.GONE);
			
			idreverses.setVisibility(View.VISIBLE);
			idreverse.setVisibility(View.GONE);
			
			licenseimgs.setVisibility(View.VISIBLE);
			licenseimg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows already-certified data read-only: the text fields are disabled and greyed, and each
	 * photo loads from its URL or falls back to a placeholder. card_photo feeds both the ID front
	 * and the licence view because both modes store that photo in the same field. The radio group
	 * is hidden so the mode cannot change.
	 */
	private void prepareCertificateViews(){
		realname.setText(addparam.realname);
		realname.setEnabled(false);
		realname.setTextColor(getResources().getColor(R.color.grayt));
		
		sp_city.setText(addparam.address);//设置要显示的文字
		sp_city.setEnabled(false);
		sp_city.setTextColor(getResources().getColor(R.color.grayt));

		idcard.setText(addparam.persont_no);
		idcard.setEnabled(false);
		idcard.setTextColor(getResources().getColor(R.color.grayt));
		
		swdjzno.setText(addparam.shuiwu_no);
		swdjzno.setEnabled(false);
		swdjzno.setTextColor(getResources().getColor(R.color.grayt));
		
		if (!StringUtils.isNullOrEmpty(addparam.card_photo_hand)) {
			sccard.setImageUrl(addparam.card_photo_hand, imageLoader);
		} else {
			sccard.setDefaultImageResId(R.drawable.sccard);//设置默认图片
		}

		if (!StringUtils.isNullOrEmpty(addparam.card_photo)) {
			idpositive.setImageUrl(addparam.card_photo, imageLoader);
			licenseimg.setImageUrl(addparam.card_photo, imageLoader);
		} else {
			idpositive.setDefaultImageResId(R.drawable.cardzm);
			licenseimg.setDefaultImageResId(R.drawable.license);
		}

		if (!StringUtils.isNullOrEmpty(addparam.card_photo_reverse)) {
			idreverse.setImageUrl(addparam.card_photo_reverse,
					imageLoader);
		} else {
			idreverse.setDefaultImageResId(R.drawable.cardfm);
		}
		
		if (!StringUtils.isNullOrEmpty(addparam.shuiwu_photo)) {
			swdjzimg.setImageUrl(addparam.shuiwu_photo, imageLoader);
		}else{
			swdjzimg.setDefaultImageResId(R.drawable.swdjz);
		}

		if (!StringUtils.isNullOrEmpty(addparam.realname)) {
			realname.setText(addparam.realname);
		}
		radioGroup.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps every slot from the local picker view to its network view, so taps on photo slots no
	 * longer open the picker.
	 */
	private void changeToCertificate(){
		sccard.setVisibility(View.VISIBLE);
		swdjzimg.setVisibility(View.VISIBLE);
		idpositive.setVisibility(View.VISIBLE);
		idreverse.setVisibility(View.VISIBLE);
		licenseimg.setVisibility(View.VISIBLE);
		
		sccards.setVisibility(View.GONE);
		swdjzimgs.setVisibility(View.GONE);
		idpositives.setVisibility(View.GONE);
		idreverses.setVisibility(View.GONE);
		licenseimgs.setVisibility(View.GONE);
	}

	private void initControls() {

		sp_city = (TextView) findViewById(R.id.sp_city);

		sccards = (ImageView) findViewById(R.id.sccards);

		sccard = (NetworkImageView) findViewById(R.id.sccard);
		
		swdjzimg = (NetworkImageView) findViewById(R.id.swdjzimg);
		swdjzimgs = (ImageView) findViewById(R.id.swdjzimgs);
		
		swdjzno = (EditText) findViewById(R.id.swdjzno);
		swdjznoline = findViewById(R.id.swdjznoline);

		typetitle = (TextView) findViewById(R.id.typetitle);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		personalrb =(RadioButton) findViewById(R.id.personalrb);
		companyrb = (RadioButton) findViewById(R.id.companyrb);
		compxy = (TextView) findViewById(R.id.compxy);
		idcard = (EditText) findViewById(R.id.idcard);
 		commit = (Button) findViewById(R.id.commit);
		realname = (EditText) findViewById(R.id.realname);
		back = (ImageView) findViewById(R.id.back);
		next = (Button) findViewById(R.id.next);
		head = (TextView) findViewById(R.id.head);
		ll_companysales = findViewById(R.id.ll_companysales);
		ll_personalsales = findViewById(R.id.ll_personalsales);

		idpositive = (NetworkImageView) findViewById(R.id.idpositive);
		licenseimg = (NetworkImageView) findViewById(R.id.licenseimg);
		idreverse = (NetworkImageView) findViewById(R.id.idreverse);

		idpositives = (ImageView) findViewById(R.id.idpositives);
		licenseimgs = (ImageView) findViewById(R.id.licenseimgs);
		idreverses = (ImageView) findViewById(R.id.idreverses);
	}

	/**
	 * Records which photo slot opened the picker: 5 for the hand-held ID, 6 for the ID front, 7
	 * for the ID back, 8 for the licence and 9 for the tax certificate. takePhoto reads it when
	 * the result returns; any other value, including the initial 0, drops the picked photo.
	 */
	int index = 0;// 判断标识位

	/**
	 * Routes taps to actions. All picker launches share request code 1, so index alone tells the
	 * slots apart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			commit();
			break;
		case R.id.back:
			finish();
			// These values are cleared after finish() so the chosen city is not carried into a
			// later visit that reads the application's stored address.
			application.setAddress("");
			application.setCitycode("");
			application.setRegioncode("");
			break;
		case R.id.next:
			next();
			break;
		case R.id.compxy:
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("type", "lh");
			startActivity(intent);
			break;
		case R.id.sccards:// 手持身份证
			index = 5;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.idpositives:// 身份证正本
			index = 6;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.idreverses: // 身份证反面
			index = 7;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.licenseimgs: // 营业执照
			index = 8;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		
		case R.id.swdjzimgs: //税务登记证
			index = 9;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
			
		case R.id.sp_city:
			intent.setClass(context, CityActivity.class);
			intent.putExtra("type", "applysales");
			// Marks that a city is being picked, so the onResume that runs on return copies the
			// selection out of the application.
			type = "2";
			startActivity(intent);
			break;
		}
	}

	/**
	 * Personal submission. The checks run in order: name, city, non-empty ID number, ID number
	 * format, then photos. The first failure shows a toast and stops, so a name with no city only
	 * reports the city. The city counts as chosen if either town or address is non-empty.
	 * Certified applicants skip the photo checks.
	 */
	private void next() {

		if (StringUtils.isNullOrEmpty(realname.getText().toString())) {
			Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
		}else if (StringUtils.isNullOrEmpty(addparam.town)&&StringUtils.isNullOrEmpty(addparam.address) ) {
			Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isNullOrEmpty(idcard.getText().toString())) {
			Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
		} else if (!TimeUnixUtils.testShenfenzheng(idcard.getText().toString())) {
			Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
		} else {
			
			if (!addparam.is_certificate.equals("1")) {
				if (StringUtils.isNullOrEmpty(addparam.card_photo_hand)) {
					Toast.makeText(context, "请上传手持身份证正面图像", Toast.LENGTH_SHORT).show();
					return;
				}else if (StringUtils.isNullOrEmpty(addparam.card_photo)||
						StringUtils.isNullOrEmpty(addparam.card_photo_reverse)) {
					Toast.makeText(context, "请上传身份证正反面", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			// The typed name and ID number are copied into addparam only after validation passes,
			// then the whole object goes to PersonalCar as "Params".
			intent.setClass(context, PersonalCar.class);
			addparam.realname = realname.getText().toString();
			addparam.persont_no = idcard.getText().toString();
			intent.putExtra("Params", addparam);
			startActivity(intent);
		}
	}

	/**
	 * Enterprise submission. The form values are copied into addparam first, so they are stored
	 * even when validation later fails. The what code records the first missing item in the order
	 * name, city, licence number, tax number, licence photo, tax photo. Certified applicants skip
	 * every check.
	 */
	private void commit() {
		// The loading dialog is shown and cancelled within this same call, because all work here
		// runs synchronously on the UI thread.
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		
		Message msg = new Message();
		msg.what = 0;

		addparam.userid = BaseApplication.getInstance().getUserid();
		addparam.company = realname.getText().toString();
		addparam.company_no = idcard.getText().toString();
		addparam.shuiwu_no = swdjzno.getText().toString();
		
		if (!addparam.is_certificate.equals("1")) {
			if (StringUtils.isNullOrEmpty(realname.getText().toString())) {
				msg.what = 3;
			} else if (StringUtils.isNullOrEmpty(addparam.town)&&StringUtils.isNullOrEmpty(addparam.address) ) {
				msg.what = 8;
			} else if (StringUtils.isNullOrEmpty(idcard.getText().toString())) {
				msg.what = 4;
			} else if (StringUtils.isNullOrEmpty(swdjzno.getText().toString())) {
				msg.what = 6;
			}  else if (StringUtils.isNullOrEmpty(addparam.card_photo)) {
				msg.what = 5;
			} else if (StringUtils.isNullOrEmpty(addparam.shuiwu_photo)) {
				msg.what = 9;
			}
		}
		
		if (msg.what == 0) {
			// Clears the previously stored application before inserting this one.
			BaseApplication.getInstance().getDB().deleteAddApplication();
			BaseApplication.getInstance().getDB().insertUploadParam(1,addparam);
			// Code 1 makes the handler show the uploading toast and close the screen.
			msg.what = 1;
		}
		dialog.cancel();
		mHandler.sendMessage(msg);
	}

	/**
	 * Back key does the same cleanup as the back arrow, then still passes the event on to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			application.setAddress("");
			application.setCitycode("");
			application.setRegioncode("");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Also runs on the first show. When type is not "1", address is always overwritten from the
	 * application, even with an empty value; only a non-empty one updates town and the label. For
	 * example, after a city is picked, the city name and its region code land in address and town.
	 */
	@Override
	protected void onResume() {
		if (!type.equals("1")) {
			addparam.address = application.getAddress();// 获取所在城市
			if (StringUtils.isNullOrEmpty(addparam.address)) {
			} else {
				citycode = application.getCitycode();//获取city_code
				addparam.town = application.getRegioncode();//获取region_code
				System.out.println(citycode + "," + addparam.town);

				sp_city.setText(addparam.address);
			}
		}
		super.onResume();
	}

	/**
	 * Created with the no-argument constructor on the UI thread, so messages from commit are
	 * handled there after commit returns. commit only sends 1, 3, 4, 5, 6, 8 or 9.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {// 此方法在ui线程运行
			switch (msg.what) {
			case 1:
				Toast.makeText(context, getString(R.string.uploading_files), Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2:
				Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT)
						.show();
				break;
			case 3:
				Toast.makeText(context, "请输入企业名称", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				
				Toast.makeText(context, "请输入营业执照编号", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				
				Toast.makeText(context, "请上传营业执照图像", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(context, "请输入税务登记证号", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(context, "请选择营业执照到期日期", Toast.LENGTH_SHORT).show();
				break;
			case 8:
				Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				Toast.makeText(context, "请上传税务登记证正本图像", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Kept as a field, but uploadSubmit takes its target URL as a parameter rather than reading
	 * this.
	 */
	String url = "http://www.app-host.example/index.php/AppV2/Logistics/AddApplication";

	NetBaseBean baseBean;

	/**
	 * 功能：提交post请求
	 */
	public String uploadSubmit(String url1, Map<String, String> p, File file,File file5) {
		// Builds a multipart POST: each non-blank text value becomes a UTF-8 part, null or blank
		// ones are skipped, and the two files are attached as "card_photo" and "shuiwu_photo" only
		// if they exist. execute blocks, so Android requires this to run off the main thread.
		HttpPost post = null;
		StringBuffer sb = null;
		post = new HttpPost(url1);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			MultipartEntity entity = new MultipartEntity();
			if (p != null && !p.isEmpty()) {
				// 文本参数封装
				for (Map.Entry<String, String> entry : p.entrySet()) {
					if (entry.getValue() != null
							&& entry.getValue().trim().length() > 0) {
						try {
							entity.addPart(entry.getKey(), new StringBody(
									entry.getValue(), Charset.forName("UTF-8")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (file != null && file.exists()) {
				// file参数封装
				entity.addPart("card_photo", new FileBody(file));
			}
			
			if (file5 != null && file5.exists()) {
				// file参数封装
				entity.addPart("shuiwu_photo", new FileBody(file5));
			}

			// 将entity参数放置post请求
			post.setEntity(entity);

			HttpResponse response = httpClient.execute(post); // 执行请求
			int stateCode = response.getStatusLine().getStatusCode(); // 获取请求结果
			// If execute throws, sb stays null and the method returns "". A status other than 200
			// leaves sb empty, which also gives "".
			sb = new StringBuffer();
			System.out.println("222");
			if (stateCode == HttpStatus.SC_OK) {
				System.out.println("333");
				HttpEntity result = response.getEntity();
				if (result != null) {
					InputStream is = result.getContent();
					// This reader uses the platform default charset, and readLine strips line
					// breaks, so a body of "a\nb" returns as "ab".
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));

					String tempLine;
					while ((tempLine = br.readLine()) != null) {
						sb.append(tempLine);
					}
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			LogX.e("asdasdasdas", e.getLocalizedMessage());
			e.printStackTrace();
		}
		// Aborting releases the connection whether or not the request succeeded.
		post.abort();// 执行完毕后，将http请求中断
		// 请求失败时返回空串
		return sb == null ? "" : sb.toString();
	}

	/**
	 * Shows the picked file in the slot chosen by index and records its path in addparam. Cases 6
	 * and 8 both write card_photo, so the ID front and the licence share one field and the last
	 * pick wins.
	 */
	private void takePhoto(Intent it) {
		String filepath = it.getStringExtra("PhotoPath");// 照片路径
		Bitmap bitmap = BitmapFactory.decodeFile(filepath);
		switch (index) {
		
		case 5:
			sccards.setImageBitmap(bitmap);
			addparam.card_photo_hand = filepath;
			break;
		case 6:
			idpositives.setImageBitmap(bitmap);
			addparam.card_photo = filepath;
			break;
		case 7:
			idreverses.setImageBitmap(bitmap);
			addparam.card_photo_reverse = filepath;
			break;
		case 8:
			licenseimgs.setImageBitmap(bitmap);
			addparam.card_photo = filepath;
			break;
		case 9:
			swdjzimgs.setImageBitmap(bitmap);
			addparam.shuiwu_photo = filepath;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous photo and path unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
				takePhoto(data);
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// 切换个人模式
	private void changeToPersonal()
	{
		// Also runs from the radio listener. It hides the tax number row, but any value already
		// typed in it stays in the EditText.
		addparam.usertype = "1";// 个人 
		typetitle.setText(getResources().getString(R.string.sfzz));
		idcard.setHint(getResources().getString(R.string.idcard));
		realname.setHint(getResources().getString(R.string.realname));
		ll_personalsales.setVisibility(View.VISIBLE);
		ll_companysales.setVisibility(View.GONE);

		swdjznoline.setVisibility(View.GONE);
		swdjzno.setVisibility(View.GONE);

		personalrb.setChecked(true);
		companyrb.setChecked(false);
	}
	
	//切换企业模式
		private void changeToEnterprise()
		{
			// Shows the tax number row that commit() validates, and relabels the shared fields for
			// a company name and licence number.
			swdjznoline.setVisibility(View.VISIBLE);
			swdjzno.setVisibility(View.VISIBLE);
			typetitle.setText(getResources().getString(R.string.yyzz));
			idcard.setHint(getResources().getString(R.string.licenseno));
			realname.setHint(getResources().getString(R.string.comname));

			addparam.usertype = "2";
			ll_companysales.setVisibility(View.VISIBLE);
			ll_personalsales.setVisibility(View.GONE);

			companyrb.setChecked(true);
			personalrb.setChecked(false);
		}
	
}
