/*
 * Lists locally stored push messages and lets the user delete or open them. onCreateView reads
 * every row of the messagelist table through DBHelper, newest sendtime first, into XGNotification
 * objects held in list. A swipe menu with one delete item removes a message from the list,
 * refreshes the adapter and deletes the row by msgid. Tapping a row opens InfoContentActivity with
 * that message's title and content. The list, the adapter and both handlers share positions, so
 * list order must match what the adapter shows.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.InfoAdapter;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.XGNotification;
import com.example.softtrans.myview.SwipeMenu;
import com.example.softtrans.myview.SwipeMenuCreator;
import com.example.softtrans.myview.SwipeMenuItem;
import com.example.softtrans.myview.SwipeMenuListView;
import com.example.softtrans.ui.InfoContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:InfoFragment
 * Description:消息列表fragment
 */
public class InfoFragment extends Fragment {
	/**
	 * Holds the messages in display order. The adapter, the delete handler and the click handler
	 * all index into it by position.
	 */
	List<XGNotification> list;
	private InfoAdapter adapter;
	Context context;
	//侧滑listview
	private SwipeMenuListView push_list;
	/**
	 * Scratch fields that are overwritten for each cursor row.
	 */
	String msgid,title,content,sendtime;
	DBHelper dbHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.infofragment, container, false);
		//初始化listview
		push_list=(SwipeMenuListView)view.findViewById(R.id.push_list);
		//初始化DBHelper对象
		dbHelper=new DBHelper(context);
		list=new ArrayList<XGNotification>();
		// Without the messagelist table nothing is loaded, and no adapter, menu or listeners are
		// set.
		boolean tableexist=dbHelper.isTableExist("messagelist");
		// Any exception, such as a msgid that Long.parseLong rejects, ends the loading and skips
		// the remaining setup. The view is still returned.
		try {
			if(tableexist){
				XGNotification info;
				if(list!=null){
					list.clear();
				}
				//根据时间降序排序
				Cursor cursor=dbHelper.findList(true, "messagelist", new String[]{"msgid","title","content","sendtime"}, null, null, null, null, "sendtime desc", null);
				while(cursor.moveToNext()){
					info=new XGNotification();
					msgid=cursor.getString(cursor.getColumnIndex("msgid"));
					title=cursor.getString(cursor.getColumnIndex("title"));
					content=cursor.getString(cursor.getColumnIndex("content"));
					sendtime=cursor.getString(cursor.getColumnIndex("sendtime"));
					info.setMsg_id(Long.parseLong(msgid));
					info.setTitle(title);
					info.setContent(content);
					info.setUpdate_time(sendtime);
					list.add(info);
				}
				cursor.close();
				// The adapter is set only when at least one row was read, so an empty table leaves
				// the list with no adapter.
				if(list.size()!=0){
					adapter=new InfoAdapter(context,list);
					push_list.setAdapter(adapter);
				}				
				//设置SwipeMenuCreator
				SwipeMenuCreator creator=new SwipeMenuCreator() {
					// Each row gets a single delete item 90 dp wide, so index 0 is the only menu
					// index that can arrive.
					@Override
					public void create(SwipeMenu menu) {
						//创建一个SwipeMenuItem
						SwipeMenuItem deleteItem=new SwipeMenuItem(context);
						//设置item背景
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
						//设置item的宽  
						deleteItem.setWidth(dp2px(90));  
                        //setIcon(int resId)方法中的参数为R.drawable的ID
                		deleteItem.setIcon(R.drawable.ic_delete);
                        //把SwipeMenuItem添加到SwipeMenu中
                        menu.addMenuItem(deleteItem);
                        
					}
				};
				push_list.setMenuCreator(creator);
                //设置SwipeMenuItem的点击事件
                push_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                	@Override
                	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                		// The id is read before the row is removed, because after removal the same
                		// position points at the next message.
                		String id=list.get(position).getMsg_id().toString();
                		switch (index) {              		
                		case 0:
                			//删除点击事件
                			list.remove(position);
                			// The in-memory list and the view update first, and then the row with
                			// the matching msgid is deleted from messagelist.
                			adapter.notifyDataSetChanged();
                			//根据msgid删除消息列表
                			dbHelper.delete("messagelist", "msgid = ?", new String[]{id});
                			break;
                		}
                		return false;
                	}
                });
                //设置左滑滑动监听
                push_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
                @Override
                public void onSwipeStart(int position) {
                }
                @Override
                public void onSwipeEnd(int position) {
                	}
                });
				//设置点击事件
				push_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// arg2 is the tapped position in list, and that message's title and content
					// are passed to InfoContentActivity.
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					        Intent intent=new Intent();
					        intent.setClass(context, InfoContentActivity.class);
					        intent.putExtra("title", list.get(arg2).getTitle());
					        intent.putExtra("content", list.get(arg2).getContent());
					        startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
		}

		return view;
	}
	// dp转px
    private int dp2px(int dp) {  
        // Converts dp to pixels using the screen density and truncates the result. For example, 90
        // dp at density 2.0 gives 180 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  
                getResources().getDisplayMetrics());  
    }
	@Override
	public void onAttach(Activity activity) {
		// Assigned here, before onCreateView runs, so DBHelper, the adapter and the menu items
		// receive the host activity.
		context=activity;
		super.onAttach(activity);
	}
	
}
