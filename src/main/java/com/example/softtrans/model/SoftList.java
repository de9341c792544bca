package com.example.softtrans.model;

import java.util.List;

/**
 * 列表接口的返回
 */
public class SoftList extends NetBaseBean {

	private static final long serialVersionUID = 1L;
	private List<SoftBean> data;
	/** 福瑞币当前价格 */
	private String rate;
	/** 订单列表：运费合计、笔数 */
	private String total, finishNum;

	public List<SoftBean> getData() {
		return data;
	}

	public String getRate() {
		return rate;
	}

	public String getTotal() {
		return total;
	}

	public String getFinishNum() {
		return finishNum;
	}
}
