/*
 * Lists punch records in a RecyclerView, showing only the first entry of each record's data list.
 * Each bind writes a time and a location, replacing either with a dash when it is empty. The row
 * position alone chooses between In and Out tag text. Every branch sets both the value and its
 * tag, so a recycled row never keeps text from the row it showed before.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.BiologListModel;
import com.calvevia.payrolluser.API.Model.BiologSubListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class PunchDetailsAdapter extends RecyclerView.Adapter<PunchDetailsAdapter.ViewHolder> {
    /**
     * Each element must hold a non-empty data list whose first entry has a non-null time and
     * address. Binding reads get(0) and calls equalsIgnoreCase on both fields.
     */
    public ArrayList<BiologListModel> biologListModels;

    Activity activity;
    String outtime;
    String outlocation;

    public PunchDetailsAdapter(ArrayList<BiologListModel> biologListModels, Activity activity) {
        this.biologListModels = biologListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punchin_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Odd rows are punch-outs, even rows are punch-ins
        if (biologListModels.get(i).getData().get(0).getTime().equalsIgnoreCase("")){
            // An empty time shows a dash but still gets its tag from the position. For example,
            // index 3 gives 3 % 2 == 1 and the Out Time label.
            viewHolder.tvPunchInTime.setText("-");
            if (i%2 == 1) {
                viewHolder.tvPunchIntimeTag.setText("Out Time : ");
            } else {
                viewHolder.tvPunchIntimeTag.setText("In Time : ");
            }
        } else {
            if (i%2 == 1){
                // The same first entry's time is shown in both branches; only the tag text differs
                // between odd and even rows.
                viewHolder.tvPunchInTime.setText(biologListModels.get(i).getData().get(0).getTime());
                viewHolder.tvPunchIntimeTag.setText("Out Time : ");
            } else {
                viewHolder.tvPunchInTime.setText(biologListModels.get(i).getData().get(0).getTime());
                viewHolder.tvPunchIntimeTag.setText("In Time : ");

            }
        }
        // Location is handled separately from time, so a row can show a time with a dash for its
        // address, or the reverse.
        if (biologListModels.get(i).getData().get(0).getAddress().equalsIgnoreCase("")){
            viewHolder.tvInLocation.setText("-");
            if (i%2 == 1){
                viewHolder.tvInLocationTag.setText("Out Location : ");
            } else {
                viewHolder.tvInLocationTag.setText("In Location : ");
            }
        } else {
            if (i%2 == 1){
                viewHolder.tvInLocation.setText(biologListModels.get(i).getData().get(0).getAddress());
                viewHolder.tvInLocationTag.setText("Out Location : ");
            } else {
                viewHolder.tvInLocation.setText(biologListModels.get(i).getData().get(0).getAddress());
                viewHolder.tvInLocationTag.setText("In Location : ");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per record. An even count therefore ends on an odd index and shows its last row
        // with Out tags.
        return biologListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPunchInTime;
        TextView tvPunchOutTime;
        TextView tvDurationHours;
        TextView tvPunchIntimeTag;
        TextView tvInLocationTag;
        TextView tvInLocation;
        TextView tvOutLocation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPunchInTime = itemView.findViewById(R.id.tvPunchInTime);
            tvDurationHours = itemView.findViewById(R.id.tvDurationHours);
            tvPunchIntimeTag = itemView.findViewById(R.id.tvPunchIntimeTag);
            tvInLocationTag = itemView.findViewById(R.id.tvInLocationTag);
            tvInLocation = itemView.findViewById(R.id.tvInLocation);
            tvOutLocation = itemView.findViewById(R.id.tvOutLocation);
        }
    }

}
