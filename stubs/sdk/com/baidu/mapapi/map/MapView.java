/*
 * Stand-in for the Baidu map SDK's map view. A renderer, so it is not rebuilt: a plain view with
 * no tiles, on which each marker is an icon placed around the map's centre by a flat projection
 * at the zoom level, and my location a dot. Tapping an icon hands the marker to the map's
 * listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The screen's lifecycle, handed on: with no tiles there is nothing to pause or resume. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the icons, the only things this view holds. */
	public void onDestroy() {
		removeAllViews();
	}

	/** Redraws the markers and my location. */
	void showMap() {
		removeAllViews();
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		if (map.myLocation != null) {
			View me = new View(getContext());
			me.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
			addView(me, new LayoutParams(size / 2, size / 2));
			me.setTag(new double[] { map.myLocation.latitude, map.myLocation.longitude });
		}
		for (final Marker marker : map.markers) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(marker.icon.resourceId);
			icon.setTag(new double[] { marker.position.latitude, marker.position.longitude });
			icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick(marker);
					}
				}
			});
			addView(icon, new LayoutParams(size, size));
		}
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// pixels per degree at this zoom, as on a 256-pixel tile world
		double scale = 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			double[] point = (double[]) child.getTag();
			int x = (int) ((right - left) / 2 + (point[1] - map.center.longitude) * scale) - child.getMeasuredWidth() / 2;
			int y = (int) ((bottom - top) / 2 - (point[0] - map.center.latitude) * scale) - child.getMeasuredHeight();
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
