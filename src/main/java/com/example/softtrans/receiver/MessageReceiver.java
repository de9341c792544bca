package com.example.softtrans.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.example.softtrans.R;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.ui.FristActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 信鸽推送的消息：存入 messagelist 表（消息页读取），并发一条通知，点开进入消息页
 */
public class MessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		ContentValues values = new ContentValues();
		values.put("msgid", String.valueOf(message.getMsgId()));
		values.put("title", message.getTitle());
		values.put("content", message.getContent());
		values.put("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		new DBHelper(context).insert("messagelist", values);

		Intent open = new Intent(context, FristActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(message.getTitle()).setContentText(message.getContent()).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify((int) message.getMsgId(), notification);
	}
}
