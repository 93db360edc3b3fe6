/*
 * Shows a list of InfosLocale items in a RecyclerView, each row with a title, a description, a
 * time and a round image, and reports taps through chooseinterface. onCreateViewHolder inflates
 * infoslist, MyViewHolder finds the row's views once, and onBindViewHolder fills them from the
 * item at the bound position.
 */
package info.ulr.movietickets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import info.ulr.movietickets.Interface.chooseinterface;
import info.ulr.movietickets.R;
import info.ulr.movietickets.helper.CircleTransform;
import info.ulr.movietickets.utils.InfosLocale;

import java.util.List;

public class InfosLocaleAdapter extends RecyclerView.Adapter<InfosLocaleAdapter.MyViewHolder> {

    Context context;
    List<InfosLocale> itemlist;
    chooseinterface mChooseinterface;

    /**
     * Stores the caller's list itself, so changes the caller makes appear once it notifies the
     * adapter.
     */
    public InfosLocaleAdapter(Context context, List<InfosLocale> itemlist, chooseinterface mChooseinterface) {
        this.context = context;
        this.itemlist = itemlist;
        this.mChooseinterface = mChooseinterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.infoslist, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        InfosLocale infosLocale = itemlist.get(position);

        myViewHolder.titre.setText(infosLocale.getTitre());
        myViewHolder.desc.setText(infosLocale.getDesc());
        myViewHolder.time.setText(infosLocale.getTime());

        // Glide crops the image to a circle with CircleTransform and shows default_ when loading
        // fails.
        Glide.with(context).load(infosLocale.getImage())
                .error(R.drawable.default_)
                .transform(new CircleTransform(context))
                .into(myViewHolder.imageView);

        // A new listener on each bind reports the index given at bind time, which the caller maps
        // back to its own list.
        myViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseinterface.clicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titre;
        TextView desc;
        TextView time;
        ImageView imageView;
        LinearLayout linearLayout;

        /**
         * Looks the views up once per holder so that binding only sets their content.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            titre = itemView.findViewById(R.id.tvCodeName);
            desc = itemView.findViewById(R.id.tvVersionName);
            time = itemView.findViewById(R.id.tvApiLevel);
            imageView = itemView.findViewById(R.id.ivImage);
            linearLayout = itemView.findViewById(R.id.ll);
        }
    }
}
