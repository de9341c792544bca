/*
 * Resets a password through a phone verification code. The "get code" button validates the phone,
 * asks the server to send a code, and on success starts a 60-second TimeCount that keeps the
 * button unclickable. The confirm button shows a loading dialog and starts a thread that waits one
 * second, then posts to mHandler. On the main thread, mHandler reads the three fields, validates
 * them in order and calls DataGetter.findpwd. On success the phone number goes back to the caller
 * under result code 2 and the activity finishes.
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
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.UserBean;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Used only to carry the "username" extra back through setResult.
     */
    Intent intent = new Intent();
    Dialog dialog;
    private Button getcode, findok;
    private ImageView back;
    private EditText findcode, findphone, findpwd;
    private TextView head;
    /**
     * Overwritten from the EditTexts each time a button path runs, so they always hold the text as
     * it was at the latest tap.
     */
    private String code, pwd, phone;
    private TimeCount count;
    Context context;
    DataGetter dataGetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd);
        context = this;
        // 60000 ms total with a tick every 1000 ms, which drives the per-second countdown on the
        // get-code button.
        count = new TimeCount(60000, 1000);
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    private void initView()
    {
        getcode = (Button) findViewById(R.id.getcode);
        findok = (Button) findViewById(R.id.findok);
        findphone = (EditText) findViewById(R.id.findphone);
        findpwd = (EditText) findViewById(R.id.findpwd);
        findcode = (EditText) findViewById(R.id.findcode);
        back = (ImageView) findViewById(R.id.back);
        head = (TextView) findViewById(R.id.head);
        head.setText("找回密码");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findok.setOnClickListener(this);
        getcode.setOnClickListener(this);
    }

    /**
     * Created with no Looper argument while the activity is built, so it is bound to the main
     * thread. That is what lets handleMessage touch views and show toasts after the background
     * delay. It ignores msg.what.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            try
            {
                phone = findphone.getText().toString();
                pwd = findpwd.getText().toString();
                code = findcode.getText().toString();
                // Checks run in this order: phone present, phone format, code present, new
                // password present. The first failure shows a toast and cancels the dialog that
                // was opened in onClick.
                if (phone.equals(""))
                {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                } else
                {
                    boolean bl = TimeUnixUtils.isMobileNO(phone);
                    if (bl)
                    {
                        if (code.equals(""))
                        {
                            Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        } else
                        {
                            if (pwd.equals(""))
                            {
                                Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            } else
                            {
                                // Runs only after every check passes. Each callback cancels the
                                // dialog, so it closes whether the server succeeds, refuses or
                                // cannot be reached.
                                dataGetter.findpwd(phone, code, pwd,
                                        new Response.Listener<UserBean>()
                                        {
                                            @Override
                                            public void onResponse(UserBean response)
                                            {
                                                if (response != null && response.succ == 1)
                                                {
                                                    Toast.makeText(FindPwdActivity.this.context,
                                                            response.info, Toast.LENGTH_SHORT).show();
                                                    // Result code 2 with the phone number under
                                                    // "username" lets the caller pre-fill its login
                                                    // field.
                                                    intent.putExtra("username", phone);
                                                    setResult(2, intent);
                                                    finish();
                                                } else
                                                {
                                                    Toast.makeText(FindPwdActivity.this.context,
                                                            response.info, Toast.LENGTH_SHORT).show();
                                                }
                                                dialog.cancel();
                                            }
                                        },

                                        new Response.ErrorListener()
                                        {
                                            @Override
                                            public void onErrorResponse(VolleyError error)
                                            {
                                                Toast.makeText(FindPwdActivity.this.context,
                                                        getResources().getString(R.string.nonetwork),
                                                        Toast.LENGTH_SHORT).show();
                                                dialog.cancel();
                                            }
                                        });
                            }
                        }
                    } else
                    {
                        Toast.makeText(FindPwdActivity.this.context, "请输入正确的手机号",
                                Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.getcode:
                try
                {
                    // The dialog is shown before validation, so every exit path below cancels it,
                    // including the early phone checks.
                    dialog = MainJumpUtils.createLoadingDialog(context,
                            getResources().getString(R.string.loading));
                    dialog.show();
                    phone = findphone.getText().toString();
                    if (phone.equals(""))
                    {
                        Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    } else
                    {
                        // Unlike the confirm path, this invalid-phone toast uses the truephone
                        // string resource instead of a literal.
                        boolean bl = TimeUnixUtils.isMobileNO(phone);
                        if (bl)
                        {
                            dataGetter.findpwdmsg(phone, new Response.Listener<UserBean>()
                                    {
                                        @Override
                                        public void onResponse(UserBean response)
                                        {
                                            if (response != null && response.succ == 1)
                                            {
                                                // The countdown starts only after the server
                                                // confirms that a code was sent, so a failed request
                                                // leaves the button usable at once.
                                                count.start();
                                                Toast.makeText(FindPwdActivity.this.context,
                                                        response.info, Toast.LENGTH_SHORT).show();

                                            } else
                                            {
                                                Toast.makeText(FindPwdActivity.this.context,
                                                        response.info, Toast.LENGTH_SHORT).show();
                                            }
                                            dialog.cancel();
                                        }
                                    }, new Response.ErrorListener()
                                    {
                                        @Override
                                        public void onErrorResponse(VolleyError error)
                                        {
                                            Toast.makeText(FindPwdActivity.this.context,
                                                    getResources().getString(R.string.nonetwork),
                                                    Toast.LENGTH_SHORT).show();
                                            dialog.cancel();
                                        }
                                    });
                        } else
                        {
                            Toast.makeText(context,
                                    getResources().getString(R.string.truephone),
                                    Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    }

                } catch (Exception e) {

                }

                break;

            case R.id.findok:
                // This dialog stays open for the one-second delay and is then closed by whichever
                // branch mHandler takes.
                dialog = MainJumpUtils.createLoadingDialog(context,
                        getResources().getString(R.string.loading));
                dialog.show();
                // short delay, then validate and submit on the main thread
                new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        try
                        {
                            // Sleeps on the worker thread so the UI thread stays responsive. The
                            // validation itself then runs on the main thread through mHandler.
                            Thread.sleep(1000);
                            Message message = new Message();
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } catch (Exception e)
                        {

                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    // countdown shown on the "get code" button while it is disabled
    class TimeCount extends CountDownTimer
    {

        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Restores the original label and makes the button tappable again once the 60 seconds
            // have run out.
            getcode.setText(getResources().getString(R.string.getcode));
            getcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Disables the button again on every tick, so it stays unclickable for the whole
            // countdown.
            getcode.setClickable(false);
            // Integer division drops the milliseconds; for example 45800 ms left shows as 45
            // seconds.
            getcode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }

    }
}
