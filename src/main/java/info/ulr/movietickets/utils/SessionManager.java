/*
 * Keeps the logged-in flag in a private SharedPreferences file named "session"; every instance
 * opens the same file, so a flag set through one instance is seen by all the others.
 */
package info.ulr.movietickets.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "session";
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    public SessionManager(Context context)
    {
        this._context=context;
        pref=_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn){
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit writes synchronously, so the flag is stored before the caller goes on to the next
        // screen.
        editor.commit();
    }

    public boolean isLoggedIn(){
        // False until setLogin has been called.
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
