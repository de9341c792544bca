/*
 * Lets the user enter a driver's name and phone number and send them to the server, either as a
 * new driver or as a change to an existing one, depending on the "type" intent extra. A confirm
 * click checks that both fields are filled in, shows a loading dialog and starts a thread. That
 * thread waits two seconds and then posts a message to mHandler. The handler runs on the main
 * thread, reads the fields and calls DataGetter.addDriver or editDriver. The shared dialog field
 * is set before the thread starts, and the response and error callbacks cancel it.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;

public class AddDriverActivity extends BaseActivity implements
        View.OnClickListener {
    Context context;
    Dialog dialog;
    private TextView head;
    /**
     * Server id of the driver being edited; it is only read from the intent in "update" mode and
     * is passed to editDriver.
     */
    private String id;
    private EditText drivername;
    /**
     * Mode taken from the starting intent; the code compares it with "update" and "add".
     */
    private String type;
    private EditText username;
    /**
     * dname and dtel are captured when the handler runs, two seconds after the click, not at the
     * moment of the click.
     */
    private String dname;
    private String dtel;
    DataGetter dataGetter;
    private Button driverok;
    private String userid;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adddriver);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    /**
     * Binds the views and reads the mode. In "update" mode it fills the form with the "dname" and
     * "dtel" extras so the user edits the current values. The header title is set the same way in
     * both modes.
     */
    private void initView() {
        try {
            type = getIntent().getStringExtra("type");
            drivername = (EditText) findViewById(R.id.drivername);
            driverok = (Button) findViewById(R.id.driverok);
            username = (EditText) findViewById(R.id.username);
            back = (ImageView) findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);
            head = (TextView) findViewById(R.id.head);
            head.setText("编辑司机");
            if (type.equals("update")) {
                id = getIntent().getStringExtra("id");
                drivername.setText(getIntent().getStringExtra("dname"));
                username.setText(getIntent().getStringExtra("dtel"));
            }
            driverok.setOnClickListener(this);
            back.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * The handler is created in a field initializer on the UI thread, so handleMessage runs on the
     * main thread and may touch views, the dialog and toasts after the worker thread posts to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The user id is read again from BaseApplication for each message rather than cached
            // at startup.
            userid = BaseApplication.getInstance().getUserid();
            switch (msg.what) {
                // what 0 means add a new driver with the current name and phone.
                case 0:
                    dname = drivername.getText().toString();
                    dtel = username.getText().toString();
                    dataGetter.addDriver(userid,dname,dtel, new Response.Listener<SoftBean>() {
                                @Override
                                public void onResponse(SoftBean response) {
                                    // A succ value of 1 means success: the server's info text is
                                    // shown and the screen closes. Any other value shows the info
                                    // text and keeps the form open so the user can retry.
                                    if(response!=null && response.succ==1){
                                        Toast.makeText(context,response.info,Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else{
                                        Toast.makeText(context,response.info,Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.cancel();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                }
                            }
                    );
                    break;
                // what 1 means edit. It sends the id taken from the intent in initView together
                // with the new name and phone.
                case 1:
                    dname = drivername.getText().toString();
                    dtel = username.getText().toString();
                    dataGetter.editDriver(userid, dname,dtel,id, new Response.Listener<SoftBean>() {

                                @Override
                                public void onResponse(SoftBean response) {
                                    if (response != null && response.succ==1) {
                                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();

                                    }
                                    dialog.cancel();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                }
                            }
                    );
                    break;
            }

        }
    };

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.driverok:
                // The name is checked before the phone. Only the first empty field gets a prompt,
                // and no request is sent until both fields are filled.
                if(drivername.getText().toString().equals("")){
                    Toast.makeText(context,"请输入司机姓名",Toast.LENGTH_SHORT).show();
                }else if(username.getText().toString().equals("")){
                    Toast.makeText(context,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    // A new dialog is created for each valid click and replaces the field. The
                    // callbacks cancel whichever dialog the field holds when they run.
                    dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The fixed two-second pause comes before any request is sent, so
                                // the loading dialog is always visible at least that long.
                                Thread.sleep(2000);
                                Message message = new Message();
                                // A new Message has what equal to 0, so "add" gives 0, "update"
                                // gives 1, and any other type also leaves 0 and follows the add
                                // path.
                                if (type.equals("add")) {
                                    message.what = 0;
                                } else if (type.equals("update")) {
                                    message.what = 1;
                                }
                                mHandler.sendMessage(message);

                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
                break;

            default:
                break;
        }
    }
}
