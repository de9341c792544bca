/*
 * Shows the logistics entry menu with three items. The shipping and pending-order items open their
 * screens only when the user is logged in; otherwise they show a login toast and open
 * LoginActivity. The info item always opens WLMyInfoActivity. The login flag is read from
 * BaseApplication in onResume, so it is refreshed after returning from LoginActivity and before
 * the next tap. A single Intent field is reused for every navigation and retargeted with setClass
 * each time.
 */
package com.example.softtrans.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;

public class WLFirstActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView head;
    /**
     * A value of 1 means logged in; any other value, including the default 0, sends the guarded
     * items to login.
     */
    private int islogin;//是否登录
    private View  ll_wyfh,ll_pendingorder,ll_myinfo;
    /**
     * Shared by onClick and dialog(), and only its target class changes between uses, so any extra
     * put on it would carry over to later screens.
     */
    Intent intent =new Intent();
    /**
     * Built once in onCreate, so dialog() relies on onCreate having run first.
     */
    AlertDialog.Builder builder ;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlfirst);
        context =this;
        builder = new AlertDialog.Builder(context);
        back = (ImageView) findViewById(R.id.back);
        head = (TextView) findViewById(R.id.head);
        ll_wyfh = findViewById(R.id.ll_wyfh);
        ll_pendingorder = findViewById(R.id.ll_pendingorder);
        ll_myinfo = findViewById(R.id.ll_myinfo);
        back.setVisibility(View.VISIBLE);
        head.setText("物流不费事");
        back.setOnClickListener(this);
        ll_wyfh.setOnClickListener(this);
        ll_pendingorder.setOnClickListener(this);
        ll_myinfo.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.ll_wyfh:
            if(islogin== 1){
                intent.setClass(context, DeliActivity.class);
                startActivity(intent);
            }else{
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.ll_pendingorder:
            if(islogin== 1){
                intent.setClass(context, PendOrderActivity.class);
                startActivity(intent);
            }else{
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.ll_myinfo:
            intent.setClass(context, WLMyInfoActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds a confirm dialog asking the user to log in: the positive button opens LoginActivity
     * and the negative button only dismisses it. Each call sets the message and buttons again on
     * the same builder and creates a new dialog.
     */
    public void dialog()
    {
        builder.setMessage("请先登录!");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();
            } 
        });
        builder.create().show();
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication application =BaseApplication.getInstance();
        // Read on every resume rather than once in onCreate, so a login completed on another
        // screen takes effect when the user returns here.
        islogin = application.getIslogin();
    }
}
