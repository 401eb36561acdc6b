package com.ellavia.sloth.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**将json串解析成map集合**/

	public static Map<String, String> parseJsonToMap(String str) {

		Map<String,String> params = new HashMap<String, String>();

		// Malformed JSON returns an empty map, not null.
		try {
			JSONObject jsonObject = new JSONObject(str);
			for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = String.valueOf(iterator.next());
				// Values that are not JSON strings (numbers, booleans, null or nested
				// objects) are stored as their string form.
				String val = String.valueOf(jsonObject.get(key));
				params.put(key, val);
				
			}
		} catch (JSONException e) {
			Logger.error("Jsonutil exception:" + e);

		}
		return params;
	}
}
