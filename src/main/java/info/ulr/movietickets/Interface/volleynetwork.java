/*
 * Callbacks for network results: JSON array responses for GET or POST requests, an error string,
 * and posted parameters.
 */
package info.ulr.movietickets.Interface;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;

public interface volleynetwork {
    void getVolleyJson(Context context, JSONArray jsonArray);

    void getVolleyFromPostJson(Context context, JSONArray jsonArray);

    void geterrorVolley(Context context,String s);

    void postVolleyJson(HashMap<String,String> hashMap);
}
