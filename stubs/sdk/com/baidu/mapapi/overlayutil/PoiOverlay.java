/* Stand-in for the Baidu map SDK's place overlay helper: the places of a search result on a map. */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {
	private PoiResult result;

	public PoiOverlay(BaiduMap map) {
	}

	public PoiResult getPoiResult() {
		return result;
	}

	/** Called when a place of the overlay is tapped. */
	public boolean onPoiClick(int index) {
		return false;
	}
}
