/*
 * Shows the current user's published items as a paged list that grows as more pages load. Each
 * time the screen resumes, it shows a loading dialog, clears any loaded items, resets to page 1
 * and requests that page. Each successful response appends its items to allList, rebuilds the
 * adapter, scrolls to the first new row and advances the page counter. A "load more" footer stays
 * attached only while the last page came back full. Tapping a row copies that item's fields into
 * extras for ReleaseDetailsActivity.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.ReleaseAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 我的发布列表
 */
public class MyReleaseActivity extends BaseActivity {

	private ListView listView;
	private Button bt_load;
	private ImageView back;
	private View moreView;// 加载更多布局文件
	private ProgressBar pb;
	Dialog dialog;
	Context context;
	private TextView head;
	DataGetter dataGetter;
	private List<SoftBean> list;
	ReleaseAdapter adapter;
	/**
	 * Next page index to request; it advances only after a successful response.
	 */
	int page = 1;
	/**
	 * Rows asked for per request; a response shorter than this counts as the last page.
	 */
	private int pageSize = 10;
	/**
	 * Every item loaded across pages. List positions index into it directly, because the footer
	 * sits after all item rows.
	 */
	private List<SoftBean> allList = new ArrayList<SoftBean>();// 所有发布
	private Handler handler = new Handler();;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.release);
		context = MyReleaseActivity.this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button) moreView.findViewById(R.id.bt_load);
			pb = (ProgressBar) moreView.findViewById(R.id.pg);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			head.setText("我的发布");
			back.setVisibility(View.VISIBLE);
			listView = (ListView) findViewById(R.id.listview);
			bt_load.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Blocks row taps while a page is loading.
					listView.setEnabled(false);
					pb.setVisibility(View.VISIBLE);
					bt_load.setVisibility(View.GONE);
					getrelease(page, pageSize);
					// Restores the button and spinner after a fixed 2000 ms, whether or not the
					// response has arrived by then.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							bt_load.setVisibility(View.VISIBLE);
							pb.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
							listView.setEnabled(true);
						}
					}, 2000);
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Resets paging before leaving. onResume also resets it when it finds items
					// already loaded.
					page = 1;
					Intent intent = new Intent();
					SoftBean bean = allList.get(position);
					intent.setClass(context, ReleaseDetailsActivity.class);
					intent.putExtra("id", bean.getId());
					intent.putExtra("aname", bean.getA_name());
					intent.putExtra("atel", bean.getA_tel());
					intent.putExtra("aaddress", bean.getA_address());
					intent.putExtra("mname", bean.getM_name());
					intent.putExtra("mid", bean.getM_id());
					intent.putExtra("aintro", bean.getA_intro());
					intent.putExtra("status", bean.getStatus());
					intent.putExtra("checknote", bean.getChecknote());
					intent.putExtra("first_image", bean.getFirst_image());
					intent.putExtra("second_image", bean.getSecond_image());
					intent.putExtra("third_image", bean.getThird_image());
					intent.putExtra("Iscancel", bean.getIscancle());
					startActivity(intent);
				}
			});
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} catch (Exception e) {
		}
	}

	protected void onResume() {
		dialog = MainJumpUtils.createLoadingDialog(context, getResources()
				.getString(R.string.loading));
		dialog.show();
		// On returning to this screen, the old items are dropped so the reload from page 1 does
		// not append duplicates. On the first resume allList is empty and page is already 1.
		if (allList.size() != 0) {// 有数据先清除，再获取数据重新增加
			allList.clear();
			adapter.notifyDataSetChanged();
			page = 1;
		}
		getrelease(page, pageSize);
		super.onResume();
	}

	private void getrelease(int pageIndex, int pageSize) {
		dataGetter.myrelease(BaseApplication.getInstance().getUserid(),
				pageIndex, pageSize, new Response.Listener<SoftList>() {

					@Override
					public void onResponse(SoftList response) {
						if (response != null && response.succ == 1) {
							list = response.getData();
							int length = list.size();

							// With pageSize 10, a response of 7 items removes the footer, since no
							// more pages are expected. A response of 10 items adds the footer back
							// if it is not attached.
							if (length < pageSize) {
								listView.removeFooterView(moreView);
							} else {
								if (listView.getFooterViewsCount() == 0) {// 没有底部时重新添加加载更多
									// Passing false for isSelectable keeps the footer row from
									// firing the item click listener.
									listView.addFooterView(moreView, null, false);
								}
							}
							allList.addAll(list);
							// A new adapter is built over the whole accumulated list on every
							// response.
							adapter = new ReleaseAdapter(context, allList);
							listView.setAdapter(adapter);
							// Example: allList grows from 10 to 20 with a page of 10, so selection
							// goes to position 10, the first newly loaded row.
							listView.setSelection(allList.size()
									- list.size());// 定位到新加载的第一条
							adapter.notifyDataSetChanged();
							// Only a successful load moves on to the next page, so a failed
							// request retries the same page.
							page++;

							listView.setEnabled(true);
						} else {
							Toast.makeText(context, response.info,
									Toast.LENGTH_SHORT).show();
						}
						dialog.cancel();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(context,
								getResources().getString(R.string.nonetwork),
								Toast.LENGTH_SHORT).show();
						dialog.cancel();
						// After a network error the load-more button is hidden.
						bt_load.setVisibility(View.GONE);
					}
				});
	}
}
