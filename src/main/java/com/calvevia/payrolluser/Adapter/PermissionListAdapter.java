/*
 * Shows permission records in a RecyclerView, one row per list element, using the
 * permission_adapter row layout. onCreateViewHolder inflates a row and looks up its seven text
 * views once. onBindViewHolder then writes the in–out time range, permission type, duration and
 * status, and splits the reference date into a day-and-month block and a year.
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

import com.calvevia.payrolluser.API.Model.StaffPermissionListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ViewHolder> {
    public ArrayList<StaffPermissionListModel> staffPermissionListModels;
    Activity activity;

    public PermissionListAdapter(Activity activity, ArrayList<StaffPermissionListModel> staffPermissionListModels) {
        this.activity = activity;
        // Kept by reference, so changes callers make to this list later show up on the next bind.
        this.staffPermissionListModels = staffPermissionListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.permission_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The two times are joined with a spaced dash, so a row reads as the in-time, a dash, then
        // the out-time.
        viewHolder.tvDateFrom.setText(staffPermissionListModels.get(i).getIntime() + " - " + staffPermissionListModels.get(i).getOuttime());
        viewHolder.tvPermissionType.setText(staffPermissionListModels.get(i).getPermissionType());
        viewHolder.tvTimeDuration.setText(staffPermissionListModels.get(i).getDuration());
        viewHolder.tvStatus.setText(staffPermissionListModels.get(i).getStatus());

        String old_date_string = staffPermissionListModels.get(i).getRefdt();
        // Parses day/month/four-digit-year text in the default locale. The formatter is lenient,
        // so an out-of-range field rolls into the next month or year.
        SimpleDateFormat date_Format = new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate = null;
        try {
            oldDate = date_Format.parse(old_date_string);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // A null oldDate yields empty strings. Otherwise Android's DateFormat renders a two-digit
        // day, a short month name in the device locale and a four-digit year.
        String day = oldDate == null ? "" : (String) DateFormat.format("dd", oldDate);
        String monthString = oldDate == null ? "" : (String) DateFormat.format("MMM", oldDate);
        String year = oldDate == null ? "" : (String) DateFormat.format("yyyy", oldDate);

        viewHolder.tvDay.setText(day + "\n" + monthString);
        viewHolder.tvYear.setText(year);
    }

    @Override
    public int getItemCount() {
        return staffPermissionListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDateFrom;
        TextView tvDateTill;
        TextView tvTimeDuration;
        TextView tvStatus;
        TextView tvPermissionType;
        TextView tvDay;
        TextView tvYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateFrom = itemView.findViewById(R.id.tvDateFrom);
            tvDateTill = itemView.findViewById(R.id.tvDateTill);
            tvTimeDuration = itemView.findViewById(R.id.tvTimeDuration);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvPermissionType = itemView.findViewById(R.id.tvPermissionType);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }
}
