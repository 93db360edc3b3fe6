/*
 * Shows a list of Jobs in a RecyclerView as cards with a name, a description and an image, and
 * passes the tapped index to chooseinterface. onCreateViewHolder inflates card_services,
 * MyViewHolder finds the card's views once, and onBindViewHolder fills them from the item at the
 * bound position.
 */
package info.ulr.movietickets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import info.ulr.movietickets.Interface.chooseinterface;
import info.ulr.movietickets.R;
import info.ulr.movietickets.utils.Jobs;

import java.util.List;

public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.MyViewHolder> {


    Context context;
    List<Jobs> itemlist;
    chooseinterface mChooseinterface;

    /**
     * Stores the caller's list itself, so later changes appear once the caller notifies the
     * adapter.
     */
    public JobsAdapter(Context context, List<Jobs> itemlist, chooseinterface mChooseinterface) {
        this.context = context;
        this.itemlist = itemlist;
        this.mChooseinterface = mChooseinterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_services, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        Jobs job = itemlist.get(position);

        myViewHolder.name.setText(job.getName());
        myViewHolder.desc.setText(job.getDesc());

        // Unlike InfosLocaleAdapter, the image is not cropped round, and moto2 is shown when
        // loading fails.
        Glide.with(context).load(job.getImage())
                .error(R.mipmap.moto2)
                .into(myViewHolder.imageView);

        // The whole card is the tap target, and it reports the index given at bind time.
        myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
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

        TextView name;
        TextView desc;
        ImageView imageView;
        RelativeLayout relativeLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            imageView = itemView.findViewById(R.id.image);
            relativeLayout = itemView.findViewById(R.id.rl);
        }
    }
}
