/*
 * Binds salary deduction rows, each with a name and an earned value, and collapses a row's views
 * when both its actual and earned amounts are zero. The caller supplies the list. onBindViewHolder
 * shows a dash for empty strings and then decides visibility for every view in the holder, so
 * recycled holders never keep an earlier row's state.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.SalaryDeductionListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class DeductionSubAdapter extends RecyclerView.Adapter<DeductionSubAdapter.ViewHolder> {
    /**
     * Public so the owner can swap or edit rows and then notify; getItemCount reads its size, so
     * it must not be null.
     */
    public ArrayList<SalaryDeductionListModel> salaryDeductionListModels;
    Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNetPayV, tvDeductionNameV;
        /**
         * These views are never given content; they are only hidden and shown together with the
         * two texts.
         */
        View view1, view2, view3, view4;
        View viewVertical1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Displays getEarned; despite its name, no net amount is computed here.
            tvNetPayV = itemView.findViewById(R.id.tvNetPayV);
            tvDeductionNameV = itemView.findViewById(R.id.tvDeductionNameV);

            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            view4 = itemView.findViewById(R.id.view4);
            viewVertical1 = itemView.findViewById(R.id.viewVertical1);
        }
    }

    public DeductionSubAdapter(Activity activity, ArrayList<SalaryDeductionListModel> salaryDeductionListModels) {
        this.activity = activity;
        this.salaryDeductionListModels = salaryDeductionListModels;
    }

    @NonNull
    @Override
    public DeductionSubAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.salary_deduction_sub_adapter, viewGroup, false);
        DeductionSubAdapter.ViewHolder viewHolder = new DeductionSubAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeductionSubAdapter.ViewHolder viewHolder, int i) {

        // The name, earned and actual values must be non-null, because equalsIgnoreCase and
        // matches are called on them directly.
        if (salaryDeductionListModels.get(i).getName().equalsIgnoreCase("")) {
            viewHolder.tvDeductionNameV.setText("-");
        } else {
            viewHolder.tvDeductionNameV.setText(salaryDeductionListModels.get(i).getName());
        }

        // An empty earned value shows a dash; in that case the regex below does not match "", so
        // the row stays visible.
        if (salaryDeductionListModels.get(i).getEarned().equalsIgnoreCase("")) {
            viewHolder.tvNetPayV.setText("-");
        } else {
            viewHolder.tvNetPayV.setText(salaryDeductionListModels.get(i).getEarned());
        }

        // Compares exact text only, so "0.00" does not count as zero here.
        if (salaryDeductionListModels.get(i).getActual().equalsIgnoreCase("0") && salaryDeductionListModels.get(i).getEarned().equalsIgnoreCase("0")) {
            viewHolder.tvDeductionNameV.setVisibility(View.GONE);
            viewHolder.tvNetPayV.setVisibility(View.GONE);
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view3.setVisibility(View.GONE);
            viewHolder.view4.setVisibility(View.GONE);
            viewHolder.viewVertical1.setVisibility(View.GONE);
        } else {
            viewHolder.tvDeductionNameV.setVisibility(View.VISIBLE);
            viewHolder.tvNetPayV.setVisibility(View.VISIBLE);
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view3.setVisibility(View.VISIBLE);
            viewHolder.view4.setVisibility(View.VISIBLE);
            viewHolder.viewVertical1.setVisibility(View.VISIBLE);
        }

        // This check alone decides the final visibility. Both its branches set every view,
        // overwriting the "0" check above. A row is hidden only when both values are zero, as
        // "0", "0.0" or "0.00". For example, actual "1500.0" with earned "0.0" stays visible.
        if (!salaryDeductionListModels.get(i).getActual().matches("0(\\.0+)?") || !salaryDeductionListModels.get(i).getEarned().matches("0(\\.0+)?")) {
            viewHolder.tvDeductionNameV.setVisibility(View.VISIBLE);
            viewHolder.tvNetPayV.setVisibility(View.VISIBLE);
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view3.setVisibility(View.VISIBLE);
            viewHolder.view4.setVisibility(View.VISIBLE);
            viewHolder.viewVertical1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDeductionNameV.setVisibility(View.GONE);
            viewHolder.tvNetPayV.setVisibility(View.GONE);
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view3.setVisibility(View.GONE);
            viewHolder.view4.setVisibility(View.GONE);
            viewHolder.viewVertical1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return salaryDeductionListModels.size();
    }
}
