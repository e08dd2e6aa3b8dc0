/*
 * Lists expenses, binding each model's amount, expense text and date straight into three text
 * views of a row, with no formatting or click handling.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.ViewExpenseModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class ViewExpenseListAdapter extends RecyclerView.Adapter<ViewExpenseListAdapter.ViewHolder> {

    Activity activity;
    /**
     * Displayed list held by reference; getItemCount and each bind read it directly, so changes by
     * the caller show once the adapter is notified.
     */
    public ArrayList<ViewExpenseModel> viewExpenseModels;

    public ViewExpenseListAdapter(Activity activity, ArrayList<ViewExpenseModel> viewExpenseModels) {
        this.activity = activity;
        this.viewExpenseModels = viewExpenseModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewexpense_adpater, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Values are shown exactly as the model returns them, with no currency or date formatting
        // applied here.
        holder.tvamount.setText(viewExpenseModels.get(position).getAmt());
        holder.tvExpense.setText(viewExpenseModels.get(position).getExpense());
        holder.tvDate.setText(viewExpenseModels.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return viewExpenseModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvamount, tvExpense;
        TextView tvName, tvDate;

        public ViewHolder(@NonNull View rootView) {
            super(rootView);
            // The date view is looked up under the tvDateDetail id from the viewexpense_adpater
            // layout.
            tvDate = rootView.findViewById(R.id.tvDateDetail);
            tvamount = rootView.findViewById(R.id.tvAmount);
            tvExpense = rootView.findViewById(R.id.tvExpense);
        }
    }
}
