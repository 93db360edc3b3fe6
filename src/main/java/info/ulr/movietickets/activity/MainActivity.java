/*
 * Login screen behind the launcher. The button checks both fields, then posts them through
 * networks to Config.URL_GETREGISTER with this activity as both Context and callback target. The
 * answer returns on the main thread through getVolleyFromPostJson, or through geterrorVolley for a
 * transport or parse failure. Only a success stores the user and the login flag and moves on, so a
 * failed attempt leaves no session behind.
 */
package info.ulr.movietickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import info.ulr.movietickets.Interface.volleynetwork;
import info.ulr.movietickets.R;
import info.ulr.movietickets.utils.Config;
import info.ulr.movietickets.utils.SessionManager;
import info.ulr.movietickets.utils.SessionUser;
import info.ulr.movietickets.utils.User;
import info.ulr.movietickets.utils.networks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: a logged-in user goes straight to ChooseActivity, anyone else gets the login form.
 */
public class MainActivity extends AppCompatActivity implements volleynetwork {

    private EditText login, password;
    SessionManager sessionManager;
    SessionUser sessionUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        sessionUser = new SessionUser(this);
        // Checked before setContentView, so a stored login never inflates the form; after the
        // early return the field references stay unset, and nothing else in this method runs.
        if (sessionManager.isLoggedIn()) {
            openChoose();
            return;
        }
        setContentView(R.layout.activity_main);
        login = findViewById(R.id.login);
        password = findViewById(R.id.password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked first, so with both fields empty only the login field shows the
                // error; no request is sent until both are filled.
                if (login.getText().toString().isEmpty()) {
                    login.setError(getString(R.string.empty_field));
                } else if (password.getText().toString().isEmpty()) {
                    password.setError(getString(R.string.empty_field));
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("login", login.getText().toString());
                    params.put("password", password.getText().toString());
                    // Nothing waits here: the click returns at once and the result arrives later
                    // through one of the callbacks below.
                    new networks(MainActivity.this, MainActivity.this).StoreVolleyNetwork(params, Config.URL_GETREGISTER);
                }
            }
        });
    }

    private void openChoose() {
        startActivity(new Intent(MainActivity.this, ChooseActivity.class));
        // finish takes this screen off the back stack, so Back from ChooseActivity does not return
        // to the login form.
        finish();
    }

    @Override
    public void getVolleyJson(Context context, JSONArray jsonArray) {

    }

    @Override
    public void getVolleyFromPostJson(Context context, JSONArray jsonArray) {
        try {
            // Only the first element is read; an empty array makes getJSONObject throw
            // JSONException, which ends in the same failure toast as a refused login.
            JSONObject obj = jsonArray.getJSONObject(0);
            if (!obj.getBoolean("error")) {
                // The user is saved before the flag, so a set flag always has a user stored with
                // it. The version kept here is what ChooseActivity compares later; in
                // ChooseMenuTest a stored 1.0 brings the update notice and 1.1 does not.
                sessionUser.setKwatt(new User(obj.getInt("user_id"), obj.getString("version")));
                sessionManager.setLogin(true);
                openChoose();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both when error is true and when the answer lacks a key such as user_id, so a
        // malformed success is reported as a failed login.
        Toast.makeText(this, R.string.login_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void geterrorVolley(Context context, String s) {
        // s is Volley's message or the JSON parse message; for a Volley error with no message
        // networks passes the text "null".
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postVolleyJson(HashMap<String, String> hashMap) {

    }
}
