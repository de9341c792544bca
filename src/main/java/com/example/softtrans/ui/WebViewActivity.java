/*
 * Shows one of four fixed web pages, chosen by the "type" extra ("about", "fh", "lh" or
 * "userguide"). It sets the matching title and loads the page in a WebView with JavaScript
 * enabled; an unknown type loads nothing.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;
	private ImageView back;
	private TextView head;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		initView();
	}

	private void initView() {
		try {
			this.back = (ImageView) findViewById(R.id.back);
			this.head = (TextView) findViewById(R.id.head);
			// type is compared with equals below, so it has to be present; an exception inside
			// this try skips every later step, including the back button setup.
			this.type = getIntent().getStringExtra("type");
			this.webView = (WebView) findViewById(R.id.webview);

			webView.getSettings().setJavaScriptEnabled(true);
			if (type.equals("about")) {
				this.head.setText("关于物流不费事");
				webView.loadUrl("http://www.shipper-portal.example/index.php/AppV2/Information/aboutfreight");
			} else if (type.equals("fh")) {
				this.head.setText("发货须知");
				webView.loadUrl("http://www.shipper-portal.example/index.php/AppV2/Information/fhnotice");
			} else if (type.equals("lh")) {
				this.head.setText("揽货须知");
				webView.loadUrl("http://www.shipper-portal.example/index.php/AppV2/Information/lhnotice");
			} else if (type.equals("userguide")) {
				this.head.setText("使用指南");
				webView.loadUrl("http://www.shipper-portal.example/index.php/AppV2/Information/userguide");
			}

			// The back button is wired only after the page choice, so it works only when the steps
			// above have run to completion.
			this.back.setVisibility(View.VISIBLE);
			back.setOnClickListener(this);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
