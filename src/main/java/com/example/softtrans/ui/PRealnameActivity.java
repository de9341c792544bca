/*
 * Collects real-name verification data for either a personal user (usertype "1") or a company
 * (usertype "2") and saves it to the local database. A single UserCheckRealNameParam object holds
 * the shared state. initView loads the last saved record or creates a personal one, and the radio
 * group switches the type. Picked photos come back through onActivityResult and takePhoto, which
 * store each file path in the slot that index names. onResume takes any city left in the
 * application, and getUpload validates the fields in order before replacing the saved record and
 * closing the screen.
 */
package com.example.softtrans.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.model.UserCheckRealNameParam;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PRealnameActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Names the image slot that the next picker result fills: 5 hand-held ID, 6 ID front, 7 ID
	 * back, 8 licence, 9 tax certificate. onClick sets it before launching the picker, and
	 * takePhoto reads it afterwards.
	 */
	int index = 0;
	private ImageView idpositive, idreverse, sccard, swdjzimg, licenseimg;
	private TextView head, sp_city;
	/**
	 * onResume copies these from the application; regioncode is the value getUpload requires and
	 * stores as param.town.
	 */
	String citycode, address, regioncode;
	private View ll_personal, ll_company;
	private View swdjznoline;
	private Button commit;
	private TextView typetitle;
	NetBaseBean baseBean;
	BaseApplication application;
	private RadioButton personalrb, companyrb;
	private RadioGroup radioGroup;
	private EditText idcard, prealname, swdjzno;
	private ImageView back;
	private Uri mImageCaptureUri;
	/**
	 * The name is built once, when the activity object is constructed: the literal IMG, an
	 * underscore, an eight-digit date, an underscore, a six-digit time, then .jpg.
	 */
	File tempFile = new File(
			Environment.getExternalStorageDirectory(), getPhotoFileName());
	Dialog dialog;
	/**
	 * Every launch reuses this one Intent; setClass swaps the target, but the "type" extra added
	 * for CityActivity stays on it for later picker launches.
	 */
	Intent intent = new Intent();
	Context context;
	private UserCheckRealNameParam param;
	String url = "http://www.api.example/index.php/AppV2/RegMember/UserCheckRealName";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prealname);
		context = this;
		application = BaseApplication.getInstance();
		initView();
	}

	/**
	 * Any exception thrown here is swallowed by the empty catch, so every step after the failing
	 * one is skipped. A saved record whose usertype is null, for example, stops the restore.
	 */
	private void initView() {
		try {
			typetitle = (TextView) findViewById(R.id.typetitle);
			swdjzimg = (ImageView) findViewById(R.id.swdjzimg);
			sp_city = (TextView) findViewById(R.id.sp_city);
			swdjznoline = findViewById(R.id.swdjznoline);
			swdjzno = (EditText) findViewById(R.id.swdjzno);
			sccard = (ImageView) findViewById(R.id.sccard);
			radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
			personalrb = (RadioButton) findViewById(R.id.personalrb);
			companyrb = (RadioButton) findViewById(R.id.companyrb);
			idpositive = (ImageView) findViewById(R.id.idpositive);
			idreverse = (ImageView) findViewById(R.id.idreverse);
			licenseimg = (ImageView) findViewById(R.id.licenseimg);
			commit = (Button) findViewById(R.id.commit);
			prealname = (EditText) findViewById(R.id.prealname);
			idcard = (EditText) findViewById(R.id.idcard);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("实名认证");

			// The screen always starts in the personal layout; only a restored company record
			// switches it.
			ll_company = findViewById(R.id.ll_company);
			ll_personal = findViewById(R.id.ll_personal);
			ll_company.setVisibility(View.GONE);
			ll_personal.setVisibility(View.VISIBLE);

			// 读取上次保存的认证信息
			param = (UserCheckRealNameParam) BaseApplication.getInstance()
					.getDB().queryLastFatalParam(0);
			// Checking a button runs the matching change method, and that method checks its own
			// button again, so each switch makes one nested call that changes nothing further.
			radioGroup
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							if (checkedId == personalrb.getId()) {
								changeToPersonal();
							} else if (checkedId == companyrb.getId()) {
								changeToEnterprise();
							}
						}
					});

			back.setVisibility(View.VISIBLE);
			idpositive.setOnClickListener(this);
			idreverse.setOnClickListener(this);
			commit.setOnClickListener(this);
			back.setOnClickListener(this);
			sccard.setOnClickListener(this);
			sp_city.setOnClickListener(this);
			swdjzimg.setOnClickListener(this);
			licenseimg.setOnClickListener(this);
			// A record is created only when none is saved; it starts as personal to match the
			// layout set above.
			if (param == null) {
				param = new UserCheckRealNameParam();
				param.usertype = "1";
			} else {
				if (param.usertype.equals("1")) {
					prealname.setText(param.realname);
					sccard.setImageBitmap(BitmapFactory
							.decodeFile(param.card_photo_head));
					idpositive.setImageBitmap(BitmapFactory
							.decodeFile(param.card_photo));
					idreverse.setImageBitmap(BitmapFactory
							.decodeFile(param.card_photo_reverse));
					idcard.setText(param.persont_no);
					sp_city.setText(param.townString);
				} else if (param.usertype.equals("2")) {
					licenseimg.setImageBitmap(BitmapFactory
							.decodeFile(param.card_photo));
					swdjzimg.setImageBitmap(BitmapFactory
							.decodeFile(param.shuiwu_photo));

					sp_city.setText(param.townString);
					idcard.setText(param.company_no);
					swdjzno.setText(param.shuiwu_no);
					prealname.setText(param.company);
					changeToEnterprise();
				}
			}
		} catch (Exception e) {
		}
	}

	private void changeToEnterprise() {
		// Shows the tax number row and relabels the two shared inputs as licence number and
		// company name.
		swdjznoline.setVisibility(View.VISIBLE);
		swdjzno.setVisibility(View.VISIBLE);
		typetitle.setText(getResources().getString(R.string.yyzz));
		idcard.setHint(getResources().getString(R.string.licenseno));
		prealname.setHint(getResources().getString(R.string.comname));

		// Checking companyrb below also fires the group listener, which calls this method once
		// more. The second setChecked(true) changes nothing, so the calls stop there. An ID front
		// picked as a person is no licence, so switching from personal drops it.
		if ("1".equals(param.usertype)) {
			param.card_photo = null;
		}
		param.usertype = "2";

		ll_company.setVisibility(View.VISIBLE);
		ll_personal.setVisibility(View.GONE);
		companyrb.setChecked(true);
		personalrb.setChecked(false);
	}

	/**
	 * Reverses changeToEnterprise: it hides the tax number row and relabels the shared inputs for
	 * ID number and real name.
	 */
	private void changeToPersonal() {
		// A licence picked as a company is no ID front, so switching from company drops it.
		if ("2".equals(param.usertype)) {
			param.card_photo = null;
		}
		param.usertype = "1";
		typetitle.setText(getResources().getString(R.string.sfzz));
		idcard.setHint(getResources().getString(R.string.idcard));
		prealname.setHint(getResources().getString(R.string.realname));

		ll_personal.setVisibility(View.VISIBLE);
		ll_company.setVisibility(View.GONE);

		swdjznoline.setVisibility(View.GONE);
		swdjzno.setVisibility(View.GONE);
		// Checking personalrb fires the group listener and re-enters this method once. usertype is
		// already "1" by then, so card_photo is kept.
		personalrb.setChecked(true);
		companyrb.setChecked(false);
	}

	/**
	 * The back key clears the city held in the application and still returns the default handling
	 * from super.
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

	@Override
	protected void onResume() {
		// A non-empty address in the application takes priority over the saved record and
		// overwrites param.town and townString.
		address = application.getAddress();

		if (!StringUtils.isNullOrEmpty(address)) {

			citycode = application.getCitycode();
			regioncode = application.getRegioncode();
			System.out.println(citycode + "," + regioncode);
			sp_city.setText(address);
			param.town = regioncode;
			param.townString = address;

		} else {
			// With no fresh city, a restored town also refills regioncode, so getUpload's city
			// check passes without choosing a city again.
			if (!StringUtils.isNullOrEmpty(param.town)) {
				sp_city.setText(param.townString);
				regioncode = param.town;
			}
		}

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// All five image slots open SelectPicPopupWindow with request code 1; only index tells
		// their results apart.
		switch (v.getId()) {
		case R.id.back:
			application.setAddress("");
			application.setCitycode("");
			application.setRegioncode("");
			finish();
			break;
		case R.id.commit:
			getUpload();
			break;
		case R.id.sp_city:
			intent.setClass(context, CityActivity.class);
			// The "personal" type extra is sent for both user types.
			intent.putExtra("type", "personal");
			startActivity(intent);
			break;
		case R.id.sccard:
			index = 5;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.idpositive:
			index = 6;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.idreverse:
			index = 7;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.licenseimg:
			index = 8;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.swdjzimg:
			index = 9;
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}

	}

	/**
	 * 实名认证信息上传
	 * */
	public void getUpload() {
		// The checks run in a fixed order, and the first empty or invalid field shows a toast and
		// returns without saving. Fields copied into param before that point stay changed, for
		// example realname when the city check then fails.
		param.userid = BaseApplication.getInstance().getUserid();
		if (param.usertype.equals("1")) {
			if (StringUtils.isNullOrEmpty(prealname.getText().toString())) {
				Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			param.realname = prealname.getText().toString();

			if (StringUtils.isNullOrEmpty(regioncode)) {
				Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
				return;
			}
			param.town = regioncode;
			if (StringUtils.isNullOrEmpty(idcard.getText().toString())) {
				Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
				return;
			}
			// The ID number must be non-empty and then pass TimeUnixUtils.testShenfenzheng before
			// it is stored.
			if (!TimeUnixUtils.testShenfenzheng(idcard.getText().toString())) {
				Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			param.persont_no = idcard.getText().toString();

			if (StringUtils.isNullOrEmpty(param.card_photo_head)) {
				Toast.makeText(context, "请上传手持身份证正面图像", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// card_photo here is the ID front, set through index 6.
			if (StringUtils.isNullOrEmpty(param.card_photo)
					|| StringUtils.isNullOrEmpty(param.card_photo_reverse)) {
				Toast.makeText(context, "请上传身份证正反面图像", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else if (param.usertype.equals("2")) {
			if (prealname.getText().toString().equals("")) {
				Toast.makeText(context, "请输入企业名称", Toast.LENGTH_SHORT).show();
				return;
			}
			param.company = prealname.getText().toString();

			if (StringUtils.isNullOrEmpty(regioncode)) {
				Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
				return;
			}
			param.town = regioncode;
			if (StringUtils.isNullOrEmpty(idcard.getText().toString())) {
				Toast.makeText(context, "请输入营业执照编号", Toast.LENGTH_SHORT).show();
				return;
			}
			param.company_no = idcard.getText().toString();

			if (StringUtils.isNullOrEmpty(swdjzno.getText().toString())) {
				Toast.makeText(context, "请输入税务登记证号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			param.shuiwu_no = swdjzno.getText().toString();

			// In company mode card_photo is the licence, set through index 8, because a type
			// switch clears the other kind.
			if (StringUtils.isNullOrEmpty(param.card_photo)) {
				Toast.makeText(context, "请上传营业执照正本图像", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (StringUtils.isNullOrEmpty(param.card_photo)) {
				Toast.makeText(context, "请上传营业执照正本图像", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (StringUtils.isNullOrEmpty(param.shuiwu_photo)) {
				Toast.makeText(context, "请上传税务登记证正本图像", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		dialog = MainJumpUtils.createLoadingDialog(context, context
				.getResources().getString(R.string.loading));
		dialog.show();
		// The earlier real-name record is deleted, then this one is inserted under key 0, the key
		// initView reads back with queryLastFatalParam.
		BaseApplication.getInstance().getDB().deleteRealName();
		// db保存此次数据
		BaseApplication.getInstance().getDB()
				.insertUploadParam(0, param);

		dialog.dismiss();
		finish();
		// The city is cleared after saving so that the next visit's onResume falls back to the
		// saved param.town.
		application.setAddress("");
		application.setCitycode("");
		application.setRegioncode("");
	}

	/**
	 * Reads the "PhotoPath" extra, shows the decoded bitmap as a preview and stores only the path
	 * in param, so initView can decode the file again on the next visit.
	 */
	private void takePhoto(Intent intent) {
		String filepath = intent.getStringExtra("PhotoPath");
		Bitmap bitmap = BitmapFactory.decodeFile(filepath);
		switch (index) {
		case 5:
			sccard.setImageBitmap(bitmap);
			param.card_photo_head = filepath;
			break;
		case 6:
			idpositive.setImageBitmap(bitmap);
			param.card_photo = filepath;
			break;
		case 7:
			idreverse.setImageBitmap(bitmap);
			param.card_photo_reverse = filepath;
			break;
		case 8:
			licenseimg.setImageBitmap(bitmap);
			// card_photo is shared: it holds the ID front for personal users (index 6) and the
			// business licence for companies (index 8). Switching type clears it.
			param.card_photo = filepath;
			break;
		case 9:
			swdjzimg.setImageBitmap(bitmap);
			param.shuiwu_photo = filepath;
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled picks are ignored, so index and the earlier photo stay as they were.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 1:
			takePhoto(data);
			break;
		default:
			break;
		}
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Turns message codes into toasts. Codes 1 and 2 read baseBean.info, so baseBean must be set
	 * before either is sent, and code 1 also closes the activity.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "身份证号不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
				((Activity) context).finish();

				break;
			case 2:
				Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(context, "请上传身份证正反面照片", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(context, "企业营业执照不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			case 9:
				Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 10:
				Toast.makeText(context, "企业名称不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 11:
				Toast.makeText(context, "企业营业执照编号不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			case 13:
				Toast.makeText(context, "图片上传超时", Toast.LENGTH_SHORT).show();
				break;

			}
		};
	};

}
