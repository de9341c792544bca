/*
 * Marks the user's position and a destination on a Baidu map, both taken from coordinates in the
 * intent. It also shows their addresses and the straight-line distance between them, and plans no
 * actual route.
 */
package com.example.softtrans.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.softtrans.R;

import java.util.Locale;

/**
 * 到这里去：在地图上标出我的位置和目的地，显示起点、终点和直线距离
 */
public class RoutePlanDemo extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeplan);
		// A missing coordinate extra defaults to 0, so an absent point sits at latitude 0,
		// longitude 0.
		LatLng from = new LatLng(getIntent().getDoubleExtra("mylatitude", 0),
				getIntent().getDoubleExtra("mylongitude", 0));
		LatLng to = new LatLng(getIntent().getDoubleExtra("mlatitude", 0),
				getIntent().getDoubleExtra("mlongitude", 0));
		((TextView) findViewById(R.id.head)).setText("路线");
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.start)).setText(getIntent().getStringExtra("myaddress"));
		((TextView) findViewById(R.id.end)).setText(getIntent().getStringExtra("address"));
		((TextView) findViewById(R.id.distance)).setText(
				String.format(Locale.getDefault(), "%.2fkm", 0.001 * DistanceUtil.getDistance(from, to)));
		BaiduMap map = ((MapView) findViewById(R.id.bmapView)).getMap();
		// Centers the map on the midpoint of the two points by averaging their latitudes and
		// longitudes, at zoom 14. The view is not fitted to both points, so distant ones can fall
		// off screen.
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
				new LatLng((from.latitude + to.latitude) / 2, (from.longitude + to.longitude) / 2), 14f));
		map.addOverlay(new MarkerOptions().position(from).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
		map.addOverlay(new MarkerOptions().position(to).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
