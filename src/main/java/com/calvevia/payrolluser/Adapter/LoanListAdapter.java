/*
 * Shows loans, each row with its date, amount, repaid sum, balance, installment and status, plus
 * an inner vertical list of that loan's schedule entries drawn by LoanScheduleListAdapter. Each
 * bind builds a fresh schedule adapter over the row's own schedule list and attaches it to the
 * row's inner RecyclerView, so the inner list matches the loan now bound to the holder. Every
 * holder uses the activity given to the constructor to build its inner list's layout manager.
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
import com.calvevia.payrolluser.API.Model.LoanScheduleList;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class LoanListAdapter extends RecyclerView.Adapter<LoanListAdapter.ViewHolder> {

    /**
     * These two fields are overwritten on every bind, so they refer to the schedule adapter and
     * list of whichever row was bound last, not to any particular visible row.
     */
    LoanScheduleListAdapter loanScheduleListAdapter;
    public ArrayList<LoanScheduleList> loanScheduleLists = new ArrayList<>();

    Activity activity;
    public ArrayList<LoanListModel> loanListModels;

    public LoanListAdapter(Activity activity, ArrayList<LoanListModel> loanListModels){
        this.activity=activity;
        this.loanListModels = loanListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.loan_list_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The schedule list is read through holder.getAdapterPosition() while the text fields
        // below use position; both are meant to name the row being bound.
        loanScheduleLists = loanListModels.get(holder.getAdapterPosition()).getScheduleList();
        // A new adapter per bind replaces the one left by the holder's previous loan, so a
        // recycled row does not show another loan's schedule.
        loanScheduleListAdapter = new LoanScheduleListAdapter(loanScheduleLists,activity);
        holder.rvScheduleList.setAdapter(loanScheduleListAdapter);

        holder.tvLoanDate.setText(loanListModels.get(position).getLoanDt());
        holder.tvLoanAmt.setText(loanListModels.get(position).getLoanAmt());
        holder.tvLoanRepaid.setText(loanListModels.get(position).getLoanRePaid());
        holder.tvLoanBal.setText(loanListModels.get(position).getLoanBal());
        holder.tvLoanInstallment.setText(loanListModels.get(position).getLoanInstallment());
        holder.tvLoanStatus.setText(loanListModels.get(position).getStatus());

    }

    @Override
    public int getItemCount() {
        return loanListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvLoanDate,tvLoanAmt,tvLoanRepaid,tvLoanBal,tvLoanInstallment,tvLoanStatus;
        RecyclerView rvScheduleList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLoanDate = itemView.findViewById(R.id.tvLoanDate);
            tvLoanAmt = itemView.findViewById(R.id.tvLoanAmt);
            tvLoanRepaid = itemView.findViewById(R.id.tvLoanRepaid);
            tvLoanBal = itemView.findViewById(R.id.tvLoanBal);
            tvLoanInstallment = itemView.findViewById(R.id.tvLoanInstallment);
            tvLoanStatus = itemView.findViewById(R.id.tvLoanStatus);
            rvScheduleList = itemView.findViewById(R.id.rvScheduleList);

            // The holder is an inner class and reads the adapter's activity as the layout
            // manager's context, so the constructor must set activity before any holder is
            // created.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvScheduleList.setLayoutManager(manager);
            // Nested scrolling is turned off so the inner schedule list moves with the outer list
            // instead of scrolling on its own.
            rvScheduleList.setNestedScrollingEnabled(false);
        }
    }
}
