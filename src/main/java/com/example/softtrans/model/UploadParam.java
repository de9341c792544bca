/*
 * Serializable base for the parameter classes here except OriginalUploadParam; _id is -1 when no
 * record id is set.
 */
package com.example.softtrans.model;

import java.io.Serializable;

/*
 * upload box
 *   上传包装类
 */
public class UploadParam implements Serializable {
	
	private static final long serialVersionUID = 5139823398514864003L;
	public long _id = -1; // 原数据库中保存的记录id

}
