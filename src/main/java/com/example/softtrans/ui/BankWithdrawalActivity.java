/*
 * Runs the bank-card withdrawal form: it shows the available balance and account holder's name
 * passed in the intent, lets the user choose a bank through BankActivity, request an SMS code and
 * then submit the withdrawal. The bank choice comes back through onActivityResult into bank_type
 * and the bank name label. Requesting a code checks the amount against the balance; a successful
 * request starts a 60-second TimeCount that keeps the code button disabled. Submitting checks that
 * each field is non-empty, calls DataGetter.tixian, and on success closes both this screen and
 * WithdrawalTypeActivity.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.StringUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class BankWithdrawalActivity extends BaseActivity implements View.OnClickListener{
	private Button commit,getcode;
	private TextView ktmoney, khname, bankname, head;
	private EditText bankno,bankzname, txcode,txmoney;
	private ImageView back;
	Context context;
	DataGetter dataGetter;
	Dialog dialog;
	/**
	 * bank_type starts empty and is set only when the bank picker returns, so the empty check on
	 * commit means no bank was chosen.
	 */
	private String money,account,name,bank_type="",realname,bank_no,zname,smscode,kname;	
	/**
	 * Countdown for the SMS-code button, created once in onCreate and restarted by each successful
	 * code request.
	 */
	private TimeCount count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankwithdrawal);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		// 60000 ms in total with a 1000 ms tick gives roughly one label update per second for a
		// minute.
		count = new TimeCount(60000, 1000);
		initView();
	}
	private void initView(){
		try {
			commit = (Button) findViewById(R.id.commit);
			getcode = (Button) findViewById(R.id.getcode);
			bankzname = (EditText) findViewById(R.id.bankzname);
			ktmoney=(TextView) findViewById(R.id.money);
			// The balance string is both displayed and later parsed with Double.parseDouble in the
			// code-request branch, so it must hold a plain number.
			account = getIntent().getStringExtra("account");
			ktmoney.setText(account);
			realname=getIntent().getStringExtra("realname");
			txcode = (EditText) findViewById(R.id.txcode);
			txmoney = (EditText) findViewById(R.id.txmoney);
			bankname = (TextView) findViewById(R.id.bankname);	
			bankno = (EditText) findViewById(R.id.bankno);
			khname = (TextView) findViewById(R.id.khname);
			khname.setText(realname);
			head = (TextView) findViewById(R.id.head);
			head.setText("银行卡提现");
			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);
			bankname.setOnClickListener(this);
			commit.setOnClickListener(this);
			getcode.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	@Override
	public void onClick(View v) {
		//防止多次点击
		if (TimeUnixUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bankname:
			Intent intent = new Intent();
			intent.setClass(context, BankActivity.class);
			// Request code 1; onActivityResult checks only the result code, not this request code.
			startActivityForResult(intent, 1);
			break;
		case R.id.getcode:
			money = txmoney.getText().toString();
			if (StringUtils.isNullOrEmptyNumber(money)) {
				Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Compares as doubles: with a balance of "100.5", an amount of "120" is rejected
			// because 120 > 100.5, while "100.5" itself passes.
			double counts = Double.parseDouble(account);
			double tx = Double.parseDouble(money);
			if(tx > counts){
				Toast.makeText(context, "可提现金额不足", Toast.LENGTH_SHORT)
				.show();
				return;
			}			
			dialog = MainJumpUtils.createLoadingDialog(context,
					getResources().getString(R.string.loading));
			dialog.show();
			// The code request carries the user id and the entered amount.
			dataGetter.tixiancode(BaseApplication.getInstance().getUserid(), money,
					new Response.Listener<SoftBean>() {
						@Override
						public void onResponse(SoftBean response) {
							if (response != null && response.succ == 1) {
								// The countdown starts only when succ is 1, but the server's info
								// text is shown in every reply.
								count.start();
							}
							Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(context, getResources().getString(R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
			break;
		case R.id.commit:
			// Every field is read fresh on each submit. Checks run in order (amount, account
			// number, bank, branch, code), and the first empty one shows its prompt and stops.
			money = txmoney.getText().toString();
			bank_no = bankno.getText().toString();
			// The account holder name is taken from the label filled from the "realname" extra,
			// not from user input.
			kname = khname.getText().toString();
			zname = bankzname.getText().toString();
			smscode = txcode.getText().toString();
			String userid = BaseApplication.getInstance().getUserid();
			if (money.equals("")) {
				Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (bank_no.equals("")) {
				Toast.makeText(context, "请输入银行账号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (bank_type.equals("")) {
				Toast.makeText(context, "请选择开户行", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (zname.equals("")) {
				Toast.makeText(context, "请输入所属支行", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (smscode.equals("")) {
				Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT)
						.show();
				return;
			}			
			dialog = MainJumpUtils.createLoadingDialog(context,
					getResources().getString(R.string.loading));
			dialog.show();		
			// The first argument "bank" marks this as a bank-card withdrawal, followed by user id,
			// holder name, SMS code, amount, branch, bank code and account number.
			dataGetter.tixian("bank", userid,kname,smscode, money,zname,bank_type,bank_no,
					new Response.Listener<SoftBean>() {
						@Override
						public void onResponse(SoftBean response) {
							if (response != null && response.succ == 1) {
								Toast.makeText(context,
										response.info, Toast.LENGTH_SHORT).show();	
								finish();
								// Also finishes the withdrawal-type screen through its static
								// instance, so both screens close after a successful withdrawal.
								WithdrawalTypeActivity.instance.finish();
							} else {
								Toast.makeText(context,
										response.info, Toast.LENGTH_SHORT).show();
							}
							dialog.cancel();

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Toast.makeText(context,
									getResources().getString(
											R.string.nonetwork), Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});
			break;
		}
	}
	@Override  
    protected void onActivityResult(int requestCode, int resultCode,  
            Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // BankActivity returns 1 only when a row is tapped; leaving it by back yields another
        // code, so the previous bank_type and label stay as they were.
        if (resultCode == 1) {
        	bank_type=data.getStringExtra("code");
        	name = data.getStringExtra("name");  
        	bankname.setText(name);       	
        }  
    }
	/**
	 * Inner class so its callbacks can update the getcode button of the enclosing activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getcode.setText(getResources().getString(
					R.string.getcode));
			getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates: 59400 ms left shows 59 seconds; clickability is switched
			// off again on every tick.
			getcode.setClickable(false);
			getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
		}
	}
}
