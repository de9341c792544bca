/*
 * Shows push messages, one XGNotification per infolist row, with title, content and update_time as
 * text; update_time is shown unformatted, unlike the dated lists.
 */
package com.example.softtrans.adapter;

import android.content.Context;
import android.view.View;

import com.example.softtrans.R;
import com.example.softtrans.model.XGNotification;

import java.util.List;

/**
 * 推送消息列表：标题、内容、时间
 */
public class InfoAdapter extends RowAdapter<XGNotification> {

	public InfoAdapter(Context context, List<XGNotification> list) {
		super(context, list, R.layout.infolist);
	}

	@Override
	protected void bind(View row, XGNotification item) {
		text(row, R.id.title, item.getTitle());
		text(row, R.id.content, item.getContent());
		text(row, R.id.time, item.getUpdate_time());
	}
}
