/*
 * Each call builds a form-encoded POST, hands Volley the params map through getParams, and routes
 * the outcome, with the stored Context, to the volleynetwork given at construction. Parse failures
 * and transport failures both end in geterrorVolley, so a caller gets exactly one of its two
 * callbacks per request.
 */
package info.ulr.movietickets.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import info.ulr.movietickets.Interface.volleynetwork;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Posts a form to the backend with Volley. The JSON array answer goes to the caller's
 * getVolleyFromPostJson on the main thread, any failure to its geterrorVolley.
 */
public class networks {

    private Context context;
    private volleynetwork mVolleynetwork;

    public networks(Context context, volleynetwork mVolleynetwork) {
        this.context = context;
        this.mVolleynetwork = mVolleynetwork;
    }

    public void StoreVolleyNetwork(final Map<String, String> params, String url) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The whole body must be a JSON array; an object or plain text throws
                    // JSONException and is reported as an error carrying the parse message.
                    mVolleynetwork.getVolleyFromPostJson(context, new JSONArray(response));
                } catch (JSONException e) {
                    mVolleynetwork.geterrorVolley(context, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null; String.valueOf then passes the text "null".
                mVolleynetwork.geterrorVolley(context, String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The caller's map itself is returned, so changes made to it before Volley builds
                // the body change what is sent.
                return params;
            }
        };
        // Every call creates a fresh request queue.
        Volley.newRequestQueue(context).add(request);
    }
}
