/*
 * Changes the logged-in user's password. The submit button shows a loading dialog and starts a
 * thread that waits one second and then messages mHandler. The handler reads the three password
 * fields, runs a chain of checks and, if they pass, sends the current user id and passwords
 * through DataGetter. On success the local login state and stored user info are wiped and the user
 * is sent to LoginActivity. Each outcome, whether failure, response or network error, cancels the
 * dialog.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    DBHelper dbHelper;
    DataGetter dataGetter;
    /**
     * Loading dialog created per submit. Every path through the handler must cancel it.
     */
    Dialog dialog;
    // 当前密码输入框
    private EditText wpwd;
    // 新密码输入框
    private EditText npwd;
    // 确认密码输入框
    private EditText kpwd;
    // 提交按钮
    private Button commit;
    // 返回
    private ImageView back;
    // 标题
    private TextView head;
    // 三个输入框输入内容及用户ID
    private String now_pwd, new_pwd, renew_pwd, userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepwd);
        context = this;
        dbHelper = new DBHelper(context);
        dataGetter = DataGetter.getInstance(context);
        initView();

    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 提交按钮
        commit = (Button) findViewById(R.id.commit);
        // 当前密码输入框
        wpwd = (EditText) findViewById(R.id.wpwd);
        // 新密码输入框
        npwd = (EditText) findViewById(R.id.npwd);
        // 确认密码输入框
        kpwd = (EditText) findViewById(R.id.kpwd);
        // 返回
        back = (ImageView) findViewById(R.id.back);
        // 标题
        head = (TextView) findViewById(R.id.head);
        head.setText("修改密码");
        // 设置显示返回
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        commit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                dialog.show();// 显示加载等待对话框
                // Delays validation by 1000 ms on a background thread, then hands control to
                // mHandler with message 0.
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
        @Override
        public void handleMessage(Message msg) {
            // Read at handling time, so the id is that of whoever is logged in when the request is
            // built.
            userid = BaseApplication.getInstance().getUserid();
            now_pwd = wpwd.getText().toString();// 获取当前密码
            new_pwd = npwd.getText().toString();// 获取新密码
            renew_pwd = kpwd.getText().toString();// 获取确认密码
            // The checks are nested in a fixed order: current not empty, new not empty, new
            // differs from current, confirm not empty, confirm equals new. For example, with
            // current "abc" and new "abc", the "same as old" prompt appears even if confirm is
            // still empty.
            if (!now_pwd.equals("")) {// 判断当前密码是否非空
                if (!new_pwd.equals("")) {// 判断新密码非空
                    if (!now_pwd.equals(new_pwd)) {// 判断当前密码是否和新密码一致
                        if (!renew_pwd.equals("")) {// 判断确认密码是否为空
                            if (new_pwd.equals(renew_pwd)) {// 判断新密码是否和确认密码一致
                                // The confirmation is sent along with the new password, although
                                // the two are already known to match here.
                                dataGetter.editpwd(userid, now_pwd, new_pwd, renew_pwd, new Response.Listener<UserBean>() {

                                    @Override
                                    public void onResponse(UserBean response) {
                                        // On succ == 1 the user is logged out locally: the id is
                                        // cleared, the login flag is set to 0, all userinfo rows
                                        // are deleted, LoginActivity is opened, and this screen
                                        // and the settings screen are both finished.
                                        if (response != null && response.succ == 1) {
                                            BaseApplication.getInstance().setUserid("");
                                            BaseApplication.getInstance().setIslogin(0);
                                            dbHelper.delete("userinfo", null, null);// 删除数据库密码其他用户信息
                                            Intent intent = new Intent();
                                            intent.setClass(context, LoginActivity.class);// 跳转至登录
                                            startActivity(intent);
                                            finish();
                                            Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                            // Reaches the settings screen through its static
                                            // instance so it does not remain on the back stack.
                                            SystemActivity.instance.finish();// 结束系统设置Activity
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
                                Toast.makeText(context, "确认密码与新密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }
                        } else {
                            Toast.makeText(context, "请输入确认密码", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    } else {
                        Toast.makeText(context, "新密码与旧密码相同,请重新输入", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                } else {
                    Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                }
            } else {
                Toast.makeText(context, "请输入当前密码", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        }
    };
}
