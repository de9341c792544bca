/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.example.softtrans.myview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
