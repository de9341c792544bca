/*
 * Collects a vehicle's details for an application and saves them. The form starts from an
 * AddApplicationParam passed in the launching intent under "Params", and every handler writes the
 * user's choices back into that object. The truck type comes from CarTypeActivity (request 2), the
 * category comes from the spinner, the photos come from SelectPicPopupWindow (request 1) and the
 * expiry date comes from DateSelect. Because all photo picks share request code 1, the index field
 * records which image slot is waiting for a result. commit() validates in a fixed order, stores
 * the param in the local DB as type 1, and reports through mHandler, which shows a toast and may
 * close the screens.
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

import com.example.softtrans.R;
import com.example.softtrans.adapter.PersonCarAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.constants.Constants;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.AddApplicationParam;
import com.example.softtrans.model.FileBean;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.StringUtils;

public class PersonalCar extends BaseActivity implements View.OnClickListener
{
	/**
	 * Category spinner; position p corresponds to param.car_type code p + 1.
	 */
	private Spinner sp;
	private ImageView loadcard;
	PersonCarAdapter adapter;
	ArrayAdapter<String> adapter_sp;
	private ImageView drivercopy;
	private ImageView driveroriginal;
	private EditText carno;
	private EditText zzzno;
	private TextView compxy;
	private TextView zzzdqsj;
	private ImageView drivercar;
	private Button commit;
	/**
	 * Shows the chosen truck type name; tapping it opens CarTypeActivity rather than a real
	 * spinner.
	 */
	private TextView spinner;
	private ImageView back;
	private TextView head;
	/**
	 * Image slot the pending photo request targets: 1 driveroriginal, 2 drivercar, 3 drivercopy, 4
	 * loadcard; set in onClick and read in takePhoto.
	 */
	int index = 0;
	NetBaseBean baseBean;
	private String url = "http://www.logistics.example/index.php/AppV2/Logistics/AddApplication";
	/**
	 * Shared form state, loaded from the intent in initView and persisted by commit.
	 */
	private AddApplicationParam param;
	Dialog dialog;
	/**
	 * One Intent is reused for every launch; setClass only swaps the target, so extras added for
	 * one launch (such as "type") stay on it for later ones.
	 */
	Intent intent = new Intent();
	FileBean fileBean;
	DataGetter dataGetter;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcar);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView()
	{
		try
		{
			sp = (Spinner) this.findViewById(R.id.spinner);
			zzzno = (EditText) this.findViewById(R.id.zzzno);
			loadcard = (ImageView) this.findViewById(R.id.loadcard);
			zzzdqsj = (TextView) this.findViewById(R.id.zzzdqsj);
			drivercopy = (ImageView) this.findViewById(R.id.drivercopy);
			compxy = (TextView) this.findViewById(R.id.compxy);
			commit = (Button) this.findViewById(R.id.commit);
			carno = (EditText) this.findViewById(R.id.carno);
			spinner = (TextView) this.findViewById(R.id.cartype);
			driveroriginal = (ImageView) this.findViewById(R.id.driveroriginal);
			drivercar = (ImageView) this.findViewById(R.id.drivercar);
			back = (ImageView) this.findViewById(R.id.back);
			head = (TextView) this.findViewById(R.id.head);
			head.setText(getString(R.string.px1));
			back.setVisibility(View.VISIBLE);

			adapter_sp = new ArrayAdapter<String>(context, R.layout.simple_spinner_items,
					Constants.sp_carcategory);
			adapter_sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			sp.setAdapter(adapter_sp);
			// Turns the selected position into a 1-based code string, e.g. position 2 gives "3";
			// positions above 5 leave car_type unchanged.
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					if (arg2 == 0)
					{
						param.car_type = "1";
					}
					else if (arg2 == 1)
					{
						param.car_type = "2";
					}
					else if (arg2 == 2)
					{
						param.car_type = "3";
					}
					else if (arg2 == 3)
					{
						param.car_type = "4";
					}
					else if (arg2 == 4)
					{
						param.car_type = "5";
					}
					else if (arg2 == 5)
					{
						param.car_type = "6";
					}
				}

				public void onNothingSelected(AdapterView<?> arg0)
				{
				}
			});

			// The caller must supply this extra. Without it the dereference below throws, the
			// catch ends initView early, and no click listeners are attached.
			param = (AddApplicationParam) getIntent().getSerializableExtra("Params");
			if (!StringUtils.isNullOrEmpty(param.truck_type_name))
			{
				spinner.setText(param.truck_type_name);
			}
			
			if (!StringUtils.isNullOrEmpty(param.car_type))
			{
				// Stored codes are 1-based, so code "4" selects position 3 and the listener writes
				// "4" back.
				sp.setSelection(Integer.valueOf(param.car_type) - 1, true);
			} else {
				// Defaults to the first category, keeping the code and the spinner position in
				// step.
				param.car_type = "1";
				sp.setSelection(0,true);
			}
			

			// Images are kept as local file paths and decoded directly; decodeFile returns null
			// for an unreadable file, which leaves the ImageView blank.
			if (!StringUtils.isNullOrEmpty(param.xingshiImg))
			{
				driveroriginal.setImageBitmap(BitmapFactory.decodeFile(param.xingshiImg));
			}
			if (!StringUtils.isNullOrEmpty(param.zhuceImg))
			{
				drivercar.setImageBitmap(BitmapFactory.decodeFile(param.zhuceImg));
			}
			if (!StringUtils.isNullOrEmpty(param.xingshiImg_opposite))
			{
				drivercopy.setImageBitmap(BitmapFactory.decodeFile(param.xingshiImg_opposite));
			}
			if (!StringUtils.isNullOrEmpty(param.hg_no))
			{
				zzzno.setText(param.hg_no);
			}
			if (!StringUtils.isNullOrEmpty(param.car_number))
			{
				carno.setText(param.car_number);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_endtime))
			{
				zzzdqsj.setText(param.hg_endtime);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_img))
			{
				loadcard.setImageBitmap(BitmapFactory.decodeFile(param.hg_img));
			}

			// Listeners are attached only after the fields are filled from param.
			drivercar.setOnClickListener(this);
			driveroriginal.setOnClickListener(this);
			commit.setOnClickListener(this);
			back.setOnClickListener(this);
			compxy.setOnClickListener(this);
			spinner.setOnClickListener(this);
			drivercopy.setOnClickListener(this);
			loadcard.setOnClickListener(this);
			zzzdqsj.setOnClickListener(this);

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
			case R.id.cartype://车辆类型
				// The result comes back with request code 2 and is handled by selectCarType.
				intent.setClass(context, com.example.softtrans.ui.CarTypeActivity.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.driveroriginal:
				// All four photo slots use request code 1, so index is the only thing that tells
				// their results apart.
				index = 1;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.drivercopy:
				index = 3;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.drivercar:
				index = 2;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.zzzdqsj:
				// The picked date only updates the TextView; commit copies that text into
				// hg_endtime.
				DateSelect.getInstance(context, new DateSelect.IDateDismiss()
				{

					public void onDateDismiss(String date)
					{
						zzzdqsj.setText(date);

					}
				}).showDateSelect();

				break;
			case R.id.loadcard:
				index = 4;
				intent.setClass(context, SelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.commit:
				commit();
				break;
			case R.id.compxy:
				intent.setClass(context, com.example.softtrans.ui.WebViewActivity.class);
				intent.putExtra("type", "lh");
				startActivity(intent);
				break;
		}
	}

	/**
	 * Handles the codes commit() posts: 1 is success, 3 to 8 are validation prompts, and 2 shows
	 * baseBean.info.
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
					// Also closes the ApplySalesPeople screen through its static instance, so that
					// instance must be set when this runs.
					ApplySalesPeople.instance.finish();
					break;
				case 2:
					Toast.makeText(context, baseBean.info, Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(context, "请输入车牌号", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					Toast.makeText(context, "请选择车型", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(context, "请上传车辆图像", Toast.LENGTH_SHORT).show();
					break;
				case 6:
					Toast.makeText(context, "请上传行驶证正本", Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(context, "请上传行驶证副本图像", Toast.LENGTH_SHORT).show();
					break;
				case 8:
					Toast.makeText(context, "请选择车类", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	/**
	 * Checks run in order: truck type (4), car type (8), plate number (3), licence front
	 * xingshiImg (6), its opposite side (7), then zhuceImg (5). The first missing item decides the
	 * message, e.g. a chosen truck type and plate with no photos gives 6. hg_no, hg_endtime and
	 * hg_img are not required.
	 */
	private void commit()
	{
		Message msg = new Message();
		if (StringUtils.isNullOrEmpty(param.truck_type))
		{
			msg.what = 4;
		} else if (StringUtils.isNullOrEmpty(param.car_type)) {
			msg.what = 8;//选择车类型
		} else if (StringUtils.isNullOrEmpty(carno.getText().toString()))
		{
			msg.what = 3;
		}
		else if (StringUtils.isNullOrEmpty(param.xingshiImg))
		{
			msg.what = 6;
		}
		else if (StringUtils.isNullOrEmpty(param.xingshiImg_opposite))
		{
			msg.what = 7;
		}
		else if (StringUtils.isNullOrEmpty(param.zhuceImg))
		{
			msg.what = 5;
		}
		else
		{
			// Text fields are copied into param only when validation passes.
			param.userid = BaseApplication.getInstance().getUserid();
			param.car_number = carno.getText().toString();
			param.hg_no = zzzno.getText().toString();
			param.hg_endtime = zzzdqsj.getText().toString();
			// The old application record is deleted before the new one is inserted as type 1;
			// PersonalInfoActivity does the same with deleteMyIntroduce and type 6.
			BaseApplication.getInstance().getDB().deleteAddApplication();
			BaseApplication.getInstance().getDB().insertUploadParam(1, param);
			msg.what = 1;
		}
		// A message is sent on every path; the handler runs it later on the main thread.
		mHandler.sendMessage(msg);
	}

	/**
	 * Reads the "PhotoPath" extra, shows a preview, and records the path in the slot chosen by
	 * index; any index outside 1 to 4 changes nothing.
	 */
	private void takePhoto(Intent data)
	{
		String filePath = data.getStringExtra("PhotoPath");

		Bitmap image = BitmapFactory.decodeFile(filePath);

		switch (index)
		{
			case 1:
				driveroriginal.setImageBitmap(image);
				param.xingshiImg = filePath;
				break;
			case 2:
				drivercar.setImageBitmap(image);
				param.zhuceImg = filePath;
				break;
			case 3:
				drivercopy.setImageBitmap(image);
				param.xingshiImg_opposite = filePath;
				break;
			case 4:
				loadcard.setImageBitmap(image);
				param.hg_img = filePath;
				break;
		}

	}

	/**
	 * The "id" extra becomes truck_type and "car_weight" becomes the displayed name.
	 */
	private void selectCarType(Intent data)
	{
		param.truck_type = data.getStringExtra("id");
		param.truck_type_name = data.getStringExtra("car_weight");
		spinner.setText(param.truck_type_name);
		// Codes 5, 6, 7, 11 and 13 lock the category to the first entry: id "11" disables the
		// spinner and sets car_type "1", while id "3" re-enables it and keeps the current
		// car_type.
		if (!param.truck_type.equals("7") && !param.truck_type.equals("6")
				&& !param.truck_type.equals("5") && !param.truck_type.equals("11")
				&& !param.truck_type.equals("13"))//特殊类型车辆的车型无法自己选择
		{
			sp.setEnabled(true);
		}
		else
		{
			sp.setEnabled(false);
			sp.setSelection(0, true);
			// Set directly because the spinner fires no selection callback when position 0 is
			// already selected.
			param.car_type = "1";
		}
		System.out.println(param.truck_type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results are ignored, so param and index stay as they were.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					takePhoto(data);
					break;
				case 2:
					selectCarType(data);
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
