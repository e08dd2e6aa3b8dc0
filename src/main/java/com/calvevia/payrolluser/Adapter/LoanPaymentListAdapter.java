/*
 * Shows the payments made against one schedule entry, each row giving a repaid amount and a repaid
 * date, with empty values shown as a dash. It is the innermost list: LoanScheduleListAdapter
 * creates one for each bound schedule row, over that row's paid list.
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

import com.calvevia.payrolluser.API.Model.LoanPaymentModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class LoanPaymentListAdapter extends RecyclerView.Adapter<LoanPaymentListAdapter.ViewHolder> {

    Activity activity;
    public ArrayList<LoanPaymentModel> loanPaymentModels;

    public LoanPaymentListAdapter(ArrayList<LoanPaymentModel> loanPaymentModels, Activity activity){
        this.loanPaymentModels = loanPaymentModels;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.loan_payment_list_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both getters must return non-null text, since equalsIgnoreCase is called on them. An
        // empty amount shows "-", while "500" shows "500".
        if(loanPaymentModels.get(position).getRepaidAmt().equalsIgnoreCase("")){
            holder.tvRepaidAmt.setText("-");
        }else{
            holder.tvRepaidAmt.setText(loanPaymentModels.get(position).getRepaidAmt());
        }

        // Each field is checked on its own, so a row can show a real amount beside a dash for a
        // missing date.
        if(loanPaymentModels.get(position).getRepaidDt().equalsIgnoreCase("")){
            holder.tvRepaidDate.setText("-");
        }else{
            holder.tvRepaidDate.setText(loanPaymentModels.get(position).getRepaidDt());
        }

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list size at call time. An empty paid list gives zero rows, and the
        // parent schedule row collapses this list in that case.
        return loanPaymentModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvRepaidAmt,tvRepaidDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRepaidAmt = itemView.findViewById(R.id.tvRepaidAmt);
            tvRepaidDate = itemView.findViewById(R.id.tvRepaidDate);
        }
    }
}
