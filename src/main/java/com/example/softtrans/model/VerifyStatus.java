package com.example.softtrans.model;

/**
 * 上传队列中一条记录的状态：0 无，1 上传中，2 成功，3 服务器拒绝，4 网络错误，5 数据错误
 */
public class VerifyStatus {
	private int status;
	private String message;

	public VerifyStatus(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
