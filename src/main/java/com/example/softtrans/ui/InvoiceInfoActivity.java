/*
 * Form that adds an invoice record. It takes an invoice title, a registration number, and an image
 * picked through SelectPicPopupWindow. Save shows a loading dialog and starts a worker thread,
 * which validates the fields and uploads them as a multipart POST. The worker parses the JSON
 * reply into NetBaseBean and reports through mHandler codes 1 to 5 on the main thread. The fields
 * they share are file1, set from onActivityResult through takePhoto, and baseBean, written by the
 * worker and read by the handler.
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
import android.widget.Toast;

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.log.LogX;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.utils.MainJumpUtils;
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener {
	
	Context context;
	private ImageView back,swdjzimg;
	private EditText  invoicehead,swdjzno;
	int index = 1;
	String url = "https://www.invoice-host.example/index.php/AppV2/RegMember/BillAdd";
	Intent intent = new Intent();
	/**
	 * Null until a picture has been returned; saving is refused with code 5 while it is null.
	 */
	File file1;
	NetBaseBean baseBean;
	Dialog dialog;
	private Button save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoiceinfo);
		context = this;
		initView();
	}

	private void initView() {
		invoicehead = (EditText) findViewById(R.id.invoicehead);
		swdjzno = (EditText) findViewById(R.id.swdjzno);
		back = (ImageView) findViewById(R.id.back);
		swdjzimg = (ImageView) findViewById(R.id.swdjzimg);
		save = (Button) findViewById(R.id.save);
		
		back.setOnClickListener(this);
		swdjzimg.setOnClickListener(this);
		save.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.swdjzimg:
			intent.setClass(context, SelectPicPopupWindow.class);
			// Request code 1 is the only one that onActivityResult acts on.
			startActivityForResult(intent, 1);
			break;
		case R.id.save:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Sent only after all checks pass; uploadSubmit then leaves out any value that
					// is blank after trimming.
					Map<String, String> params = new HashMap<String, String>();
					params.put("userid", BaseApplication.getInstance().getUserid());
					params.put("fapiao_head", invoicehead.getText().toString());
					params.put("bill_no", swdjzno.getText().toString());

					Message msg = new Message();
					try {
						
						// Checks run in order title, number, image, and the first failure decides
						// the code; for example, both text fields empty gives 3, not 4.
						if(!invoicehead.getText().toString().equals("")){
							if (!swdjzno.getText().toString().equals("")) {
								if(file1 !=null ){
									// Blocking network call, so it is made on this worker thread.
									// uploadSubmit returns "" on a non-200 status or an I/O error.
									String res = uploadSubmit(url, params, file1);
									LogX.e("resssssssss", ""+params);
									LogX.e("resssssssss", ""+file1);
									LogX.e("resssssssss", res);
									Gson gson = new Gson();
									// For an empty reply Gson returns null, which leads to code 2
									// with baseBean null and the no-network message.
									baseBean = gson.fromJson(res, NetBaseBean.class);
									if (baseBean != null && baseBean.succ == 1) {
										msg.what = 1;
									} else {
										msg.what = 2;
									}
								}else{
									msg.what = 5;
								}
							}else{
								msg.what = 4;
							}
						}else{
							msg.what = 3;
						}
						// Every path closes the dialog before the result is sent to the handler.
						dialog.cancel();
						mHandler.sendMessage(msg);

					} catch (Exception e) {
						// a reply that is no JSON: the same failure message as an empty one
						dialog.cancel();
						mHandler.sendEmptyMessage(2);
					}
				}
			}).start();
			break;
		}

	}
	
	/**
	 * Code 1 reports success and closes the form; code 2 reports failure; codes 3 to 5 each name
	 * the first field that failed validation.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 上传成功！
				// The worker sets baseBean before it sends code 1, so it is filled here.
				Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 2: // 上传失败！
				// baseBean is null when the reply was empty or was not JSON, so the generic
				// no-network text is used then.
				Toast.makeText(context, baseBean == null ? getString(R.string.nonetwork) : baseBean.info,
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				//发票抬头不能为空
				Toast.makeText(context, "发票抬头不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				//税务登记证号不能为空
				Toast.makeText(context, "税务登记证号不能为空", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				//税务登记证图像不能为空
				Toast.makeText(context, "税务登记证图像不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Builds a multipart body from the non-blank parameters, as UTF-8 text parts, plus the image
	 * as part "fapiao_cardimg" if the file exists. It posts the body synchronously. The returned
	 * body has its lines joined without separators, and is returned only for status 200; any other
	 * status or an I/O error returns "", for example a 500 reply.
	 */
	public String uploadSubmit(String url, Map<String, String> param, File file){
		   HttpPost post = new HttpPost(url);
		   HttpClient httpClient = new DefaultHttpClient();
		   //逐一添加其他参数
		   MultipartEntity entity = new MultipartEntity();
		   if (param != null && !param.isEmpty()) {
		    for (Map.Entry<String, String> entry : param.entrySet()) {
		     // Null or whitespace-only values are not sent, so a field of "  " is left out
		     // entirely.
		     if(entry.getValue() != null && entry.getValue().trim().length() > 0){
		      try {
		    	  
		       entity.addPart(entry.getKey(), new StringBody(entry.getValue(),Charset.forName("UTF-8")));
		      } catch (Exception e) {
		       e.printStackTrace();
		      }
		     }
		    }
		   }
		   
		   //添加文件部分参数
		   if (file != null && file.exists()) {
			   entity.addPart("fapiao_cardimg", new FileBody(file));
		   } 
		   post.setEntity(entity);
		   StringBuffer sb = new StringBuffer();
		   try {
		    HttpResponse response = httpClient.execute(post);
		    int stateCode = response.getStatusLine().getStatusCode();
		    sb = new StringBuffer();
		    System.out.println("222");
		    if(stateCode == 200){
		    	System.out.println("333");
		     HttpEntity result = response.getEntity();
		     if(result != null){
		      InputStream is = result.getContent();
		      // The reply is decoded with the platform default charset, while the text parts are
		      // sent as UTF-8.
		      BufferedReader br = new BufferedReader(new InputStreamReader(is));
		      String tempLine ;
		      while((tempLine = br.readLine())!= null){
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
		   // Aborting after the body is read releases the connection for both the success and
		   // failure paths.
		   post.abort();
		   return sb.toString();
	}
	
	/**
	 * Keeps the returned path as the upload file and decodes the full image to show it in
	 * swdjzimg.
	 */
	private void takePhoto(Intent data){
		String path = data.getStringExtra("PhotoPath");
		Bitmap bitMap = BitmapFactory.decodeFile(path);
		file1 = new File(path);
		swdjzimg.setImageBitmap(bitMap);
	}
	
	/**
	 * 接收回调函数的返回值
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a RESULT_OK result for request code 1 is handled; every other result passes
		// straight to super.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
				case 1:
					takePhoto(data);
					break;
			}
		default:
			break;
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
