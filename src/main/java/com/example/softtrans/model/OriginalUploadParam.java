/*
 * Plain record of a stored verification upload; unlike UploadParam it is not Serializable.
 */
package com.example.softtrans.model;

public class OriginalUploadParam {
	public long _id;
	public int verifyType;
	public byte[] verifyObject;
	public int verifyStatus;
	public String verifyMessage;
	public String createTime;
	
}
