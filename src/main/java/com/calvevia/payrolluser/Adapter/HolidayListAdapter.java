/*
 * Shows a list of holidays, one row each with its date and name, both as the server sent them. The
 * caller owns the list, and RecyclerView binds each visible position through onBindViewHolder.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.HolidayListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {
    /**
     * Public so the owner can replace or change rows before notifying; it must not be null, since
     * getItemCount reads its size.
     */
    public ArrayList<HolidayListModel> holidayListModels;
    Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateDetails, tvHoliday;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateDetails = itemView.findViewById(R.id.tvDateDetails);
            tvHoliday = itemView.findViewById(R.id.tvHoliday);
        }
    }

    public HolidayListAdapter(Activity activity, ArrayList<HolidayListModel> holidayListModels) {
        this.activity = activity;
        this.holidayListModels = holidayListModels;
    }

    @NonNull
    @Override
    public HolidayListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.holiday_adapter, viewGroup, false);
        HolidayListAdapter.ViewHolder viewHolder = new HolidayListAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // The date text is shown as received, with no parsing or reformatting, unlike the
        // biometric log list.
        viewHolder.tvDateDetails.setText(holidayListModels.get(i).getDate());
        viewHolder.tvHoliday.setText(holidayListModels.get(i).getHoliday());

    }

    @Override
    public int getItemCount() {
        return holidayListModels.size();
    }
}
