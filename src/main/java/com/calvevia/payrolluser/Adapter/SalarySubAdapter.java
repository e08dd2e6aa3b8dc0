/*
 * Shows one row per allowance, with its name, earned amount and actual amount. Empty strings are
 * shown as a dash, and a row collapses when both amounts are zero. SalaryListAdapter creates a new
 * instance for each salary card and passes it that card's allowance list, kept here by reference.
 * onBindViewHolder reads the item at the bound position and toggles the row's text views together
 * with their divider views, which ViewHolder looks up once.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.SalaryAllowanceListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class SalarySubAdapter extends RecyclerView.Adapter<SalarySubAdapter.ViewHolder> {

    Activity activity;
    /**
     * The caller's list, not a copy; getItemCount follows its size.
     */
    public ArrayList<SalaryAllowanceListModel> salaryAllowanceListModels;

    public SalarySubAdapter(Activity activity,ArrayList<SalaryAllowanceListModel> salaryAllowanceListModels) {
        this.activity = activity;
        this.salaryAllowanceListModels = salaryAllowanceListModels ;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.salary_sub_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Only an exactly empty string becomes "-". A null earned value throws here, and nothing
        // in this adapter catches it.
        if(salaryAllowanceListModels.get(i).getEarned().equalsIgnoreCase("")) {
            viewHolder.tvAllowanceAmt.setText("-");
        }
        else
            {
            viewHolder.tvAllowanceAmt.setText(salaryAllowanceListModels.get(i).getEarned());
        }
        if(salaryAllowanceListModels.get(i).getName().equalsIgnoreCase("")) {
            viewHolder.tvAllowanceName.setText("-");
        }
        else
        {
            viewHolder.tvAllowanceName.setText(salaryAllowanceListModels.get(i).getName());
        }

        if(salaryAllowanceListModels.get(i).getActual().equalsIgnoreCase("")) {
            viewHolder.tvActualAmt.setText("-");
        }
        else {
            viewHolder.tvActualAmt.setText(salaryAllowanceListModels.get(i).getActual());
        }
        // Matches only the literal text "0", so an amount written as "0.00" takes the visible
        // branch at this point.
        if(salaryAllowanceListModels.get(i).getActual().equalsIgnoreCase("0")&&salaryAllowanceListModels.get(i).getEarned().equalsIgnoreCase("0"))
        {
            // The name, both amounts, the five dividers and the vertical divider are hidden
            // together. With GONE they take no space, so the row collapses instead of leaving a
            // blank gap.
            viewHolder.tvActualAmt.setVisibility(View.GONE);
            viewHolder.tvAllowanceAmt.setVisibility(View.GONE);
            viewHolder.tvAllowanceName.setVisibility(View.GONE);
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view3.setVisibility(View.GONE);
            viewHolder.view4.setVisibility(View.GONE);
            viewHolder.view5.setVisibility(View.GONE);
            viewHolder.viewVertical1.setVisibility(View.GONE);
        }
        else
            {
            // Visibility is set back explicitly because holders are recycled. A holder hidden for
            // a zero row would otherwise stay hidden when rebound to a non-zero allowance.
            viewHolder.tvActualAmt.setVisibility(View.VISIBLE);
            viewHolder.tvAllowanceAmt.setVisibility(View.VISIBLE);
            viewHolder.tvAllowanceName.setVisibility(View.VISIBLE);
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view3.setVisibility(View.VISIBLE);
            viewHolder.view4.setVisibility(View.VISIBLE);
            viewHolder.view5.setVisibility(View.VISIBLE);
            viewHolder.viewVertical1.setVisibility(View.VISIBLE);
        }


        // This check runs last and overrides the one above, so it alone decides visibility: the
        // row is hidden only when both amounts are zero, written as "0", "0.0" or "0.00"; earned
        // "0.0" with actual "500" keeps it.
        if(!salaryAllowanceListModels.get(i).getActual().matches("0(\\.0+)?")||!salaryAllowanceListModels.get(i).getEarned().matches("0(\\.0+)?"))
        {
            viewHolder.tvActualAmt.setVisibility(View.VISIBLE);
            viewHolder.tvAllowanceAmt.setVisibility(View.VISIBLE);
            viewHolder.tvAllowanceName.setVisibility(View.VISIBLE);
            viewHolder.view1.setVisibility(View.VISIBLE);
            viewHolder.view2.setVisibility(View.VISIBLE);
            viewHolder.view3.setVisibility(View.VISIBLE);
            viewHolder.view4.setVisibility(View.VISIBLE);
            viewHolder.view5.setVisibility(View.VISIBLE);
            viewHolder.viewVertical1.setVisibility(View.VISIBLE);
        }
        else
            {
            viewHolder.tvActualAmt.setVisibility(View.GONE);
            viewHolder.tvAllowanceAmt.setVisibility(View.GONE);
            viewHolder.tvAllowanceName.setVisibility(View.GONE);
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.view3.setVisibility(View.GONE);
            viewHolder.view4.setVisibility(View.GONE);
            viewHolder.view5.setVisibility(View.GONE);
            viewHolder.viewVertical1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Hidden zero rows are still counted as items; they just take no space in the list.
        return salaryAllowanceListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAllowanceName,tvAllowanceAmt,tvDeductionName,tvDeductionAmt,tvActualAmt;
        View view1,view2,view3,view4,view5,viewVertical1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The text views and the six divider views found here are the ones onBindViewHolder
            // fills and shows or hides together.
            tvAllowanceName = itemView.findViewById(R.id.tvAllowanceName);
            tvAllowanceAmt = itemView.findViewById(R.id.tvAllowanceAmt);
            tvDeductionName = itemView.findViewById(R.id.tvDeductionName);
            tvDeductionAmt = itemView.findViewById(R.id.tvDeductionAmt);
            tvActualAmt = itemView.findViewById(R.id.tvActualAmt);

            viewVertical1 = itemView.findViewById(R.id.viewVertical1);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            view3 = itemView.findViewById(R.id.view3);
            view4 = itemView.findViewById(R.id.view4);
            view5 = itemView.findViewById(R.id.view5);
        }
    }
}
