/*
 * Shows timesheet entries, each with a readable date, the in, out and lunch times, and details.
 * Each bind parses the entry's dd/MM/yyyy date into a month-name form, falling back to the raw
 * text when it can't be parsed, then labels each time and hides any time that is empty.
 */
package com.calvevia.payrolluser.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.TimeSheetSubListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimeSheetAdapter extends RecyclerView.Adapter<TimeSheetAdapter.ViewHolder> {


    public ArrayList<TimeSheetSubListModel> timeSheetSubListModels;
    Activity activity;

    public TimeSheetAdapter(ArrayList<TimeSheetSubListModel> timeSheetSubListModels, Activity activity) {
        this.timeSheetSubListModels = timeSheetSubListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timesheet_adapter, parent, false);
        return new TimeSheetAdapter.ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String strDate = timeSheetSubListModels.get(position).getDate();
        // A new formatter is made on every bind; SimpleDateFormat is lenient by default, so
        // out-of-range fields roll over, such as day 32 turning into a day of the next month,
        // instead of failing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = simpleDateFormat.parse(strDate);

            String day = (String) DateFormat.format("EEEE", date);
            String dayOfMonth = (String) DateFormat.format("dd", date);
            String monthString = (String) DateFormat.format("MMMM", date);
            String monthNumber = (String) DateFormat.format("MM", date);
            String year = (String) DateFormat.format("yyyy", date);

            // Builds month name, two-digit day, " ,", year, ", " and weekday name, so input
            // 05/03/<year> shows as "March 05 ,<year>, <weekday>"; month and weekday names follow
            // the device locale.
            holder.tvDate.setText(monthString + " " + dayOfMonth + " ," + year + ", " + day);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            holder.tvDate.setText(strDate);
        }


        // Text is set before the visibility checks, so a hidden view still holds its label and
        // value.
        holder.tvInTime.setText("In Time: " + timeSheetSubListModels.get(position).getIntime());
        holder.tvOutTime.setText("Out Time:" + timeSheetSubListModels.get(position).getOuttime());
        holder.tvDetails.setText(timeSheetSubListModels.get(position).getDetails());
        holder.tvLunchIntime.setText("Lunch In Time:" + timeSheetSubListModels.get(position).getLunchInTime());
        holder.tvLunchOuttime.setText("Lunch Out Time:" + timeSheetSubListModels.get(position).getLunchOutTime());
        // An empty time hides its view with GONE, which removes its space so the row shrinks; each
        // branch sets visibility explicitly because holders are recycled and keep the previous
        // row's state.
        if (timeSheetSubListModels.get(position).getIntime().equalsIgnoreCase("")) {
            holder.tvInTime.setVisibility(View.GONE);
        } else {
            holder.tvInTime.setVisibility(View.VISIBLE);
        }
        if (timeSheetSubListModels.get(position).getOuttime().equalsIgnoreCase("")) {
            holder.tvOutTime.setVisibility(View.GONE);
        } else {
            holder.tvOutTime.setVisibility(View.VISIBLE);
        }
        if (timeSheetSubListModels.get(position).getLunchInTime().equalsIgnoreCase("")) {
            holder.tvLunchIntime.setVisibility(View.GONE);
        } else {
            holder.tvLunchIntime.setVisibility(View.VISIBLE);
        }
        if (timeSheetSubListModels.get(position).getLunchOutTime().equalsIgnoreCase("")) {
            holder.tvLunchOuttime.setVisibility(View.GONE);
        } else {
            holder.tvLunchOuttime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return timeSheetSubListModels.size();
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvInTime;
        TextView tvOutTime;
        RelativeLayout rlTimeSheetView;
        TextView tvStatus;
        TextView tvDetails;
        TextView tvLunchIntime;
        TextView tvLunchOuttime;


        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvInTime = itemView.findViewById(R.id.tvIntime);
            tvOutTime = itemView.findViewById(R.id.tvOuttime);
            rlTimeSheetView = itemView.findViewById(R.id.rlTimeSheetView);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvLunchIntime = itemView.findViewById(R.id.tvLunchIntime);
            tvLunchOuttime = itemView.findViewById(R.id.tvLunchOuttime);
        }
    }
}
