/*
 * Edits a car's `hg` details: a number, an end date and a photo, shown next to the car's other
 * data and document images, all taken from intent extras. `hg_checkstatus` picks the status text;
 * status `"2"` also locks the `hg` fields and hides the commit button. Picking a photo goes
 * through `SelectPicPopupWindow` with request code 1, and `takePhoto` keeps the chosen file.
 * Commit starts a worker thread that sends a multipart POST through `uploadSubmit` and parses the
 * JSON reply into `baseBean`. The thread then posts 1 or 2 to `mHandler`, which toasts on the main
 * thread and, on 1, closes the screen.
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
import com.example.softtrans.log.LogX;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.utils.DateSelect;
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

public class ChangeCarActivity extends BaseActivity implements View.OnClickListener  {
	Context context;
	private ImageView back;
	private TextView  head;
	ImageLoader imageLoader;
	Dialog dialog;
	private NetworkImageView loadcard;
	private ImageView loadcards;
	private NetworkImageView drivercar;
	private NetworkImageView driveroriginal;
	private NetworkImageView drivercopy;
	private EditText zzzno;
	private TextView zzzdqsj;
	private TextView carno;
	private TextView cartype;
	private TextView trucktype;
	Intent intent = new Intent();
	/**
	 * Null until a photo is picked; when set, it is uploaded as the `hg_img` part.
	 */
	File file;
	/**
	 * Endpoint that receives the edit form; every field goes as a multipart part.
	 */
	private String url = "https://www.carrier-app.example/index.php/AppV2/Logistics/EditCarInfo";
	NetBaseBean baseBean;
	private Button commit;
	private String id;
	private TextView hg_status;
	private String hg_checkstatus;
	private String hgimg;
	private String hg_endtime;
	private String zhuceImg;
	private String xingshiImg;
	private String xingshiImg_opposite;
	/**
	 * Set in `onCreate` so other screens can reach this activity directly.
	 */
	public static ChangeCarActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changecar);
		this.context = this;
		instance = this;
		initView();
	}
	
	private void initView() {
		try {
		trucktype = (TextView)findViewById(R.id.trucktype);
		hg_status = (TextView)findViewById(R.id.hg_status);
		hg_checkstatus = getIntent().getStringExtra("hg_checkstatus");
		commit = (Button)findViewById(R.id.commit);
		id = getIntent().getStringExtra("id");
		zzzdqsj = (TextView)findViewById(R.id.zzzdqsj);
		hg_endtime = getIntent().getStringExtra("hg_endtime");
		// An empty value or `"0"` leaves the date blank. Any other value is a Unix time string
		// that `TimeUnixUtils.getStrTime` formats for display.
		if(hg_endtime!=null&&!hg_endtime.equals("")&&!hg_endtime.equals("0")){
			zzzdqsj.setText(TimeUnixUtils.getStrTime(hg_endtime));

		}
		hgimg = getIntent().getStringExtra("hg_img");
		zhuceImg = getIntent().getStringExtra("zhuceImg");
		xingshiImg = getIntent().getStringExtra("xingshiImg");
		xingshiImg_opposite = getIntent().getStringExtra("xingshiImg_opposite");
		new Volley();
		imageLoader = new ImageLoader(Volley.newRequestQueue(context),new LruBitmapCache(context));
		zzzno = (EditText)findViewById(R.id.zzzno);
		zzzno.setText(getIntent().getStringExtra("hg_no"));
		carno = (TextView)findViewById(R.id.carno);
		carno.setText(getIntent().getStringExtra("car_no"));
		cartype = (TextView)findViewById(R.id.cartype);
		cartype.setText(getIntent().getStringExtra("car_type"));
		trucktype.setText(getIntent().getStringExtra("truck_type"));
		loadcard = (NetworkImageView)findViewById(R.id.loadcard);
		loadcards = (ImageView)findViewById(R.id.loadcards);
		drivercar = (NetworkImageView)findViewById(R.id.drivercar);
		driveroriginal = (NetworkImageView)findViewById(R.id.driveroriginal);
		drivercopy = (NetworkImageView)findViewById(R.id.drivercopy);
		// Each document image loads from its URL when one is given, and otherwise shows a bundled
		// placeholder. `loadcard` also sets the placeholder directly as its current image.
		if(hgimg!=null&&!hgimg.equals("")){
			loadcard.setImageUrl(hgimg, imageLoader);

		}else{
			loadcard.setImageResource(R.drawable.loadcard);
			loadcard.setDefaultImageResId(R.drawable.loadcard);
		}
		if(xingshiImg!=null&&!xingshiImg.equals("")){
			driveroriginal.setImageUrl(xingshiImg, imageLoader);

		}else{
			driveroriginal.setDefaultImageResId(R.drawable.xszzb);
		}
		if(xingshiImg_opposite!=null&&!xingshiImg_opposite.equals("")){
			drivercopy.setImageUrl(xingshiImg_opposite, imageLoader);

		}else{
			drivercopy.setDefaultImageResId(R.drawable.xszfb);
		}
		if(zhuceImg!=null&&!zhuceImg.equals("")){
			drivercar.setImageUrl(zhuceImg, imageLoader);

		}else{
			drivercar.setDefaultImageResId(R.drawable.clsl);
		}
		// Statuses `"0"` to `"4"` each set their own label. Only `"2"` disables the number, date
		// and photo views and hides commit, so no upload can start in that state.
		if(hg_checkstatus.equals("0")){
			hg_status.setText("(请填写海关监管簿资料)");
		
		}else if(hg_checkstatus.equals("1")){
			hg_status.setText("(海关监管簿审核通过)");
		
		}else if(hg_checkstatus.equals("2")){
			zzzno.setEnabled(false);
			zzzdqsj.setEnabled(false);
			loadcard.setEnabled(false);
			loadcards.setEnabled(false);
			zzzdqsj.setTextColor(getResources().getColor(R.color.grayt));
			zzzno.setTextColor(getResources().getColor(R.color.grayt));
			commit.setVisibility(View.GONE);
			hg_status.setText("(海关监管簿审核中)");
	
		}else if(hg_checkstatus.equals("3")){
			hg_status.setText("(海关监管簿审核未通过)");
	
		}else if(hg_checkstatus.equals("4")){
			hg_status.setText("(海关监管簿已过期)");
		}
		head = (TextView)findViewById(R.id.head);
		head.setText("编辑车辆");
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		zzzdqsj.setOnClickListener(this);
		loadcard.setOnClickListener(this);
		loadcards.setOnClickListener(this);
		commit.setOnClickListener(this);
	} catch (Exception e) {
	}
	}

	/**
	 * Builds a multipart entity and sends it with a blocking `execute`, so it must run off the
	 * main thread; the commit worker calls it. A param whose value is null or only whitespace is
	 * left out entirely, so an empty `hg_no` sends no `hg_no` part at all. Every other param is
	 * sent as a UTF-8 string part.
	 */
	public String uploadSubmit(String actionUrl,Map<String, String> params, File file) {
		HttpPost post = new HttpPost(actionUrl);
		HttpClient httpClient = new DefaultHttpClient();
		MultipartEntity entity = new MultipartEntity();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null && entry.getValue().trim().length() > 0) {
					try {
						entity.addPart(entry.getKey(),new StringBody(entry.getValue(),Charset.forName("UTF-8")));
					} catch (Exception e) {
						e.printStackTrace();
					}
	
			}
			}
		}
	
		// The photo goes as part `hg_img`, and only when the file is set and still exists on disk.
		if (file != null && file.exists()) {
			entity.addPart("hg_img",new FileBody(file));// 图片地址和图片名称

		}
		post.setEntity(entity);

		HttpResponse response = null;
		StringBuffer sb = new StringBuffer();
		try {
			response = httpClient.execute(post);
			int stateCode = response.getStatusLine().getStatusCode();
			sb = new StringBuffer();
			System.out.println("222");
			// The body is read only for HTTP 200. Any other status, or an I/O error, returns an
			// empty string.
			if (stateCode == HttpStatus.SC_OK) {
				System.out.println("333");

				HttpEntity result = response.getEntity();
				if (result != null) {

					InputStream is = result.getContent();
					BufferedReader br = new BufferedReader(
							new InputStreamReader(is));
					String tempLine;
					// `readLine` drops the line breaks, so a multi-line body is returned as one
					// joined string, which is still valid JSON for Gson.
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

		// Aborting the request after the body has been read releases the client's connection.
		post.abort();

		return sb.toString();
	}
	
	
    /**
     * Carries the upload result back to the main thread. What 1 (success) shows the message and
     * closes the screen; what 2 shows the message only, or the network message when no reply
     * could be read. baseBean is written by the worker thread before the message is sent.
     */
    private Handler mHandler = new Handler(){
	public void handleMessage(Message msg){
	
		switch(msg.what){
		case 1:
			Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case 2:
			Toast.makeText(context, baseBean == null ? getString(R.string.nonetwork) : baseBean.info,
					Toast.LENGTH_SHORT).show();
			break;
			
		 	}
	
		}
    };
  
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.back:
			finish();
		break;
		
		case R.id.commit:
		
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			 new Thread(
					 new Runnable() {
				
				 // Reads `hg_no` and `hg_endtime` from the views when the thread runs, together
				 // with the user id and the `car_id` extra.
				 public void run() { try{ Map<String, String> map = new HashMap<String, String>();
					
							map.put("userid", BaseApplication.getInstance().getUserid());
							map.put("car_id", id);

							
							 map.put("hg_no", zzzno.getText().toString());
							 // Sends the displayed text: either the formatted date set in
							 // `initView` or the date chosen in `DateSelect`.
							 map.put("hg_endtime", zzzdqsj.getText().toString());
							 
									Message msg = new Message();
									// Returns an empty string on failure, which the check below
									// treats as what 2.
									String res = uploadSubmit(url, map, file);
								
									LogX.e("map>>>>", map+"");
									LogX.e("file>>>>>", file+"");
									LogX.e("res>>>>>>",res);
									Gson gson = new Gson();
									baseBean = gson.fromJson(res, NetBaseBean.class);
									// Anything other than succ == 1, including an empty or
									// unparsable reply, is reported as what 2.
									if (baseBean != null&&baseBean.succ==1) {
										msg.what=1;
									}else{
										msg.what=2;

									}
									dialog.cancel();
									mHandler.sendMessage(msg);
								
							 }catch (Exception e) {
								// a reply that is no JSON: the same failure message as an empty one
								dialog.cancel();
								mHandler.sendEmptyMessage(2);
				 		}
				 }
						 }).start();
					

			break;
			
		case R.id.zzzdqsj:
			// The chosen date text replaces the displayed date, and commit sends that same text.
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				
				@Override
				public void onDateDismiss(String sDate) {
					zzzdqsj.setText(sDate);
					
				}
			}).showDateSelect();;
			
			break;
		case R.id.loadcard:
			// Both image views open the same picker with request code 1, and `onActivityResult`
			// sends that code to `takePhoto`.
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.loadcards:
			intent.setClass(context, SelectPicPopupWindow.class);
			startActivityForResult(intent, 1);
			break;
		}
	}
	
	/**
	 * Reads the picked path from the `PhotoPath` extra and decodes it for the preview. It hides
	 * `loadcard` and shows the bitmap in `loadcards`, and keeps the file for the next commit;
	 * picking again replaces the previous file.
	 */
	private void takePhoto(Intent data) {
		String filePath = data.getStringExtra("PhotoPath");
		Bitmap image = BitmapFactory.decodeFile(filePath);
		loadcard.setVisibility(View.GONE);
		loadcards.setImageBitmap(image);
		loadcards.setVisibility(View.VISIBLE);
		file = new File(filePath);

		}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the current photo unchanged.
		if(resultCode == RESULT_OK){
			 switch (requestCode) {	
			
			 case 1:
			 	takePhoto(data);
				break;
			}
		}
	    	super.onActivityResult(requestCode, resultCode, data);			
		}

}
