/*
 * Loads JSON text from the app's assets and turns a JSON array of objects into a list of string
 * maps, one map per element. The two public list builders differ only in which name key they keep
 * next to "id".
 */
package com.example.softtrans.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取 assets 中的 json 列表（运输方式 transtype.json、车型 cartypes.json）
 */
public class AppJsonFileReader {

	public static String getJson(Context context, String fileName) {
		// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
		// 1024-byte reads still decodes correctly.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = context.getAssets().open(fileName);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when opening or reading the asset throws.
		return "";
	}

	/** 运输方式：id, transport_name */
	public static List<Map<String, String>> setTransport(String json) {
		return toList(json, "transport_name");
	}

	/** 车型：id, car_weight */
	public static List<Map<String, String>> setListData(String json) {
		return toList(json, "car_weight");
	}

	private static List<Map<String, String>> toList(String json, String nameKey) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// A malformed array, a non-object element or a missing "id" or name key throws and ends
		// the loop, so the caller gets only the maps built before the failing element.
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// Values are read with getString, so every map holds strings even when the JSON
				// value is a number.
				map.put("id", object.getString("id"));
				map.put(nameKey, object.getString(nameKey));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
