/*
 * Binds leave requests to rows that show the from and till dates, the half-day session at each
 * end, the reason, the leave type and a reference date split into day, month and year. Four flag
 * strings, each expected to be "1" or "0", choose the session labels: Mfrom and Efrom drive the
 * first pair of labels, and Mtill and Etill drive the second pair. Each bind reads the caller's
 * list by position.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LeaveRequestModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LeaveRequestListAdapter extends RecyclerView.Adapter<LeaveRequestListAdapter.ViewHolder> {

    Activity activity;
    public ArrayList<LeaveRequestModel> leaveRequestModels;

    public LeaveRequestListAdapter(ArrayList<LeaveRequestModel> leaveRequestModels, Activity activity){
        this.leaveRequestModels = leaveRequestModels;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.leave_request_list_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Mfrom "1" shows the first Morning label and collapses the first Evening label, while "0"
        // collapses only the Morning label. Any other value, including empty, leaves both labels
        // as this holder's previous bind set them. A null value throws here.
        if(leaveRequestModels.get(position).getMfrom().equalsIgnoreCase("1")){
            holder.tvMrngSession1.setVisibility(View.VISIBLE);
            holder.tvEvngSession1.setVisibility(View.GONE);
            holder.tvMrngSession1.setText("Morning");
        }else if(leaveRequestModels.get(position).getMfrom().equalsIgnoreCase("0")){
            holder.tvMrngSession1.setVisibility(View.GONE);
        }

        // This check runs after the Morning one, so when Mfrom and Efrom are both "1" the Morning
        // label is hidden again and only Evening shows. With Mfrom "1" and Efrom "0", only Morning
        // shows.
        if(leaveRequestModels.get(position).getEfrom().equalsIgnoreCase("1")){
            holder.tvMrngSession1.setVisibility(View.GONE);
            holder.tvEvngSession1.setVisibility(View.VISIBLE);
            holder.tvEvngSession1.setText("Evening");
        }else if(leaveRequestModels.get(position).getEfrom().equalsIgnoreCase("0")){
            holder.tvEvngSession1.setVisibility(View.GONE);
        }

        // The till flags follow the same rules on the second pair of labels: Mtill is checked
        // first, then Etill, so Etill "1" overrides a Morning label shown by Mtill.
        if(leaveRequestModels.get(position).getMtill().equalsIgnoreCase("1")){
            holder.tvMrngSession2.setVisibility(View.VISIBLE);
            holder.tvEvngSession2.setVisibility(View.GONE);
            holder.tvMrngSession2.setText("Morning");
        }else if(leaveRequestModels.get(position).getMtill().equalsIgnoreCase("0")){
            holder.tvMrngSession2.setVisibility(View.GONE);
        }

        if(leaveRequestModels.get(position).getEtill().equalsIgnoreCase("1")){
            holder.tvMrngSession2.setVisibility(View.GONE);
            holder.tvEvngSession2.setVisibility(View.VISIBLE);
            holder.tvEvngSession2.setText("Evening");
        }else if(leaveRequestModels.get(position).getEtill().equalsIgnoreCase("0")){
            holder.tvEvngSession2.setVisibility(View.GONE);
        }

        holder.tvFromDate.setText(leaveRequestModels.get(position).getDateFrom());
        holder.tvToDate.setText(leaveRequestModels.get(position).getDateTill());
        // A tab follows the prefix, so a reason "Fever" shows as "Reason :", a tab, then "Fever".
        holder.tvLeaveReason.setText("Reason : \t"+leaveRequestModels.get(position).getReason());
        holder.tvLeaveType.setText(leaveRequestModels.get(position).getLeaveType());

        //Date Set//

        String refdt = leaveRequestModels.get(position).getRefdt();

        // refdt is expected as dd/MM/yyyy. If it is missing or does not parse, the error is only
        // printed, date stays null and the date views are left empty.
        SimpleDateFormat format  = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;

        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over (for example
            // "32/01/2020" parses as 1 February 2020), and text after the matched pattern is
            // ignored rather than failing.
            date = format.parse(refdt);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        String day          = date == null ? "" : (String) DateFormat.format("dd", date); // 20
        String monthString  = date == null ? "" : (String) DateFormat.format("MMM", date); // Jun
        String year         = date == null ? "" : (String) DateFormat.format("yyyy", date); // 2013


        // For a reference date "05/03/2021", the day view gets "05", a line break and the month
        // abbreviation in the default locale, and the year view gets "2021". A failed parse leaves
        // the day view holding only the line break.
        holder.tvDay.setText(day+"\n"+monthString);
        holder.tvYear.setText(year);



    }

    @Override
    public int getItemCount() {
        return leaveRequestModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvFromDate,tvToDate,tvMrngSession1,tvEvngSession1,tvMrngSession2,tvEvngSession2,tvLeaveReason,tvLeaveType,tvStatus,tvDay,tvYear;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFromDate = itemView.findViewById(R.id.tvFromDate);
            tvToDate = itemView.findViewById(R.id.tvToDate);
            tvMrngSession1 = itemView.findViewById(R.id.tvMrngSession1);
            tvEvngSession1 = itemView.findViewById(R.id.tvEvngSession1);
            tvMrngSession2 = itemView.findViewById(R.id.tvMrngSession2);
            tvEvngSession2 = itemView.findViewById(R.id.tvEvngSession2);
            tvLeaveReason = itemView.findViewById(R.id.tvLeaveReason);
            tvLeaveType = itemView.findViewById(R.id.tvLeaveType);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }
}
