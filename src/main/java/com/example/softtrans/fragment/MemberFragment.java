/*
 * Shows the signed-in user's member page and routes its menu taps. Each onResume reads the login
 * flag from BaseApplication, and when it is 1 calls getUserInfo. getUserInfo fetches the profile
 * through DataGetter, copies it into the string fields, and fills the balance, coin count,
 * certification row and avatar. onClick sends each row to an activity, passing those cached fields
 * as extras, but while no successful reply has arrived any tap by a logged-in user triggers a
 * reload instead. The call order matters: onAttach sets context, onCreateView binds the views, and
 * onResume creates dataGetter, all before getUserInfo runs.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.VerifyStatus;
import com.example.softtrans.myview.CircleImageView;
import com.example.softtrans.request.LruBitmapCache;
import com.example.softtrans.ui.AboutActivity;
import com.example.softtrans.ui.FristActivity;
import com.example.softtrans.ui.LoginActivity;
import com.example.softtrans.ui.MyAccountActivity;
import com.example.softtrans.ui.MyReleaseActivity;
import com.example.softtrans.ui.OpinionActivity;
import com.example.softtrans.ui.PRealnameActivity;
import com.example.softtrans.ui.PersonalActivity;
import com.example.softtrans.ui.StatusActivity;
import com.example.softtrans.ui.SystemActivity;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.Locale;

/**
 * One onClick serves every row; it tells them apart by view id, so a new row needs both a
 * setOnClickListener call in onCreateView and a case in the switch.
 */
