/* Stand-in for the Tencent XG push SDK's message: its id, title and content. */
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final long msgId;
	private final String title, content;

	XGPushTextMessage(long msgId, String title, String content) {
		this.msgId = msgId;
		this.title = title;
		this.content = content;
	}

	public long getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
