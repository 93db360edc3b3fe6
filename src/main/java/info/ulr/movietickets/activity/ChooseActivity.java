/*
 * Screen showing two fixed rows built from string resources; tapping a row opens ScanActivity with
 * that row's position. It also handles logout: the help menu item posts the user id to
 * Config.URL_DISCONNECT, and a response entry with error false clears the login flag and returns
 * to MainActivity. While resumed it listens for the Config.Home broadcast and shows a dialog whose
 * OK button ends the process. Choosing a language from the menu rebuilds the layout, list,
 * receiver and options menu in place, without recreating the activity.
 */
package info.ulr.movietickets.activity;

import android.arch.persistence.room.Room;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

import info.ulr.movietickets.Database.AppDatabase;
import info.ulr.movietickets.Interface.chooseinterface;
import info.ulr.movietickets.Interface.volleynetwork;
import info.ulr.movietickets.R;
import info.ulr.movietickets.adapter.JobsAdapter;
import info.ulr.movietickets.utils.Config;
import info.ulr.movietickets.utils.EventProprio;
import info.ulr.movietickets.utils.EventRider;
import info.ulr.movietickets.utils.Jobs;
import info.ulr.movietickets.utils.SessionManager;
import info.ulr.movietickets.utils.SessionUser;
import info.ulr.movietickets.utils.networks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseActivity extends AppCompatActivity implements chooseinterface, volleynetwork {


    private RecyclerView recyclerView;
    /**
     * Refilled in place by menu() rather than replaced, and followed by notifyDataSetChanged.
     */
    private List<Jobs> itemlist;
    private JobsAdapter adapter;

    SessionUser sessionUser;
    SessionManager sessionManager;
    /**
     * Created in init(), registered in onResume and unregistered in onPause, so every unregister
     * must follow a matching register.
     */
    BroadcastReceiver broadcastReceiver;
    AppDatabase db;
    Locale myLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // menu() must run after init(), which creates itemlist and adapter unless no one is logged
        // in and it has finished this screen.
        initTools();
        init();
        if (!isFinishing())
            menu();


    }

    private void saveData() {
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "gesben_database").build();
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {

                int size = db.gesbenDao().getAllUsers().size();
                if (size == 0) {
                    initDataRider();
                }

            }
        });
    }

    private void updateDataRider(double maxDate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("update_date",String.valueOf(maxDate));
        networks mNetworks = new networks(this,this);
        mNetworks.StoreVolleyNetwork(params,"https://backend.example/security/android_controller/send_updated_rider_data");
    }

    private void initDataRider() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(sessionUser.getKwatt().getUser_id()));
        networks mNetworks = new networks(this,this);
        mNetworks.StoreVolleyNetwork(params,"https://backend.example/security/android_controller/send_new_created_rider_data");
    }

    private void initDataDriver(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(sessionUser.getKwatt().getUser_id()));
        networks mNetworks = new networks(this,this);
        mNetworks.StoreVolleyNetwork(params,"https://backend.example/security/android_controller/send_new_created_rider_data");
    }

    private void updateDataDriver(double date) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("update_date",String.valueOf(date));
        networks mNetworks = new networks(this,this);
        mNetworks.StoreVolleyNetwork(params,"https://backend.example/security/android_controller/send_updated_owner_data");
    }

    private void init() {
        sessionManager = new SessionManager(this);
        sessionUser = new SessionUser(this);
        // finish() only schedules the close, so the return keeps the rest of setup from running.
        // An activity finished inside onCreate goes on to onDestroy without reaching onResume, so
        // the null receiver is never registered.
        if (!sessionManager.isLoggedIn()) {
            finish();
            return;
        }

        recyclerView = findViewById(R.id.recyclerView);
        itemlist = new ArrayList<>();


        adapter = new JobsAdapter(this, itemlist, this);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Fires on Config.Home broadcasts, such as the one ServiceMonitor sends on a version
        // mismatch. The version extra is not read.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AlertShow(getString(R.string.update_title),getString(R.string.update_msg));
            }
        };


    }

    private void initTools() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }


    }

    /**
     * The order of adding fixes the indexes: the proprio row is at 0 and the motor row at 1.
     */
    private void menu() {
        itemlist.clear();
        itemlist.add(new Jobs("", getString(R.string.proprio_title), getString(R.string.proprio_desc)));
        itemlist.add(new Jobs("", getString(R.string.motor_title), getString(R.string.motor_desc)));
        adapter.notifyDataSetChanged();
    }

    /**
     * The position is passed unchanged, so its meaning follows the row order in menu().
     */
    @Override
    public void clicked(int position) {
        Intent i = new Intent(ChooseActivity.this, ScanActivity.class);
        i.putExtra("position", position);
        startActivity(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the sticky rider and owner events each time this screen becomes visible. A later
        // sticky subscriber such as ProprioActivity therefore gets no data left from an earlier
        // visit.
        EventBus.getDefault().removeStickyEvent(EventRider.class);
        EventBus.getDefault().removeStickyEvent(EventProprio.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. Android throws if a receiver that is not
        // registered is unregistered.
        registerReceiver(broadcastReceiver, new IntentFilter(Config.Home));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This screen only gets the update broadcast while it is in the foreground.
        unregisterReceiver(broadcastReceiver);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.english:
                setLocale("en");
                break;
            case R.id.french:
                setLocale("fr");

                break;
            case R.id.action_help:
                Disconnect();
                break;
            case R.id.action_add:
                // Hides the add item once tapped. invalidateOptionsMenu re-inflates menu_main,
                // which resets the item to its XML visibility.
                item.setVisible(false);
                break;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * The response is handled by getVolleyFromPostJson.
     */
    private void Disconnect() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", String.valueOf(sessionUser.getKwatt().getUser_id()));
        networks mNetworks = new networks(this,this);
        mNetworks.StoreVolleyNetwork(params, Config.URL_DISCONNECT);
    }

    /**
     * The dialog is not cancelable, so OK is the only way out. OK ends the whole process with
     * System.exit(0) rather than finishing the activity.
     */
    private void AlertShow(String titre,String message) {
        new AlertDialog.Builder(this).setIcon(R.mipmap.moto2)
                .setTitle(titre).setMessage(message)
                .setCancelable(false)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        System.exit(0);

                    }
                }).show();
    }

    @Override
    public void getVolleyJson(Context context, JSONArray jsonArray) {

    }

    /**
     * Each entry with error false logs the user out by clearing the login flag, opening
     * MainActivity and finishing. An entry without an error key throws JSONException, which is
     * printed and skipped. Two false entries would start MainActivity twice.
     */
    @Override
    public void getVolleyFromPostJson(Context context, JSONArray jsonArray) {
        for (int i=0;i<jsonArray.length();i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                boolean error = jsonObject.getBoolean("error");
                if (!error){
                    sessionManager.setLogin(false);
                    Intent intent = new Intent(ChooseActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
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

    /**
     * Changes the shared Resources configuration through the deprecated locale field and
     * updateConfiguration. It then calls onConfigurationChanged directly, so setLocale("fr")
     * redraws this screen in French without recreating the activity.
     */
    public void setLocale(String lang) {

        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        onConfigurationChanged(conf);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setContentView replaces every view, so init() must look up the RecyclerView again and
        // attach a fresh adapter.
        setContentView(R.layout.activity_choose);
        initTools();
        // init() replaces the receiver registered in onResume.
        unregisterReceiver(broadcastReceiver);
        init();
        // Registered again at once because onPause will unregister it.
        registerReceiver(broadcastReceiver, new IntentFilter(Config.Home));
        menu();
        // Rebuilds the options menu so its titles come from the new locale.
        invalidateOptionsMenu();
    }


}
