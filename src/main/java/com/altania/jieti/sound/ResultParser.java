/*
 * Flattens a recognizer JSON result into text by joining, for each entry of "ws", the "w" of its
 * first "cw" candidate.
 */
package com.altania.jieti.sound;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultParser {

	public static String parseResult(String jResultString){
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener jTokener = new JSONTokener(jResultString);
			JSONObject jResult = new JSONObject(jTokener);
			JSONArray words = jResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
