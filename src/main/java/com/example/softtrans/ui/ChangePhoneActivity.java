/*
 * Lets the user change their account phone number in two steps: request an SMS-style verification
 * code for the new number, then submit the number and code together with the old number. The
 * send-code button goes through synchronous input checks and then an asynchronous DataGetter call;
 * on success a TimeCount countdown locks that button for a minute. The change button starts a
 * thread that waits one second and then messages mHandler, which checks the inputs and calls
 * DataGetter. After a successful change, the local login state is cleared and the user is sent to
 * LoginActivity.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    DBHelper dbHelper;
    DataGetter dataGetter;
    /**
     * Loading dialog that is replaced on each button press. Every exit path of that press, whether
     * a validation failure, a response or an error, must cancel it, or it stays on screen.
     */
    Dialog dialog;
    // 手机号输入框
    private EditText changephone;
    // 验证码输入框
    private EditText changecode;
    // 发送验证码按钮
    private Button getcode;
    // 更换按钮
    private Button changeok;
    // 输入的手机号、验证码及原手机号
    private String phone, code, oldphone;
    // 返回
    private ImageView back;
    // 标题
    private TextView head;
    // 计时器
    private TimeCount count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changephone);
        // 设置计时器
        count = new TimeCount(60000, 1000);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        dbHelper = new DBHelper(context);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 验证码输入框
        changecode = (EditText) findViewById(R.id.changecode);
        // 手机号输入框
        changephone = (EditText) findViewById(R.id.changephone);
        // 更换按钮
        changeok = (Button) findViewById(R.id.changeok);
        // 发送验证码
        getcode = (Button) findViewById(R.id.getcode);
        // Number the account currently uses, taken from the launching Intent. It is sent with the
        // change request so the server can tell which binding to replace; it is null if the caller
        // put no "oldphone" extra.
        oldphone = getIntent().getStringExtra("oldphone");
        // 返回
        back = (ImageView) findViewById(R.id.back);
        // 标题
        head = (TextView) findViewById(R.id.head);
        head.setText("更换手机号");
        // 设置显示返回
        back.setVisibility(View.VISIBLE);
        // This activity handles clicks for all three controls, and onClick tells them apart by
        // view id.
        getcode.setOnClickListener(this);
        changeok.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // 发送验证码
            case R.id.getcode:
                try {
                    // The dialog is shown before any check, so every branch below cancels it
                    // itself.
                    dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                    dialog.show();// 显示加载等待对话框
                    phone = changephone.getText().toString();// 取出手机号码
                    // Emptiness is checked before format, so blank input gets the "enter a phone
                    // number" prompt rather than the format error.
                    if (!phone.equals("")) {// 判断非空
                        if (TimeUnixUtils.isMobileNO(phone)) {// 判断手机号正确
                            // The request completes later through one of the two listeners, and
                            // each of them dismisses the dialog.
                            dataGetter.getNewcode(phone, new Response.Listener<UserBean>() {

                                @Override
                                public void onResponse(UserBean response) {
                                    // A succ value of 1 means the code was sent. Only then does
                                    // the countdown start, so after a failed send the button can
                                    // be pressed again straight away.
                                    if (response != null && response.succ == 1) {
                                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                        count.start();// 开始计时
                                    } else {
                                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.cancel();
                                }

                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(context, getResources().getString(R.string.nonetwork),
                                            Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                }
                            });
                        } else {
                            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    } else {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                } catch (Exception e) {
                }
                break;
            // 更换
            case R.id.changeok:
                dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                dialog.show();// 显示加载等待对话框
                // The background thread sleeps 1000 ms and then posts message 0 to mHandler, so
                // the loading dialog stays visible for at least a second before validation runs
                // back on the handler's thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } catch (Exception e) {
                        }

                    }
                }).start();

                break;
        }
    }

    /**
     * 消息处理机制
     */
    private Handler mHandler = new Handler() {
        // msg.what is not inspected. The fields are read here, when the message arrives, so edits
        // made during the one-second wait are what gets validated.
        @Override
        public void handleMessage(Message msg) {
            code = changecode.getText().toString();// 取出验证码
            phone = changephone.getText().toString();// 取出手机号
            // The checks run in a fixed order: phone not empty, phone format valid, code not
            // empty. The first one that fails shows its prompt, cancels the dialog and sends
            // nothing.
            if (!phone.equals("")) {// 判断手机号非空
                if (TimeUnixUtils.isMobileNO(phone)) {// 判断手机号正确
                    if (!code.equals("")) {// 判断验证码非空
                        // Sends the new number, the entered code and the old number in one
                        // request.
                        dataGetter.getNewPhone(phone, code, oldphone, new Response.Listener<UserBean>() {

                            @Override
                            public void onResponse(UserBean response) {
                                if (response != null && response.succ == 1) {
                                    // Success logs the user out. The user id is cleared, the login
                                    // flag is set to 0 and every userinfo row is deleted (the null
                                    // where-clause matches all rows), so the next screen must log
                                    // in again.
                                    BaseApplication.getInstance().setUserid("");
                                    BaseApplication.getInstance().setIslogin(0);
                                    dbHelper.delete("userinfo", null, null);// 删除数据库密码其他用户信息
                                    Intent intent = new Intent();
                                    intent.setClass(context, LoginActivity.class);// 跳转至登录
                                    startActivity(intent);
                                    finish();
                                    Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                    // Also closes the settings screen through its static instance,
                                    // so pressing back from login does not return to it.
                                    SystemActivity.instance.finish();// 结束系统设置Activity
                                } else {
                                    Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                }
                                dialog.cancel();
                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT)
                                        .show();
                                dialog.cancel();
                            }
                        });
                    } else {
                        Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.truephone), Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
            } else {
                Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        }
    };

    /**
     * Inner class rather than static, because its callbacks update the enclosing activity's
     * getcode button.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Puts the original label back and lets the button be tapped again once the minute is
            // over.
            getcode.setText(getResources().getString(R.string.getcode));
            // 设置button可以点击
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // 设置button不可点击
            getcode.setClickable(false);
            // Integer division truncates the milliseconds, so a tick at 59500 ms left shows
            // "剩余59秒".
            getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }

}
