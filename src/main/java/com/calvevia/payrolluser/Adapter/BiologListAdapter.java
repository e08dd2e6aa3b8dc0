/*
 * Binds one row per biometric log entry: a reformatted date, the punch time, an address and a
 * photo. The activity passes in the list, and RecyclerView calls onBindViewHolder for each visible
 * position. Dates are parsed from day/month/year text and shown with weekday and month names. The
 * photo is loaded from the API host with Picasso, or a placeholder is used when no document path
 * is given.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BiologListAdapter extends RecyclerView.Adapter<BiologListAdapter.ViewHolder> {
    /**
     * Public so callers can change or replace the rows; getItemCount reads its size directly, so
     * it must not be null.
     */
    public ArrayList<BiologSubListModel> biologSubListModels;
    Activity activity;
    /**
     * A single field reused by every bind, so it only ever holds the URL of the most recently
     * bound row.
     */
    String biologimage;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateDetails, tvTime, tvAddress, tvTotalTime;
        ImageView ivProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateDetails = itemView.findViewById(R.id.tvDateDetails);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvTotalTime = itemView.findViewById(R.id.tvTotalTime);
            ivProfile = itemView.findViewById(R.id.ivProfile);
        }
    }

    public BiologListAdapter(Activity activity, ArrayList<BiologSubListModel> biologSubListModels) {
        this.activity = activity;
        this.biologSubListModels = biologSubListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.biolog_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String dtStart = biologSubListModels.get(i).getDate();
        // Input must be day/month/year with slashes. The output pattern shows the weekday, the
        // full month name, an unpadded day and the year, so a day of "05" prints as 5.
        // SimpleDateFormat uses the device's default locale for the names.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date = format.parse(dtStart);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMMM d, yyyy");
            String formattedDate = simpleDateFormat.format(date);

            System.out.println("-----------" + formattedDate);
            viewHolder.tvDateDetails.setText(formattedDate);


        } catch (ParseException | NullPointerException e) {
            // On a parse failure the raw date text is shown, so a recycled holder does not keep
            // the date from its previous row.
            e.printStackTrace();
            viewHolder.tvDateDetails.setText(dtStart);
        }

        // The time text is shown as the server sent it, with no parsing.
        viewHolder.tvTime.setText("Punch Time : " + biologSubListModels.get(i).getTime());

        // An empty address shows a dash. The address must not be null, because equalsIgnoreCase is
        // called on it outside the try.
        if (biologSubListModels.get(i).getAddress().equalsIgnoreCase("")) {
            viewHolder.tvAddress.setText("Address : \t-");
        } else {
            viewHolder.tvAddress.setText("Address : \t" + biologSubListModels.get(i).getAddress() + "");
        }

        // The URL is built before the empty check, but it is only loaded when the document path is
        // non-empty.
        biologimage = APIClient.getHost() + biologSubListModels.get(i).getDocPath();
        if (biologSubListModels.get(i).getDocPath().equalsIgnoreCase("")) {
            // Setting the placeholder explicitly keeps a recycled holder from showing the photo of
            // an earlier row.
            viewHolder.ivProfile.setImageResource(R.drawable.ic_profiledummy);
        } else {
            System.out.println("-----biologimage----" + biologimage);
            Picasso.with(activity).load(biologimage).into(viewHolder.ivProfile);
        }
    }

    @Override
    public int getItemCount() {
        return biologSubListModels.size();
    }
}
