/*
 * Confirms cancelling the user's own coin listing: ok calls the static Fredcurrency.cancleFrb and
 * closes, cancel only closes.
 */
package com.example.softtrans.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.ui.Fredcurrency;

/**
 * 撤销自己的福瑞币挂单的确认框（挂单 id 已放在 Fredcurrency.id）
 */
public class FrbCancelDialog extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frbtomoney);
		((TextView) findViewById(R.id.tomoneyinfo)).setText("确定撤销该挂单吗？");
		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.ok_btn)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons have this listener, so no other case is needed.
		switch (v.getId()) {
		case R.id.ok_btn:
			// Nothing is passed to cancleFrb, so it acts on state already held in Fredcurrency.
			Fredcurrency.cancleFrb();
			finish();
			break;
		case R.id.cancel_btn:
			finish();
			break;
		}
	}
}
