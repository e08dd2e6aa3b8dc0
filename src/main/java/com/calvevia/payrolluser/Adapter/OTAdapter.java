/*
 * Binds overtime records to RecyclerView rows inflated from the otlist_adapter layout, one row per
 * element of the list given to the constructor. Each bind writes the per-hour and net amounts, the
 * in and out times, the duration and the status. It then parses the reference date to show a
 * day-and-month block and a year.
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

import com.calvevia.payrolluser.API.Model.OTListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OTAdapter extends RecyclerView.Adapter<OTAdapter.ViewHolder> {
    public ArrayList<OTListModel> otListModels;
    Activity activity;

    public OTAdapter(Activity activity, ArrayList<OTListModel> otListModels) {
        this.activity = activity;
        this.otListModels = otListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so its layout params apply, while attachToRoot stays false because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.otlist_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Both amounts share one line: the per-hour value, a dash, then the net value. A null
        // value prints as the text null.
        viewHolder.tvAmount.setText("Per hour Amt. : " + otListModels.get(i).getPerhramt() + " - Net Amt. : " + otListModels.get(i).getAmt());
        viewHolder.tvDateFrom.setText(otListModels.get(i).getIntime() + " | " + otListModels.get(i).getOuttime());
        viewHolder.tvTimeDuration.setText(otListModels.get(i).getDuration());
        viewHolder.tvStatus.setText(otListModels.get(i).getStatus());
        String old_date_string = otListModels.get(i).getRefdt();
        // Expects day/month/four-digit-year text; parsing uses the default locale and lenient
        // rules.
        SimpleDateFormat date_Format = new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate = null;
        try {
            oldDate = date_Format.parse(old_date_string);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Each part falls back to an empty string, so a recycled holder never keeps the previous
        // row's date.
        String day = oldDate == null ? "" : (String) DateFormat.format("dd", oldDate);
        String monthString = oldDate == null ? "" : (String) DateFormat.format("MMM", oldDate);
        String year = oldDate == null ? "" : (String) DateFormat.format("yyyy", oldDate);

        viewHolder.tvDay.setText(day + "\n" + monthString);
        viewHolder.tvYear.setText(year);
    }

    @Override
    public int getItemCount() {
        // Reads the list as it stands at this moment; a null list would throw here.
        return otListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateFrom;
        TextView tvDateTill;
        TextView tvTimeDuration;
        TextView tvStatus;
        TextView tvAmount;
        TextView tvDay;
        TextView tvYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateFrom = itemView.findViewById(R.id.tvDateFrom);
            tvTimeDuration = itemView.findViewById(R.id.tvTimeDuration);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }
}
