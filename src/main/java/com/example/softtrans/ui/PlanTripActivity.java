/*
 * Shows the signed-in user's trips from the server in a list whose rows swipe open to reveal a
 * delete button. gettrip loads the list through DataGetter and rebuilds the adapter; when the
 * answer is missing or not successful, it shows an empty-state view instead. Tapping a row's
 * delete button removes the row at once, stores the trip id in a field and posts message 1 to the
 * handler, which sends the delete request. The answer to that request triggers another gettrip, so
 * the list ends up matching the server. The add button opens TripAddActivity, and coming back from
 * it reloads the list through onResume.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.TripAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.myview.SwipeMenu;
import com.example.softtrans.myview.SwipeMenuCreator;
import com.example.softtrans.myview.SwipeMenuItem;
import com.example.softtrans.myview.SwipeMenuListView;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

public class PlanTripActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One Intent is reused for every navigation; setClass replaces its target on each use.
     */
    Intent intent = new Intent();
    private SwipeMenuListView listView;
    private ImageView back;
    private ImageView addtrip;
    private View ll_trip;
    /**
     * Holds the id of the trip whose delete button was tapped last. deletetrip reads this field,
     * so it must be set before message 1 is handled.
     */
    private String id;
    /**
     * Replaced on each successful load and handed to the adapter itself, so removing an element
     * here and calling notifyDataSetChanged updates the rows.
     */
    private List<SoftBean> list;
    TripAdapter adapter;
    Context context;
    DataGetter dataGetter;
    /**
     * Each gettrip creates a new loading dialog; both callbacks cancel whichever dialog this field
     * holds at that moment.
     */
    Dialog dialog;
    /**
     * Runs on the main thread. Message 0 reloads the list. Message 1 sends the delete request for
     * the trip whose id is in the id field; the list reloads once the server has answered it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    gettrip();
                    break;
                case 1:
                    deletetrip();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plantrip);
        context = this;
        dataGetter = DataGetter.getInstance(context);
        initView();
    }

    private void initView() {

        listView = (SwipeMenuListView) findViewById(R.id.triplist);
        back = (ImageView) findViewById(R.id.back);
        addtrip = (ImageView) findViewById(R.id.addtrip);
        ll_trip = findViewById(R.id.ll_trip);
        back.setOnClickListener(this);
        addtrip.setOnClickListener(this);
        // Builds one menu item per row, a red delete item 90 dp wide. As the only item it has
        // index 0, which is the case onMenuItemClick handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xF9, 0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position,
                    com.example.softtrans.myview.SwipeMenu menu, int index) {
                // position indexes the list from the last successful load. Rows exist only after
                // such a load, so list is not null here.
                SoftBean adb = list.get(position);
                id = adb.getId();
                switch (index) {
                    case 0:
                        // delete
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        // The delete is posted through mHandler instead of being called directly,
                        // so the request goes out after this click callback has returned.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        break;

                }
                // false : close the menu; true : not close the menu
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addtrip:
                // Opens the add screen; onResume reloads the trips when the user comes back.
                intent.setClass(context, TripAddActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels for the current screen density and truncates the float result. For
     * example, 90 dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return to this screen, so trips added elsewhere show
        // up.
        gettrip();
        super.onResume();
    }

    public void gettrip() {
        dialog = MainJumpUtils
                .createLoadingDialog(context, getResources().getString(R.string.loading));
        dialog.show();
        dataGetter.myTrip(BaseApplication.getInstance().getUserid(),
                new Response.Listener<SoftList>() {

                    @Override
                    public void onResponse(SoftList response) {
                        // succ == 1 marks success; any other value, or a null answer, shows the
                        // empty-state view and hides the list.
                        if (response != null && response.succ == 1) {
                            listView.setVisibility(View.VISIBLE);
                            list = response.getData();
                            // A new adapter is built on every load, so the null check below always
                            // passes.
                            adapter = new TripAdapter(context, list);
                            listView.setAdapter(adapter);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ll_trip.setVisibility(View.GONE);
                        } else {
                            ll_trip.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // The dialog is cancelled on both the success and the failure branch.
                        dialog.cancel();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the list and its visibility stay as they were.
                        Toast.makeText(context,
                                getResources().getString(R.string.nonetwork),
                                Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                });
    }

    public void deletetrip() {
        // Sends the id stored by the last swipe-menu tap.
        dataGetter.deleteTrip(id, new Response.Listener<SoftBean>() {

            @Override
            public void onResponse(SoftBean response) {
                // Both branches show the server's info text; a null answer shows nothing.
                if (response != null && response.succ == 1) {
                    Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
                            .show();
                } else if (response != null) {
                    Toast.makeText(context, response.info, Toast.LENGTH_SHORT)
                            .show();
                }
                // Reloads after every answer, whether the delete succeeded or not, so a row
                // removed too early comes back when the server kept it.
                gettrip();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows a toast but no reload.
                Toast.makeText(context,
                        getResources().getString(R.string.nonetwork),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
