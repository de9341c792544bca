/*
 * Vehicle-type picker shown as a window 80% of the screen height. It loads the list from
 * transtype.json on a background thread, then hands it to the UI thread through a Handler to fill
 * the ListView. Tapping an item returns its id and transport_name with result code 2. A touch the
 * views do not consume, or the back key, returns result code 9 instead.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.softtrans.R;
import com.example.softtrans.adapter.TransportTypeAdapter;
import com.example.softtrans.utils.AppJsonFileReader;

import java.util.List;
import java.util.Map;

public class TransportTypeDialog extends BaseActivity {
	/**
	 * Name of the JSON file given to AppJsonFileReader.getJson to build the type list.
	 */
	private static final String fileName = "transtype.json";
	private ListView carslist;
	Context context;
	/**
	 * 车型数据
	 */
	private List<Map<String, String>> data;
	private View top;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carstype);
		context = this;
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
		// Window height is set to 80% of the display height; for example, a 1920-pixel display
		// gives 1536.
		p.height = (int) (d.getHeight() * 0.8);
		getWindow().setAttributes(p);
		initView();
		DataThread t = new DataThread();
		t.start();
	}

	private void initView() {
		try {
		carslist = (ListView) findViewById(R.id.carstype);
		top = findViewById(R.id.top);
		// The top bar of the shared layout is hidden for this dialog-style screen.
		top.setVisibility(View.GONE);
		carslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// arg2 is the tapped row position, used directly as an index into data, the same
				// list given to the adapter.
				intent.putExtra("id", data.get(arg2).get("id"));
				intent.putExtra("transport_name",data.get(arg2).get("transport_name"));
				setResult(2, intent);
				finish();
			}
		});
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by child views reach here; they close the window with result
		// 9.
		this.setResult(9);
		finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held back key act once, returning result 9 like an
		// outside touch.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			this.setResult(9);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created during construction on the UI thread, so handleMessage runs there; the message
	 * carries nothing and only signals that data is ready.
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TransportTypeAdapter adapter = new TransportTypeAdapter(
					getApplication(), data);
			carslist.setAdapter(adapter);
		}
	};

	class DataThread extends Thread {

		@Override
		public void run() {
			String jsonStr = AppJsonFileReader.getJson(getBaseContext(),
					fileName);
			// data is written on the worker thread before the message is sent, so the handler sees
			// the parsed list when it builds the adapter.
			data = AppJsonFileReader.setTransport(jsonStr);
			dataHandler.sendMessage(dataHandler.obtainMessage());
		}
	}
}
