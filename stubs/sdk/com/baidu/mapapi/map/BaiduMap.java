/*
 * Stand-in for the Baidu map SDK's map controller. It keeps the markers, centre, zoom and my
 * location it is given, and has its MapView show them; a tap on a marker comes back to the app's
 * OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	final List<Marker> markers = new ArrayList<Marker>();
	LatLng center = new LatLng(39.9087, 116.3975);
	float zoom = 15;
	MyLocationData myLocation;
	OnMarkerClickListener markerClickListener;
	private final MapView view;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.showMap();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		center = update.center;
		zoom = update.zoom;
		view.showMap();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		view.showMap();
		return marker;
	}

	public void clear() {
		markers.clear();
		view.showMap();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
