/*
 * Stores the current User as one Gson JSON string under a single key in the private "user"
 * preferences file and reads it back. All methods share the one editor opened in the constructor,
 * and each write is committed synchronously.
 */
package info.ulr.movietickets.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public class SessionUser {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "user";
    private static final String KEY_IS_KWATT = "isuser";

    private static String TAG = SessionUser.class.getSimpleName();


    public void removeKwatt()
    {
        // clear() wipes every key in this preferences file, not only the user entry.
        editor.clear();
        editor.commit();
    }
    public SessionUser(Context context)
    {
        /*Create an instance of a SessionUser*/

        this._context=context;
        pref=_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }
    /*Method used to store User data*/
    public void setKwatt(User userModel){
        Gson gson = new Gson();
        String kwatt = gson.toJson(userModel);
        editor.putString(KEY_IS_KWATT, kwatt);
        editor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean updateKwatt(User userModel){
        Gson gson = new Gson();
        String kwatt = gson.toJson(userModel);
        editor.putString(KEY_IS_KWATT, kwatt);
        // Same write as setKwatt, but returns commit()'s result, which is false if saving to
        // storage failed.
        return editor.commit();
    }
    public User getKwatt(){
        /* Method to retreive user infos */
        Gson gson = new Gson();
        // When nothing is stored the default is an empty string, which Gson parses to null, so
        // callers get null when no user is saved.
        String json = pref.getString(KEY_IS_KWATT,"");
        return gson.fromJson(json, User.class);
    }
}
