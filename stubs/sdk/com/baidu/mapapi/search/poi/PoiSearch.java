/*
 * Stand-in for the Baidu place search: looks the keyword up in the places data file, keeps those
 * within the radius of the location, nearest first, and answers on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(final PoiNearbySearchOption option) {
		final PoiResult result = new PoiResult();
		if (option.location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			// The data file is read on the calling thread here, while the Baidu SDK searches over
			// the network and the call returns at once.
			result.pois = Places.find(option.keyword);
			for (Iterator<PoiInfo> i = result.pois.iterator(); i.hasNext();) {
				if (DistanceUtil.getDistance(option.location, i.next().location) > option.radius) {
					i.remove();
				}
			}
			Collections.sort(result.pois, new Comparator<PoiInfo>() {
				@Override
				public int compare(PoiInfo a, PoiInfo b) {
					return Double.compare(DistanceUtil.getDistance(option.location, a.location),
							DistanceUtil.getDistance(option.location, b.location));
				}
			});
			if (result.pois.isEmpty()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult result = new PoiDetailResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiInfo poi : Places.find(null)) {
			if (poi.uid.equals(option.uid)) {
				result.poi = poi;
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
