/*
 * Backs an expandable list in which each group is an order from the supplied list and its children
 * are the entries returned by that order's getQiangdan(). Group rows show address, order number,
 * goods type, a status label, a transport icon and a formatted time, and their arrow forwards
 * expand and collapse requests to ICtrlExpand. Child rows show a driver and car with a checkbox,
 * and one selected id in mOrderId is shared across all groups, so only that row is checked and
 * shows its "ok" button. Tapping a child row loads details through DataGetter.qiangdanman and
 * opens QiangdanManActivity. Tapping "ok" opens OrderPayActivity or calls otherzhiding, depending
 * on the group's pay status. Each request shows a loading dialog that both callbacks cancel.
 */
package com.example.softtrans.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftData;
import com.example.softtrans.ui.OrderPayActivity;
import com.example.softtrans.ui.QiangdanManActivity;
import com.example.softtrans.utils.MainJumpUtils;
import com.example.softtrans.utils.TimeUnixUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group count and child counts are read from the list on every call, so edits to it appear after
 * notifyDataSetChanged.
 */
public class PendingOrderAdapter extends BaseExpandableListAdapter {

    Context context;
    private List<SoftBean> list;
    private LayoutInflater inflater = null;
    private int mSize = 0;
    /**
     * Set to a row's getZhipaiid() only when that row's checkbox turns on, and it is kept when a
     * box is unchecked.
     */
    private String orderId;
    /**
     * The single selected id across every group, compared in getChildView to decide which row is
     * drawn checked; while it is null no row is checked.
     */
    private String mOrderId;
    private String status;
    private String orderstatus;
    private String transport_type;
    private String ordertime;
    /**
     * Holds the dialog of the most recent request, and each callback cancels whatever this field
     * refers to when it runs.
     */
    Dialog dialog;
    /**
     * Static, so it is shared by every instance, and only init() fills it.
     */
    public static Map<Integer, Boolean> isSelected;
    /**
     * Obtained on the first child-row click, or on an "ok" click if no row click came first.
     */
    DataGetter dataGetter;
    /**
     * Receives expand and collapse requests from the group arrow, because the adapter does not
     * change expansion itself.
     */
    private ICtrlExpand mCtrlExpand;
    /**
     * Flipped on every arrow click, whichever group's arrow was tapped.
     */
    private boolean mIsExpand = true;

