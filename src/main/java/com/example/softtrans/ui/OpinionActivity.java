/*
 * Collects user feedback and submits it to the server. Name and phone are prefilled from the
 * "rname" and "logintel" extras. On commit, the form checks that the name is non-empty, the phone
 * is non-empty and well-formed, and the feedback text is non-empty, in that order. The first
 * failing check shows a toast. Only when all checks pass does it show a loading dialog and call
 * SuggestAdd, and a successful reply shows the server message and closes the screen. The phone
 * icon opens the dialer with a fixed number.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

/**
 * Description 意见反馈界面
 */
public class OpinionActivity extends BaseActivity implements View.OnClickListener {
	private EditText ename;
	private EditText etel;
	private EditText eopinion;
	private Button commit;
	/**
	 * 意见内容
	 */
	private String suggestcontent;
	/**
	 * 手机号码
	 */
	private String tel;
	/**
	 * 姓名
	 */
	private String man;
	Context context;
	Dialog dialog;
	DataGetter dataGetter;
	private ImageView back;
	private TextView head;
	private ImageView opiniontel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		context = OpinionActivity.this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	/**
	 * Exceptions during view setup are swallowed, so a missing view leaves later listeners unset
	 * rather than crashing.
	 */
	private void initView() {
		try {
			opiniontel = (ImageView) findViewById(R.id.opiniontel);
			ename = (EditText) findViewById(R.id.name);
			ename.setText(getIntent().getStringExtra("rname"));
			etel = (EditText) findViewById(R.id.tel);
			etel.setText(getIntent().getStringExtra("logintel"));
			eopinion = (EditText) findViewById(R.id.opinnon);
			commit = (Button) findViewById(R.id.commit);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("意见反馈");
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
			commit.setOnClickListener(this);
			opiniontel.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			suggestcontent = eopinion.getText().toString();
			tel = etel.getText().toString();
			man = ename.getText().toString();
			// The loading dialog is created only after every check passes, so the failure branches
			// below have nothing to cancel.
			if (!man.equals("")) {
				if (!tel.equals("")) {
					if (TimeUnixUtils.isMobileNO(tel)) {
						if (!suggestcontent.equals("")) {
							dialog = MainJumpUtils.createLoadingDialog(context,
									getResources().getString(R.string.loading));
							dialog.show();
							dataGetter.SuggestAdd(suggestcontent, tel, man,
									new Response.Listener<SoftBean>() {

										@Override
										public void onResponse(
												SoftBean response) {
											if (response != null
													&& response.succ == 1) {
												Toast.makeText(context,
														response.info,
														Toast.LENGTH_SHORT)
														.show();
												// Closes the form only on a successful submission. A
												// rejected one leaves the text in place for another
												// attempt.
												finish();
											} else {
												Toast.makeText(context,
														response.info,
														Toast.LENGTH_SHORT)
														.show();
											}
											// Runs on both the success and rejection paths,
											// dismissing the dialog opened before the request.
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
													Toast.LENGTH_SHORT).show();
											dialog.cancel();
										}
									});
						} else {
							Toast.makeText(context, "请填写意见内容",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, "手机号码格式错误",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "请填写手机号",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "请输入姓名",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.opiniontel:
			// ACTION_DIAL only opens the dialer with the number filled in, and the user must place
			// the call, so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ "4000000000"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
