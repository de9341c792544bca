package com.example.softtrans.myview;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表一行滑开后显示的菜单
 */
public class SwipeMenu {
	private List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
