/*
 * Shows a dialog-styled activity whose window is set to 80% of the screen width. The "tag" extra
 * picks the prompt, and for "qd" also the OK button label. Cancel just closes it. OK opens
 * PRealnameActivity for "fb" or ApplySalesPeople for "qd", forwards extras from the launching
 * intent, and then closes this activity.
 */
package com.example.softtrans.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.ui.ApplySalesPeople;
import com.example.softtrans.ui.PRealnameActivity;

/**
 * 发布、签到前弹出的提示对话框
 *
 */
public class FBDialog1 extends Activity implements View.OnClickListener {

    private Context context; // 上下文
    private Button cancel_btn, ok_btn;
    private TextView tishi;
    String tag; // 标识 fb：发布；qd：签到

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fbdialog1);
        context = this;

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives a 864 px window, with the fraction truncated by
        // the int cast.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕0.8
        dialogWindow.setAttributes(lp);
        // The launching intent must carry the "tag" extra, because both onCreate and onClick call
        // equals on it.
        tag = getIntent().getStringExtra("tag");
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        ok_btn = (Button) findViewById(R.id.ok_btn);
        tishi = (TextView) findViewById(R.id.tishi);
        // For "fb" the OK button keeps its label from the layout, and only the prompt text
        // changes.
        if (tag.equals("fb")) {
            tishi.setText(getResources().getString(R.string.smrz));
        } else if (tag.equals("qd")) {
            ok_btn.setText("马上申请");
            tishi.setText(getResources().getString(R.string.sqlhr));
        }
        cancel_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;

            case R.id.ok_btn:
                // The intent starts with no target, and the branch below for the current tag sets
                // the activity class.
                Intent intent = new Intent();
                if (tag.equals("fb")) {
                    // 请求实名认证的信息
                    intent.setClass(context, PRealnameActivity.class);
                    // Extras are copied unchanged from the intent that opened this dialog. A
                    // missing extra arrives at the target as null.
                    intent.putExtra("userType",
                            getIntent().getStringExtra("userType"));
                    intent.putExtra("rname",
                            getIntent().getStringExtra("rname"));
                } else if (tag.equals("qd")) {
                    intent.setClass(context, ApplySalesPeople.class);
                    intent.putExtra("userType",
                            getIntent().getStringExtra("userType"));
                    intent.putExtra("rname",
                            getIntent().getStringExtra("rname"));
                    // The "qd" path also passes the fixed string "1" under "type", along with the
                    // address, ID card, certificate and tax fields.
                    intent.putExtra("type", "1");
                    intent.putExtra("province_city",
                            getIntent().getStringExtra("province_city"));
                    intent.putExtra("cardNO",
                            getIntent().getStringExtra("cardNO"));
                    intent.putExtra("is_freighter",
                            getIntent().getStringExtra("is_freighter"));
                    intent.putExtra("card_photo_hand",
                            getIntent().getStringExtra("card_photo_hand"));
                    intent.putExtra("card_photo",
                            getIntent().getStringExtra("card_photo"));
                    intent.putExtra("card_photo_reverse",
                            getIntent().getStringExtra("card_photo_reverse"));
                    intent.putExtra("is_certificate",
                            getIntent().getStringExtra("is_certificate"));
                    intent.putExtra("shuiwu_photo",
                            getIntent().getStringExtra("shuiwu_photo"));
                    intent.putExtra("shuiwu_no",
                            getIntent().getStringExtra("shuiwu_no"));
                    intent.putExtra("province_city_code", getIntent()
                            .getStringExtra("province_city_code"));
                }
                startActivity(intent);
                // Finishing right after startActivity removes this dialog from the back stack, so
                // going back from the target skips it.
                finish();

                break;

            default:
                break;
        }

    }
}
