/*
 * Runs the app's main screen: a bottom bar of four tabs whose clicks swap a new fragment into the
 * content area, a repeating location client that writes the current city into a header text view
 * and the application object, push registration controlled by a saved preference, and a
 * self-update flow. The update path runs checkUpdate, then showNoticeDialog, showDownloadDialog
 * and downloadApk, whose background thread saves the file to external storage and posts progress
 * and completion messages to mHandler, which then calls installApk. These update methods are
 * static, so they share state through static fields (context, dataGetter, downloadurl, name,
 * progress, cancelUpdate, mProgress, num, mDownloadDialog). onCreate and the dialogs must set
 * those fields before anything reads them.
 */
package com.example.softtrans.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.fragment.FJFragment;
import com.example.softtrans.fragment.FirstsFragment;
import com.example.softtrans.fragment.MemberFragment;
import com.example.softtrans.fragment.ZSFragment;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/* 整个应用首页页面
 * (non-Javadoc)
 * @see com.example.softtrans.ui.BaseFragmentActivity
 */
public class FristActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView title;
	private Button searchnear;
	/********************
	 * 更新
	 ****************************************/
	private TextView info;
	/******************************************/
	public static Context context;
	/**
	 * Set in onCreate to the most recently created instance of this activity, so static code can
	 * reach it.
	 */
	public static FristActivity instance = null;
	/**
	 * Time in milliseconds of the last Back press that showed the exit toast. Its start value of 0
	 * means the first press always shows the toast.
	 */
	private long exitTime = 0;
	private ImageView first_image;
	private TextView first_text;
	private View first_layout;
	
	private ImageView fj_image;
	private TextView fj_text;
	private View fj_layout;
	
	private ImageView member_image;
	private TextView member_text;
	private View member_layout;
	
	private ImageView zhushou_image;
	private TextView zhushou_text;
	private View zhushou_layout;
	
	private TextView text;
	private View headbg;
	public FragmentManager fragmentManager;
	/**
	 * Refreshed from the application object on every onResume.
	 */
	int islogin;

	/**
	 * Static so that the static checkUpdate can send requests, which means checkUpdate must run
	 * only after onCreate has assigned it.
	 */
	public static DataGetter dataGetter;
	private boolean ismess;
	/******************** 更新 ****************************************/
	int index = 0;

	/**
	 * Each of these holds the fragment instance that setTabSelection most recently created for its
	 * tab. hideFragments hides whichever ones are non-null.
	 */
	FirstsFragment firstsFragment;
	MemberFragment memberFragment;
	ZSFragment zsFragment;
	FJFragment fjFragment;

	/**
	 * Created by showDownloadDialog and dismissed by the download thread when its run method ends.
	 */
	public static Dialog mDownloadDialog;
	/**
	 * Pixel size of the default display, captured once in onCreate.
	 */
	public static int screenWidth;
	public static int scrrenHeight;
	/*******************/
	public static final int DOWNLOAD = 1;
	public static final int DOWNLOAD_FINISH = 2;
	/* 下载保存路径 */
	public static String mSavePath;
	/* 记录进度条数量 */
	public static int progress;
	/* 是否取消更新 */
	public static boolean cancelUpdate = false;
	/*************/
	public static String version;
	/**
	 * Both values come from the server response in checkUpdate. The download thread fetches from
	 * downloadurl, and the last path segment of name becomes the saved file name, which installApk
	 * rebuilds.
	 */
	public static String downloadurl;
	public static TextView num;
	/**
	 * serviceCode is parsed from the server's version string and versionCode comes from the
	 * installed app. An update is offered only when serviceCode is strictly greater: 1.3 against
	 * 1.2 offers it, 1.2 against 1.2 does not.
	 */
	public static Double serviceCode;
	public static Double versionCode;
	public static String name;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.first);
		// The static context and dataGetter are set first because checkUpdate at the end of
		// onCreate reads both.
		context = this;
		instance = this;
		dataGetter = DataGetter.getInstance(this);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		scrrenHeight = metric.heightPixels;
		fragmentManager = getSupportFragmentManager();
		final SharedPreferences preferences = getSharedPreferences("mess", Context.MODE_PRIVATE);
		// The flag defaults to true, so push registration runs on first launch and on every launch
		// while the flag stays true.
		ismess = preferences.getBoolean("ismess", true);
		if (ismess) {
			XGPushConfig.enableDebug(context, true);
			XGPushManager.registerPush(this.context, new XGIOperateCallback() {
				@Override
				public void onSuccess(Object data, int flag) {
					Log.w("TPush", "ruantong token:" + data);
					// On success the token is kept both in the application object and in the
					// "mess" preferences, and the flag is written back as true.
					BaseApplication.getInstance().setToken(data.toString());
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("ismess", true);
					editor.putString("token", data.toString());
					editor.commit();

				}

				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log.w("TPush", "+++ register push fail. token:"
							+ data + ", errCode:" + errCode + ",msg:"
							+ msg);
				}
			});
		}

		// initView must come before setTabSelection(0), because tab selection dereferences the
		// title, info, headbg and tab views that initView looks up.
		initView();
		setTabSelection(0);
		/*************************************/
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener);
		// The options have to be applied before start so that the first request already uses them.
		setLocationOption();
		mLocationClient.start();

		/******************* 更新 ****************************/

		checkUpdate(1);

		/******************************************/
	}

	// 更新
	public static void checkUpdate(final int index) {

		// Clears any earlier cancel so that a new download is not stopped at once. An index of 2
		// asks for an "already latest" toast when no update exists; every call in this activity
		// passes 1, so that case stays silent here.
		cancelUpdate = false;
		versionCode = StringUtils.getVersionCode(context);
		// The request is asynchronous, and the result is handled only in onResponse. The error
		// listener is empty, so a failed request shows nothing.
		dataGetter.updatevesion(new Response.Listener<SoftBean>() {
			@Override
			public void onResponse(SoftBean response) {
				if (response != null) {
					if (response.succ == 1) {
						version = response.getVersion();
						downloadurl = response.getDownloadurl();
						// The version string is trimmed and parsed as a double, so "1.3 " becomes
						// 1.3. A non-numeric string throws NumberFormatException inside this
						// callback.
						serviceCode = Double.parseDouble(version.toString().trim());
						name = response.getName();
						System.out.println(serviceCode + ",,,,," + versionCode);
						if (serviceCode != null) {
							if (serviceCode > versionCode) {
								// The notice dialog is built with the static context, so it
								// appears over whichever instance of this activity was created
								// last.
								showNoticeDialog();
							} else {
								if (index == 2) {
									Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
								}
							}

						}
					}
				}

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}

		});

	}

	public static void showNoticeDialog() {
		// 构造对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// The dialog cannot be dismissed by Back or an outside tap, so the user must choose update
		// or later.
		builder.setCancelable(false);
		// 更新
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new DialogInterface.OnClickListener() {
					// Choosing update opens the progress dialog, and the download starts
					// immediately.
					public void onClick(DialogInterface dialog, int which) {
						// 显示下载对话框
						showDownloadDialog();
					}
				});
		// 稍后更新
		builder.setNegativeButton(R.string.soft_update_later,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * Each call starts a new download thread.
	 */
	public static void downloadApk() {
		downloadApkThread mdownloadApkThread = new downloadApkThread();
		mdownloadApkThread.start();
	}

	/**
	 * Downloads only when external storage is mounted. Otherwise nothing is written, but the
	 * progress dialog is still dismissed at the end of run.
	 */
	public static class downloadApkThread extends Thread {
		@Override

		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(// 获得存储卡的路径
						Environment.MEDIA_MOUNTED)) {
					// The files go into a "download" folder under the external storage root. mkdir
					// creates only that last folder level.
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					mSavePath = sdpath + "download";
					URL url = new URL(downloadurl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();
					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					// Only the last path segment of name is used, so a name of "apps/soft.apk"
					// saves to download/soft.apk.
					File apkFile = new File(mSavePath, new File(name).getName());
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at the end of the stream. The finish message then makes
						// mHandler install the file, and the loop exits without writing.
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}

	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The incoming intent is reused with its target changed to InfoActivity, so its extras
		// carry through to that screen.
		intent.setClass(context, InfoActivity.class);
		startActivity(intent);
	}

	/********************** 更新 ******************************/

	public static void installApk() {
		// Rebuilds the same path the download thread wrote to and returns silently if no file is
		// there.
		File apkfile = new File(mSavePath, new File(name).getName());
		if (!apkfile.exists()) {
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type hands the file to the system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public static void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// The progress bar and percentage text go into static fields before the download starts,
		// because mHandler writes to them on every DOWNLOAD message.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		num = (TextView) v.findViewById(R.id.num);
		builder.setView(v);
		// 取消更新
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.soft_update_cancel,
				new DialogInterface.OnClickListener() {
					// The thread checks cancelUpdate only at the end of each loop iteration, so at
					// most the buffer already read is written after a cancel.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 设置取消状态
						cancelUpdate = true;
					}
				});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// 下载文件
		downloadApk();
	}

	public static ProgressBar mProgress;
	// 更新进度条
	public static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				num.setText(progress + "%");
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	/*******************************************/
	
	@Override
	public void onDestroy() {
		// The location client is stopped before the superclass teardown so that no further
		// callbacks update the views.
		mLocationClient.stop();
		super.onDestroy();
	}

	public LocationClient mLocationClient = null;
	/**
	 * Created as a field and registered with the location client in onCreate.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * 百度定位监听，获取当前城市
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location
			text.setText(location.getCity());
			BaseApplication.getInstance().setCity(location.getCity());

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 配置百度定位的方法
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// The "all" address type makes the results include address data such as the city name read
		// by the listener.
		option.setAddrType("all");

		option.setCoorType("bd09ll");
		// Repeats location requests every 5000 ms while the client runs.
		option.setScanSpan(5000);

		mLocationClient.setLocOption(option);
	}

	/**
	 * One shared intent is reused for every click on info.
	 */
	Intent intent = new Intent();

	/**
	 * 初始化控件以及控件的监听事件
	 */
	private void initView() {
		// Any exception while looking up views is swallowed, so every field after the failing
		// lookup stays null.
		try {
			info = (TextView) findViewById(R.id.info);
			info.setVisibility(View.VISIBLE);
			title = (TextView) findViewById(R.id.title);
			zhushou_image = (ImageView) findViewById(R.id.zhushou_image);
			zhushou_text = (TextView) findViewById(R.id.zhushou_text);
			text = (TextView) findViewById(R.id.text);
			// Hidden, but it still receives the city and supplies the "city" argument for tab 2.
			text.setVisibility(View.GONE);
			headbg = findViewById(R.id.headbg);
			
			zhushou_layout =  findViewById(R.id.zhushou_layout);
			
			first_image = (ImageView) findViewById(R.id.first_image);
			first_text = (TextView) findViewById(R.id.first_text);
			first_layout =  findViewById(R.id.first_layout);
			
			fj_image = (ImageView) findViewById(R.id.fj_image);
			fj_text = (TextView) findViewById(R.id.fj_text);
			fj_layout = findViewById(R.id.fj_layout);
			
			member_image = (ImageView) findViewById(R.id.member_image);
			member_text = (TextView) findViewById(R.id.member_text);
			member_layout = findViewById(R.id.member_layout);
			
			
			first_layout.setOnClickListener(this);
			member_layout.setOnClickListener(this);
			fj_layout.setOnClickListener(this);
			zhushou_layout.setOnClickListener(this);
			text.setOnClickListener(this);
			info.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	/** 按两次退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a Back press that is not a key repeat is handled. If more than 2000 ms have passed
		// since the last toast, the toast is shown and the time recorded; otherwise the app
		// finishes and the process exits. Presses at 10000 and 11500 ms exit, while presses at
		// 10000 and 12500 ms only show the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			} else { 		
				finish();
				System.exit(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {

		islogin = BaseApplication.getInstance().getIslogin();
		super.onResume();
	}

	/**
	 * Resets all tab highlights, hides any existing fragments, then replaces the content with a
	 * new fragment for index 0, 1, 2 or 4. For any other index the transaction is never committed,
	 * so only the highlight reset takes effect.
	 */
	public void setTabSelection(int index) {
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			
			firstsFragment = new FirstsFragment();
			transaction.replace(R.id.content, firstsFragment);
			info.setVisibility(View.VISIBLE);
			title.setText(this.getResources().getString(R.string.titles));
			headbg.setVisibility(View.VISIBLE);
			first_image.setImageResource(R.drawable.first_11);
			first_text.setTextColor(Color.parseColor("#F7952E"));
			fj_layout.setBackgroundResource(0);
			member_layout.setBackgroundResource(0);
			// Every tab switch is pushed onto the fragment back stack.
			transaction.addToBackStack(null);
			transaction.commit();
			
			break;
		case 1:
			
			memberFragment = new MemberFragment();
			transaction.replace(R.id.content, memberFragment);
			headbg.setVisibility(View.GONE);
			member_image.setImageResource(R.drawable.membs);
			member_text.setTextColor(Color.parseColor("#F7952E"));
			fj_layout.setBackgroundResource(0);
			first_layout.setBackgroundResource(0);
			transaction.addToBackStack(null);
			transaction.commit();
			
			break;
			
		case 2:
		
			fjFragment = new FJFragment();
			Bundle bundle=new Bundle();
			// Passes the current text of the city view. Before the first location result arrives,
			// that is whatever text the layout gave the view.
			bundle.putString("city", text.getText().toString());
			fjFragment.setArguments(bundle);
			transaction.replace(R.id.content, fjFragment);
			
			fj_image.setImageResource(R.drawable.fjs);
			fj_text.setTextColor(Color.parseColor("#F7952E"));
			headbg.setVisibility(View.GONE);
			member_layout.setBackgroundResource(0);
			first_layout.setBackgroundResource(0);
			transaction.addToBackStack(null);
			transaction.commit();
			
			break;
		
			
		case 4:
			
			
			zsFragment = new ZSFragment();
			transaction.replace(R.id.content, zsFragment);
			// Tab 4 hides info and sets a literal title; tab 0 shows info again and restores the
			// resource title.
			info.setVisibility(View.GONE);
			headbg.setVisibility(View.VISIBLE);
			title.setText("生活小助手");
			zhushou_text.setTextColor(Color.parseColor("#F7952E"));
			zhushou_image.setImageResource(R.drawable.zhushous);
			transaction.addToBackStack(null);
			transaction.commit();
			
			break;

		default:
			break;
		}
	}

	/**
	 * 重置所有文本的选中状态
	 */
	public void clearSelection() {
		// Puts every tab back to its unselected icon and gray text before setTabSelection
		// highlights one.
		first_image.setImageResource(R.drawable.first_1);
		first_text.setTextColor(getResources().getColor(R.color.grayt));
		member_image.setImageResource(R.drawable.memb);
		member_text.setTextColor(getResources().getColor(R.color.grayt));
		fj_image.setImageResource(R.drawable.fj);
		fj_text.setTextColor(getResources().getColor(R.color.grayt));
		zhushou_image.setImageResource(R.drawable.zhushou);
		zhushou_text.setTextColor(getResources().getColor(R.color.grayt));
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
	public void hideFragments(FragmentTransaction transaction) {
		// Hides only fragments that have been created, so an earlier tab switch is needed before
		// any hide applies.
		if (firstsFragment != null) {
			transaction.hide(firstsFragment);
		}
		if (zsFragment != null) {
			transaction.hide(zsFragment);
		}
		if (fjFragment != null) {
			transaction.hide(fjFragment);
		}
		if (memberFragment != null) {
			transaction.hide(memberFragment);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Each tab click runs the update check first, which stays silent when no update exists,
		// then switches the tab and records the index. A click on info opens InfoActivity through
		// the shared intent.
		switch (v.getId()) {
		case R.id.first_layout:
			checkUpdate(1);
			setTabSelection(0);
			index = 0;
			break;
		case R.id.fj_layout:
			checkUpdate(1);
			setTabSelection(2);
			index = 2;
			break;
		case R.id.zhushou_layout:
			checkUpdate(1);
			setTabSelection(4);
			index = 4;
			break;
		case R.id.member_layout:
			checkUpdate(1);
			setTabSelection(1);
			index = 1;
			break;
		case R.id.info:
			this.intent.setClass(context, InfoActivity.class);
			startActivity(this.intent);
			break;
		}
		
	}
}
