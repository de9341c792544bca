/*
 * Shows the logistics user's profile screen and routes taps on its rows to other screens. onCreate
 * binds the views, and each onResume re-reads the login state. For a logged-in user, onResume
 * fetches the profile through DataGetter.myselfInfo, caches its status codes and identity fields,
 * and shows or hides rows from them. Until that fetch succeeds, a tap re-requests the profile
 * instead of navigating. Some rows first run a Volley request and only open the next screen from
 * its success callback.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * 物流类型我的信息
 *
 */

public class WLMyInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * One Intent is reused for every launch, so extras put on it by an earlier tap stay attached
	 * to later launches.
	 */
	Intent intent = new Intent();
	/**
	 * 1 means logged in. It is re-read from BaseApplication in both onCreate and onResume.
	 */
	private int islogin;
	Context context;
	DataGetter dataGetter;
	private ImageView back;
	private TextView head;
	private View rl_car, rl_driver, rl_applysales, rl_applysalesinfo,
			rl_fhnotice, rl_lhnotice, rl_aboutfreight, ll_islogin, ll_islogins,
			rl_freight;
	private View rl_recharge, ll_delivery, plantrip;
	/**
	 * Data from the last successful myselfInfo response, or null before one arrives.
	 */
	private SoftBean list;
	/**
	 * Profile status codes, kept as strings and compared against "1" and "2". They stay null until
	 * a profile has loaded.
	 */
	private String is_certificate;
	private String is_freighter;
	private String userType;
	Dialog dialog;
	/**
	 * Their visibility follows the car and driver rows in getUserInfo.
	 */
	private View v1, v2;
	/**
	 * Identity fields copied from the profile and passed on as extras to ApplySalesPeople, and
	 * head_photo to CarrierInfoActivity.
	 */
	private String head_photo, shuiwu_no, shuiwu_photo, card_photo_hand,
			card_photo, card_photo_reverse, province_city, cardNO, rname,
			province_city_code;
	/**
	 * Gates onClick. It is set true by a successful profile load, or by onResume when the user is
	 * not logged in.
	 */
	private boolean istrue = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlmyinfo);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		// Loading the profile is left to onResume, which always runs after onCreate.
		islogin = BaseApplication.getInstance().getIslogin();
		initView();
	}

	private void initView() {
		// Any exception is swallowed, so binding stops silently at the failing statement.
		try {
			v1 = findViewById(R.id.v1);
			v2 = findViewById(R.id.v2);
			plantrip = findViewById(R.id.plantrip);
			rl_fhnotice = findViewById(R.id.rl_fhnotice);
			rl_lhnotice = findViewById(R.id.rl_lhnotice);
			rl_aboutfreight = findViewById(R.id.rl_aboutfreight);
			ll_islogin = findViewById(R.id.ll_islogin);
			ll_islogins = findViewById(R.id.ll_islogins);
			rl_driver = findViewById(R.id.rl_driver);
			rl_car = findViewById(R.id.rl_car);
			rl_applysales = findViewById(R.id.rl_applysales);
			rl_applysalesinfo = findViewById(R.id.rl_applysalesinfo);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			back.setVisibility(View.VISIBLE);
			head.setText("我的资料");
			rl_recharge = findViewById(R.id.rl_recharge);
			ll_delivery = findViewById(R.id.ll_delivery);
			rl_freight = findViewById(R.id.rl_freight);
			plantrip.setOnClickListener(this);
			rl_applysales.setOnClickListener(this);
			rl_driver.setOnClickListener(this);
			rl_applysalesinfo.setOnClickListener(this);
			rl_car.setOnClickListener(this);
			ll_delivery.setOnClickListener(this);
			rl_freight.setOnClickListener(this);
			rl_recharge.setOnClickListener(this);
			rl_aboutfreight.setOnClickListener(this);
			rl_fhnotice.setOnClickListener(this);
			rl_lhnotice.setOnClickListener(this);
			back.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// A tap judged too fast after the previous one is dropped entirely.
		if (!TimeUnixUtils.isFastClick()) {
			// user info not loaded yet: reload it instead of handling the click
			if (!istrue) {
				// The tapped row is not replayed after the load finishes, so the user has to tap
				// again.
				getUserInfo();
			} else {
				switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.rl_recharge:
					intent.setClass(context, AddressActivity.class);
					intent.putExtra("type", "myaddress");
					startActivity(intent);
					break;
				case R.id.ll_delivery:
					// Queries the order list with zero and empty filters. is_order becomes "1"
					// only when succ is 1, otherwise "0". DeliveryActivity opens on any response
					// but not on a network error.
					dialog = MainJumpUtils.createLoadingDialog(context,
							getResources().getString(R.string.loading));
					dialog.show();
					dataGetter.myorder_list(BaseApplication.getInstance()
							.getUserid(), 0, 0, "", "", "",
							new Response.Listener<SoftList>() {

								@Override
								public void onResponse(SoftList response) {
									if (response != null && response.succ == 1) {
										intent.putExtra("is_order", "1");
									} else {
										intent.putExtra("is_order", "0");
									}
									intent.setClass(context,
											DeliveryActivity.class);
									startActivity(intent);
									dialog.cancel();
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Toast.makeText(
											context,
											getResources().getString(
													R.string.nonetwork),
											Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							});
					break;
				case R.id.rl_freight:
					// Nothing happens when the user is not logged in. A logged-in user whose
					// is_freighter is not "1" only gets a toast.
					if (islogin == 1) {
						if (is_freighter.equals("1")) {
							dialog = MainJumpUtils.createLoadingDialog(context,
									getResources().getString(R.string.loading));
							dialog.show();
							// This mirrors the delivery branch, but uses myqiangdan and opens
							// FreightRecodeActivity.
							dataGetter
									.myqiangdan(BaseApplication.getInstance()
											.getUserid(), 0, 0, "", "", "",
											new Response.Listener<SoftList>() {

												@Override
												public void onResponse(
														SoftList response) {
													if (response != null
															&& response.succ == 1) {
														intent.putExtra(
																"is_order", "1");
													} else {
														intent.putExtra(
																"is_order", "0");
													}
													intent.setClass(
															context,
															FreightRecodeActivity.class);
													startActivity(intent);
													dialog.cancel();
												}
											}, new Response.ErrorListener() {

												@Override
												public void onErrorResponse(
														VolleyError error) {
													Toast.makeText(
															context,
															getResources()
																	.getString(
																			R.string.nonetwork),
															Toast.LENGTH_SHORT)
															.show();
													dialog.cancel();
												}
											});
						} else {
							Toast.makeText(context, "您还不是揽货人，没有记录", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case R.id.rl_applysalesinfo:
					// "2" opens StatusActivity with type "applysales". "1" fetches the freight
					// details and opens CarrierInfoActivity with them. Any other value does
					// nothing. No loading dialog is shown here.
					if (is_freighter.equals("2")) {
						intent.setClass(context, StatusActivity.class);
						intent.putExtra("type", "applysales");
						startActivity(intent);
					} else if (is_freighter.equals("1")) {
						dataGetter.freight(BaseApplication.getInstance()
								.getUserid(), new Response.Listener<SoftData>() {
							@Override
							public void onResponse(SoftData response) {
								// Every bean field is forwarded as its own extra. The head photo
								// comes from the cached profile instead.
								if (response != null && response.succ == 1) {
									SoftBean bean = response.getData();
									intent.setClass(context,
											CarrierInfoActivity.class);
									intent.putExtra("head_photo", head_photo);
									intent.putExtra("p_comment",
											bean.getP_comment());
									intent.putExtra("m_comment",
											bean.getM_comment());
									intent.putExtra("n_comment",
											bean.getN_comment());
									intent.putExtra("realname",
											bean.getRealname());
									intent.putExtra("car_id", bean.getCar_id());
									intent.putExtra("zrx_cehckstatus",
											bean.getZrx_cehckstatus());
									intent.putExtra("zrx_no", bean.getZrx_no());
									intent.putExtra("end_time",
											bean.getEnd_time());
									intent.putExtra("zrx_img",
											bean.getZrx_img());
									intent.putExtra("hg_no", bean.getHg_no());
									intent.putExtra("hg_checkstatus",
											bean.getHg_checkstatus());
									intent.putExtra("hg_img", bean.getHg_img());
									intent.putExtra("self_introduce",
											bean.getSelf_introduce());
									intent.putExtra("first_image",
											bean.getFirst_image());
									intent.putExtra("second_image",
											bean.getSecond_image());
									intent.putExtra("third_image",
											bean.getThird_image());
									startActivity(intent);
								} else if (response != null) {
									Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
											.show();
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(
										context,
										getResources().getString(
												R.string.nonetwork),
										Toast.LENGTH_SHORT).show();
							}
						});
					}
					break;
				case R.id.rl_applysales:
					if (islogin == 1) {
						// With is_certificate "2" the application is refused with a toast. The row
						// itself stays visible.
						if (is_certificate.equals("2")) {
							Toast.makeText(context, "实名认证过程中不能申请揽货人", Toast.LENGTH_SHORT)
									.show();
						} else {
							// Only users whose is_freighter is neither "1" nor "2" can apply. This
							// matches the rule that keeps rl_applysales visible in getUserInfo.
							if (!is_freighter.equals("1")
									&& !is_freighter.equals("2")) {
								intent.setClass(context, ApplySalesPeople.class);
								intent.putExtra("userType", userType);
								intent.putExtra("rname", rname);
								// type "1" and all cached identity fields let ApplySalesPeople
								// prefill the form.
								intent.putExtra("type", "1");
								intent.putExtra("province_city", province_city);
								intent.putExtra("cardNO", cardNO);
								intent.putExtra("is_freighter", is_freighter);
								intent.putExtra("card_photo_hand",
										card_photo_hand);
								intent.putExtra("card_photo", card_photo);
								intent.putExtra("card_photo_reverse",
										card_photo_reverse);
								intent.putExtra("is_certificate",
										is_certificate);
								intent.putExtra("shuiwu_photo", shuiwu_photo);
								intent.putExtra("shuiwu_no", shuiwu_no);
								intent.putExtra("province_city_code",
										province_city_code);
								startActivity(intent);
							}
						}
					}
					break;
				case R.id.rl_car:
					intent.setClass(context, MyCarActivity.class);
					// The extra key here is "usertype", while ApplySalesPeople receives
					// "userType".
					intent.putExtra("usertype", userType);
					startActivity(intent);
					break;
				case R.id.rl_driver:
					intent.setClass(context, MyDriverActivity.class);
					intent.putExtra("type", "ck");
					startActivity(intent);
					break;
				case R.id.plantrip:
					intent.setClass(context, PlanTripActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_fhnotice:
					// All three notice rows open WebViewActivity and differ only in the type
					// extra: "fh", "lh" or "about".
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("type", "fh");
					startActivity(intent);
					break;
				case R.id.rl_lhnotice:
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("type", "lh");
					startActivity(intent);
					break;
				case R.id.rl_aboutfreight:
					intent.setClass(context, WebViewActivity.class);
					intent.putExtra("type", "about");
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onResume() {
		// Login state is re-read on every resume, so returning from another screen shows the
		// current state.
		dataGetter = DataGetter.getInstance(context);
		islogin = BaseApplication.getInstance().getIslogin();
		if (islogin == 1) {
			getUserInfo();
		} else {
			// A logged-out user sees neither login-only section, and istrue lets taps navigate
			// without any profile.
			ll_islogin.setVisibility(View.GONE);
			ll_islogins.setVisibility(View.GONE);
			istrue = true;
		}
		super.onResume();
	}

	/**
	 * Shows a loading dialog and requests the current user's profile. The success path caches the
	 * status codes and fields and applies the row visibility rules. Both callbacks cancel the
	 * dialog.
	 */
	private void getUserInfo() {
		dialog = MainJumpUtils.createLoadingDialog(context,
				getResources().getString(R.string.loading));
		dialog.show();
		try {
			dataGetter.myselfInfo(BaseApplication.getInstance().getUserid(),
					new Response.Listener<SoftData>() {
						@Override
						public void onResponse(SoftData response) {
							if (response != null && response.succ == 1) {
								// istrue is set before the fields are copied, so a tap while this
								// callback runs is not sent back for another load.
								istrue = true;
								list = response.getData();
								is_certificate = list.getIs_certificate();
								is_freighter = list.getIs_freighter();
								// A status of "1" or "2" swaps the apply row for the info row. Any
								// other value, including an empty string, shows the apply row.
								if (is_freighter.equals("1")
										|| is_freighter.equals("2")) {
									rl_applysales.setVisibility(View.GONE);
									rl_applysalesinfo.setVisibility(View.VISIBLE);
								} else {
									rl_applysales.setVisibility(View.VISIBLE);
									rl_applysalesinfo.setVisibility(View.GONE);
								}
								userType = list.getUserType();
								// For example, is_freighter "1" with userType "2" shows driver,
								// car, v1 and v2. With is_freighter "1" and userType "3" only car
								// and v1 show. Is_freighter "0" hides all four.
								if (is_freighter.equals("1")) {
									if (userType.equals("2")) {
										v1.setVisibility(View.VISIBLE);
										v2.setVisibility(View.VISIBLE);
										rl_driver.setVisibility(View.VISIBLE);
										rl_car.setVisibility(View.VISIBLE);
									} else {
										rl_driver.setVisibility(View.GONE);
										rl_car.setVisibility(View.VISIBLE);
										v1.setVisibility(View.VISIBLE);
										v2.setVisibility(View.GONE);
									}
								} else {
									rl_driver.setVisibility(View.GONE);
									rl_car.setVisibility(View.GONE);
									v1.setVisibility(View.GONE);
									v2.setVisibility(View.GONE);
								}
								head_photo = list.getHead_photo();
								shuiwu_no = list.getShuiwu_no();
								shuiwu_photo = list.getShuiwu_photo();
								card_photo_hand = list.getCard_photo_hand();
								card_photo = list.getCard_photo();
								card_photo_reverse = list
										.getCard_photo_reverse();
								province_city = list.getProvince_city();
								cardNO = list.getCardNO();
								rname = list.getRealname();
								province_city_code = list
										.getProvince_city_code();
							} else if (response != null) {
								// istrue keeps its previous value, so taps keep retrying the load.
								Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							}
							// The dialog is cancelled for both successful and failed responses.
							dialog.cancel();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error, istrue is left as it was.
							Toast.makeText(
									context,
									getResources().getString(
											R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
		} catch (Exception e) {
		}
	}
}
