/*
 * Part of the Baidu search stand-in: the places it searches, read from a small data file, the
 * system property "baidu.places" (by default stubs/sdk/places.json), each with uid, name, address,
 * city, lat, lng and the words it is found by.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Places {

	/** Every place whose name, address or words contain the keyword (all of them for an empty one). */
	public static List<PoiInfo> find(String keyword) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		try {
			InputStream in = new FileInputStream(new File(System.getProperty("baidu.places", "stubs/sdk/places.json")));
			JSONArray places = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			for (int i = 0; i < places.length(); i++) {
				JSONObject p = places.getJSONObject(i);
				String text = p.getString("name") + p.getString("address") + p.getString("words");
				if (keyword == null || text.contains(keyword)) {
					PoiInfo info = new PoiInfo();
					info.uid = p.getString("uid");
					info.name = p.getString("name");
					info.address = p.getString("address");
					info.city = p.getString("city");
					info.location = new LatLng(p.getDouble("lat"), p.getDouble("lng"));
					found.add(info);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}
