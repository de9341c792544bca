/*
 * Holds the succ and info strings; isSuccess is true only when succ is exactly "1", so "01" or
 * "true" count as failure.
 */
package com.example.softtrans.net;

public class JSONResult {

	private String succ;
	private String info;

	public JSONResult(String succ, String info) {
		super();
		this.succ = succ;
		this.info = info;
	}

	public boolean isSuccess() {
		return succ.equals("1");
	}

	public String getInfo() {
		return info;
	}

}
