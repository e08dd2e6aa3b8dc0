/*
 * Shows a loan's repayment schedule, each row giving a month, year and due amount, with an inner
 * list of the payments made for that entry drawn by LoanPaymentListAdapter. Each bind builds a new
 * payment adapter over the row's paid list and attaches it to the row's inner RecyclerView. When
 * the paid list is empty, the bind hides both that list and its header layout. LoanListAdapter
 * creates one of these adapters per bound loan row.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LoanPaymentModel;
import com.calvevia.payrolluser.API.Model.LoanScheduleList;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class LoanScheduleListAdapter extends RecyclerView.Adapter<LoanScheduleListAdapter.ViewHolder> {

    /**
     * Replaced on every bind, these hold the payment adapter and paid list of the row bound most
     * recently. The visibility check below reads loanPaymentModels, so the field must be assigned
     * earlier in the same bind.
     */
    LoanPaymentListAdapter loanPaymentListAdapter;
    public ArrayList<LoanPaymentModel> loanPaymentModels = new ArrayList<>();

    Activity activity;
    public ArrayList<LoanScheduleList> loanScheduleLists;

    public LoanScheduleListAdapter(ArrayList<LoanScheduleList> loanScheduleLists, Activity activity){
        this.loanScheduleLists = loanScheduleLists;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.loan_schedule_list_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // getPaidList() must return a list rather than null, because its size is read further
        // down.
        loanPaymentModels = loanScheduleLists.get(holder.getAdapterPosition()).getPaidList();
        loanPaymentListAdapter = new LoanPaymentListAdapter(loanPaymentModels,activity);
        holder.rvLoanPaymentList.setAdapter(loanPaymentListAdapter);

        // An empty month, due amount or year each shows "-"; any other text is shown unchanged. A
        // null value throws, since equalsIgnoreCase is called on it.
        if(loanScheduleLists.get(position).getMonth().equalsIgnoreCase("")){
            holder.tvMonth.setText("-");
        }else{
            holder.tvMonth.setText(loanScheduleLists.get(position).getMonth());
        }

        if(loanScheduleLists.get(position).getDueamt().equalsIgnoreCase("")){
            holder.tvDueAmt.setText("-");
        }else{
            holder.tvDueAmt.setText(loanScheduleLists.get(position).getDueamt());
        }

        if(loanScheduleLists.get(position).getYear().equalsIgnoreCase("")){
            holder.tvYear.setText("-");
        }else{
            holder.tvYear.setText(loanScheduleLists.get(position).getYear());
        }

        // For a schedule entry with two payments, the header layout and payment list are shown.
        // With none, both collapse, so the row keeps only the month, year and due line. Both
        // branches set visibility because holders are reused across entries with and without
        // payments.
        if(loanPaymentModels.size() > 0){
            holder.llTotalLoanTag.setVisibility(View.VISIBLE);
            holder.rvLoanPaymentList.setVisibility(View.VISIBLE);
        }else{
            holder.llTotalLoanTag.setVisibility(View.GONE);
            holder.rvLoanPaymentList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return loanScheduleLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvDueAmt,tvMonth,tvYear;
        RecyclerView rvLoanPaymentList;
        LinearLayout llTotalLoanTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDueAmt = itemView.findViewById(R.id.tvDueAmt);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvYear = itemView.findViewById(R.id.tvYear);
            rvLoanPaymentList = itemView.findViewById(R.id.rvLoanPaymentList);
            llTotalLoanTag = itemView.findViewById(R.id.llTotalLoanTag);

            // Uses the adapter's activity as the layout manager's context, so the constructor must
            // set it first. Nested scrolling is off so the payment list moves with its parent
            // list.
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvLoanPaymentList.setLayoutManager(manager);
            rvLoanPaymentList.setNestedScrollingEnabled(false);
        }
    }
}
