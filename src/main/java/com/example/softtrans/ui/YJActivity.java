/*
 * Looks up live oil prices for a city. Tapping the city label opens CarCityActivity, and a result
 * code of 1 writes the returned "name" into that label. Search takes the label text, shows a
 * loading dialog and calls DataGetter.oilquery. An error_code of 0 sends the result's data to
 * YJJGActivity; any other reply gives a "查询失败" toast, and a network error gives the no-network
 * message. Both listeners cancel the dialog.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;

/**
 * 类描述：根据城市查询实时油价
 */
public class YJActivity extends BaseActivity implements OnClickListener {
    private ImageView back;
    private TextView head;
    Context context;
    private Button search;
    private TextView yjcity;
    /**
     * Shared by the city picker and the results screen; setClass switches the target before each
     * use.
     */
    Intent intent = new Intent();
    private String city;
    Dialog dialog;
    DataGetter dataGetter ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youjia);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    private void initView() {
        try {
            search = (Button) findViewById(R.id.search);
            yjcity = (TextView) findViewById(R.id.yjcity);
            back = (ImageView) findViewById(R.id.back);
            head = (TextView) findViewById(R.id.head);
            head.setText("实时油价");
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
            yjcity.setOnClickListener(this);
            search.setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.yjcity:
                intent.setClass(context, CarCityActivity.class);
                // Request code 1; onActivityResult checks only the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.search:
                dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
                dialog.show();
                // The query uses whatever the label shows when search is tapped, whether or not a
                // city has been picked.
                city = yjcity.getText().toString();
                dataGetter.oilquery(city, new Response.Listener<LifeHelperSelect>() {

                    @Override
                    public void onResponse(LifeHelperSelect response) {
                        // Only a non-null response with error_code 0 counts as success; everything
                        // else falls to the failure toast.
                        if(response!=null&&response.error_code==0){
                            intent.setClass(context, YJJGActivity.class);
                            LifeHelperSelect.Result result = response.getResult();
                            // The cast needs getData's value to implement Serializable, or a
                            // ClassCastException is thrown before the results screen opens.
                            intent.putExtra("data", (Serializable) result.getData());
                            startActivity(intent);
                        }else{
                            Toast.makeText(context, "查询失败", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so the dialog closes whether or not the
                        // results screen was opened.
                        dialog.cancel();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The city picker signals a choice with result code 1, and its "name" extra becomes the
        // label text that search will query.
        if (resultCode == 1) {
            yjcity.setText(data.getStringExtra("name"));
        }
    }

}
