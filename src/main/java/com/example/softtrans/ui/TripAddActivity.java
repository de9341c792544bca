/*
 * New-trip screen: the start city, the end city and any number of middle cities are each picked in
 * TripCityActivity, with the "num" extra set to 1, 2 or 3. Picks come back in onActivityResult
 * keyed by result code, and middle cities pile up in list, shown in the grid. Save checks that
 * start and end are set, that at least one middle city exists and that nothing repeats. It then
 * sends the user id, the two codes and the comma-joined middle codes to DataGetter.addTrip, and
 * finishes on success.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.McityAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增行程
 */
public class TripAddActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private TextView startcity, endcity, head;
    private View rl_endcity, rl_startcity;
    private Button addmcity, save;
    private ImageView back;
    Dialog dialog;
    GridView gridView;
    /**
     * Shared by all three picker launches; each launch overwrites the "num" extra, so the latest
     * value wins.
     */
    Intent intent = new Intent();
    McityAdapter adapter;
    /**
     * Middle cities in the order they were picked; each holds the state code and name returned by
     * the picker.
     */
    List<SoftBean> list = new ArrayList<SoftBean>();
    DataGetter dataGetter;
    /**
     * Comma-joined middle-city codes built at save time and sent as the route argument.
     */
    private String buf;

    /**
     * An empty string means the city has not been picked yet; save rejects a null or empty code.
     */
    private String startcode = "";
    private String endcode = "";
    private String roadcity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripadd);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    private void initView() {
        try {
            startcity = (TextView) findViewById(R.id.startcity);
            endcity = (TextView) findViewById(R.id.endcity);
            rl_endcity = findViewById(R.id.rl_endcity);
            rl_startcity = findViewById(R.id.rl_startcity);
            gridView = (GridView) findViewById(R.id.citylist);
            addmcity = (Button) findViewById(R.id.addmiddletrip);
            save = (Button) findViewById(R.id.save);
            head = (TextView) findViewById(R.id.head);
            head.setText("新增行程");
            back = (ImageView) findViewById(R.id.back);

            back.setVisibility(View.VISIBLE);
            addmcity.setOnClickListener(this);
            rl_endcity.setOnClickListener(this);
            rl_startcity.setOnClickListener(this);
            save.setOnClickListener(this);
            back.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.save:
                dialog = MainJumpUtils.createLoadingDialog(context, getResources()
                        .getString(R.string.loading));
                // The loading dialog goes up before validation, and each branch below cancels it
                // itself.
                dialog.show();
                if (startcode == null || startcode.equals("")
                        || endcode == null || endcode.equals("")) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                    dialog.cancel();
                } else {
                    // Each middle code is followed by a comma, for example "A1,B2,", and the last
                    // comma is cut off to give "A1,B2".
                    StringBuffer buffer = new StringBuffer();
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            roadcity = list.get(i).getState_code();
                            buffer.append(roadcity).append(",");
                        }
                        // With at least one city in the list the buffer always holds a comma, so
                        // the trim always runs here.
                        int length = buffer.toString().length();
                        if (length != 0) {
                            buf = buffer.substring(0, length - 1);
                        }
                        // Repeats are found by a substring test on the joined text and by
                        // comparing start with end; a start of "11" also matches buf "110,12".
                        if (buf.contains(startcode) || buf.contains(endcode) || startcode.equals(endcode)) {
                            Toast.makeText(context, "出发到达中途城市不能有重复！", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        } else {
                            dataGetter.addTrip(BaseApplication.getInstance()
                                            .getUserid(), startcode, endcode, buf,
                                    new Response.Listener<SoftBean>() {

                                        @Override
                                        public void onResponse(SoftBean response) {
                                            // succ == 1 is success: the screen closes after
                                            // showing the server's info; otherwise the info is
                                            // only shown.
                                            if (response != null && response.succ == 1) {
                                                Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                            }
                                            dialog.cancel();
                                        }
                                    }, new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {
                                            Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                                            dialog.cancel();
                                        }
                                    });
                        }
                    } else {

                        Toast.makeText(context, "请选择中途城市", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                }
                break;
            case R.id.rl_startcity:
                intent.setClass(context, TripCityActivity.class);
                // The "num" value tells TripCityActivity which result code to return, and the
                // request code is set to the same number.
                intent.putExtra("num", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_endcity:
                intent.setClass(context, TripCityActivity.class);
                intent.putExtra("num", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.addmiddletrip:
                intent.setClass(context, TripCityActivity.class);
                intent.putExtra("num", "3");
                startActivityForResult(intent, 3);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches follow the result code set by TripCityActivity, not requestCode; a
        // cancelled pick matches none of them.
        if (resultCode == 1) {
            startcity.setText(data.getStringExtra("name"));
            startcode = data.getStringExtra("code");
        } else if (resultCode == 2) {
            endcity.setText(data.getStringExtra("name"));
            endcode = data.getStringExtra("code");
        } else if (resultCode == 3) {
            // Each middle pick is appended and the grid adapter is rebuilt over the whole list, so
            // the grid shows every pick so far.
            SoftBean bean = new SoftBean();
            bean.setState_code(data.getStringExtra("code"));
            bean.setState_name(data.getStringExtra("name"));
            list.add(bean);
            adapter = new McityAdapter(context, list);
            gridView.setAdapter(adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
