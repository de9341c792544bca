/* Stand-in for the Baidu search SDK's suggestions: the names that complete a keyword. */
package com.baidu.mapapi.search.sug;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult {
	List<SuggestionInfo> suggestions = new ArrayList<SuggestionInfo>();

	public List<SuggestionInfo> getAllSuggestions() {
		return suggestions;
	}

	public static class SuggestionInfo {
		public String key;
	}
}
