/* Stand-in for the Baidu map SDK's camera change factory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLngZoom(LatLng center, float zoom) {
		return new MapStatusUpdate(center, zoom);
	}
}