    /**
     * The list reference is stored as given, not copied, so the caller and the adapter see the
     * same groups.
     */
    public PendingOrderAdapter(Context context, List<SoftBean> list, ICtrlExpand expand) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        mCtrlExpand = expand;
    }

    //初始化
    public void init() {
        // Builds a new map with one false entry per group index, so 3 groups give keys 0, 1 and 2.
        // Groups added afterwards get no entry until init() runs again.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, false);
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the group's getQiangdan() is null, but getChildrenCount reports 0 children for
        // such a group.
        return list.get(groupPosition).getQiangdan().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position is its id, which is unique only within one group, and hasStableIds
        // reports false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so each child gets a
        // fresh holder and fresh listeners and no tag is stored.
        convertView = inflater.inflate(R.layout.childview, null);
        final ChildViewHolder holder = new ChildViewHolder();

        holder.carno = (TextView) convertView.findViewById(R.id.carno);
        holder.ok = (TextView) convertView.findViewById(R.id.ok);
        holder.cartype = (TextView) convertView.findViewById(R.id.cartype);
        holder.name = (CheckBox) convertView.findViewById(R.id.name);
        final List<SoftBean> mlist = list.get(groupPosition).getQiangdan();
        // This is a shared field, so it holds the pay status of the group drawn most recently. The
        // "ok" click reads its own group's status.
        status = list.get(groupPosition).getPay_status();
        // Overwritten with the size of the current group's child list on each child drawn.
        mSize = mlist.size();
        System.out.println("" + mlist);
        if (mlist != null) {
            holder.name.setText(mlist.get(childPosition).getDrivername());
            holder.carno.setText(mlist.get(childPosition).getCar_no());
            holder.cartype.setText(mlist.get(childPosition).getCar_type());
            // Only one driver stays selected: remember its assignment id and redraw the list
            holder.name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {

                        holder.ok.setVisibility(View.VISIBLE);
                        orderId = mlist.get(childPosition).getZhipaiid();
                    } else {
                        // Unchecking leaves mOrderId as it was, so when the selected row is
                        // unchecked no refresh follows, and the next redraw checks that row again.
                        holder.ok.setVisibility(View.GONE);
                    }
                    // Redrawing calls setChecked below, and setChecked fires this listener again.
                    // Only the selected row is drawn checked, so a redraw keeps the id and the
                    // list is refreshed once.
                    if (!orderId.equals(mOrderId)) {
                        mOrderId = orderId;
                        notifyDataSetChanged();
                    }

                }
            });
            // If mOrderId is "12", the row whose getZhipaiid() is "12" is checked with "ok" shown,
            // and every other row in every group is unchecked with "ok" hidden.
            if (mOrderId != null && mlist.get(childPosition).getZhipaiid().equals(mOrderId)) {
                holder.name.setChecked(true);
                holder.ok.setVisibility(View.VISIBLE);
            } else {
                holder.name.setChecked(false);
                holder.ok.setVisibility(View.GONE);
            }
        }

        // A tap anywhere on the row sends this child's getQiangdanid() to the server, which is a
        // different id from the getZhipaiid() used for selection.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = MainJumpUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading));
                dialog.show();
                dataGetter = DataGetter.getInstance(context);
                String qiangdanid = mlist.get(childPosition).getQiangdanid();
                dataGetter.qiangdanman(qiangdanid,
                        new Response.Listener<SoftData>() {
                            @Override
                            public void onResponse(SoftData response) {
                                // A succ of 1 means success, and the returned bean's fields are
                                // copied into extras under keys that match their getter names.
                                if ((response != null) && (response.succ == 1)) {
                                    SoftBean bean = response.getData();
                                    Intent intent = new Intent();
                                    intent.setClass(context, QiangdanManActivity.class);
                                    intent.putExtra("realname", bean.getRealname());
                                    intent.putExtra("drivername", bean.getDrivername());
                                    intent.putExtra("drivertel", bean.getDrivertel());
                                    intent.putExtra("p_comment", bean.getP_comment());
                                    intent.putExtra("m_comment", bean.getM_comment());
                                    intent.putExtra("n_comment", bean.getN_comment());
                                    intent.putExtra("userType", bean.getUserType());
                                    intent.putExtra("self_introduce", bean.getSelf_introduce());
                                    intent.putExtra("first_image", bean.getFirst_image());
                                    intent.putExtra("second_image", bean.getSecond_image());
                                    intent.putExtra("third_image", bean.getThird_image());
                                    intent.putExtra("qiangdan_no", bean.getQiangdan_no());
                                    intent.putExtra("qidan_no", bean.getQidan_no());
                                    intent.putExtra("chengjiao_no", bean.getChengjiao_no());
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context,response.info, Toast.LENGTH_SHORT).show();
                                }
                                // Runs after both the success and the failure branch, so the
                                // dialog closes once the reply is handled.
                                dialog.cancel();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(context,
                                        context.getResources().getString(R.string.nonetwork),
                                        Toast.LENGTH_SHORT).show();
                                dialog.cancel();
                            }
                        });
            }
        });
        holder.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = list.get(groupPosition).getPay_status();
                // "0" opens the payment screen, "1" calls otherzhiding, and any other value does
                // nothing.
                if (status.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(context, OrderPayActivity.class);
                    intent.putExtra("id",list.get(groupPosition).getId());
                    intent.putExtra("order_no",list.get(groupPosition).getOrder_no());
                    intent.putExtra("sfhj",list.get(groupPosition).getZidong_zonge());
                    intent.putExtra("account", list.get(groupPosition).getAccount());
                    intent.putExtra("payment_money",list.get(groupPosition).getPayment_money());
                    intent.putExtra("payment_frb",list.get(groupPosition).getPayment_frb());
                    // Passes mOrderId, which matches this row's id because "ok" is visible only on
                    // the checked row.
                    intent.putExtra("zhipaiid",mOrderId);
                    context.startActivity(intent);
                } else if(status.equals("1")) {
                    final String orderid = list.get(groupPosition).getId();
                    dialog = MainJumpUtils.createLoadingDialog(context, context.getResources().getString(R.string.loading));
                    dialog.show();
                    // Reuses the getter set by an earlier row click if there was one.
                    if (dataGetter == null) {
                        dataGetter = DataGetter.getInstance(context);
                    }
                    dataGetter.otherzhiding(orderid, mOrderId ,
                            new Response.Listener<SoftBean>() {
                                @Override
                                public void onResponse(SoftBean response) {
                                    // Both branches show the server's info text, so the user sees
                                    // the same kind of message whether or not succ is 1.
                                    if ((response != null) && (response.succ == 1)) {
                                        Toast.makeText(context,response.info, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context,response.info, Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.cancel();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(context,
                                            context.getResources().getString(R.string.nonetwork),
                                            Toast.LENGTH_SHORT).show();
                                    dialog.cancel();
                                }
                            });
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so getChildView is never asked for rows of
        // that group.
        return list.get(groupPosition).getQiangdan() != null ? list.get(groupPosition).getQiangdan().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Unlike child rows, group rows are recycled, and the holder travels in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.groupview, null);
            holder = new GroupViewHolder();
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.qdstatus = (TextView) convertView.findViewById(R.id.qdstatus);
            holder.orderno = (TextView) convertView.findViewById(R.id.orderno);
            holder.goodstype = (TextView) convertView.findViewById(R.id.goodstype);
            holder.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            holder.bottom = (ImageView) convertView.findViewById(R.id.bottom);
            holder.bottomg = (ImageView) convertView.findViewById(R.id.bottomg);
            holder.ordertype = (ImageView) convertView.findViewById(R.id.ordertype);
            holder.qdinfo = (TextView) convertView.findViewById(R.id.qdinfo);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.address.setText(list.get(groupPosition).getAddr());
        holder.orderno.setText(list.get(groupPosition).getOrder_no());
        holder.goodstype.setText(list.get(groupPosition).getGoodstype());
        orderstatus = list.get(groupPosition).getIs_qiangdan();
        // "0" gives the first label on gray and "1" gives the second on red. Any other value
        // leaves whatever text and color a recycled view already had.
        if (orderstatus.equals("0")) {
            holder.qdstatus.setText("抢单中");
            holder.qdstatus.setBackgroundColor(Color.GRAY);
        } else if (orderstatus.equals("1")) {
            holder.qdstatus.setText("已抢单");
            holder.qdstatus.setBackgroundColor(Color.RED);
        }
        transport_type = list.get(groupPosition).getTransport_type();
        // "1" and "2" pick one of two icons. Other values keep the icon of a recycled view.
        if (transport_type.equals("1")) {
            holder.ordertype.setImageResource(R.drawable.ling);
        } else if (transport_type.equals("2")) {
            transport_type = "包车";
            holder.ordertype.setImageResource(R.drawable.bao);
        }
        ordertime = list.get(groupPosition).getOrder_time();
        // The raw order_time string is passed to TimeUnixUtils.getTime, and its result is shown as
        // it is.
        holder.ordertime.setText(TimeUnixUtils.getTime(ordertime));

        // The listener is reattached on every bind, so it captures this call's groupPosition and
        // isExpanded rather than those of a recycled row.
        holder.bottomg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Asks to expand a collapsed group and to collapse an expanded one.
                mCtrlExpand.onCtrlExpand(!isExpanded, groupPosition);
                mIsExpand = !mIsExpand;


            }
        });
        // The arrow image and the qdinfo line follow the expansion state reported by the list
        // view, not mIsExpand.
        if (isExpanded) {
            holder.bottomg.setImageResource(R.drawable.bottom);
            holder.qdinfo.setVisibility(View.VISIBLE);
        } else {
            holder.bottomg.setImageResource(R.drawable.bottomg);
            holder.qdinfo.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because the ids are positions, which move when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take taps and be selected.
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Only defers to the base class, since expansion is driven through ICtrlExpand.
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    /**
     * Created fresh for each child row and never stored in a tag.
     */
    class ChildViewHolder {
        TextView carno;
        TextView ok;
        TextView cartype;
        CheckBox name;
    }

    /**
     * Stored in the group row's tag so a recycled row skips the findViewById calls.
     */
    class GroupViewHolder {
        TextView address;
        TextView qdstatus;
        TextView orderno;
        TextView goodstype;
        TextView ordertime;
        TextView qdinfo;
        ImageView bottom;
        ImageView bottomg;
        ImageView ordertype;
    }

    /**
     * The host gets the requested state (true means expand) and the group's index, and it performs
     * the change itself.
     */
    public interface ICtrlExpand {
        void onCtrlExpand(boolean isExpand, int groupPosition);
    }
}
