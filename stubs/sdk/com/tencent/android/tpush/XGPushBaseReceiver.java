/*
 * Stand-in for the Tencent XG push SDK's receiver base: it turns the push service's broadcast
 * into a message for the app's receiver.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	@Override
	public final void onReceive(Context context, Intent intent) {
		onTextMessage(context, new XGPushTextMessage(intent.getLongExtra("msgid", 0),
				intent.getStringExtra("title"), intent.getStringExtra("content")));
	}
}
