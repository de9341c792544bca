/*
 * Shows one of two web pages in a JavaScript-enabled WebView, choosing the page and its title from
 * the "type" intent extra, and closes when the back image is tapped.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 关于我们 / 用户注册协议
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private WebView view;
	private ImageView back;
	private TextView head;
	private String type ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initView();
	}
	
	
	
	private void initView() {
		
		try{
			type = getIntent().getStringExtra("type");
			 head = (TextView) findViewById(R.id.head);
		    view = (WebView) findViewById(R.id.webview);
		    view.getSettings().setJavaScriptEnabled(true);
		    // Only "about" and "xieyi" load a page. Any other value leaves the WebView empty. A
		    // null extra throws here, and the catch then skips wiring the back button.
		    if(type.equals("about")){
		    	head.setText("关于我们");
			    view.loadUrl("https://www.logistics-app.example/index.php/AppV2/Information/aboutwe");
		    }else if(type.equals("xieyi")){
		    	head.setText("用户注册协议");
			    view.loadUrl("https://www.logistics-app.example/index.php/AppV2/Information/xieyi?model=xieyi&idint=3");
		    }
		    back = (ImageView)findViewById(R.id.back);
		    back.setVisibility(View.VISIBLE);
		    back.setOnClickListener(this);
		}catch(Exception e){
			
		}
		
	   }
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case  R.id.back:
		finish();		
		break;
	
		}
	}

	
	

}
