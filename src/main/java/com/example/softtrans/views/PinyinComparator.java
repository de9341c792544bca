/*
 * Orders city rows by their stored letter, with "#" after every letter. Rows with the same letter
 * are ordered by the full pinyin of their names.
 */
package com.example.softtrans.views;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后，首字母相同时按名称的拼音
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (!o1.getLetter().equals(o2.getLetter())) {
			if (o1.getLetter().equals("#")) {
				return 1;
			}
			if (o2.getLetter().equals("#")) {
				return -1;
			}
			// Plain string comparison of the letters, so "A" comes before "B".
			return o1.getLetter().compareTo(o2.getLetter());
		}
		CharacterParser parser = CharacterParser.getInstance();
		return parser.getSelling(o1.getName()).compareTo(parser.getSelling(o2.getName()));
	}
}
