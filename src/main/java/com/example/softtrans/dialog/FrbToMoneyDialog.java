/*
 * Shows a dialog-styled activity at 80% of the screen width that displays the "info" extra and
 * holds the "num" extra. OK shows a loading dialog and sends the user id and num through
 * DataGetter.frbcash. Volley then calls back either the response listener or the error listener,
 * and each of them cancels the loading dialog. A response with succ 1 shows its info and closes
 * both this activity and FrebBuyActivity.instance. Any other non-null response only shows its
 * info, and a network error shows the no-network text. Cancel opens Fredcurrency and closes this
 * activity.
 */
package com.example.softtrans.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.ui.FrebBuyActivity;
import com.example.softtrans.ui.Fredcurrency;
import com.example.softtrans.utils.MainJumpUtils;

/**
 *
 * 冻结币兑换成余额 对话框
 *
 */
public class FrbToMoneyDialog extends Activity implements OnClickListener {
    private Context context; // 上下文
    private Button cancel_btn, ok_btn;
    private TextView tomoneyinfo;
    DataGetter dataGetter; // 网络连接类
    private String num;
    /**
     * Holds the loading dialog created on OK so that the asynchronous callbacks can cancel it
     * later.
     */
    Dialog dialog;
    public static final int DELETE_SUCCESS = 0;
    public static final int DELETE_CANCEL = 1;
    public static final int DELETE_FAIL = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frbtomoney);
        context = this;
        // The network helper comes from DataGetter.getInstance instead of being built here.
        dataGetter = DataGetter.getInstance(context);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕0.8
        dialogWindow.setAttributes(lp);
        // num is passed to frbcash exactly as received, as a string, with no parsing or range
        // check here.
        num = getIntent().getStringExtra("num");
        tomoneyinfo = (TextView) findViewById(R.id.tomoneyinfo);
        tomoneyinfo.setText(getIntent().getStringExtra("info"));
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Cancel does not just close. It first opens Fredcurrency, then finishes this
                // activity.
                Intent intent = new Intent();
                intent.setClass(context, Fredcurrency.class);
                startActivity(intent);
                finish();
                break;

            case R.id.ok_btn:
                dialog = MainJumpUtils.createLoadingDialog(context,
                        getResources().getString(R.string.loading));
                dialog.show();
                dataGetter.frbcash(BaseApplication.getInstance().getUserid(),
                        num, new Listener<SoftBean>() {

                            @Override
                            public void onResponse(SoftBean response) {
                                // A null response shows no message and closes nothing. Only the
                                // loading dialog is cancelled below.
                                if (response != null && response.succ == 1) {
                                    Toast.makeText(context, response.info,
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                    // FrebBuyActivity.instance is static and must be set when a
                                    // successful response arrives, so that the purchase screen
                                    // closes together with this dialog.
                                    FrebBuyActivity.instance.finish();
                                } else if (response != null) {
                                    Toast.makeText(context, response.info,
                                            Toast.LENGTH_SHORT).show();
                                }
                                // This runs after both response branches, so the spinner goes away
                                // whatever the server returned.
                                dialog.cancel();
                            }
                        }, new ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Every Volley failure, such as a timeout, no connection or an
                                // HTTP error status, shows the same no-network message.
                                Toast.makeText(
                                        context,
                                        getResources().getString(
                                                R.string.nonetwork),
                                        Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }
                        });
                break;
            default:
                break;
        }
    }

}
