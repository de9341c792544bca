package com.example.softtrans.model;

import java.io.Serializable;

/**
 * 生活助手的查询接口的返回
 */
public class LifeHelperSelect extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result implements Serializable {
		private static final long serialVersionUID = 1L;
	}
}
