/*
 * Broadcast receiver that checks the app version when a broadcast arrives and the device is
 * connected. It posts the stored user id to Config.URL_VERSION and compares each returned version
 * with the one saved in the session. Any mismatch is rebroadcast under the Config.Home action,
 * with the new version as an extra, and ChooseActivity listens for that action to show its update
 * dialog. The session is rebuilt in every onReceive and read again in the response callback, so
 * the callback depends on onReceive having run first.
 */
package info.ulr.movietickets.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import info.ulr.movietickets.Interface.volleynetwork;
import info.ulr.movietickets.utils.Config;
import info.ulr.movietickets.utils.SessionUser;
import info.ulr.movietickets.utils.networks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMonitor extends BroadcastReceiver implements volleynetwork {

    SessionUser sessionUser;


    @Override
    public void onReceive(Context context, Intent intent) {
        sessionUser = new SessionUser(context);
        if (Connectivity.isConnected(context)){
            sendata(context);
        }
    }

    private void sendata(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(sessionUser.getKwatt().getUser_id()));
        networks mNetworks = new networks(context,this);
        mNetworks.StoreVolleyNetwork(params, Config.URL_VERSION);
    }

    @Override
    public void getVolleyJson(Context context, JSONArray jsonArray) {

    }

    @Override
    public void getVolleyFromPostJson(Context context, JSONArray jsonArray) {
        for (int i=0;i<jsonArray.length();i++){
            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String version = jsonObject.getString("version");
                // One broadcast is sent per array entry whose version differs, so two differing
                // entries give two broadcasts.
                if (!sessionUser.getKwatt().getVersion().equals(version)){
                    Intent intent = new Intent(Config.Home);
                    intent.putExtra("version",version);
                    context.sendBroadcast(intent);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void geterrorVolley(Context context, String s) {

    }

    @Override
    public void postVolleyJson(HashMap<String, String> hashMap) {

    }
}
