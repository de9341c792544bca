/*
 * Withdrawal-method chooser that reads the "account" and "realname" extras and passes both on
 * unchanged. The Alipay row opens WithdrawalActivity and the bank row opens
 * BankWithdrawalActivity; back closes the screen.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 类描述：提现方式
 */
public class WithdrawalTypeActivity extends BaseActivity implements OnClickListener {
    private ImageView back;
    private TextView head;
    private View rl_alipay;
    private View rl_bank;
    Context context;
    /**
     * Set to the most recently created instance in onCreate, so other code can reach this screen.
     */
    public static WithdrawalTypeActivity instance;
    /**
     * One Intent is reused by both rows; setClass changes the target each time, and putExtra
     * writes the same two keys again, so the extras always hold the current values.
     */
    Intent intent = new Intent();
    private String realname;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawaltype);
        context = this;
        instance = this;
        initView();
    }

    private void initView() {
        try {
            rl_alipay = findViewById(R.id.rl_alipay);
            rl_bank = findViewById(R.id.rl_bank);
            // Read once here and forwarded as they are; nothing in this screen parses or checks
            // them.
            account = getIntent().getStringExtra("account");
            realname = getIntent().getStringExtra("realname");
            head = (TextView) findViewById(R.id.head);
            head.setText("提现方式");
            back = (ImageView) findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
            rl_alipay.setOnClickListener(this);
            rl_bank.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_alipay:
                intent.setClass(context, WithdrawalActivity.class);
                intent.putExtra("realname", realname);
                intent.putExtra("account",account);
                startActivity(intent);
                break;
            case R.id.rl_bank:
                intent.setClass(context, BankWithdrawalActivity.class);
                intent.putExtra("realname", realname);
                intent.putExtra("account",account);
                startActivity(intent);
                break;
        }
    }

}
