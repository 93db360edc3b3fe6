/*
 * Shows an owner's details and a list of riders, both delivered as sticky EventBus events. While
 * started, the activity is registered on the default bus. Sticky EventProprio and EventRider
 * events fill the header and the list on the main thread, including events posted before
 * registration. Each rebuild of itemlist follows the order of riderUsers, so a tapped position
 * indexes back into riderUsers to open Profile with that rider. Back and the toolbar home button
 * both lead to a new ChooseActivity, which clears the sticky events.
 */
package info.ulr.movietickets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import info.ulr.movietickets.Interface.chooseinterface;
import info.ulr.movietickets.R;
import info.ulr.movietickets.adapter.InfosLocaleAdapter;
import info.ulr.movietickets.utils.EventProprio;
import info.ulr.movietickets.utils.EventRider;
import info.ulr.movietickets.utils.InfosLocale;
import info.ulr.movietickets.utils.Proprio;
import info.ulr.movietickets.utils.RiderUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProprioActivity extends AppCompatActivity implements chooseinterface {

    private RecyclerView recyclerView;
    private InfosLocaleAdapter adapter;
    private List<InfosLocale> itemlist;
    private CircleImageView circleImageView;
    private TextView chassi;
    private TextView council;

    private TextView nom;
    private TextView number;
    private TextView cni;
    /**
     * Kept in the same order as itemlist, which clicked() relies on to map a row position to its
     * rider.
     */
    private List<RiderUser> riderUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proprio);
        initools();
        init();
    }

    private void initools () {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        circleImageView = findViewById(R.id.img);
        nom = findViewById(R.id.nom);
        number = findViewById(R.id.number);
        cni = findViewById(R.id.cni);
        chassi = findViewById(R.id.chassi);
        council=findViewById(R.id.council);

        itemlist = new ArrayList<>();
        riderUsers = new ArrayList<>();
        adapter = new InfosLocaleAdapter(this, itemlist, this);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing for a null owner, leaving the header views as the layout set them. The chassis
     * label joins with a space, while the other labels use " : ".
     */
    private void addproprio(Proprio p) {
        if (p != null) {
            Glide.with(this).load(p.getImg())
                    .error(R.drawable.default_).into(circleImageView);

            String name = getString(R.string.name_profil) + " : " + p.getFullname();
            String num = getString(R.string.number_profil) + " : " + p.getTelephone();
            String cni_ = getString(R.string.cni_profil) + " : " + p.getCni();
            String chassi_ = getString(R.string.chassi_profil) + " " + p.getChassi();
            String adresse_ = getString(R.string.location_profil) + " : " + p.getAdresse();


            nom.setText(name);
            number.setText(num);
            cni.setText(cni_);
            chassi.setText(chassi_);
            council.setText(adresse_);


        }
    }

    /**
     * An empty rider list gives an empty list view. The last InfosLocale argument is always empty.
     */
    private void menu(List<RiderUser> riderUsers) {
        itemlist.clear();
        for (RiderUser r : riderUsers) {
            itemlist.add(new InfosLocale(r.getUrl_img(), r.getNom(), r.getPhone(), ""));
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void clicked ( int position){
        Intent intent = new Intent(ProprioActivity.this, Profile.class);
        // The position indexes riderUsers, and this stays in range because itemlist is built one
        // row per rider. The rider goes as a Serializable extra, which Profile reads back as
        // "user".
        intent.putExtra("user", riderUsers.get(position));
        intent.putExtra("popio", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed () {
        // super finishes this activity, and a new ChooseActivity is then started in its place.
        super.onBackPressed();

        startActivity(new Intent(ProprioActivity.this, ChooseActivity.class));

        finish();
    }

    @Override
    protected void onStart () {
        super.onStart();
        // On registration, sticky subscribers get the latest stored event at once, so the screen
        // refills each time it becomes visible again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop () {
        super.onStop();
        // Stored sticky events stay on the bus until ChooseActivity removes them, so they are
        // delivered again at the next onStart.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Priority 1 runs this before default-priority EventRider subscribers. The log line names the
     * first rider, if there is one.
     */
    @Subscribe(priority = 1, sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onevent (EventRider eventRider){

        // clear followed by addAll copies the event's list into the activity's own list instead of
        // keeping the event's reference.
        riderUsers.clear();
        Log.d("barcode_", "eventrider : " + eventRider + " name " + (eventRider.getRiderUsers().isEmpty() ? null : eventRider.getRiderUsers().get(0).getPrenom()));
        riderUsers.addAll(eventRider.getRiderUsers());
        menu(riderUsers);
    }

    @Subscribe(sticky = true, threadMode =

            ThreadMode.MAIN)
    public void onproprio (EventProprio eventProprio){
        // Transition posts a null owner when the response could not be read; addproprio skips it.
        Log.d("barcode_", "eventproprio : " + eventProprio + " name " + (eventProprio.getProprio() == null ? null : eventProprio.getProprio().getFullname()));
        addproprio(eventProprio.getProprio());

    }

}
