/*
 * Shows a rider's details from the Serializable "user" extra. When the "val" extra is true, it
 * instead hides the details block and shows an alternate layout without the exit button. The
 * "council" and "bmat" extras choose header texts. Two buttons start ChooseActivity with "is_me"
 * true or false, and the exit button sends the user to the home screen. Back, from the key or the
 * toolbar, also opens ChooseActivity before finishing.
 */
package info.ulr.movietickets.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.GoogleMap;

import de.hdodenhof.circleimageview.CircleImageView;

import info.ulr.movietickets.R;
import info.ulr.movietickets.utils.RiderUser;
import info.ulr.movietickets.utils.SessionManager;

import java.util.Locale;

public class Profile extends AppCompatActivity {

    private TextView chosen_mat,name,ville,matricule,numero,permis,cni,proche;
    private Button valid,exit,valid2;
    private CircleImageView imageView;
    private String longitude,latitude;
    /**
     * Read from intent extras in init(): "val" switches to the alternate layout, and "bmat" picks
     * the chosen_mat text.
     */
    private boolean val,bmat;
    /**
     * Comes from the extra spelled "popio", which ProprioActivity sets to true.
     */
    private boolean proprio;
    private GoogleMap mMap;
    private TextView council;

    private LinearLayout linearLayout,linearLayout2;

    SessionManager sessionManager;
    private RelativeLayout relativeLayout;
    private AlertDialog.Builder Notify;
    RiderUser riderUser;
    Locale myLocale;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initools();
        init();
    }

    private void initools() {
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void init() {

        sessionManager = new SessionManager(Profile.this);

        name = findViewById(R.id.name);
        ville = findViewById(R.id.ville);
        matricule = findViewById(R.id.matricule);
        numero = findViewById(R.id.number);
        permis = findViewById(R.id.permis);
        cni = findViewById(R.id.cni);
        proche=findViewById(R.id.proche);
        chosen_mat = findViewById(R.id.chosen_mat);
        imageView = findViewById(R.id.profil);
        linearLayout = findViewById(R.id.linear1);
        linearLayout2 = findViewById(R.id.web_container);
        relativeLayout=findViewById(R.id.rel);
        valid = findViewById(R.id.valid);
        // The ids cross over: valid2 is bound to R.id.exit and exit to R.id.exit2. The field named
        // exit is the home-screen button.
        valid2 = findViewById(R.id.exit);
        exit = findViewById(R.id.exit2);
        council = findViewById(R.id.council);

        // A missing "council" extra passes null as the format argument.
        council.setText(getString(R.string.council_with, getIntent().getStringExtra("council")));

        val = getIntent().getBooleanExtra("val",false);
        bmat = getIntent().getBooleanExtra("bmat",false);
        proprio = getIntent().getBooleanExtra("popio",false);

        if (bmat) {
            chosen_mat.setText(getString(R.string.mat_profil));
        }else {
            chosen_mat.setText(getString(R.string.chosen_profil));
        }

       // With val true, the text fields keep their layout defaults because the "user" extra is
       // never read.
       if (val) {
                   linearLayout.setVisibility(View.GONE);
                   relativeLayout.setVisibility(View.VISIBLE);
           exit.setVisibility(View.GONE);
            }

        else {
                    if (getIntent() != null) {
                            // A missing "user" extra gives null, and the next line then throws
                            // NullPointerException.
                            riderUser = (RiderUser) getIntent().getSerializableExtra("user");
                            String full = riderUser.getNom() + " " +riderUser.getPrenom();
                            name.setText(full);
                            ville.setText(riderUser.getVille());
                            matricule.setText(riderUser.getMatricule());
                            numero.setText(riderUser.getPhone());
                            permis.setText(riderUser.getPermis());
                            cni.setText(riderUser.getCni());
                            proche.setText(riderUser.getProche());

                            latitude = riderUser.getLatitude();
                            longitude = riderUser.getLongitude();

                            // Glide loads the image asynchronously. default_ is shown if the load
                            // fails, and with no fallback set, a null URL shows it as well.
                            Glide.with(this).load(riderUser.getUrl_img())
                                    .error(R.drawable.default_).into(imageView);



                }
            }
        // valid sends is_me true and valid2 sends false. Both start a new ChooseActivity without
        // finishing this one.
        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Profile.this,ChooseActivity.class);
                intent.putExtra("is_me",true);
                startActivity(intent);
            }
        });

        valid2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Profile.this,ChooseActivity.class);
                intent.putExtra("is_me",false);

                startActivity(intent);
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_MAIN with CATEGORY_HOME opens the launcher and leaves this activity in
                // the back stack instead of closing it.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
            }
        });
        }


        @Override
        public boolean onOptionsItemSelected (MenuItem item){
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
        }

        /**
         * super finishes this activity, and a new ChooseActivity is then started. Back therefore
         * leads to ChooseActivity even when ProprioActivity opened this screen.
         */
        @Override
        public void onBackPressed () {
        super.onBackPressed();

        startActivity(new Intent(Profile.this, ChooseActivity.class));

        finish();
        }

    /**
     * Same approach as ChooseActivity.setLocale: it updates the shared Resources and then calls
     * onConfigurationChanged directly.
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
    /**
     * Unlike ChooseActivity, this does not call setContentView, so init() reattaches to the
     * existing views. Texts set in code are refreshed, but texts that come only from the layout
     * stay in the old language.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initools();
        init();


    }


}
