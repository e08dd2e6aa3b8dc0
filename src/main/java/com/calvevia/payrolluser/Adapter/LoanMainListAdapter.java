/*
 * Top level of a nested loan display, where each row shows the total loan, total paid and total
 * balance. Each row also holds an inner list of loans drawn by LoanListAdapter, which nests
 * schedule lists, which in turn nest payment lists. Each bind creates a new LoanListAdapter over
 * the row's loan list and attaches it to the row's inner RecyclerView. Empty totals appear as a
 * dash instead of a blank.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LoanListModel;
import com.calvevia.payrolluser.API.Model.LoanMainListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class LoanMainListAdapter extends RecyclerView.Adapter<LoanMainListAdapter.ViewHolder> {

    LoanListAdapter loanListAdapter;
    /**
     * Overwritten on each bind with the bound row's loan list, so its initial empty list is
     * replaced before any use. After binding, it holds the list of the last row bound.
     */
    public ArrayList<LoanListModel> loanListModels = new ArrayList<>();

    Activity activity;
    public ArrayList<LoanMainListModel> loanMainListModels;

    public LoanMainListAdapter(ArrayList<LoanMainListModel> loanMainListModels, Activity activity){
        this.loanMainListModels = loanMainListModels;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.loanlistmain_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A fresh child adapter per bind means a recycled row shows the loans of the entry now
        // bound, not those it showed before.
        loanListModels = loanMainListModels.get(holder.getAdapterPosition()).getLoanList();
        loanListAdapter = new LoanListAdapter(activity,loanListModels);
        holder.rvLoanList.setAdapter(loanListAdapter);

        // An empty total shows "-", and any other text, such as "25000", is shown as given. A null
        // total throws, since equalsIgnoreCase is called on it. The paid and balance totals below
        // follow the same rule.
        if(loanMainListModels.get(position).getTotalLoan().equalsIgnoreCase("")){
            holder.tvTotalLoan.setText("-");
        }else{
            holder.tvTotalLoan.setText(loanMainListModels.get(position).getTotalLoan());
        }

        if(loanMainListModels.get(position).getTotalLoanPaid().equalsIgnoreCase("")){
            holder.tvTotalLoanPaidAmt.setText("-");
        }else{
            holder.tvTotalLoanPaidAmt.setText(loanMainListModels.get(position).getTotalLoanPaid());
        }

        if(loanMainListModels.get(position).getTotalLoanBal().equalsIgnoreCase("")){
            holder.tvTotalLoanBalAmt.setText("-");
        }else{
            holder.tvTotalLoanBalAmt.setText(loanMainListModels.get(position).getTotalLoanBal());

        }

    }

    @Override
    public int getItemCount() {
        return loanMainListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTotalLoan,tvTotalLoanPaidAmt,tvTotalLoanBalAmt;
        RecyclerView rvLoanList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTotalLoan = itemView.findViewById(R.id.tvTotalLoan);
            tvTotalLoanPaidAmt = itemView.findViewById(R.id.tvTotalLoanPaidAmt);
            tvTotalLoanBalAmt = itemView.findViewById(R.id.tvTotalLoanBalAmt);
            rvLoanList = itemView.findViewById(R.id.rvLoanList);

            // The inner holder reaches the adapter's activity for the layout manager's context, so
            // activity must be set before holders are created. Disabling nested scrolling lets the
            // outer list carry the scroll through the inner loan list.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvLoanList.setLayoutManager(manager);
            rvLoanList.setNestedScrollingEnabled(false);
        }
    }
}
