/*
 * Shows the current user's transaction records as a paged list. Each call to select asks
 * DataGetter.frbRecode for one page of pageSize rows. A successful reply appends the page to
 * allList, rebuilds the adapter over it and advances page, and the footer's load button reuses
 * that value for the next request. The footer stays attached only while the last page came back
 * full. Either reply cancels the loading dialog shown at start.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.adapter.FrebRecodeAdapter;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.SoftBean;
import com.example.softtrans.model.SoftList;
import com.example.softtrans.utils.MainJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class FrebRecodeActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	DataGetter dataGetter;
	private ListView listView;
	FrebRecodeAdapter adapter;
	/**
	 * Holds only the rows of the latest reply; allList accumulates every page shown so far.
	 */
	private List<SoftBean> list = new ArrayList<SoftBean>();
	private String date = "";
	private int pageSize = 15;
	private Handler handler = new Handler();
	private ImageView back;
	private TextView head;
	/**
	 * Next page number to request, starting at 1. It advances only after a successful reply, so a
	 * page that failed is never skipped over.
	 */
	int page = 1;
	private View moreView;
	private Button bt_load;
	private ProgressBar pb;
	Dialog dialog;
	private List<SoftBean> allList = new ArrayList<SoftBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frebrecode);
		context = this;
		dataGetter = DataGetter.getInstance(context);
		initView();

	}

	private void initView() {
		try {
			moreView = getLayoutInflater().inflate(R.layout.more, null);
			bt_load = (Button) moreView.findViewById(R.id.bt_load);
			pb = (ProgressBar) moreView.findViewById(R.id.pg);
			listView = (ListView) findViewById(R.id.fredlist);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);
			back.setVisibility(View.VISIBLE);
			head.setText("交易记录");
			dialog = MainJumpUtils.createLoadingDialog(context,
					getResources().getString(R.string.loading));
			dialog.show();
			// Only the first page is requested here; later pages come from the footer button.
			select(page, pageSize);
			bt_load.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					select(page, pageSize);
					pb.setVisibility(View.VISIBLE);
					bt_load.setVisibility(View.GONE);
					// Restores the button after a fixed 2000 ms whether or not the reply has
					// arrived; the rows themselves are added in onResponse.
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
			back.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	private void select(int pageNum, int pageSize) {
		dataGetter.frbRecode(BaseApplication.getInstance().getUserid(),
				date, pageNum, pageSize,
				new Response.Listener<SoftList>() {
					@Override
					public void onResponse(SoftList result) {
						if (pageNum != page) {
							return; // a second tap's reply for a page already added
						}
						if (result != null && result.succ == 1) {
							list = result.getData();
							int lth = list.size();
							// A short page means there is no more data. For example, 9 rows
							// against pageSize 15 remove the footer, while exactly 15 keep it or
							// add it. The count check stops the footer from being added twice.
							if (lth < FrebRecodeActivity.this.pageSize) {
								listView.removeFooterView(moreView);
							} else {
								if (listView.getFooterViewsCount() == 0) {
									listView.addFooterView(moreView, null, false);
								}
							}
							allList.addAll(list); 
							adapter = new FrebRecodeAdapter(
									context, allList);
							listView.setAdapter(adapter);
							// Scrolls to the first newly added row: after a second page of 15,
							// allList holds 30 rows and the selection is position 15.
							listView.setSelection(
									allList.size() - list.size());
							adapter.notifyDataSetChanged();
							page++;
						} else {
							Toast.makeText(context, result.info, Toast.LENGTH_SHORT)
									.show();
							bt_load.setVisibility(View.GONE);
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
						bt_load.setVisibility(View.GONE);

					}

				});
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
}