public class MemberFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach, then used for every toast, dialog, intent and image queue, so none of those
	 * can run before the fragment is attached.
	 */
	Context context;
	private View myfabu, kefu, realname, setting, ll_myaccount, fenxiang,
			zixun, guanyu, rl_update, titlebg_rl,line;
	private Button loginButton;
	private View ll_loginok;
	private View islogin_ll;
	/**
	 * Shared by every navigation branch; setClass only changes the target, so extras put by an
	 * earlier tap stay on this object and travel with later launches.
	 */
	Intent intent = new Intent();
	/**
	 * Assigned in onResume rather than onCreateView, so getUserInfo depends on onResume having run
	 * at least once.
	 */
	DataGetter dataGetter;
	private CircleImageView circleImageView;
	private TextView zhye, frb, realnamestatus;
	private boolean userInfoLoaded = false;
	private TextView versionName;

	/**
	 * Filled only by a successful getUserInfo reply and null before it; onClick reads them for a
	 * logged-in user only after userInfoLoaded is true.
	 */
	private String nname, bareheaded_photo, zcode, userType, is_certificate,
			headphoto, logintel, rname, is_freighter, card_photo,
			card_photo_reverse, freeze_account, frbnumber, account, address,
			detailsaddress, telephone, registtime;
	/**
	 * 1 means logged in, as every check in this class treats it; it is refreshed from
	 * BaseApplication in onCreateView and in each onResume.
	 */
	private int islogin;
	/**
	 * Set before leaving for the dialer or the share UI and cleared in onResume, so exactly one
	 * resume skips the profile reload.
	 */
	private boolean isfenxiang = false;
	private SoftBean userInfo;
	/**
	 * Created lazily on the first successful profile reply and reused after that.
	 */
	private ImageLoader imageLoader;
	/**
	 * A new loading dialog is made on each getUserInfo call and cancelled by whichever listener
	 * answers.
	 */
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// islogin is read here too, but onResume reads it again and decides the layout.
		View view = inflater.inflate(R.layout.memberfragment, container, false);
		islogin = BaseApplication.getInstance().getIslogin();
		line=view.findViewById(R.id.line);
		kefu = view.findViewById(R.id.kefu);
		myfabu = view.findViewById(R.id.myfabu);
		frb = (TextView) view.findViewById(R.id.frb);
		zhye = (TextView) view.findViewById(R.id.zhye);
		titlebg_rl = view.findViewById(R.id.titlebg_rl);
		islogin_ll = view.findViewById(R.id.islogin_ll);

		fenxiang = view.findViewById(R.id.fenxiang);
		zixun = view.findViewById(R.id.zixun);
		guanyu = view.findViewById(R.id.guanyu);
		rl_update = view.findViewById(R.id.rl_update);
		versionName = (TextView) view.findViewById(R.id.versionName);
		// The version name gets a "V" prefix, e.g. "1.2" shows as "V1.2"; on failure the layout's
		// default text stays.
		try {
			String name = StringUtils.getVersionName(context);
			versionName.setText("V" + name);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		realnamestatus = (TextView) view.findViewById(R.id.realnamestatus);
		ll_myaccount = view.findViewById(R.id.ll_myaccount);
		loginButton = (Button) view.findViewById(R.id.login);

		setting = view.findViewById(R.id.setting);
		ll_loginok = view.findViewById(R.id.ll_loginok);
		circleImageView = (CircleImageView) view.findViewById(R.id.cirimg);
		realname = view.findViewById(R.id.realname);
		// 设置监听
		realname.setOnClickListener(MemberFragment.this);
		setting.setOnClickListener(MemberFragment.this);
		circleImageView.setOnClickListener(MemberFragment.this);
		loginButton.setOnClickListener(MemberFragment.this);
		ll_myaccount.setOnClickListener(MemberFragment.this);
		fenxiang.setOnClickListener(MemberFragment.this);
		zixun.setOnClickListener(MemberFragment.this);
		guanyu.setOnClickListener(MemberFragment.this);
		rl_update.setOnClickListener(MemberFragment.this);
		myfabu.setOnClickListener(MemberFragment.this);
		kefu.setOnClickListener(MemberFragment.this);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode rather than requestCode: 1 shows the logged-in layout and 2 shows
		// the login button. onResume follows on return and re-reads the login flag.
		if (resultCode == 1) {
			try {
				loginButton.setVisibility(View.GONE);
				setting.setVisibility(View.VISIBLE);
				ll_loginok.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		} else if (resultCode == 2) {
			try {
				loginButton.setVisibility(View.VISIBLE);
				setting.setVisibility(View.VISIBLE);
				ll_loginok.setVisibility(View.GONE);

			} catch (Exception e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取用户数据
	 */
	private void getUserInfo() {
		// The layout switches to the logged-in state before the request returns, and the dialog
		// stays up until one of the listeners cancels it.
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		loginButton.setVisibility(View.GONE);
		setting.setVisibility(View.VISIBLE);
		ll_loginok.setVisibility(View.VISIBLE);
		try {
			dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(),
					new Response.Listener<SoftData>() {

						@Override
						public void onResponse(SoftData response) {
							// Any other reply shows its info text as a toast, leaves
							// userInfoLoaded unchanged and the cached fields as they were.
							if (response != null && response.succ == 1) {
								// userInfoLoaded is set only after a successful reply. Until then,
								// onClick reloads instead of acting on the tapped row.
								userInfoLoaded = true;
								userInfo = response.getData();
								userType = userInfo.getUserType();
								bareheaded_photo = userInfo.getBareheaded_photo();
								card_photo = userInfo.getCard_photo();
								card_photo_reverse = userInfo
										.getCard_photo_reverse();

								is_freighter = userInfo.getIs_freighter();// 2审核中
								is_certificate = userInfo.getIs_certificate();// （0.无
																			// 1.已认证
																			// 2.审核中
																			// 3.失败）

								headphoto = userInfo.getHead_photo();// 头像
								nname = userInfo.getNickname();// 别名
								rname = userInfo.getRealname();// 真实姓名
								logintel = userInfo.getLogintel();// 手机号
								detailsaddress = userInfo.getAddress();// 详细地址
								zcode = userInfo.getFax(); // 邮编

								frbnumber = userInfo.getFrbnumber();// 蚂蚜币
								// 冻结蚂蚜币相加 就是账户余额
								account = userInfo.getAccount();
								freeze_account = userInfo.getFreeze_account();
								// The displayed balance is frozen plus available, e.g. freeze
								// "10.5" and account "20" give 30.5, which is shown as "30.50".
								float freeze_balance = Float
										.parseFloat(freeze_account);
								float account_balance = Float
										.parseFloat(account);
								float count = freeze_balance + account_balance;

								zhye.setText(String.format(
										Locale.getDefault(), "%.2f", count));
								frb.setText(frbnumber);

								address = userInfo.getProvince_city(); // 城市省份

								telephone = userInfo.getContact_tel(); // 電話

								registtime = userInfo.getRegistertime(); // 注册时间

								// 是否认证
								if (is_certificate.equals("1")) {
									realname.setVisibility(View.GONE);
									line.setVisibility(View.GONE);
									realnamestatus.setText("已认证");
								} else {
									realname.setVisibility(View.VISIBLE);
									line.setVisibility(View.VISIBLE);
									realnamestatus.setText("未认证");
								}

								// 加载头像; one queue serves every load of this fragment
								if (imageLoader == null) {
									RequestQueue requestQueue = Volley
											.newRequestQueue(context);
									imageLoader = new ImageLoader(requestQueue,
											new LruBitmapCache(context));
								}
								// A null or empty photo URL falls back to the bundled default
								// avatar.
								if (headphoto != null && !headphoto.equals("")) {
									circleImageView.setImageUrl(headphoto,
											MemberFragment.this.imageLoader);
								} else {
									circleImageView
											.setImageResource(R.drawable.titleimg);
								}
								// A local real-name record with status 2 is deleted once the
								// server profile arrives, so checkUploadFiles afterwards sees
								// whatever status remains in the local database.
								VerifyStatus verifyStatus = BaseApplication
										.getInstance().getDB()
										.queryRealNameStatus();
								if (verifyStatus.getStatus() == 2) {
									BaseApplication.getInstance().getDB()
											.deleteRealName();
								}
							} else {
								Toast.makeText(context, response.info,
										Toast.LENGTH_SHORT).show();
							}
							// Runs on both the success and the failure branch of this reply.
							dialog.cancel();

						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(
									context,
									context.getString(
											R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Reuses the shared intent and marks the status screen with type "realname".
	 */
	private void showCertificating() {
		intent.setClass(context, StatusActivity.class);
		intent.putExtra("type", "realname");
		startActivity(intent);
	}

	private void checkUploadFiles() {

		// Status 1 only shows an uploading toast, and status 2 opens the status screen. Status 0
		// opens the real-name form directly, and any other value, e.g. 3, first shows a long
		// re-upload toast and then opens the form.
		VerifyStatus verifyStatus = BaseApplication.getInstance().getDB()
				.queryRealNameStatus();
		if (verifyStatus.getStatus() == 1) {
			Toast.makeText(context, getString(R.string.uploading_files),
					Toast.LENGTH_SHORT).show();
		} else if (verifyStatus.getStatus() == 2) {
			showCertificating();
		} else {
			if (verifyStatus.getStatus() != 0) {
				Toast.makeText(context, R.string.uplodfail_please_reupload,
						Toast.LENGTH_LONG).show();
			}
			intent.setClass(context, PRealnameActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after the previous one are dropped before any other check.
		if (TimeUnixUtils.isFastClick()) {
			return;
		}
		// Until a profile reply succeeds, a tap on any row by a logged-in user starts a reload, so
		// a first tap after a failed load does not open anything.
		if (!userInfoLoaded && islogin == 1) {
			getUserInfo();
		} else {
			switch (v.getId()) {
			// Login-gated rows share one fallback: a toast, then LoginActivity with request code
			// 1, whose result onActivityResult handles.
			case R.id.myfabu:
				if (islogin == 1) {
					intent.setClass(context, MyReleaseActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.kefu:
				// Set so that returning from the dialer does not reload the profile.
				isfenxiang = true;
				Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ "4000000000"));
				startActivity(in);

				break;
			case R.id.realname:
				if (islogin == 1) {
					// The freighter check comes first, so a pending freighter review ("2") blocks
					// certification even when is_certificate is "0". Then "0" or "3" go to the
					// upload check, "1" toasts, "2" opens the status screen, and any other value
					// does nothing.
					if (is_freighter.equals("2")) {
						Toast.makeText(context, "揽货人申请审核中不能实名认证",
								Toast.LENGTH_SHORT).show();
					} else if (is_certificate.equals("0")
							|| is_certificate.equals("3")) {
						checkUploadFiles();
					} else if (is_certificate.equals("1")) {
						Toast.makeText(context, "已认证", Toast.LENGTH_SHORT)
								.show();
					} else if (is_certificate.equals("2")) {
						showCertificating();
					}
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.setting:
				if (islogin == 1) {
					intent.setClass(context, SystemActivity.class);
					intent.putExtra("logintel", logintel);
					// Request code 2 matches the resultCode 2 branch that restores the login
					// button.
					startActivityForResult(intent, 2);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.cirimg:
				if (islogin == 1) {
					intent.setClass(context, PersonalActivity.class);
					intent.putExtra("nname", nname);
					intent.putExtra("is_certificate", is_certificate);
					intent.putExtra("headphoto", headphoto);
					intent.putExtra("rname", rname);
					intent.putExtra("logintel", logintel);
					intent.putExtra("detailsaddress", detailsaddress);
					intent.putExtra("address", address);
					intent.putExtra("zcode", zcode);
					// Passes the status text currently shown, which getUserInfo set to certified
					// or not certified.
					intent.putExtra("status", realnamestatus.getText()
							.toString());
					intent.putExtra("telephone", telephone);
					intent.putExtra("registtime", registtime);
					startActivity(intent);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.login:
				// Opens login without checking islogin.
				intent.setClass(context, LoginActivity.class);
				startActivityForResult(intent, 1);
				break;
			case R.id.ll_myaccount:
				if (islogin == 1) {
					intent.setClass(context, MyAccountActivity.class);
					intent.putExtra("frbnumber", frbnumber);
					intent.putExtra("account", account);
					intent.putExtra("realname", rname);
					intent.putExtra("is_certificate", is_certificate);
					startActivity(intent);
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.fenxiang:// 分享
				if (islogin == 1) {
					isfenxiang = true;
					showShare();
				} else {
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					intent.setClass(context, LoginActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.zixun:
				// No login gate here; when the profile has not loaded, rname and logintel go out
				// as null.
				intent.setClass(context, OpinionActivity.class);
				intent.putExtra("rname", rname);
				intent.putExtra("logintel", logintel);
				startActivity(intent);
				break;
			case R.id.guanyu:
				intent.setClass(context, AboutActivity.class);
				intent.putExtra("type", "about");
				startActivity(intent);
				break;
			case R.id.rl_update:

				// Delegates the update check to FristActivity's static method, passing the
				// argument 2.
				FristActivity.checkUpdate(2);
				break;

			default:
				break;
			}
		}
	}

	private void showShare() {
		// The SDK is initialised on every share before the share dialog is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.ic_launcher,
				getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.sharesite.example");
		// text是分享文本
		oks.setText(getResources().getString(R.string.sharecontent));
		// imagePath是图片的本地路径
		oks.setImagePath("");
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.sharesite.example/Public/Home/index_images/headerBg.jpg");
		// url是分享的链接
		oks.setUrl("http://www.sharesite.example");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.sharesite.example");

		// The callback can adjust the content for each target platform before it is sent.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// 启动分享GUI
		oks.show(context);
	}

	@Override
	public void onResume() {
		// Obtained on every resume, before getUserInfo needs it.
		dataGetter = DataGetter.getInstance(context);
		islogin = BaseApplication.getInstance().getIslogin();
		if (islogin == 1) {
			// isfenxiang suppresses the one reload when coming back from sharing or the dialer.
			if (!isfenxiang) {
				getUserInfo();
			}
			// Cleared even when it was not set, so exactly one reload is skipped per share or
			// dial.
			isfenxiang = false;
			islogin_ll.setVisibility(View.VISIBLE);
			titlebg_rl.setBackgroundResource(R.drawable.titlebg);
		} else {
			// The logged-out layout resets the header and shows the login button and certification
			// row; userInfoLoaded and the cached fields are left as they were.
			titlebg_rl.setBackgroundResource(R.drawable.title_bg);
			islogin_ll.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			ll_loginok.setVisibility(View.GONE);
			realname.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}
}
