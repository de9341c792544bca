package com.example.softtrans.model;

import java.util.List;

/**
 * 生活助手的列表接口的返回，result 的每一项也是本类
 */
public class LifeHelperCity extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private List<LifeHelperCity> result;

	public List<LifeHelperCity> getResult() {
		return result;
	}
}
