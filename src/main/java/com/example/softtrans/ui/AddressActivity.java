/*
 * Shows the user's saved addresses fetched from the server. In pick mode, tapping a row returns
 * that address to the caller as an activity result. Each row also has a swipe menu with two
 * actions: edit, which opens UpdateAddress, and delete. onResume reloads the list on every return
 * to the screen, so changes made in UpdateAddress appear without extra code. A delete removes the
 * row locally first, then posts message 1 so the handler calls the server delete and reloads the
 * list. One Intent object is shared by result returns and navigation.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.AddressAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.myview.SwipeMenu;
import com.example.softtrans.myview.SwipeMenuCreator;
import com.example.softtrans.myview.SwipeMenuItem;
import com.example.softtrans.myview.SwipeMenuListView;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * updateadd opens UpdateAddress in "add" mode.
     */
    private ImageView back,updateadd;
    Context context;
    /**
     * The Intent is created once and never cleared, so extras put by an earlier tap or swipe stay
     * on it for later results or launches.
     */
    Intent intent = new Intent();
    DataGetter dataGetter;
    Dialog dialog;
    SwipeMenuListView listView;
    /**
     * getAddress replaces this list with the server's data. The positions given by the list view
     * and the swipe menu index into it.
     */
    List<SoftBean> list = new ArrayList<SoftBean>();
    AddressAdapter adapter;
    /**
     * "addth" and "addsh" turn row taps into pick-and-return; with any other value a tap does
     * nothing.
     */
    String type;
    /**
     * Id of the row targeted by the last swipe-menu action. It is set before the switch so that
     * delete(), run later from the handler, knows which address to remove.
     */
    String id;
    /**
     * Placeholder shown instead of the list when the server does not report success.
     */
    View ll_addressts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    private void initView() {
        try {
            ll_addressts = findViewById(R.id.ll_addressts);
            type = getIntent().getStringExtra("type");
            updateadd = (ImageView) findViewById(R.id.updateadd);
            back = (ImageView) findViewById(R.id.back);
            listView = (SwipeMenuListView) findViewById(R.id.regionlist);
            back.setOnClickListener(this);
            updateadd.setOnClickListener(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The result code tells the caller which mode was used: 1 for "addth" and 2
                    // for "addsh". "country" is the city and the town joined with no separator, so
                    // a city "A" and town "B" give "AB".
                    if (type.equals("addth")) {
                        intent.putExtra("address", list.get(arg2).getAddress());
                        intent.putExtra("tel", list.get(arg2).getTel());
                        intent.putExtra("name", list.get(arg2).getName());
                        intent.putExtra("detail_address", list.get(arg2).getDetail_address());
                        intent.putExtra("country", list.get(arg2).getCity() + list.get(arg2).getTown());
                        setResult(1, intent);
                        finish();
                    } else if (type.equals("addsh")) {
                        intent.putExtra("address", list.get(arg2).getAddress());
                        intent.putExtra("tel", list.get(arg2).getTel());
                        intent.putExtra("name", list.get(arg2).getName());
                        intent.putExtra("detail_address", list.get(arg2).getDetail_address());
                        intent.putExtra("country", list.get(arg2).getCity() + list.get(arg2).getTown());
                        setResult(2, intent);
                        finish();
                    }
                }
            });
            // Each row gets two menu items in a fixed order. Index 0 is edit and index 1 is
            // delete, which is the order the switch in onMenuItemClick relies on.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(0x30, 0xB1,
                            0xF5)));
                    // set item width
                    openItem.setWidth(dp2px(90));
                    // set a icon
                    openItem.setIcon(R.drawable.ic_action_about);
                    // add to menu
                    menu.addMenuItem(openItem);

                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set a icon
                    deleteItem.setIcon(R.drawable.ic_delete);
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            listView.setMenuCreator(creator);
            listView
                    .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                                       int index) {
                            id = list.get(position).getId();
                            switch (index) {
                                // The edit extras use the key "phone" rather than "tel", and
                                // "address" here is city plus town instead of the address field
                                // sent in pick mode.
                                case 0:
                                    // open
                                    intent.setClass(context, UpdateAddress.class);
                                    intent.putExtra("type", "edit");
                                    intent.putExtra("id", list.get(position).getId());
                                    intent.putExtra("phone", list.get(position).getTel());
                                    intent.putExtra("name", list.get(position).getName());
                                    intent.putExtra("detail_address", list.get(position).getDetail_address());
                                    intent.putExtra("address", list.get(position).getCity() + list.get(position).getTown());
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // delete
                                    list.remove(position);
                                    adapter.notifyDataSetChanged();
                                    Message message = new Message();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                    break;
                            }
                            return false;
                        }
                    });
            // set SwipeListener
            listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

                @Override
                public void onSwipeStart(int position) {
                    // swipe start

                }

                @Override
                public void onSwipeEnd(int position) {
                    // swipe end
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Message 0 only reloads the list. Message 1 sends the delete request and then issues the
     * reload at once, without waiting for the delete response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    getAddress();
                    break;
                case 1:
                    delete();
                    getAddress();
                    break;
            }

        }
    };

    /**
     * Deletes the address whose id was captured by the last swipe action, for the current user. On
     * success it only refreshes the adapter, because the row was already removed locally, and
     * shows the server's info text.
     */
    public void delete() {
        try {
            dataGetter.deleteAddress(BaseApplication.getInstance().getUserid(), id, new Response.Listener<SoftBean>() {
                        @Override
                        public void onResponse(SoftBean response) {
                            if (response != null && response.succ==1) {
                                adapter.notifyDataSetChanged();
                                Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();

                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        } catch (Exception e) {
        }
    }

    /**
     * Converts density-independent pixels to pixels using the screen's display metrics. For
     * example, 90 dp at a density of 2.0 gives 180 px; the cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        // The placeholder is hidden before each reload, so it only shows again if this fetch fails
        // to return success.
        ll_addressts.setVisibility(View.GONE);
        getAddress();
        super.onResume();
    }

    /**
     * Shows a fresh loading dialog and requests the user's addresses. On succ 1 it shows the list
     * and builds a new adapter over the returned data; on any other value it hides the list and
     * shows the placeholder. The dialog is cancelled in both paths, and on a network error after a
     * toast.
     */
    public void getAddress() {
        try {
            dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
            dialog.show();
            dataGetter.myAddress(BaseApplication.getInstance().getUserid(), new Response.Listener<SoftList>() {
                @Override
                public void onResponse(SoftList softList) {
                    if(softList!=null && softList.succ==1){
                        listView.setVisibility(View.VISIBLE);
                        ll_addressts.setVisibility(View.GONE);
                        // The field now points to the server's list, so later lookups by tap or
                        // swipe position read the new data.
                        list = softList.getData();
                        adapter = new AddressAdapter(context, list);
                        listView.setAdapter(adapter);
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }else {
                        listView.setVisibility(View.GONE);
                        ll_addressts.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context,getResources().getString(R.string.nonetwork),Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                }
            );
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the editor in "add" mode. Any extras left on the shared intent by earlier
            // actions are sent along as well.
            case R.id.updateadd:
                intent.setClass(context, UpdateAddress.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
