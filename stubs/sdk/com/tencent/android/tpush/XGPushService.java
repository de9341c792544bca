/*
 * Stand-in for the Tencent XG push service, the outside server that sends messages to the
 * devices: push() delivers a message to this app's receiver as the service's broadcast would,
 * each with a new id.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

public class XGPushService {
	private static long lastId = System.currentTimeMillis();

	public static void push(Context context, String title, String content) {
		context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
				.putExtra("msgid", ++lastId).putExtra("title", title).putExtra("content", content));
	}
}
