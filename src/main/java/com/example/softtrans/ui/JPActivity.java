/*
 * Flight search screen: the user picks departure and arrival airports through JPCityActivity and a
 * date through DateSelect, then the search button sends the stored codes and date to
 * DataGetter.flightquery behind a loading dialog. Airport picks come back through
 * onActivityResult, which fills the name and code fields that the search later reads. A reply with
 * error_code 0 and a non-null result list opens JPJGActivity with that list and a "from-to" title;
 * any other reply shows a toast.
 */
package com.example.softtrans.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.model.LifeHelperCity;
import com.example.softtrans.utils.DateSelect;
import com.example.softtrans.utils.MainJumpUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 机票
 */
public class JPActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * One Intent object serves every navigation from this screen; setClass and putExtra overwrite
	 * matching keys, but extras set for one target remain on it when it is reused for another.
	 */
	Intent intent = new Intent();
	Context context;
	DataGetter dataGetter;
	private ImageView back;
	private TextView head;
	Dialog dialog;
	private Button search;
	List<LifeHelperCity> list;
	private TextView jptime, fromcity, tocity;
	/**
	 * City names are kept only to build the "from-to" title passed to the result screen.
	 */
	private String fcity, tcity, flightDate;
	/**
	 * Codes start empty, so a search before any airport is picked sends empty strings to
	 * flightquery.
	 */
	private String fromcode = "";
	private String tocode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jipiao);
		this.context = JPActivity.this;
		dataGetter = DataGetter.getInstance(context);
		initView();
	}

	private void initView() {
		try {
			jptime = (TextView) findViewById(R.id.jptime);
			fromcity = (TextView) findViewById(R.id.fromcity);
			tocity = (TextView) findViewById(R.id.tocity);
			search = (Button) findViewById(R.id.search);
			back = (ImageView) findViewById(R.id.back);
			head = (TextView) findViewById(R.id.head);

			head.setText("航班查询");
			back.setVisibility(View.VISIBLE);

			back.setOnClickListener(this);
			search.setOnClickListener(this);
			fromcity.setOnClickListener(this);
			tocity.setOnClickListener(this);
			jptime.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			JPActivity.this.finish();
			break;
		case R.id.search:
			dialog = MainJumpUtils.createLoadingDialog(context, getResources()
					.getString(R.string.loading));
			dialog.show();
			// The date is taken from the label text at click time, so it is whatever DateSelect
			// last wrote there, or the layout's initial text.
			flightDate = jptime.getText().toString();
			dataGetter.flightquery(fromcode, tocode, flightDate,
					new Response.Listener<LifeHelperCity>() {
						@Override
						public void onResponse(LifeHelperCity response) {
							if (response != null) {
								// error_code 0 is the success marker for this query; a non-null
								// result list is also required before leaving the screen.
								if (response.error_code == 0) {
									list = response.getResult();
									if (response.getResult() != null) {
										intent.setClass(context,
												JPJGActivity.class);
										// The cast lets the list travel as a Serializable extra;
										// its runtime class must implement Serializable or the
										// cast throws.
										intent.putExtra("list",
												(Serializable) list);
										// For example, picking Beijing then Shanghai gives the
										// title "Beijing-Shanghai".
										intent.putExtra("city", fcity + "-"
												+ tcity);
										JPActivity.this.startActivity(intent);
									} else {
										Toast.makeText(context, "查询失败",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(context, "查询失败",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, "查询失败",
										Toast.LENGTH_SHORT).show();
							}
							// The dialog is cancelled after every response branch, whether the
							// search succeeded or not.
							dialog.cancel();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							Toast.makeText(
									context,
									JPActivity.this.getResources().getString(
											R.string.nonetwork),
									Toast.LENGTH_SHORT).show();
							dialog.cancel();
						}
					});

			break;
		case R.id.fromcity:
			// Request code and "type" are both 1 for the departure field; JPCityActivity echoes
			// "type" back as its result code.
			intent.setClass(context, JPCityActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 1);
			break;
		case R.id.tocity:
			intent.setClass(context, JPCityActivity.class);
			intent.putExtra("type", "2");
			startActivityForResult(intent, 2);
			break;
		case R.id.jptime:
			// The callback writes the chosen date into the label, which is where the search later
			// reads it.
			DateSelect.getInstance(context,
					new DateSelect.IDateDismiss() {
						@Override
						public void onDateDismiss(String str) {
							jptime.setText(str);
						}
					}).showDateSelect();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branching uses resultCode, not requestCode: 1 fills the departure field, 2 the arrival
		// field, and any other code (such as a cancel from the back button) leaves both unchanged.
		if (resultCode == 1) {
			fcity = data.getStringExtra("name");
			fromcity.setText(fcity);
			fromcode = data.getStringExtra("code");
		} else if (resultCode == 2) {
			tcity = data.getStringExtra("name");
			tocity.setText(tcity);
			tocode = data.getStringExtra("code");
		}
	}
}
