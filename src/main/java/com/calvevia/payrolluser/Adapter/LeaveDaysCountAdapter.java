/*
 * Shows leave entries in a RecyclerView, each row giving a leave name and its day count. Rows
 * whose day count is the text "0" have both text views collapsed. The list passed to the
 * constructor is kept by reference and read on every bind and size query, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LeaveDaysCountModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class LeaveDaysCountAdapter extends RecyclerView.Adapter<LeaveDaysCountAdapter.ViewHolder> {

    Activity activity;
    /**
     * The empty initial list is replaced in the constructor by the caller's list, so the adapter
     * reads the same list the caller holds.
     */
    public ArrayList<LeaveDaysCountModel> leaveDaysCountModels = new ArrayList<>();

    public LeaveDaysCountAdapter(ArrayList<LeaveDaysCountModel> leaveDaysCountModels, Activity activity){
        this.leaveDaysCountModels = leaveDaysCountModels;
        this.activity=activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.leave_days_count_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvLeave.setText(leaveDaysCountModels.get(position).getName());
        holder.tvLeavedays.setText(leaveDaysCountModels.get(position).getDays());

        // getDays() must not be null here, since equalsIgnoreCase is called on it. A count of "0"
        // collapses both text views, though the row's own container stays; any other text, such as
        // "2", shows them. Both branches set visibility because holders are reused: without the
        // else branch, a row hidden for a zero count would stay hidden when rebound to a nonzero
        // entry.
        if(leaveDaysCountModels.get(position).getDays().equalsIgnoreCase("0")){
            holder.tvLeavedays.setVisibility(View.GONE);
            holder.tvLeave.setVisibility(View.GONE);
        }else{
            holder.tvLeavedays.setVisibility(View.VISIBLE);
            holder.tvLeave.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return leaveDaysCountModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvLeavedays,tvLeave;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeavedays = itemView.findViewById(R.id.tvLeavedays);
            tvLeave = itemView.findViewById(R.id.tvLeave);

        }
    }
}
