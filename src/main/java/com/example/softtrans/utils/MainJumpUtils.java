/*
 * Builds a title-less dialog whose only view is the loading layout with a caller-supplied message.
 * The caller decides when to show and dismiss it.
 */
package com.example.softtrans.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.softtrans.R;

/**
 * 页面公用的对话框
 */
public class MainJumpUtils {

	/**
	 * 创建（不显示）一个“加载中”对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		Dialog loadingDialog = new Dialog(context);
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
}
