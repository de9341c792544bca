/*
 * Two-level category picker: one request loads the top-level categories together with their
 * children. The left list shows the parents, and the right list shows the children of the parent
 * at the index held in the static position. Tapping a parent updates position and rebuilds the
 * right list; tapping a child returns it to the caller.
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
import com.example.softtrans.adapter.GetoryLeftAdapter;
import com.example.softtrans.adapter.TextAdapter;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.List;

/**
 * 选择发布类别：左边大类，右边它的小类；选好以 RESULT_OK 返回 "type"（名称）和 "mid"（id）
 */
public class SelectGetoryActivity extends BaseActivity implements View.OnClickListener {
	/** 左边选中的大类 */
	public static int position = 0;
	Context context;
	Dialog dialog;
	private ListView leftlist, rightlist;
	private GetoryLeftAdapter leftAdapter;
	private List<SoftBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectgetory);
		context = this;
		// position is static, so it keeps its value after this page closes. Resetting it here
		// makes every opening start on the first category.
		position = 0;
		((TextView) findViewById(R.id.head)).setText("选择类别");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		leftlist = (ListView) findViewById(R.id.leftlist);
		rightlist = (ListView) findViewById(R.id.rightlist);
		dialog = MainJumpUtils.createLoadingDialog(context, getResources().getString(R.string.loading));
		dialog.show();
		// Each parent in the reply carries its children in getChild, so switching parents needs no
		// second request.
		DataGetter.getInstance(context).categorylist("0", new Response.Listener<SoftList>() {

			@Override
			public void onResponse(SoftList response) {
				if (response.succ == 1) {
					list = response.getData();
					leftAdapter = new GetoryLeftAdapter(context, list);
					leftlist.setAdapter(leftAdapter);
					// Fills the right list for position 0 as soon as the data arrives, which
					// requires the reply to hold at least one parent.
					showChildren();
				} else {
					Toast.makeText(context, response.info, Toast.LENGTH_SHORT).show();
				}
				dialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, getResources().getString(R.string.nonetwork), Toast.LENGTH_SHORT).show();
				dialog.cancel();
			}
		});
		leftlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				position = i;
				// Makes the left list redraw its rows so they reflect the new position.
				leftAdapter.notifyDataSetChanged();
				showChildren();
			}
		});
		rightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// The child is looked up through the current parent, so position must still match
				// the parent whose children the right list shows; showChildren keeps the two in
				// step.
				SoftBean child = list.get(position).getChild().get(i);
				setResult(RESULT_OK, new Intent().putExtra("type", child.getM_name()).putExtra("mid", child.getId()));
				finish();
			}
		});
	}

	/** 右边显示选中大类的小类 */
	private void showChildren() {
		rightlist.setAdapter(new TextAdapter<SoftBean>(context, list.get(position).getChild()) {
			@Override
			protected String getText(SoftBean item) {
				return item.getM_name();
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
