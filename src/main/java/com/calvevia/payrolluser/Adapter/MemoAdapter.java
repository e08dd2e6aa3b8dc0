/*
 * Feeds a RecyclerView with memo records, one row per list element. onCreateViewHolder inflates
 * the memo row layout and caches its text views in a ViewHolder. onBindViewHolder fills them from
 * the element at that position, puts a label before each value, and splits the reference date into
 * a day-and-month block and a year.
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

import com.calvevia.payrolluser.API.Model.MemoListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ViewHolder> {
    /**
     * Held as passed, not copied; getItemCount calls size() on it directly, so it must not be
     * null.
     */
    public ArrayList<MemoListModel> memoListModels;
    Activity activity;
    View itemView;

    public MemoAdapter(Activity activity, ArrayList<MemoListModel> memoListModels) {
        this.activity = activity;
        this.memoListModels = memoListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.memo_list_adapter_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Concatenation turns a null getter result into the text null instead of throwing.
        viewHolder.tvMemoType.setText("Memo Type :" + memoListModels.get(i).getMemoType());
        viewHolder.tvPoints.setText("Points :" + memoListModels.get(i).getPoints());
        viewHolder.tvCostOfClaim.setText("Cost of Claim Type :" + memoListModels.get(i).getCostOfClaim());
        viewHolder.tvEmployerNotes.setText("Employer Notes :" + memoListModels.get(i).getEmployerNotes());
        viewHolder.tvEmployeeNotes.setText("Employee Notes :" + memoListModels.get(i).getEmployeeNotes());

        String old_date_string = memoListModels.get(i).getRefdt();
        // A new formatter is made on each bind and uses the default locale. It is lenient by
        // default, so an out-of-range day or month rolls over rather than being rejected.
        SimpleDateFormat date_Format = new SimpleDateFormat("dd/MM/yyyy");
        Date oldDate=null;
        try {
            oldDate = date_Format.parse(old_date_string);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // On a failed parse all three parts are empty strings, so a recycled row shows blank date
        // text, not the previous row's date.
        String day = oldDate == null ? "" : (String) DateFormat.format("dd", oldDate);
        String monthString = oldDate == null ? "" : (String) DateFormat.format("MMM", oldDate);
        String year = oldDate == null ? "" : (String) DateFormat.format("yyyy", oldDate);

        viewHolder.tvDay.setText(day+"\n"+monthString);
        viewHolder.tvYear.setText(year);
    }

    @Override
    public int getItemCount() {
        return memoListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMemoType;
        TextView tvPoints;
        TextView tvCostOfClaim;
        TextView tvEmployerNotes;
        TextView tvEmployeeNotes;
        TextView tvDay;
        TextView tvYear;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
            tvMemoType = itemView.findViewById(R.id.tvMemoType);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvCostOfClaim = itemView.findViewById(R.id.tvCostOfClaim);
            tvEmployerNotes = itemView.findViewById(R.id.tvEmployerNotes);
            tvEmployeeNotes = itemView.findViewById(R.id.tvEmployeeNotes);
        }
    }
}
