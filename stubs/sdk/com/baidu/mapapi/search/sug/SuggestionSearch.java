/* Stand-in for the Baidu suggestion search: names of the data file's places in the city that contain the keyword. */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final SuggestionResult result = new SuggestionResult();
		// The data file is read on the calling thread here, where the Baidu SDK asks its servers.
		for (PoiInfo poi : Places.find(option.keyword)) {
			if (option.city == null || poi.city.equals(option.city)) {
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = poi.name;
				result.suggestions.add(info);
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
