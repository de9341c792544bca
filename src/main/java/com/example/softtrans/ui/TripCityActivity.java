/*
 * City picker: it loads the city list from DataGetter.getCity, tags each city with the first
 * letter of its pinyin, sorts them and shows them with a side letter bar for jumping. Tapping a
 * city returns its code, id and name with a result code that matches the "num" extra from the
 * caller. While the screen is open, a LocationClient asks for a location every 5000 ms. Each fix
 * fills the current-city label and BaseApplication's city, and the client is stopped in onDestroy.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.views.CharacterParser;
import com.example.softtrans.views.PinyinComparator;
import com.example.softtrans.views.SideBar;
import com.example.softtrans.views.SortAdapter;
import com.example.softtrans.views.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市界面
 */
public class TripCityActivity extends BaseActivity implements View.OnClickListener {
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private TextView head, ncity;
    private ImageView back;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Sorted list bound to the adapter; row positions from clicks and from the side bar index into
     * it.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    Context context;
    /**
     * Caller's choice from "1" to "5"; it decides the result code on selection.
     */
    private String num;
    DataGetter dataGetter;
    Dialog dialog2;

    private List<SoftBean> citylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tripcity);
        context = this;
        // Created before initViews, which shows it before the city request and cancels it in both
        // callbacks.
        dialog2 = MainJumpUtils.createLoadingDialog(context, getResources()
                .getString(R.string.loading));
        dataGetter = DataGetter.getInstance(context);
        initViews();
        mLocationClient = new LocationClient(this); // 声明LocationClient类
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        setLocationOption();
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        // The client is stopped before the superclass teardown, so no location callbacks are
        // requested after the screen is gone.
        mLocationClient.stop();
        super.onDestroy();
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 5000 ms scan span makes the client deliver repeated fixes rather than a single one.
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        mLocationClient.setLocOption(option);
    }

    public LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        num = this.getIntent().getStringExtra("num");
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        back = (ImageView) findViewById(R.id.back);
        head = (TextView) findViewById(R.id.head);
        head.setText("选择城市");
        ncity = (TextView) findViewById(R.id.ncity);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        dialog2.show();
        try {
            // The reply handler uses sortListView, which is looked up further down in this method,
            // so it relies on the reply arriving after initViews returns.
            dataGetter.getCity(new Response.Listener<SoftList>() {

                                   @Override
                                   public void onResponse(SoftList response) {
                                       if (response != null && response.succ == 1) {
                                           citylist = response.getData();
                                           SourceDateList = filledData(citylist);
                                           // Cities are ordered by letter tag using
                                           // PinyinComparator before the adapter is built, so list
                                           // positions follow the sorted order.
                                           Collections.sort(SourceDateList,
                                                   pinyinComparator);// 根据a-z进行排序
                                           adapter = new SortAdapter(context,
                                                   SourceDateList);
                                           sortListView.setAdapter(adapter);
                                       } else {
                                           // The server's info message is shown when succ is not
                                           // 1.
                                           Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                                       }
                                       dialog2.cancel();
                                   }
                               }, new Response.ErrorListener()

                    {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                            dialog2.cancel();
                        }
                    }

            );
        } catch (Exception e) {

        }

        // Letter touches do nothing until the adapter exists; getPositionForSection returns -1
        // when no city has that letter, and the list then stays where it is.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener()

                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Intent intent = new Intent();
                                // position indexes the same sorted list the adapter shows, so the
                                // code, id and name belong to the tapped row.
                                intent.putExtra("code", SourceDateList.get(
                                        position).getCode());
                                System.out.println(SourceDateList.get(position)
                                        .getName());
                                System.out.println(SourceDateList.get(position)
                                        .getCode());
                                intent.putExtra("id", SourceDateList.get(
                                        position).getId());
                                intent.putExtra("name", SourceDateList.get(
                                        position).getName());
                                // Values "1" to "5" map to the same result code; any other value
                                // finishes without setting a result, so the caller gets
                                // RESULT_CANCELED.
                                if (num.equals("1")) {
                                    setResult(1, intent);
                                }
                                else if  (num.equals("2")) {
                                    setResult(2, intent);
                                }
                                else  if (num.equals("3")) {
                                    setResult(3, intent);
                                }
                                else  if (num.equals("4")) {
                                    setResult(4, intent);

                                }
                                else  if (num.equals("5")) {
                                    setResult(5, intent);

                                }
                                finish();
                            }
                        }

                );

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<SoftBean> list) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // The loop reads the citylist field rather than the parameter; the only caller passes that
        // same field.
        for (int i = 0; i < citylist.size(); i++) {
            SortModel sortModel = new SortModel();
            String name = citylist.get(i).getState_name();
            sortModel.setName(name);
            sortModel.setChild(citylist.get(i).getChild());
            sortModel.setId(citylist.get(i).getId());
            sortModel.setCode(citylist.get(i).getState_code());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // The first pinyin character is upper-cased as the sort letter; if getSelling gives
            // "beijing", the tag is "B", and a non-letter first character gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetter(sortString.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            default:
                break;
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every periodic fix overwrites both the label and the app-wide city with the latest
            // city.
            ncity.setText(location.getCity());
            BaseApplication.getInstance().setCity(location.getCity());
        }

        /**
         * Point-of-interest results are ignored.
         */
        public void onReceivePoi(BDLocation arg0) {

        }
    }
}
