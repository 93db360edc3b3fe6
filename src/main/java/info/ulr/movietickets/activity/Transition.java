/*
 * Looks up a scanned code on the server and opens the screen that fits the reply. onCreate reads
 * the barcode, the position (0 for the owner lookup, 1 for the rider lookup) and two flags from
 * the Intent. loadMoto or loadMoto2 then shows the progress dialog and hands the parameters and a
 * Config URL to networks, with this activity as the volleynetwork callback. getVolleyFromPostJson
 * hides the dialog, parses the JSON for that position and starts Profile, ScanActivity or
 * ProprioActivity before finishing, while geterrorVolley handles failures. position is the state
 * shared by the request and the reply handling, so both take the same branch.
 */
package info.ulr.movietickets.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import info.ulr.movietickets.Interface.volleynetwork;
import info.ulr.movietickets.R;
import info.ulr.movietickets.utils.Config;
import info.ulr.movietickets.utils.EventProprio;
import info.ulr.movietickets.utils.EventRider;
import info.ulr.movietickets.utils.Proprio;
import info.ulr.movietickets.utils.RiderUser;
import info.ulr.movietickets.utils.SessionUser;
import info.ulr.movietickets.utils.networks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transition extends AppCompatActivity implements volleynetwork {


    SessionUser sessionUser;
    /**
     * Set to -1 when the Intent has no position extra; only 0 and 1 choose an endpoint, a dialog
     * message and a parsing branch.
     */
    private int position;
    private ProgressDialog progressDialog;
    /**
     * Read from the "bmat" extra and only forwarded to Profile in the rider branch.
     */
    boolean isbmat ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);

        // Supplies the logged-in user's id, which is sent with every lookup.
        sessionUser = new SessionUser(this);

        progressDialog = new ProgressDialog(Transition.this, R.style.AppTheme_Dark_Dialog);

        // Indeterminate because the request reports no progress amount.
        progressDialog.setIndeterminate(true);

        String barcode = getIntent().getStringExtra("barcode");
        position = getIntent().getIntExtra("position",-1);

        boolean ismat = getIntent().getBooleanExtra("mat",false);
        isbmat = getIntent().getBooleanExtra("bmat", false);

         // The "mat" extra picks the request: loadMoto2 sends the code under a key chosen by
         // position, while loadMoto sends it under "mat".
         if(ismat)
             loadMoto2(barcode);
         else
             loadMoto(barcode);

    }

 /**
  * Sends the code as "mat" plus the user id to URL_GETINFOS_PRO for position 0 or URL_GETINFOS for
  * position 1; any other position shows no dialog and leaves url empty.
  */
 private  void loadMoto(String barcode){

     if (position==0){

         showDialog(getString(R.string.check_proprio));

     } else if (position==1){

         showDialog(getString(R.string.check_user));

     }


     networks mNetwork = new networks(this,this);

     Map<String,String> params = new HashMap<>();

     params.put("mat",barcode);
     params.put("user_id", String.valueOf(sessionUser.getKwatt().getUser_id()));

     String url = "";

     if (position==0){
         url = Config.URL_GETINFOS_PRO;

     } else if (position==1){

         url = Config.URL_GETINFOS;
     }


     mNetwork.StoreVolleyNetwork(params,url);

 }

    /**
     * Works like loadMoto but against the choisible endpoints, keying the code as "chassi" for the
     * owner lookup and "choisible" for the rider lookup; for any other position both key and url
     * stay empty.
     */
    private  void loadMoto2(String barcode){

        String value = "";
        String url = "";

        if (position==0){

            showDialog(getString(R.string.check_proprio));
            url = Config.URL_GETCHOISIBLE_PRO;
            value = "chassi";

        } else if (position==1){

            showDialog(getString(R.string.check_user));
            url = Config.URL_GETCHOISIBLE;
            value = "choisible";

        }

        networks mNetwork = new networks(this,this);

        Map<String,String> params = new HashMap<>();

        params.put(value,barcode);
        params.put("user_id", String.valueOf(sessionUser.getKwatt().getUser_id()));


        mNetwork.StoreVolleyNetwork(params,url);

    }




    @Override
    public void getVolleyJson(Context mContext, JSONArray jsonArray) {

    }

    @Override
    public void getVolleyFromPostJson(Context mContext, JSONArray jsonArray) {
        Log.d("barcode_","response "+jsonArray);
        hideDialog();

        if (position==1) {

            // Coordinates accumulate across every non-error element, each followed by ";", so
            // matches at 4.05/9.7 and 4.06/9.71 give "4.05;4.06;" and "9.7;9.71;".
            String latitudes = "";
            String longitudes = "";
            // Ends as the error flag of the last element read, and stays true for an empty array,
            // in which case Profile receives a RiderUser built from nulls.
            boolean val = true;
            String name = null;
            String firstname = null;
            String lastname = null;
            String matricule = null;
            String permis = null;
            String telephone = null;
            String council = null;
            String proche = null;
            // Stays -1 unless an element carries "doubled"; a later element overwrites an earlier
            // one, and only the value 1 reroutes to ScanActivity.
            int doubled = -1;



            String cni = null;
            String img = null;
            boolean error = true;


            for (int i = 0; i < jsonArray.length(); i++) {


                // A JSONException skips the rest of that element but the loop goes on, so fields
                // assigned before the failing getString keep their values and val is left
                // unchanged.
                try {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    error = obj.getBoolean("error");

                    if (!error) {

                        // These fields are overwritten per element, so the profile shows the last
                        // non-error match.
                        name = obj.getString("name");
                        String latitude = obj.getString("latitude");
                        String longitude = obj.getString("longitude");
                        firstname = obj.getString("firstname");
                        lastname = obj.getString("lastname");
                        telephone = obj.getString("telephone");
                        cni = obj.getString("cni");
                        img = obj.getString("img");
                        matricule = obj.getString("uniform_matricule");
                        permis = obj.getString("permis");
                        council = obj.getString("council");
                        proche = obj.getString("telephone2");
                        if (obj.has("doubled")) {
                            doubled = obj.getInt("doubled");
                        }

                        latitudes = latitudes + latitude + ";";
                        longitudes = longitudes + longitude + ";";

                        val = false;

                    } else {
                        val = true;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A value of 1 returns to ScanActivity with the doubled flag and the same position
            // instead of opening a profile.
            if (doubled==1) {

                Intent intent = new Intent(Transition.this, ScanActivity.class);
                intent.putExtra("doubled",true);
                intent.putExtra("position",position);
                startActivity(intent);
                finish();
            } else {

                // Argument order follows the RiderUser constructor: lastname comes before
                // firstname, and proche holds telephone2.
                RiderUser user = new RiderUser(lastname, firstname, name, cni, latitudes,longitudes, telephone, img, matricule, permis, proche);

                Intent intent = new Intent(Transition.this, Profile.class);
                intent.putExtra("user", user);
                intent.putExtra("val", val);
                intent.putExtra("bmat", isbmat);
                // council is not part of RiderUser, so it travels as its own extra.
                intent.putExtra("council", council);
                startActivity(intent);
                finish();
            }
        } else if (position==0){


            List<RiderUser> riders = new ArrayList<>();
            Proprio proprio = null;

            try {

                // Only the first element is read. An empty array throws here, and the catch leaves
                // proprio null and the rider list empty; both are still posted.
                JSONObject object = jsonArray.getJSONObject(0);

                boolean error = object.getBoolean("error");

                // The owner is built before the error flag is checked, so an error reply that
                // still has these keys yields a proprio with no riders; a missing key throws and
                // leaves proprio null.
                proprio = new Proprio(object.getString("fullname"),object.getString("cni"),
                        object.getString("chassi"), object.getString("telephone"),
                        object.getString("council"), object.getString("address"),"");

                if (!error){
                    JSONArray array = object.getJSONArray("riders_detaiils");

                    // Only riders whose own error flag is false are added; a JSONException here
                    // ends the loop but keeps the riders already added.
                    for (int j=0; j<array.length(); j++){

                        if (!array.getJSONObject(j).getBoolean("error")){


                            String firstname = array.getJSONObject(j).getString("firstname");
                            String lastname = array.getJSONObject(j).getString("lastname");
                            String telephone = array.getJSONObject(j).getString("telephone");
                            String telephone2 = array.getJSONObject(j).getString("telephone2");
                            String cni = array.getJSONObject(j).getString("cni");
                            String img = array.getJSONObject(j).getString("img");
                            String uniform_matricule = array.getJSONObject(j).getString("uniform_matricule");
                            String permis = array.getJSONObject(j).getString("permis");

                            // Riders listed for an owner carry no name or coordinates, so those
                            // arguments are empty strings.
                            RiderUser rider = new RiderUser(lastname,firstname,"",
                                    cni,"","", telephone, img, uniform_matricule, permis, telephone2);

                            riders.add(rider);
                        }



                    }

                }



            } catch (JSONException e) {

                e.printStackTrace();

                Log.d("barcode_","trycatch "+e.getMessage());

            }

            // Posted sticky before ProprioActivity starts, so its subscriber still receives the
            // latest EventRider and EventProprio when it registers later; both are posted even
            // when parsing failed.
            EventBus.getDefault().postSticky(new EventRider(riders));
            EventBus.getDefault().postSticky(new EventProprio(proprio));

            Log.d("barcode_","rider response "+riders.size()+" proprio "+ proprio);

            Intent intent = new Intent(Transition.this, ProprioActivity.class);
            startActivity(intent);
            finish();


        }


    }

    @Override
    public void geterrorVolley(Context mContext, String error) {
        // A failed lookup goes back to ScanActivity, so another code can be tried.
        hideDialog();
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void postVolleyJson(HashMap<String, String> params) {

    }

    private void showDialog(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideDialog() {
        // The isShowing check makes this a no-op when the dialog was never shown, as happens for a
        // position other than 0 or 1.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
