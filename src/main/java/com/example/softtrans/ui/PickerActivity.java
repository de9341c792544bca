/*
 * Base class for pages that pick one item from a list. onCreate builds the shared header and list,
 * shows a loading dialog, then calls the subclass's load with listeners that turn the reply into
 * rows through items and text. A tap hands that row's element to picked, and the back arrow
 * finishes the page.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.example.softtrans.adapter.TextAdapter;
import com.example.softtrans.model.NetBaseBean;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 从服务器取一个列表来选一项的页面的公用部分（标题、加载提示、列表）；子类发出请求、取出列表、
 * 给出每项的文字和选中后的动作
 */
public abstract class PickerActivity<B extends NetBaseBean, T> extends BaseActivity implements View.OnClickListener {
	Context context;
	Dialog dialog;
	/**
	 * Holds the rows shown. It stays null until a reply yields a list, and click positions index
	 * into it.
	 */
	protected List<T> list;

	protected abstract String title();

	/** 发出取列表的请求 */
	protected abstract void load(Response.Listener<B> listener, Response.ErrorListener errorListener);

	/** 答复中的列表，答复是失败时为 null */
	protected abstract List<T> items(B response);

	/** 列表中一项显示的文字 */
	protected abstract String text(T item);

	/**
	 * Called with the tapped element; each subclass either returns a result or opens another page.
	 */
	protected abstract void picked(T item);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbz);
		context = this;
		((TextView) findViewById(R.id.head)).setText(title());
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		final ListView listView = (ListView) findViewById(R.id.regionlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		load(new Response.Listener<B>() {

			@Override
			public void onResponse(B response) {
				list = items(response);
				if (list != null) {
					listView.setAdapter(new TextAdapter<T>(context, list) {
						@Override
						protected String getText(T item) {
							return PickerActivity.this.text(item);
						}
					});
				} else {
					// When there is no list, the list view stays empty and a toast shows the
					// reply's info, or its reason when info is null.
					Toast.makeText(context, response.info != null ? response.info : response.reason,
							Toast.LENGTH_SHORT).show();
				}
				dialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, getResources().getString(R.string.nonetwork),
						Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		// The listener is attached right away, but taps can only reach it once an adapter exists,
		// and an adapter is set only when list is non-null.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				picked(list.get(position));
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
