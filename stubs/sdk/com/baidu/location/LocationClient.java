/*
 * Stand-in for the Baidu location SDK's client. A device, so it is not rebuilt: this machine's
 * position is a setting, the system property "baidu.location" as "latitude,longitude,city,address"
 * (by default a point in central Beijing). After start() the fix is delivered to the listeners on
 * the main thread, then again every scan span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	static final String DEFAULT = "39.9087,116.3975,北京市,北京市东城区东长安街1号";
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			String[] p = System.getProperty("baidu.location", DEFAULT).split(",", 4);
			BDLocation location = new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), p[2], p[3]);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		handler.removeCallbacks(deliver);
	}
}
