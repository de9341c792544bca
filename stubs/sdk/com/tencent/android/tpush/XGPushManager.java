/*
 * Stand-in for the Tencent XG push SDK's registration: the push service is an outside server
 * that can't be had, so registering answers on the main thread with a token made for this
 * install (kept in the SDK's own preferences, the same on every registration).
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
		if (!prefs.contains("token")) {
			prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
		final String token = prefs.getString("token", null);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(token, 0);
			}
		});
	}
}
