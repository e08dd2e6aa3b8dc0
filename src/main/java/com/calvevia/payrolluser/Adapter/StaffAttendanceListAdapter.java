/*
 * Lists attendance entries, one row per entry: in and out times, the two session values, and the
 * reference date split into day, month abbreviation and year. onBindViewHolder reads the entry at
 * the bound position, joins its strings for the time and session views, and parses and re-formats
 * the date for the two date views. ViewHolder finds the views once per inflated row. The list
 * passed to the constructor is kept by reference, so the row count follows it.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.StaffAttendanceListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffAttendanceListAdapter extends RecyclerView.Adapter<StaffAttendanceListAdapter.ViewHolder> {

    public ArrayList<StaffAttendanceListModel> staffAttendanceListModels ;
    Activity activity;

    public StaffAttendanceListAdapter(Activity activity, ArrayList<StaffAttendanceListModel> staffAttendanceListModels)
    {
        this.activity = activity;
        // Stored as given; a null list makes getItemCount throw as soon as the RecyclerView asks
        // for the count.
        this.staffAttendanceListModels = staffAttendanceListModels;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_attendance_list_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // In and out times are joined with " | ", for example "09:00 | 18:00". A null value prints
        // as "null".
        holder.tvDateFrom.setText(staffAttendanceListModels.get(position).getIntime() + " | " + staffAttendanceListModels.get(position).getOuttime());
        // The two session values are joined with " - " in the same raw way, without checking
        // either value.
        holder.tvSession.setText(staffAttendanceListModels.get(position).getSession1() + " - " + staffAttendanceListModels.get(position).getSession2());

        String date = staffAttendanceListModels.get(position).getRefdt();
        // getRefdt() must be day/month/year with slashes; lenient parsing rolls an out-of-range
        // day forward rather than failing; a missing or unreadable date only logs, leaving d null
        // and the date views empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;

        try {
            d = dateFormat.parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // "dd" pads the day to two digits and "MMM" gives the locale's short month name, so a
        // parsed date shows as, for example, "07" and "Jan".
        String day = d == null ? "" : (String) DateFormat.format("dd", d);
        String monthName = d == null ? "" : (String) DateFormat.format("MMM", d);
        String year = d == null ? "" : (String) DateFormat.format("yyyy", d);


        // On a failed parse, tvDay holds only a line break and tvYear is empty, so the row still
        // renders with its time and session text.
        holder.tvDay.setText(day + "\n" + monthName);
        holder.tvYear.setText(year);

    }

    @Override
    public int getItemCount() {
        return staffAttendanceListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateTill,tvDateFrom,tvSession,tvStatus,tvAttendanceType,tvDay,tvYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looks up the views once per inflated row; onBindViewHolder writes tvDateFrom,
            // tvSession, tvDay and tvYear.
            tvDateFrom = itemView.findViewById(R.id.tvDateFrom);
            tvSession = itemView.findViewById(R.id.tvSession);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAttendanceType = itemView.findViewById(R.id.tvAttendanceType);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }

}
