package com.example.softtrans.model;

/**
 * 通用数据：单个操作的返回，也是各列表的一项
 */
public class SoftBean extends NetBaseBean {

	private static final long serialVersionUID = 1L;
}
