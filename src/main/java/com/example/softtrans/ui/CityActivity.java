/*
 * Shows a city list fetched from the server, sorted alphabetically by the pinyin of each city
 * name, with a letter side bar for jumping to a section. initViews starts the asynchronous getCity
 * request behind a loading dialog. On success filledData converts each SoftBean into a SortModel
 * tagged with an initial letter, the list is sorted with PinyinComparator and bound to
 * SortAdapter. Tapping a city opens RegionActivity with that city's child regions, code, id, name
 * and the entry type.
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
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.views.CharacterParser;
import com.example.softtrans.views.PinyinComparator;
import com.example.softtrans.views.SideBar;
import com.example.softtrans.views.SortAdapter;
import com.example.softtrans.views.SortModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static CityActivity instance = null;
    Context context;
    DataGetter dataGetter;
    /**
     * Loading dialog for the city request. It is separate from the field named dialog, which is
     * the TextView that pops up showing the touched letter.
     */
    Dialog dialog2;
    /**
     * 返回按钮
     */
    private ImageView back;
    /**
     * 标题
     */
    private TextView head;

    /**
     * 右侧英文字母表
     */
    private SideBar sideBar;
    /**
     * 英文字母弹出框
     */
    private TextView dialog;
    /**
     * 显示区域
     */
    private ListView sortListView;
    /**
     * 适配器
     */
    private SortAdapter adapter;
    /**
     * chinese转pinyin工具
     */
    private CharacterParser characterParser;
    /**
     * 显示数据
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音排序
     */
    private PinyinComparator pinyinComparator;
    /**
     * 城市数据
     */
    private List<SoftBean> citylist;
    /**
     * 入口
     */
    private String type;
    // 改变颜色区
    private View headbg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city);
        context = this;
        instance = this;
        initViews();
    }

    private void initViews() {
        // 实例化汉字转拼音类
        try {
            characterParser = CharacterParser.getInstance();
            headbg = findViewById(R.id.headbg);
            pinyinComparator = new PinyinComparator();
            sideBar = (SideBar) findViewById(R.id.sidrbar);
            dialog = (TextView) findViewById(R.id.dialog);
            // The side bar writes the currently touched letter into this TextView.
            sideBar.setTextView(dialog);
            // Entry type from the caller. It is forwarded unchanged to RegionActivity, and the
            // value "personal" also turns the header orange.
            type = getIntent().getStringExtra("type");
            if (type.equals("personal")) {
                headbg.setBackgroundColor(getResources().getColor(R.color.orangee));
            }
            // 返回
            back = (ImageView) findViewById(R.id.back);
            // 标题
            head = (TextView) findViewById(R.id.head);
            head.setText("选择城市");
            // 设置显示返回
            back.setVisibility(View.VISIBLE);
            // 设置加载提示框
            dialog2 = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
            dataGetter = DataGetter.getInstance(context);
            dialog2.show();// 显示加载提示
            // Asynchronous: the list and adapter are filled only inside the success branch, and
            // either listener cancels dialog2.
            dataGetter.getCity(new Response.Listener<SoftList>() {

                @Override
                public void onResponse(SoftList response) {
                    if (response != null && response.succ == 1) {
                        // The raw city list is kept in a field, because filledData reads citylist
                        // rather than its argument.
                        citylist = response.getData();
                        SourceDateList = filledData(citylist);// 填装数据
                        // Sorting happens before the adapter is built, so list positions match
                        // SourceDateList indexes, which the item click handler relies on.
                        Collections.sort(SourceDateList, pinyinComparator);// 根据a-z进行排序
                        adapter = new SortAdapter(context, SourceDateList);// 加载适配器
                        sortListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                    }
                    dialog2.cancel();
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                    dialog2.cancel();
                }
            });
        } catch (Exception e) {
        }

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // Only the first character of the touched label is used as the section key.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // position indexes SourceDateList directly, which is valid because the adapter was built
        // from that same sorted list.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(context, RegionActivity.class);
                // The child region list is passed as a Serializable extra so RegionActivity can
                // show it without another request.
                intent.putExtra("list", (Serializable) ((SortModel) SourceDateList.get(position)).getChild());
                intent.putExtra("code", ((SortModel) SourceDateList.get(position)).getCode());
                intent.putExtra("id", ((SortModel) SourceDateList.get(position)).getId());
                intent.putExtra("name", ((SortModel) SourceDateList.get(position)).getName());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        back.setOnClickListener(this);
    }

    /**
     * Builds one SortModel per city, copying name, child regions, id and code, and tags each with
     * an index letter.
     */
    private List<SortModel> filledData(List<SoftBean> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < citylist.size(); i++) {
            SortModel sortModel = new SortModel();
            String name = citylist.get(i).getState_name();
            sortModel.setName(name);// 城市名字
            sortModel.setChild(citylist.get(i).getChild());// 传递区域
            sortModel.setId(citylist.get(i).getId());// 城市ID
            sortModel.setCode(citylist.get(i).getState_code());// 传递编码
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // Takes the first character of the pinyin and uppercases it. If getSelling returns
            // text starting with "b", the letter is "B".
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
        // Only the back button is registered with this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
