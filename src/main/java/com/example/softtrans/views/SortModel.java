/*
 * Mutable holder for one city row. The comparator and adapter read letter with equals and
 * charAt(0), so it must be a non-empty string before sorting or binding. child carries the row's
 * SoftBean entries.
 */
package com.example.softtrans.views;

import com.example.softtrans.model.SoftBean;

import java.util.List;

/**
 * 城市列表的一项：名称、编码、id、下级地区和拼音首字母
 */
public class SortModel {
	private String name;
	private String code;
	private String id;
	private String letter;
	private List<SoftBean> child;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public List<SoftBean> getChild() {
		return child;
	}

	public void setChild(List<SoftBean> child) {
		this.child = child;
	}
}
