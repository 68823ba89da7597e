/*
 * Reads a JSON object text and returns the "dst" string of the first element in its "trans_result"
 * array. It returns null for null input, a missing key or an empty array, because those
 * JSONExceptions are caught.
 */
package com.example.zs.redpoint;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析json工具类
 */
public class jsonTools {
    public static String decodeJson(String JSON){
        String dst = null;
        if(JSON != null){
            JSONTokener    jsonTokener  = new JSONTokener(JSON);
            try {
                dst = ((JSONObject) ((JSONObject)jsonTokener.nextValue()).getJSONArray("trans_result")
                                    .get(0)).getString("dst");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dst;
    }
}
