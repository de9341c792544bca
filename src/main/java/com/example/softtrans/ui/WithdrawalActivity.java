/*
 * Bank-card withdrawal form: it takes the holder name and available balance from the launching
 * intent, lets the user pick a bank through BankActivity, and trims the typed amount to two
 * decimals as it is entered. Asking for a code first checks the amount against the balance, sends
 * the request through DataGetter.tixiancode, and on success locks the code button for a 60-second
 * countdown. Submitting checks the fields in a fixed order, then sends everything through
 * DataGetter.tixian with the type "bank" and closes the screen when the server reports success.
 * Each request shows a loading dialog, which both its success and error listeners cancel.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * 类描述：提现
 */
public class WithdrawalActivity extends BaseActivity implements OnClickListener {
    private ImageView back;
    private TextView head;
    private EditText txmoney;
    private EditText txcode;
    private Button getcode;
    private Button commit;
    private EditText alipayno;
    private TextView alipayname;
    private TextView bankname;
    private TextView khname;
    Context context;
    private TextView ktmoney;
    DataGetter dataGetter;
    private TimeCount count;
    private String realname;
    private String account;
    private String money;
    private String name;
    private String is_certificate;
    private String code;
    private View ll_bank;
    private View ll_alipay;
    private String username;
    private EditText bankno;
    private EditText bankzname;
    private String bank_no;
    private String kname;
    private String zname;
    RadioGroup radioGroup;
    RadioButton alipayrb;
    RadioButton bankrb;
    Dialog dialog;
    /**
     * Stays "" until BankActivity returns a bank, and the commit branch refuses to send while it
     * is still "", so a bank must be picked before submitting.
     */
    private String bankcode="";//开户行代码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        // 60000 ms in total with a tick every 1000 ms, so the code button counts down through
        // about sixty one-second steps before it is usable again.
        count = new TimeCount(60000, 1000);
        initView();
    }

    /**
     * The "account" extra becomes the balance label and the "realname" extra becomes the
     * holder-name label; both are read back later, in the getcode and commit branches. Any
     * exception in this block skips the rest of the setup without a message.
     */
    private void initView() {
        try {
            realname = getIntent().getStringExtra("realname");
            account = getIntent().getStringExtra("account");
            txmoney = (EditText) findViewById(R.id.txmoney);
            txmoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable edt) {
                    // setText inside this method fires afterTextChanged again; the shared
                    // isChanged flag makes that nested call return at once, so the edit is not
                    // processed twice.
                    if (isChanged) {
                        return;
                    }
                    String str = edt.toString();
                    isChanged = true;
                    //保留两位小数处理
                    String tempStr = str;
                    boolean ischanged = false;
                    // Scans from the end for a '.' and acts only when exactly three characters
                    // follow it, which is what one keystroke past two decimals produces: "12.345"
                    // has length 6 and its dot at index 2 = 6 - 4, so it becomes substring(0, 5) =
                    // "12.34".
                    for (int i = str.length() - 1; i >= 0; i--) {
                        char c = str.charAt(i);
                        if ('.' == c) {
                            if (i == str.length() - 4) {
                                tempStr = str.substring(0, i + 3);
                                if (tempStr.endsWith(".")) {
                                    //整数出现错误的刷新处理
                                    tempStr = tempStr.substring(0, i + 1);
                                }
                                ischanged = true;
                                break;
                            }
                        }
                    }
                    //处理之后，设置edittext显示
                    if (ischanged) {
                        txmoney.setText(tempStr);
                    }
                    // Moves the cursor to the end after every edit, truncated or not, so typing
                    // continues after the last character.
                    txmoney.setSelection(txmoney.length());
                    // Cleared only after setText and setSelection have run, so the nested callback
                    // from setText has already returned.
                    isChanged = false;
                }
            });
            txcode = (EditText) findViewById(R.id.txcode);
            getcode = (Button) findViewById(R.id.getcode);
            commit = (Button) findViewById(R.id.commit);
            ktmoney = (TextView) findViewById(R.id.money);
            ktmoney.setText(account);
            bankzname = (EditText) findViewById(R.id.bankzname);
            bankname = (TextView) findViewById(R.id.bankname);
            bankno = (EditText) findViewById(R.id.bankno);
            khname = (TextView) findViewById(R.id.khname);
            khname.setText(realname);
            ll_bank = findViewById(R.id.ll_bank);
            back = (ImageView) findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);
            head = (TextView) findViewById(R.id.head);
            head.setText("提现");
            back.setOnClickListener(this);
            getcode.setOnClickListener(this);
            commit.setOnClickListener(this);
            // Tapping the bank-name label opens the bank picker; its result arrives in
            // onActivityResult.
            bankname.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code 1 (not RESULT_OK) and ignores the request code; the returned
        // "code" is kept for submission and "name" is shown on the label.
        if (resultCode == 1) {
            bankcode = data.getStringExtra("code");
            name = data.getStringExtra("name");
            bankname.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap that TimeUnixUtils.isFastClick flags is dropped before the switch runs, so a
        // quick double tap does not send a request twice.
        if (TimeUnixUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                String userid = BaseApplication.getInstance().getUserid();
                money = txmoney.getText().toString();
                bank_no = bankno.getText().toString();
                kname = khname.getText().toString();
                zname = bankzname.getText().toString();
                code = txcode.getText().toString();
                // The first empty field gets a toast and nothing is sent; the order is amount,
                // card number, bank, branch, code. The balance comparison happens only in the
                // getcode branch.
                if (money.equals("")) {
                    Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else if (bank_no.equals("")) {
                    Toast.makeText(context, "请输入银行账号", Toast.LENGTH_SHORT).show();
                } else if (bankcode.equals("")) {
                    Toast.makeText(context, "请选择开户行", Toast.LENGTH_SHORT).show();
                } else if (zname.equals("")) {
                    Toast.makeText(context, "请输入所属支行", Toast.LENGTH_SHORT).show();
                } else if (code.equals("")) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                    dialog.show();
                    // Arguments in order: type "bank", user id, holder name from the label, code,
                    // amount, branch, bank code, card number. When succ == 1 the server's info is
                    // shown and the screen closes.
                    dataGetter.tixian("bank", userid, kname,code,money,zname,bankcode,bank_no,
                            new Response.Listener<SoftBean>() {

                                @Override
                                public void onResponse(SoftBean response) {
                                    if (response != null && response.succ == 1) {
                                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(context, response.info,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after either outcome, so the loading dialog is closed
                                    // whether or not the withdrawal was accepted.
                                    dialog.cancel();
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    });
                }
                break;
            case R.id.bankname:
                Intent intent = new Intent();
                intent.setClass(context,BankActivity.class);
                // Request code 1; onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.getcode:
                money = txmoney.getText().toString();
                // An amount that StringUtils.isNullOrEmptyNumber flags is stopped here before any
                // parsing.
                if (StringUtils.isNullOrEmptyNumber(money)) {
                    Toast.makeText(context, "请输入提现金额", Toast.LENGTH_SHORT).show();
                } else {
                    // The account extra must parse as a number, and so must the amount.
                    double counts = Double.parseDouble(account);
                    double tx = Double.parseDouble(money);
                    // Example: balance "100.00" and amount "150" give 150.0 > 100.0, so the toast
                    // appears and no code is requested; an amount equal to the balance passes.
                    if (tx > counts) {
                        Toast.makeText(context, "可提现金额不足", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                        dialog.show();
                        dataGetter.tixiancode(BaseApplication.getInstance().getUserid(), money,
                                new Response.Listener<SoftBean>() {

                                    @Override
                                    public void onResponse(SoftBean response) {
                                        if (response != null && response.succ == 1) {
                                            Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                            // The countdown starts only on server success, so
                                            // after a failed request the button can be tapped
                                            // again right away.
                                            count.start();
                                        } else {
                                            Toast.makeText(context, response.info,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        dialog.cancel();
                                    }
                                }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Drives the code button: each tick disables it and shows the whole seconds left
     * (millisUntilFinished / 1000, e.g. 42500 ms gives "剩余42秒"), and onFinish restores its text
     * and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getcode.setText(getResources().getString(R.string.getcode));
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getcode.setClickable(false);
            getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Re-entry guard shared with the amount watcher; true only while that watcher is rewriting the
     * field.
     */
    private boolean isChanged = false;

}
