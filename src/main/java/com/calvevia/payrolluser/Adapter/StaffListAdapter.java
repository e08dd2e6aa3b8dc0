/*
 * Shows a list of staff rows, each with name and designation, a dial button when a mobile number
 * is present, and a tap that opens StaffDetailActivity with the staff member's fields as intent
 * extras. The list passed to the constructor is the one displayed and is held by reference, so
 * filter clears and refills the caller's own list. searchAdapter must be called with the full data
 * before filter, because filter rebuilds the shown list only from the copy and the name list that
 * searchAdapter fills; without that, any filter leaves the list empty.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.StaffListModel;
import com.calvevia.payrolluser.Activity.StaffDetailActivity;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.ViewHolder> {

    Activity activity;
    /**
     * Backing list read by every bind and by getItemCount; filter changes it in place rather than
     * swapping in a new list.
     */
    public ArrayList<StaffListModel> staffListModels;
    /**
     * Full copy of all staff that filter rebuilds from; only searchAdapter adds to it.
     */
    ArrayList<StaffListModel> tempStaffListModels = new ArrayList<>();
    /**
     * Names of the entries in tempStaffListModels, in the same order, which filter searches
     * instead of the models themselves.
     */
    ArrayList<String> staffSearchArray = new ArrayList<>();

    public StaffListAdapter(Activity activity, ArrayList<StaffListModel> staffListModels) {
        this.activity = activity;
        this.staffListModels = staffListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_list_adapter_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // An empty number hides the dial icon with INVISIBLE, which keeps its space so rows stay
        // aligned; both branches set visibility because recycled holders keep the last row's
        // state.
        if (staffListModels.get(position).getMob().equalsIgnoreCase("")) {
            holder.ivCall.setVisibility(View.INVISIBLE);
        } else {
            holder.ivCall.setVisibility(View.VISIBLE);
        }
        // The listener is set on every bind since holders are reused; it reads the position
        // captured at bind time and checks the number again before dialing.
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!staffListModels.get(position).getMob().equalsIgnoreCase("")) {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission, leaving the user to press call.
                    i.setData(Uri.parse("tel:" + staffListModels.get(position).getMob()));
                    activity.startActivity(i);
                }
            }
        });

        holder.tvStaffName.setText(staffListModels.get(position).getName());
        holder.tvStaffDesignation.setText(staffListModels.get(position).getDesignation());
        holder.rlStaffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the dial listener, this one reads holder.getAdapterPosition() at click
                // time, so it follows the row's current place in the list.
                Intent myIntent = new Intent(activity, StaffDetailActivity.class);
                myIntent.putExtra("StaffId", staffListModels.get(holder.getAdapterPosition()).getId());
                myIntent.putExtra("StaffName", staffListModels.get(holder.getAdapterPosition()).getName());
                myIntent.putExtra("StaffMobile", staffListModels.get(holder.getAdapterPosition()).getMob());
                myIntent.putExtra("DOB", staffListModels.get(holder.getAdapterPosition()).getDob());
                myIntent.putExtra("DOJ", staffListModels.get(holder.getAdapterPosition()).getDoj());
                myIntent.putExtra("Branch", staffListModels.get(holder.getAdapterPosition()).getBranch());
                myIntent.putExtra("Shift", staffListModels.get(holder.getAdapterPosition()).getShift());
                myIntent.putExtra("Designation", staffListModels.get(holder.getAdapterPosition()).getDesignation());
                myIntent.putExtra("Department", staffListModels.get(holder.getAdapterPosition()).getDepartment());
                myIntent.putExtra("Biometricno", staffListModels.get(holder.getAdapterPosition()).getBiometricno());
                myIntent.putExtra("Address", staffListModels.get(holder.getAdapterPosition()).getAddress());
                myIntent.putExtra("Bloodgroup", staffListModels.get(holder.getAdapterPosition()).getBloodgroup());
                myIntent.putExtra("Gender", staffListModels.get(holder.getAdapterPosition()).getGender());
                myIntent.putExtra("Age", staffListModels.get(holder.getAdapterPosition()).getAge());
                myIntent.putExtra("Email", staffListModels.get(holder.getAdapterPosition()).getEmail());
                myIntent.putExtra("FatherName", staffListModels.get(holder.getAdapterPosition()).getFatherName());
                myIntent.putExtra("MotherName", staffListModels.get(holder.getAdapterPosition()).getMotherName());
                myIntent.putExtra("MaritalStatus", staffListModels.get(holder.getAdapterPosition()).getMaritalStatus());
                // Every field travels as a separate extra under its own string key, so the detail
                // screen has to read them back by those same keys rather than receiving a model
                // object.
                activity.startActivity(myIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so after a filter it returns the number of matches rather than
        // all staff.
        return staffListModels.size();
    }

    // Rebuilds the shown list from the full copy, keeping staff whose name contains the text
    public void filter(String text) {
        // Lower-casing both sides makes the match case-insensitive; an empty text restores every
        // entry from the full copy.
        text = text.toLowerCase();
        staffListModels.clear();
        if (text.length() == 0) {
            staffListModels.addAll(tempStaffListModels);
        } else {
            // Results follow the order of staffSearchArray. For text "an" and names Anil, Ravi,
            // Anil, both Anil names match: the first adds the first Anil model, the second skips
            // that one as already shown and adds the second Anil model, and Ravi is left out.
            for (String staffName : staffSearchArray) {
                if (staffName.toLowerCase().contains(text)) {
                    for (int i = 0; i < tempStaffListModels.size(); i++) {
                        // Stops at the first model not yet shown whose name equals the matched
                        // name, ignoring case, so staff sharing a name each appear once.
                        if (tempStaffListModels.get(i).getName().equalsIgnoreCase(staffName) && !staffListModels.contains(tempStaffListModels.get(i))) {
                            staffListModels.add(tempStaffListModels.get(i));
                            break;
                        }
                    }
                }
            }
        }
        // Signals a full data change because rows were both removed and added, so no finer-grained
        // notifications are worked out.
        notifyDataSetChanged();

    }

    public void searchAdapter(ArrayList<StaffListModel> viewStaffModels) {
        // Appends rather than replaces, so each call adds its entries to the full copy; the name
        // list is then cleared and rebuilt from the whole copy so the two stay aligned index by
        // index.
        tempStaffListModels.addAll(viewStaffModels);
        staffSearchArray.clear();
        for (int i = 0; i < tempStaffListModels.size(); i++) {
            staffSearchArray.add(tempStaffListModels.get(i).getName());
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation so binds skip repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStaffName, tvAssignedTaG, tvStaffDesignation;
        RelativeLayout rlStaffLayout;
        ImageView ivCall;

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            tvStaffName = rootView.findViewById(R.id.tvStaffName);
            tvStaffDesignation = rootView.findViewById(R.id.tvStaffDesignation);
            ivCall = rootView.findViewById(R.id.ivCall);
            rlStaffLayout = rootView.findViewById(R.id.rlStaffLayout);
        }
    }
}
