/*
 * Shows loan requests, each row with the requested amount, remarks, status and a request date
 * split into a day-and-month line and a year line. The date text is parsed from the model on every
 * bind, and a missing or unparseable date leaves those lines blank instead of failing the bind.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LoanRequestListModel;
import com.calvevia.payrolluser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LoanRequestListAdapter extends RecyclerView.Adapter<LoanRequestListAdapter.ViewHolder> {

    Activity activity;
    public ArrayList<LoanRequestListModel> loanRequestListModels;

    public LoanRequestListAdapter(ArrayList<LoanRequestListModel> loanRequestListModels, Activity activity){
        this.loanRequestListModels = loanRequestListModels;
        this.activity=activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.loan_request_list_adapter, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The label is joined to the amount with a tab, so an amount "10000" shows as "Loan Amount
        // :", a tab, then "10000"; the amount text is not reformatted.
        holder.tvAmount.setText("Loan Amount : \t"+loanRequestListModels.get(position).getAmt());
        holder.tvRemarks.setText(loanRequestListModels.get(position).getRemarks());
        holder.tvStatus.setText(loanRequestListModels.get(position).getStatus());

        // reqdt is expected as dd/MM/yyyy. If it is missing or does not parse, the exception is
        // only printed, date stays null and the date views are left empty.
        String reqdt = loanRequestListModels.get(position).getReqdt();

        // SimpleDateFormat is lenient by default, so "31/04/2020" parses as 1 May 2020 instead of
        // failing, and any text after the year is ignored.
        SimpleDateFormat format  = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;

        try {
            date = format.parse(reqdt);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        String day          = date == null ? "" : (String) DateFormat.format("dd", date); // 20
        String monthString  = date == null ? "" : (String) DateFormat.format("MMM", date); // Jun
        String year         = date == null ? "" : (String) DateFormat.format("yyyy", date); // 2013


        // For "07/11/2019", the day view shows "07", a line break and the month abbreviation in
        // the default locale, and the year view shows "2019". A null date leaves the day view
        // holding only the line break.
        holder.tvDay.setText(day+"\n"+monthString);
        holder.tvYear.setText(year);


    }

    @Override
    public int getItemCount() {
        return loanRequestListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvRemarks,tvDateFrom,tvDateTill,tvStatus,tvAmount,tvDay,tvYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvDay = itemView.findViewById(R.id.tvDay);
            tvYear = itemView.findViewById(R.id.tvYear);
        }
    }
}
