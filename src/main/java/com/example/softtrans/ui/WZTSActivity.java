/*
 * Notice screen whose title and message are chosen by the "wz" extra: "fzfrb", "hj", "fp" and
 * "fhcg" each select a heading and a string resource. Both the back icon and the commit button
 * just close the screen.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 提示页面
 */
public class WZTSActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private String wz;
	private TextView head,ts;
	private Button commit;
	private View headbg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wzts);
		back=(ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
        head=(TextView)findViewById(R.id.head);
        headbg=findViewById(R.id.headbg);
        commit=(Button)findViewById(R.id.commit);
        ts=(TextView)findViewById(R.id.ts);
        headbg.setBackgroundColor(getResources().getColor(R.color.lightblue));
        // The caller has to supply the wz extra, because equals is called on it directly.
        wz=getIntent().getStringExtra("wz");
        if(wz.equals("fzfrb")){
        	head.setText("返赠福瑞币提示");
        	ts.setText(getResources().getString(R.string.fhts));
        }
        else if(wz.equals("hj")){
        	head.setText("福瑞币提示");
        	ts.setText(getResources().getString(R.string.hjts));
        }
        else if(wz.equals("fp")){
        	head.setText("发票提示");
        	ts.setText(getResources().getString(R.string.fpts));
        }
        else if(wz.equals("fhcg")){
        	head.setText("发货成功");
        	ts.setText(getResources().getString(R.string.fhcg));
        }
        // Any wz value other than the four above leaves the layout's own title and text in place.
        back.setOnClickListener(this);
        commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.commit:
			finish();
			break;
		}
	}
}
