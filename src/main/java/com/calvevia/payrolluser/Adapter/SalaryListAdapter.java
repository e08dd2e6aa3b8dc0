/*
 * Shows one card per salary record, each card holding three nested lists built from that record's
 * own sub-lists: leave-day counts in a three-column grid, allowances and deductions. It also shows
 * bank details and the gross, deduction and net-pay amounts. onCreateViewHolder inflates the card,
 * and ViewHolder looks up its views once per inflation. onBindViewHolder then builds new child
 * adapters for the nested lists on every bind and sums the allowance actuals into a separate
 * total. The constructor keeps the caller's list by reference, so getItemCount reflects whatever
 * that list holds at the time.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LeaveDaysCountModel;
import com.calvevia.payrolluser.API.Model.SalaryAllowanceDeductionListModel;
import com.calvevia.payrolluser.API.Model.SalaryAllowanceListModel;
import com.calvevia.payrolluser.API.Model.SalaryDeductionListModel;
import com.calvevia.payrolluser.API.Model.SalaryListModel;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

public class SalaryListAdapter extends RecyclerView.Adapter<SalaryListAdapter.ViewHolder> {

    Activity activity;
    public ArrayList<SalaryAllowanceDeductionListModel> salaryAllowanceDeductionListModels = new ArrayList<>();
    /**
     * These lists are reassigned on every bind to the lists of the card being bound. Between binds
     * they hold the most recently bound record's data, not anything tied to a particular card.
     */
    public ArrayList<SalaryAllowanceListModel> salaryAllowanceListModels = new ArrayList<>();
    public ArrayList<SalaryDeductionListModel> salaryDeductionListModels = new ArrayList<>();
    public ArrayList<LeaveDaysCountModel> leaveDaysCountModels = new ArrayList<>();
    public ArrayList<SalaryListModel> salaryListModels;
    LeaveDaysCountAdapter leaveDaysCountAdapter;
    SalarySubAdapter salarySubAdapter,salarySubAdapter1;

    DeductionSubAdapter deductionSubAdapter;
    String isFrom ;
    /**
     * Overwritten by each onCreateViewHolder call, so it only ever refers to the last card
     * inflated.
     */
    View itemView;
    /**
     * The list is stored as given, not copied. A null list makes getItemCount throw as soon as the
     * RecyclerView queries it.
     */
    public SalaryListAdapter(Activity activity,ArrayList<SalaryListModel> salaryListModels, String isFrom)
    {
        this.activity = activity;
        this.salaryListModels = salaryListModels;
        this.isFrom = isFrom;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself; parent is
        // passed only so the layout params are resolved.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_salary_list_adapter,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
    {
        // Reset on each bind, so a card with an empty allowance list shows "₹ 0.0".
        double totalAmt = 0.0;

        // Any exception in this block is swallowed. The steps after the failing one are skipped
        // for this card, while the allowance total below still runs.
        try {
            leaveDaysCountModels = salaryListModels.get(viewHolder.getAdapterPosition()).getDaysCount();
            // A fresh child adapter on every bind makes a recycled card show the current record's
            // leave counts instead of the previous record's.
            leaveDaysCountAdapter = new LeaveDaysCountAdapter(leaveDaysCountModels, activity);
            viewHolder.rvLeaveCountList.setAdapter(leaveDaysCountAdapter);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
            linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
            // Three columns: for example, seven leave-count entries lay out as rows of 3, 3 and 1.
            GridLayoutManager glm = new GridLayoutManager(activity,3);
            viewHolder.rvLeaveCountList.setLayoutManager(glm);
            // Turned off so the inner list does not scroll separately inside the scrolling outer
            // list; the outer list takes the gesture.
            viewHolder.rvLeaveCountList.setNestedScrollingEnabled(false);


            salaryAllowanceListModels = salaryListModels.get(viewHolder.getAdapterPosition()).getAllowances();
            salarySubAdapter = new SalarySubAdapter( activity,salaryAllowanceListModels);
            viewHolder.rvSalaryAllowanceList.setAdapter(salarySubAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.rvSalaryAllowanceList.setLayoutManager(linearLayoutManager);
            viewHolder.rvSalaryAllowanceList.setNestedScrollingEnabled(false);


            salaryDeductionListModels = salaryListModels.get(viewHolder.getAdapterPosition()).getDeductions();
            // Built from the bound record's deductions in the same way as the allowance adapter.
            // Setting it after the layout manager makes no difference to what is shown.
            deductionSubAdapter = new DeductionSubAdapter( activity,salaryDeductionListModels);
            LinearLayoutManager ll1 = new LinearLayoutManager(activity);
            ll1.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.rvSalaryDeductionList.setLayoutManager(ll1);
            viewHolder.rvSalaryDeductionList.setNestedScrollingEnabled(false);
            viewHolder.rvSalaryDeductionList.setAdapter(deductionSubAdapter);

            viewHolder.tvSalaryAccountNumber.setText(salaryListModels.get(i).getAccno());
            // Bank and branch are joined with a hyphen, for example "Bank-Branch". A null part
            // prints as "null" through string concatenation.
            viewHolder.tvSalaryBankName.setText(salaryListModels.get(i).getBank()+"-"+salaryListModels.get(i).getBankbranch());
            viewHolder.tvSalaryIfsc.setText(salaryListModels.get(i).getIfsc());
            // The rupee sign and a tab are prepended to the raw string from the model; no number
            // formatting is applied, and the same holds for the two lines below.
            viewHolder.tvSalaryGrossSalary.setText("\u20B9\t"+salaryListModels.get(i).getGrosscr());
            viewHolder.tvSalaryDeductionAmt.setText("\u20B9\t"+salaryListModels.get(i).getGrossdr());
            viewHolder.tvSalaryNetPay.setText("\u20B9\t"+salaryListModels.get(i).getNetpay());

        }
        catch (Exception  e){}

        try {
            // Runs over the same allowance list the sub-adapter shows, reading the record again on
            // each pass.
            for (int d = 0; d < salaryListModels.get(viewHolder.getAdapterPosition()).getAllowances().size(); d++) {
                // Every actual must parse as a number; one empty or non-numeric value throws
                // NumberFormatException and the total shows as a dash.
                totalAmt = totalAmt + Double.parseDouble(salaryListModels.get(viewHolder.getAdapterPosition()).getAllowances().get(d).getActual());
            }
            // Printed via Double.toString. Actuals "1000" and "250.5" give "₹ 1250.5", and a whole
            // sum such as 1500 shows as "₹ 1500.0".
            viewHolder.tvSalaryActualAmt.setText("\u20B9 " + totalAmt);
        }
        catch (Exception e){
            // Reached for any exception in the loop, including a null allowance list or a null
            // actual, not only for text that fails to parse.
            viewHolder.tvSalaryActualAmt.setText("\u20B9 -");
        }



    }

    @Override
    public int getItemCount() {
        return salaryListModels.size();
    }

    /**
     * Looks up every view once per inflated card. findViewById returns null for any id that is not
     * in the card's layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvDepartment,tvDesignation,tvDate,tvHoliday,tvSalaryDay,tvLOP,tvDaysinMonth,tvBankName,tvAccountNumber,tvIfsc,tvActualAmt,tvGrossSalary,tvTotalDeduction,tvGrossDebitAmt,tvNetPay;
        RecyclerView rvAllowanceList,rvDeductionList,rvLeaveCountList,rvSalaryAllowanceList,rvSalaryDeductionList;
        ImageView ivCall;
        TextView tvSalaryHoliday,tvSalarySalaryDay,tvSalaryLOP,tvSalaryDaysinMonth,tvSalaryBankName,tvSalaryAccountNumber,tvSalaryIfsc,tvSalaryActualAmt,tvSalaryGrossSalary,tvSalaryTotalDeduction,tvSalaryDeductionAmt,tvSalaryNetPay;
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDepartment = itemView.findViewById(R.id.tvDepartment);
            tvDesignation = itemView.findViewById(R.id.tvDesignation);
            ivCall = itemView.findViewById(R.id.ivCall);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvHoliday = itemView.findViewById(R.id.tvHoliday);
            tvSalaryDay = itemView.findViewById(R.id.tvSalaryDay);
            tvLOP = itemView.findViewById(R.id.tvLOP);
            tvDaysinMonth = itemView.findViewById(R.id.tvDaysinMonth);
            tvBankName = itemView.findViewById(R.id.tvBankName);
            tvAccountNumber = itemView.findViewById(R.id.tvAccountNumber);
            tvIfsc = itemView.findViewById(R.id.tvIfsc);
            tvActualAmt = itemView.findViewById(R.id.tvActualAmt);
            tvGrossSalary = itemView.findViewById(R.id.tvGrossSalary);
            tvTotalDeduction = itemView.findViewById(R.id.tvTotalDeduction);
            tvGrossDebitAmt = itemView.findViewById(R.id.tvGrossDebitAmt);
            tvNetPay = itemView.findViewById(R.id.tvNetPay);
            rvAllowanceList = itemView.findViewById(R.id.rvAllowanceList);
            rvDeductionList = itemView.findViewById(R.id.rvDeductionList);
            rvLeaveCountList = itemView.findViewById(R.id.rvLeaveCountList);

            tvSalaryHoliday = itemView.findViewById(R.id.tvSalaryHoliday);
            tvSalarySalaryDay = itemView.findViewById(R.id.tvSalarySalaryDay);
            tvSalaryLOP = itemView.findViewById(R.id.tvSalaryLOP);
            tvSalaryDaysinMonth = itemView.findViewById(R.id.tvSalaryDaysinMonth);
            tvSalaryBankName = itemView.findViewById(R.id.tvSalaryBankName);
            tvSalaryAccountNumber = itemView.findViewById(R.id.tvSalaryAccountNumber);
            tvSalaryIfsc = itemView.findViewById(R.id.tvSalaryIfsc);
            tvSalaryActualAmt = itemView.findViewById(R.id.tvSalaryActualAmt);
            tvSalaryGrossSalary = itemView.findViewById(R.id.tvSalaryGrossSalary);
            tvSalaryTotalDeduction = itemView.findViewById(R.id.tvSalaryTotalDeduction);
            tvSalaryDeductionAmt = itemView.findViewById(R.id.tvSalaryDeductionAmt);
            tvSalaryNetPay = itemView.findViewById(R.id.tvSalaryNetPay);
            rvSalaryAllowanceList = itemView.findViewById(R.id.rvSalaryAllowanceList);
            rvSalaryDeductionList = itemView.findViewById(R.id.rvSalaryDeductionList);

        }
    }
}
