package com.example.softtrans.model;

import java.util.List;

/**
 * 列表接口的返回
 */
public class SoftList extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private List<SoftBean> data;

	public List<SoftBean> getData() {
		return data;
	}
}
