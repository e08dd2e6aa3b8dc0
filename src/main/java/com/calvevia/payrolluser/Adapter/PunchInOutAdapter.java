/*
 * Shows individual punch entries in a RecyclerView, one row per sub-list element, each with a
 * time, a location and a photo. Empty time or address text becomes a dash. The photo URL is the
 * API host followed by the entry's document path and is loaded through Picasso; a bundled
 * placeholder is used when the path is empty.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Model.BiologSubListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class PunchInOutAdapter extends RecyclerView.Adapter<PunchInOutAdapter.ViewHolder>{
    /**
     * Every element needs a non-null time, address and document path, because each bind calls
     * equalsIgnoreCase on all three.
     */
    public ArrayList<BiologSubListModel> biologSubListModels;
    Activity activity;
    /**
     * Reused across binds; it only ever holds the URL for the row bound most recently.
     */
    String biologimage;

    public PunchInOutAdapter(ArrayList<BiologSubListModel> biologSubListModels, Activity activity) {
        this.biologSubListModels = biologSubListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punch_in_out_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        if (biologSubListModels.get(i).getTime().equalsIgnoreCase("")){
            viewHolder.tvPunchInTime.setText("-");
        } else {
            viewHolder.tvPunchInTime.setText(biologSubListModels.get(i).getTime());
        }
        if (biologSubListModels.get(i).getAddress().equalsIgnoreCase("")){
            viewHolder.tvInLocation.setText("-");
        } else {
            viewHolder.tvInLocation.setText(biologSubListModels.get(i).getAddress());
        }
        // Built before the empty check, so an empty path yields the host alone, which is then not
        // loaded.
        biologimage = APIClient.getHost() + biologSubListModels.get(i).getDocPath();

        if (biologSubListModels.get(i).getDocPath().equalsIgnoreCase("")){
            // Setting the placeholder explicitly replaces any photo a recycled row showed before.
            viewHolder.ivProfile.setImageResource(R.drawable.ic_profiledummy);
        } else {
            // Picasso loads the URL asynchronously, using the activity as context, and puts the
            // result into this row's image view.
            Picasso.with(activity).load(biologimage).into(viewHolder.ivProfile);
        }
    }

    @Override
    public int getItemCount() {
        return biologSubListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvPunchInTime;
        TextView tvPunchIntimeTag;
        TextView tvInLocationTag;
        TextView tvInLocation;
        ImageView ivProfile;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPunchInTime = itemView.findViewById(R.id.tvPunchInTime);
            tvPunchIntimeTag = itemView.findViewById(R.id.tvPunchIntimeTag);
            tvInLocationTag = itemView.findViewById(R.id.tvInLocationTag);
            tvInLocation = itemView.findViewById(R.id.tvInLocation);
            ivProfile = itemView.findViewById(R.id.ivProfile);
        }
    }
}
