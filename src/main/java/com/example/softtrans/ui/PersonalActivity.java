/*
 * Edits the user's profile: the fields are prefilled from Intent extras, a city can be picked in
 * another screen, and a new head photo can be chosen through SelectPicPopupWindow. When the screen
 * resumes, it copies any non-empty address held in BaseApplication, together with its city and
 * region codes. Commit runs on a worker thread, which checks the phone number, sends the fields
 * and the optional photo as a multipart POST through uploadSubmit, parses the reply with Gson, and
 * posts a result code to mHandler. The back button, the back key and a successful save each clear
 * the address and codes stored in BaseApplication, so a later visit does not reuse an old choice.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.log.LogX;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.myview.CircleImageView;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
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

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private Button commit;
	private EditText nickname,realname,addressdetails,zipcode,tele;
	private TextView status, regtime, logintel, city;
	private View ll_realname;
	Context context;
	DataGetter dataGetter;
	/**
	 * Endpoint that uploadSubmit posts the profile form to.
	 */
	private String url = "http://www.freight-app.example/index.php/AppV2/RegMember/UpdateUserInfo";
	BaseApplication application;
	Dialog dialog;
	/**
	 * Stays null until a photo is picked; uploadSubmit attaches it only when it is non-null and
	 * exists on disk.
	 */
	File file;
	//头像
	private CircleImageView img_btn;
	private String headphoto;
	/**
	 * Set by the worker thread before it posts a message, and read afterwards by mHandler; code 2
	 * also covers the case where it is null.
	 */
	NetBaseBean baseBean;
	private String nname, rname, address, detailsaddress, zcode, telephone,
			registtime,is_certificate;
	/**
	 * Runs on the main thread and maps the worker's codes: 1 saved (toast, close, clear the stored
	 * city choice), 2 failed or no reply, 3 phone number rejected before anything was sent.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT)
						.show();

				PersonalActivity.this.finish();
				application.setAddress("");
				application.setCitycode("");
				application.setRegioncode("");
				break;
			case 2:
				Toast.makeText(context, baseBean == null ? getString(R.string.nonetwork) : baseBean.info,
						Toast.LENGTH_SHORT).show();

				break;
			case 3:
				Toast.makeText(context, "请输入正确的电话号码", Toast.LENGTH_SHORT)
				.show();
				break;
			}
		}
	};

	private ImageLoader imageLoader;
	Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal);
		context = this;
		application = BaseApplication.getInstance();
		initView();

	}

	private void initView() {
		try {
			logintel = (TextView) this.findViewById(R.id.logintel);
			logintel.setText(this.getIntent().getStringExtra("logintel"));
			is_certificate=this.getIntent().getStringExtra("is_certificate");
			commit = (Button) this.findViewById(R.id.commit);

			status = (TextView) this.findViewById(R.id.status);
			status.setText(this.getIntent().getStringExtra("status"));

			regtime = (TextView) this.findViewById(R.id.regtime);

			nickname = (EditText) this.findViewById(R.id.nickname);

			realname = (EditText) this.findViewById(R.id.realname);

			addressdetails = (EditText) this.findViewById(R.id.addressdetails);

			zipcode = (EditText) this.findViewById(R.id.zipcode);

			tele = (EditText) this.findViewById(R.id.tele);
			ll_realname =this.findViewById(R.id.ll_realname);
			city = (TextView) this.findViewById(R.id.city);

			img_btn = (CircleImageView) this.findViewById(R.id.img);
			back = (ImageView) this.findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			headphoto=this.getIntent().getStringExtra("headphoto");
			// The ImageLoader, backed by an LruBitmapCache, loads the headphoto URL into the
			// CircleImageView; a null or empty URL falls back to the bundled drawable.
			Volley VolleyManager = new Volley();
			RequestQueue mQueue = VolleyManager.newRequestQueue(context);
			LruBitmapCache mCache = new LruBitmapCache(context);
			//整合控件 初始化ImageLoader图片加载器
			imageLoader = new ImageLoader(mQueue, mCache);
			if(headphoto!=null&&!headphoto.equals("")){
				img_btn.setImageUrl(headphoto, imageLoader);
			}else{
				img_btn.setImageResource(R.drawable.titleimg);
			}
			
			address = this.getIntent().getStringExtra("address");
			city.setText(address);

			nname = this.getIntent().getStringExtra("nname");
			nickname.setText(nname);

			rname = this.getIntent().getStringExtra("rname");
			realname.setText(rname);
			
			// When is_certificate is "1" or "2", the real name field is locked and greyed so it
			// cannot be edited.
			if(is_certificate.equals("1")||is_certificate.equals("2")){
				realname.setEnabled(false);
				realname.setTextColor(this.getResources().getColor(R.color.grayt));
			}
			
			detailsaddress = this.getIntent().getStringExtra("detailsaddress");
			addressdetails.setText(detailsaddress);

			zcode = this.getIntent().getStringExtra("zcode");
			zipcode.setText(zcode);

			telephone = this.getIntent().getStringExtra("telephone");
			tele.setText(telephone);

			registtime = this.getIntent().getStringExtra("registtime");
			regtime.setText(TimeUnixUtils.getStrTime(registtime));
		} catch (Exception e) {

		}
		// These calls sit after the catch, so a failure during prefill after the view lookups does
		// not stop the buttons from being wired.
		back.setOnClickListener(this);
		img_btn.setOnClickListener(this);
		city.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving with the back key clears the shared city choice before the key is passed on.
		if (keyCode == event.KEYCODE_BACK) {
			this.finish();
			application.setAddress("");
			application.setCitycode("");
			application.setRegioncode("");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			application.setAddress("");
			application.setCitycode("");
			application.setRegioncode("");
			break;
		case R.id.commit:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			// The blocking HttpClient call runs off the main thread; the result reaches the UI
			// through mHandler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Map<String, String> map = new HashMap<String, String>();
						map.put("userid", application.getUserid());
						map.put("nickname", nickname.getText().toString());
						map.put("realname", realname.getText().toString());
						// citycode and regioncode stay null until onResume finds a stored address;
						// setting them to "" makes uploadSubmit leave the city and town parts out,
						// because blank values are skipped.
						if(citycode==null)
						{
							citycode="";
						}
						if(regioncode==null)
						{
							regioncode="";
						}
						map.put("city",citycode);
						
						map.put("town",regioncode);
						
						map.put("address", addressdetails.getText().toString());
						map.put("youbian", zipcode.getText().toString());
						map.put("tel", tele.getText().toString());
						Message msg = new Message();
						String tel=tele.getText().toString();
						// An empty phone number is allowed; otherwise it must pass isMobileNO or
						// isTel. For example, "" is submitted (its blank part is dropped), while a
						// value that fails both checks gives code 3 with no request sent.
						if((!tel.equals("")&&(TimeUnixUtils.isMobileNO(tel)||TimeUnixUtils.isTel(tel)))||tel.equals("")){
							String res = uploadSubmit(url,map, file);
							LogX.e("memberinfo", "" + map);
							LogX.e("memberinfo", "" + file);
							LogX.e("memberinfo", res);
							Gson gson = new Gson();
							// uploadSubmit returns "" for a non-200 status or an I/O failure; Gson
							// gives null for empty input, which leads to code 2 and the no-network
							// text.
							baseBean = gson.fromJson(res, NetBaseBean.class);
							if (baseBean != null && baseBean.succ == 1) {
								msg.what = 1;
							} else {
								msg.what = 2;
							}
						}else
						{
							msg.what = 3;
						}
						// The loading dialog is dismissed before the result message is queued.
						dialog.cancel();
						mHandler.sendMessage(msg);
					}  catch (Exception e) {
						// a reply that is no JSON: the same failure message as an empty one
						dialog.cancel();
						mHandler.sendEmptyMessage(2);
					}
				}
			}).start();

			break;
		case R.id.city:
			// The shared intent is reused and tagged with type "personal" before the city picker
			// opens.
			intent.setClass(context, CityActivity.class);
			intent.putExtra("type", "personal");
			startActivity(intent);
			break;
		case R.id.img:
			intent.setClass(context, SelectPicPopupWindow.class);
			// Request code 1 is the one onActivityResult matches to handle the chosen photo.
			startActivityForResult(intent, 1);

			break;

		}
	}

	@Override
	protected void onResume() {
		// Only a non-empty stored address replaces the codes and the city text; otherwise the
		// values shown earlier remain.
		address = application.getAddress();
		if (address != null && !address.equals("")) {
			citycode = application.getCitycode();
			regioncode = application.getRegioncode();
			System.out.println(citycode + "," + regioncode);
			city.setText(address);
		}
		super.onResume();
	}

	private String citycode, regioncode;

	private void takePhoto(Intent data) {
		
		// The path comes from the "PhotoPath" extra; the File is kept for upload and the decoded
		// bitmap is shown as a preview.
		String filePath = data.getStringExtra("PhotoPath");

		Bitmap image = BitmapFactory.decodeFile(filePath);
		file = new File(filePath);
		img_btn.setImageBitmap(image);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to request code 1 is handled; other results go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:

				takePhoto(data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds a multipart body from the non-blank map values plus an optional "head_photo" file
	 * part, posts it, and returns the body text joined from its lines, or "" when the status is
	 * not 200 or the request throws.
	 */
	public String uploadSubmit(String url, Map<String, String> param, File file) {
		BufferedReader br = null;
		HttpPost post = new HttpPost(url);
		HttpClient httpClient = new DefaultHttpClient();
		MultipartEntity entity = new MultipartEntity();
		if (param != null && !param.isEmpty()) {
			for (Map.Entry<String, String> entry : param.entrySet()) {
				if (entry.getValue() != null
						&& entry.getValue().trim().length() > 0) {
					try {
						entity.addPart(entry.getKey(), new StringBody(entry
								.getValue(), Charset.forName("UTF-8")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (file != null && file.exists()) {
			entity.addPart("head_photo", new FileBody(file));
		}
		post.setEntity(entity);
		StringBuffer sb = new StringBuffer();
		try {
			HttpResponse response = httpClient.execute(post);
			int stateCode = response.getStatusLine().getStatusCode();
			sb = new StringBuffer();
			System.out.println("222");
			// Any status other than 200 leaves sb empty, so the caller receives "".
			if (stateCode == HttpStatus.SC_OK) {
				System.out.println("333");
				// 得到应答的字符串，这也是一个 JSON 格式保存的数据
				HttpEntity result = response.getEntity();
				if (result != null) {
					InputStream is = result.getContent();
					br = new BufferedReader(new InputStreamReader(is));
					String tempLine;
					// readLine drops the line breaks, so the lines are joined into one string;
					// this does not affect the JSON the caller parses.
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
		// Aborting the post releases its connection after the response has been read or has
		// failed.
		post.abort();
		return sb.toString();
	}
}
