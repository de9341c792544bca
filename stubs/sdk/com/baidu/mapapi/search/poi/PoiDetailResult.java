/* Stand-in for the Baidu search SDK's place details. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	PoiInfo poi;

	public LatLng getLocation() {
		return poi.location;
	}

	public String getAddress() {
		return poi.address;
	}

	public String getName() {
		return poi.name;
	}
}
