/*
 * Lists the push messages stored in the local "messagelist" table in a swipe list, sorted by
 * sendtime descending. All setup runs once, from onCreate through initView. Each row's swipe menu
 * deletes that one message from both the in-memory list and the table. A tap opens
 * InfoContentActivity with the row's title, time and content, and the infodelete button clears
 * every message. Each removal path sets the visibility of the list, the "no info" text and the
 * clear button from whether the list still has entries.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.InfoAdapter;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.XGNotification;
import com.example.softtrans.myview.SwipeMenu;
import com.example.softtrans.myview.SwipeMenuCreator;
import com.example.softtrans.myview.SwipeMenuItem;
import com.example.softtrans.myview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends BaseActivity {

	private SwipeMenuListView push_list;
	private ImageView back;
	private TextView noinfo,infodelete;
	private InfoAdapter adapter;
	Context context;
	DBHelper dbHelper;
	/**
	 * In-memory copy of the rows in query order; the position from menu and item clicks is used
	 * directly as an index into it.
	 */
	List<XGNotification> list;
	/**
	 * Scratch fields overwritten for every cursor row; they only carry values from the cursor into
	 * each XGNotification.
	 */
	String msgid, title, content, sendtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infofragment);
		context = this;
		initView();
	}

	private void initView() {
		noinfo = (TextView) findViewById(R.id.noinfo);
		infodelete = (TextView) findViewById(R.id.infodelete);
		push_list = (SwipeMenuListView) findViewById(R.id.push_list);
		dbHelper = new DBHelper(context);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				InfoActivity.this.finish();
			}
		});
		list = new ArrayList<XGNotification>();
		// Without the table, only the clear button is hidden; no adapter, swipe menu or item click
		// handler is installed.
		if (dbHelper.isTableExist("messagelist")) {
			try {
				if (list != null) {
					list.clear();
				}
				// Reads msgid, title, content and sendtime from every row, with no filter, ordered
				// by sendtime descending.
				Cursor cursor = dbHelper.findList(true, "messagelist", new String[] { "msgid", "title", "content","sendtime" }, null, null,null, null, "sendtime desc", null);
				while (cursor.moveToNext()) {
					XGNotification info = new XGNotification();
					msgid = cursor.getString(cursor.getColumnIndex("msgid"));
					title = cursor.getString(cursor.getColumnIndex("title"));
					content = cursor.getString(cursor.getColumnIndex("content"));
					sendtime = cursor.getString(cursor.getColumnIndex("sendtime"));
					// A null or non-numeric msgid throws here, and the empty catch below swallows
					// it, so the visibility changes and the swipe and click handlers that follow
					// are never set.
					info.setMsg_id(Long.parseLong(msgid));
					info.setTitle(title);
					info.setContent(content);
					info.setUpdate_time(sendtime);
					list.add(info);
					
				}
				cursor.close();
				// Exactly one of two states is shown: the list plus clear button, or the "no info"
				// text alone.
				if (list.size() != 0) {
					push_list.setVisibility(View.VISIBLE);
					adapter = new InfoAdapter(context, list);
					push_list.setAdapter(adapter);
					infodelete.setVisibility(View.VISIBLE);
					noinfo.setVisibility(View.GONE);
				} else {
					infodelete.setVisibility(View.GONE);
					push_list.setVisibility(View.GONE);
					noinfo.setVisibility(View.VISIBLE);
				}
				// Each row's menu has a single delete item, so it is always index 0 in the menu
				// click listener. Its width is 90 dp converted by dp2px.
				SwipeMenuCreator creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						SwipeMenuItem deleteItem = new SwipeMenuItem(context);
						deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
						deleteItem.setWidth(dp2px(90));
						deleteItem.setIcon(R.drawable.ic_delete);
						menu.addMenuItem(deleteItem);
					}
				};
				push_list.setMenuCreator(creator);
				push_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						
						// The id is read before the entry is removed, because the removal shifts
						// later entries down one position.
						String id = list.get(position).getMsg_id().toString();
						switch (index) {
						case 0:
							list.remove(position);
							adapter.notifyDataSetChanged();
							// The row is deleted by msgid as a bound argument, after the in-memory
							// list has already changed.
							dbHelper.delete("messagelist", "msgid = ?",new String[]{id});
							if(list.size()==0){
								push_list.setVisibility(View.GONE);
								noinfo.setVisibility(View.VISIBLE);
								infodelete.setVisibility(View.GONE);
							}
							break;
						}
						return false;
					}
				});

				push_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

					@Override
					public void onSwipeStart(int position) {
					}

					@Override
					public void onSwipeEnd(int position) {
					}
				});
				
				// arg2 is the clicked position in list, and the three extras use the keys that
				// InfoContentActivity reads.
				push_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						Intent info = new Intent();
						info.setClass(context, InfoContentActivity.class);
						info.putExtra("title", list.get(arg2).getTitle());
						info.putExtra("infotime", list.get(arg2).getUpdate_time());
						info.putExtra("content", list.get(arg2).getContent());
						startActivity(info);
					}
				});
				
			} catch (Exception e) {
			}
			
		} else {
			infodelete.setVisibility(View.GONE);
		}
		
		infodelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// removeAll with the list itself as argument empties it. The adapter is then told
				// to redraw.
				if (list != null) {
					list.removeAll(list);
					adapter.notifyDataSetChanged();
				}
				// A null where clause deletes every row in messagelist.
				dbHelper.delete("messagelist", null, null);
				// The list is empty after removeAll, so this shows the empty state.
				if(list.size()==0){
					push_list.setVisibility(View.GONE);
					infodelete.setVisibility(View.GONE);
					noinfo.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Converts dp to pixels with the screen density, and the cast truncates; for example, 90 dp at
	 * density 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,getResources().getDisplayMetrics());
	}

}
