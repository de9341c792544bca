/*
 * Collects a vehicle's details into an AddCarInfoParam and stores it locally once the server
 * accepts the plate number. The details are category, truck type, plate, an optional certificate
 * number and end date, and up to four photos. The param is prefilled when one arrives as the
 * "Params" extra. Photo and truck-type pickers return through onActivityResult, and index records
 * which image slot the next photo fills. commit validates the required fields and calls
 * carnoCheck. On success it inserts or updates the param in the database, and a handler message
 * shows a toast and closes the screen.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.PersonCarAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.constants.Constants;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.AddCarInfoParam;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * 添加车辆
 */

public class AddCarActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * One Intent is reused for every picker launch; only its target class is changed before each
	 * start.
	 */
	Intent intent = new Intent();
	private ImageView back,loadcard;
	private TextView head,zzzdqsj,spinner;
	private Spinner sp;
	private EditText carno,zzzno;
	private Button commit;
	private ImageView drivercar,drivercopy,driveroriginal;
	 ArrayAdapter<String> adapter_sp;
	 DataGetter dataGetter ;
	/**
	 * Image slot for the next photo result: 1 driveroriginal/xingshiImg, 2 drivercar/zhuceImg, 3
	 * drivercopy/xingshiImg_opposite, 4 loadcard/hg_img.
	 */
	int index=0;
	Context context;
	PersonCarAdapter adapter;
	String url ="http://www.logistics-app.example/index.php/AppV2/Logistics/AddCarInfo";
	 Dialog dialog;
	 NetBaseBean baseBean;
	 private AddCarInfoParam param = new AddCarInfoParam();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcar);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try{
			sp = (Spinner)findViewById(R.id.spinner);
			zzzno = (EditText)findViewById(R.id.zzzno);
			loadcard = (ImageView)findViewById(R.id.loadcard);
			zzzdqsj = (TextView)findViewById(R.id.zzzdqsj);
			commit = (Button)findViewById(R.id.commit);
			carno = (EditText)findViewById(R.id.carno);
			driveroriginal = (ImageView)findViewById(R.id.driveroriginal);
			drivercopy = (ImageView)findViewById(R.id.drivercopy);
			drivercar = (ImageView)findViewById(R.id.drivercar);
			spinner = (TextView)findViewById(R.id.cartype);
			back = (ImageView)findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			head = (TextView)findViewById(R.id.head);
			head.setText(getString(R.string.add_car_info));
			adapter_sp = new ArrayAdapter<String>(context,R.layout.simple_spinner_items,Constants.sp_carcategory);
			adapter_sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter_sp);
			// Replaces the default instance with the extra, which may be null; the null case is
			// handled after the listeners are set.
			param = (AddCarInfoParam)getIntent().getSerializableExtra("Params");
			 sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Maps spinner positions 0 to 4 to car_type "1" to "5" (position plus one).
					// Other positions leave car_type unchanged.
					if(position==0){
						param.car_type="1";
					}else if(position==1){
						param.car_type="2";
					}else if(position==2){
						param.car_type="3";
					}else if(position==3){
						param.car_type="4";
					}else if(position==4){
						param.car_type="5";
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			back.setOnClickListener(this);
			commit.setOnClickListener(this);
			driveroriginal.setOnClickListener(this);
			drivercopy.setOnClickListener(this);
			drivercar.setOnClickListener(this);
			spinner.setOnClickListener(this);
			zzzdqsj.setOnClickListener(this);
			loadcard.setOnClickListener(this);
			// Without an extra, a fresh param starts with car_type "1" and the first category.
			// Otherwise the fields are restored, and the selection car_type minus one inverts the
			// mapping above. A non-numeric car_type throws, and the catch skips the rest of the
			// restore.
			if(param==null){
				param=new AddCarInfoParam();
				 param.car_type ="1";
				 sp.setSelection(0, true);
			}else{
				sp.setSelection(Integer.parseInt(param.car_type)-1,true);
				carno.setText(param.car_number);
				zzzdqsj.setText(param.hg_endtime);
				// BitmapFactory.decodeFile returns null when a path cannot be decoded, which
				// leaves that image view blank.
				driveroriginal.setImageBitmap(BitmapFactory.decodeFile(param.xingshiImg));
				drivercar.setImageBitmap(BitmapFactory.decodeFile(param.zhuceImg));
				drivercopy.setImageBitmap(BitmapFactory.decodeFile(param.xingshiImg_opposite));
				// Optional fields are applied only when non-empty, so the layout's default text
				// and images stay otherwise.
				if(!StringUtils.isNullOrEmpty(param.hg_no)){
					
					zzzno.setText(param.hg_no);
				}
				if(!StringUtils.isNullOrEmpty(param.hg_img)){
					
					loadcard.setImageBitmap(BitmapFactory.decodeFile(param.hg_img));
				}
			
				if(!StringUtils.isNullOrEmpty(param.truck_type_name)){
					
					spinner.setText(param.truck_type_name);
				}
				
				
			}
		}catch(Exception e){
			
		}
		
	}

	@Override
	public void onClick(View v) {
		// Clicks act only when TimeUnixUtils.isFastClick() returns false.
		if(!TimeUnixUtils.isFastClick()){
			switch (v.getId()){
			case  R.id.back:
			finish();		
			break;
			case R.id.cartype:
				intent.setClass(context, CarTypeActivity.class);
				// Request code 2 routes the result to selectCarType; photo pickers use code 1,
				// which routes to takePhoto.
				startActivityForResult(intent, 2);
			break;
			case R.id.driveroriginal:
				index=1;
				 intent.setClass(context, SelectPicPopupWindow.class);
				 startActivityForResult(intent, 1);
			break;
		case R.id.drivercopy:
			    index=3;
			    intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
			break;
		case R.id.drivercar:
			    index=2;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
			break;
		case R.id.zzzdqsj:
			// The chosen date is written into zzzdqsj, and commit later copies that text into
			// hg_endtime.
			DateSelect.getInstance(context, new DateSelect.IDateDismiss() {
				
				@Override
				public void onDateDismiss(String date) {
					zzzdqsj.setText(date);
					
				}
			}).showDateSelect();

			break;
		case R.id.loadcard:
			    index=4;
			    intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
			break;
			case R.id.commit:
				commit();
			break;
		}
			
		}
	}
	/**
	 * Message what 1 shows the uploading toast and closes the screen; what 2 shows baseBean's
	 * info.
	 */
	private Handler mHandler = new Handler(){
		  @Override
		  public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					Toast.makeText(context, getString(R.string.uploading_files), Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
					break;
				}
		     	}
		  };
	/**
	 * Checks run in order, and the first failure shows its toast and stops. Truck type, category,
	 * plate and three photos are required, while hg_no, hg_endtime and hg_img are not.
	 */
	private void commit() {
		if (StringUtils.isNullOrEmpty(param.truck_type)) {
			Toast.makeText(context, "请选择车型", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isNullOrEmpty(param.car_type)) {
			Toast.makeText(context, "请选择车类", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isNullOrEmpty(carno.getText().toString())) {
			Toast.makeText(context, "请输入车牌号", Toast.LENGTH_SHORT).show();
		}
		else if(StringUtils.isNullOrEmpty(param.xingshiImg)) {
			Toast.makeText(context, "请上传行驶证正本图像", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isNullOrEmpty(param.xingshiImg_opposite)) {
			Toast.makeText(context, "请上传行驶证副本图像", Toast.LENGTH_SHORT).show();
		}
		else if (StringUtils.isNullOrEmpty(param.zhuceImg)) {
			Toast.makeText(context, "请上传车辆图像", Toast.LENGTH_SHORT).show();
		}
		else{
			// Text fields are copied into param only after validation passes, just before the
			// plate check.
			param.userid=BaseApplication.getInstance().getUserid();
			param.car_number=carno.getText().toString();
			param.hg_no=zzzno.getText().toString();
			param.hg_endtime=zzzdqsj.getText().toString();
			dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
			dialog.show();
			dataGetter.carnoCheck(param.userid, param.car_number, new Response.Listener<SoftBean>() {

				@Override
				public void onResponse(SoftBean response) {
					if(response!=null&&response.succ==1){
						// An _id of -1 means the param has no database row yet, so it is inserted;
						// otherwise the existing row is updated.
						if(param._id==-1){
							BaseApplication.getInstance().getDB().insertUploadParam(2, param);
						}else{
							BaseApplication.getInstance().getDB().updateUploadParam(2, 1, "",param);
						}
						
						// Closing goes through mHandler, so the toast and finish run from the
						// handler's message queue.
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}else{
						Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
					}
					// The loading dialog is cancelled on both success and rejection.
					dialog.cancel();
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError arg0) {
					Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
					dialog.cancel();
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * 
	 * @param data -&gt; intent extra -&gt; "PhotoPath"
	 */
	private void takePhoto(Intent data) {
		// The path is stored in param even when decoding fails. An index outside 1 to 4 changes
		// nothing.
		String path = data.getStringExtra("PhotoPath");
		Bitmap bm = BitmapFactory.decodeFile(path);
		switch (index) {
		case 1:
			driveroriginal.setImageBitmap(bm);
			param.xingshiImg = path;
			break;
		case 2:
			drivercar.setImageBitmap(bm);
			param.zhuceImg = path;
			break;
		case 3:
			drivercopy.setImageBitmap(bm);
			param.xingshiImg_opposite = path;
			break;
		case 4:
			loadcard.setImageBitmap(bm);
			param.hg_img = path;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @param data -&gt; intent extra -&gt; "id" "car_weight"
	 */
	private void selectCarType(Intent data) {
		// Stores the picked id and display name from the extras "id" and "car_weight".
		param.truck_type = data.getStringExtra("id");
		param.truck_type_name = data.getStringExtra("car_weight");
		spinner.setText(param.truck_type_name);
		
		// For truck ids "5", "6", "7", "11" and "13", the category spinner is locked to its first
		// entry and car_type is forced to "1". Other ids unlock it.
		if (param.truck_type.equals("7") || param.truck_type.equals("6") 
				|| param.truck_type.equals("5") || param.truck_type.equals("11")
				|| param.truck_type.equals("13"))
		{
			sp.setEnabled(false);
			sp.setSelection(0, true);
			param.car_type="1";
		} else {
			sp.setEnabled(true);
		}
		System.out.println(param.truck_type);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, so a cancelled picker leaves param unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				takePhoto(data);
				break;
			case 2:
				selectCarType(data);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
