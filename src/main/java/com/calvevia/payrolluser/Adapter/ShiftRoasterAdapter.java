/*
 * Lists shift-roster entries, one row per entry, showing the shift date and the shift name. Each
 * bind parses the entry's date string with a fixed day/month/year pattern and re-formats it as a
 * day, a month abbreviation and a year. onCreateViewHolder inflates the row layout, and ViewHolder
 * looks up the row's views once. The list passed to the constructor is kept by reference, so the
 * row count follows it.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.ShiftRoasterListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShiftRoasterAdapter extends RecyclerView.Adapter<ShiftRoasterAdapter.ViewHolder> {

    public ArrayList<ShiftRoasterListModel> shiftRoasterListModels;
    Activity activity;

    public ShiftRoasterAdapter(Activity activity, ArrayList<ShiftRoasterListModel> shiftRoasterListModels)
    {
        this.activity = activity;
        // Stored as given; a null list makes getItemCount throw.
        this.shiftRoasterListModels = shiftRoasterListModels;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_roaster_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String date = shiftRoasterListModels.get(position).getShiftdt();
        // A new formatter on each bind, using the default locale and lenient parsing. A day of 32
        // rolls into the next month, and text after a matching date is ignored by parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;

        // A missing or unreadable date is only logged, leaving d null and the date views empty.
        try {
            d = dateFormat.parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // DateFormat.format returns a CharSequence, hence the cast. "dd" pads to two digits, such
        // as "05", and "MMM" gives the device locale's short month name.
        String day = d == null ? "" : (String) DateFormat.format("dd", d);
        String monthName = d == null ? "" : (String) DateFormat.format("MMM", d);
        String year = d == null ? "" : (String) DateFormat.format("yyyy", d);


        // Day and month sit on two lines, for example "05" over "Mar". If the date failed to
        // parse, only the line break remains.
        holder.tvDay.setText(day + "\n" + monthName);
        holder.tvYear.setText(year);

        // The label and a tab precede the raw shift value; a null shift prints as "null".
        holder.tvShift.setText("Shift - \t" + shiftRoasterListModels.get(position).getShift());

    }

    @Override
    public int getItemCount() {
        return shiftRoasterListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDepartment, tvDutyDate, tvEffectiveDate, tvShift,tvSession1, tvSession2,tvInTime,tvOutTime,tvDay,tvYear;
        ImageView ivCall,ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // More views are looked up than onBindViewHolder fills; it writes only tvDay, tvYear
            // and tvShift.
            tvName = itemView.findViewById(R.id.tvName);
            tvDepartment = itemView.findViewById(R.id.tvDepartment);
            tvDutyDate = itemView.findViewById(R.id.tvDutyDate);
            tvEffectiveDate = itemView.findViewById(R.id.tvEffectiveDate);
            tvShift = itemView.findViewById(R.id.tvShift);
            tvSession1 = itemView.findViewById(R.id.tvSession1);
            tvSession2 = itemView.findViewById(R.id.tvSession2);
            tvInTime = itemView.findViewById(R.id.tvInTime);
            tvOutTime = itemView.findViewById(R.id.tvOutTime);
            ivCall = itemView.findViewById(R.id.ivCall);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);

        }
    }

}
