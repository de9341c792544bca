/*
 * Home screen with five entries: each entry's click opens a screen chosen by its view id, with the
 * logistics entry also tagged "first". The host activity kept from onAttach is used to build the
 * intents.
 */
package com.example.softtrans.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.softtrans.R;
import com.example.softtrans.ui.CPActivity;
import com.example.softtrans.ui.ESActivity;
import com.example.softtrans.ui.HBActivity;
import com.example.softtrans.ui.LCActivity;
import com.example.softtrans.ui.MainActivity;

/**
 * 首页：物流不费事，以及火车、彩票、汇率、车值评估
 */
public class FirstsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach, so it is ready before any click arrives.
	 */
	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.firstsfragment, container, false);
		// Only these five views get the listener, which is why onClick needs no default case.
		int[] entries = { R.id.wuliu, R.id.lieche, R.id.caipiao, R.id.huobi, R.id.ershou };
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.wuliu:
			intent.setClass(context, MainActivity.class);
			intent.putExtra("tag", "first");
			break;
		case R.id.lieche:
			intent.setClass(context, LCActivity.class);
			break;
		case R.id.caipiao:
			intent.setClass(context, CPActivity.class);
			break;
		case R.id.huobi:
			intent.setClass(context, HBActivity.class);
			break;
		case R.id.ershou:
			intent.setClass(context, ESActivity.class);
			break;
		}
		// Every registered id matches one case, so the intent always has a target class here.
		startActivity(intent);
	}
}
