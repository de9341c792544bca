/*
 * Shows four text rows that each open a separate activity when tapped, with no extras and no
 * server request. onAttach stores the activity as context, onCreateView binds the rows to this
 * fragment as their listener, and onClick picks the target class by view id.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.dataget.DataGetter;
import com.example.softtrans.ui.JPActivity;
import com.example.softtrans.ui.TQActivity;
import com.example.softtrans.ui.WZActivity;
import com.example.softtrans.ui.YJActivity;

public class ZSFragment extends Fragment implements View.OnClickListener {
	Context context;
	/**
	 * One Intent reused for every tap; setClass replaces the target before each startActivity.
	 */
	Intent intent = new Intent();
	Dialog dialog;
	DataGetter dataGetter;
	private TextView youjia,weizhang,tianqi,hangban;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override  
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The four rows are cast to TextView, so the layout must declare these ids as TextView or
		// a subclass, or the cast throws ClassCastException.
		View view = inflater.inflate(R.layout.zsfragment, container, false);
		weizhang=(TextView) view.findViewById(R.id.weizhang);
		tianqi=(TextView) view.findViewById(R.id.tianqi);
		youjia=(TextView) view.findViewById(R.id.youjia);
		hangban=(TextView) view.findViewById(R.id.hangban);
		weizhang.setOnClickListener(this);
		tianqi.setOnClickListener(this);
		youjia.setOnClickListener(this);
		hangban.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Each id maps to exactly one activity class; ids other than the four bound rows fall to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.weizhang:
			intent.setClass(context, WZActivity.class);
			startActivity(intent);
			break; 
		case R.id.youjia:
			intent.setClass(context,YJActivity.class);
			startActivity(intent);
			break;	
		case R.id.tianqi:
			intent.setClass(context,TQActivity.class);
			startActivity(intent);
			break;
		case R.id.hangban:
			intent.setClass(context,JPActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
