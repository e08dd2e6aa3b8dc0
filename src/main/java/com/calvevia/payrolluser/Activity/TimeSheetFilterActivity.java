/*
 * Lets the signed-in staff member pick a date range and view a timesheet summary for it in a
 * bottom sheet. initUI fills the month and year spinners and selects the current month and year.
 * It sets the from date to the first of the current month and the to date to today, and wires the
 * date pickers and buttons. Submit builds a fresh bottom sheet, binds its views and a RecyclerView
 * adapter, then calls the timesheet API with the two date texts; the sheet appears only once a
 * non-empty response arrives. A "Session Expired" error starts a logout call that clears stored
 * login state and restarts at the login screen.
 */
package com.calvevia.payrolluser.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Interface.TimeSheetInterface;
import com.calvevia.payrolluser.API.Model.MonthModel;
import com.calvevia.payrolluser.API.Model.TimeSheetModel;
import com.calvevia.payrolluser.API.Model.TimeSheetSubListModel;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.API.Response.TimeSheetResponse;
import com.calvevia.payrolluser.Adapter.TimeSheetAdapter;
import com.calvevia.payrolluser.Common.Utilies;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeSheetFilterActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Spinner spMonth, spYear;
    Calendar cal;
    Button btnSubmit;
    ArrayAdapter Month;
    /**
     * Display names copied from monthList in the same order, so a spinner position indexes both
     * lists alike.
     */
    ArrayList<String> MonthName = new ArrayList<String>();
    /**
     * Twelve entries in calendar order, each id being the month number as a string, one more than
     * its list position.
     */
    ArrayList<MonthModel> monthList = new ArrayList<>();
    /**
     * Written by onItemSelected: monthId holds "1" to "12" and yearId holds the chosen year text.
     */
    String monthId, yearId;
    ArrayAdapter Year;
    /**
     * Year strings from 2014 up to and including the current year, oldest first.
     */
    ArrayList<String> years = new ArrayList<>();

    ImageView ivClose;
    /**
     * Hold the range sent to the API as text; the request reads these views directly rather than a
     * parsed date.
     */
    TextView tvFromDate, tvToDate;
    TimeSheetAdapter timeSheetAdapter;
    /**
     * Replaced wholesale by the data list of each successful response.
     */
    ArrayList<TimeSheetModel> timeSheetModelList = new ArrayList<>();
    RecyclerView rvTimeSheet;
    /**
     * A new dialog is built on every Submit press, and the fields below are rebound to that newest
     * dialog's views.
     */
    BottomSheetDialog btmdialogTimeSheet;
    ImageView ivStaff;
    String strDayOne;
    ImageView imgClose;
    /**
     * These views live inside the bottom sheet, so they stay null until Submit is pressed for the
     * first time.
     */
    TextView tvEmpName,tvPresent,tvAbsent,tvPermission;
    TextView tvLeavewithwage,tvCOFF,tvWeekoff,tvCl,tvOD,tvHoliday,tvLeaveWithoutWage,tvleaveDeduction,tvLateComing,tvEarlyGoing;
    ArrayList<TimeSheetSubListModel> timeSheetSubListModels = new ArrayList<>();
    TextView tvAvgInTime,tvAvgOutTime,tvAvgHours,tvLogDetails,tvOtHrs,tvOtAmt,tvHolidayWorked,tvTotalHours;
    /**
     * Shown while a timesheet request is in flight and hidden on every outcome of the callback.
     */
    ProgressBar progressBar;
    TextView tvNoData;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_sheet_filter);
        initUI();
    }

    /**
     * Binds the screen's views, fills both spinners with current defaults, sets the initial date
     * range and installs all click listeners.
     */
    private void initUI() {
        spMonth = findViewById(R.id.spMonth);
        spMonth.setOnItemSelectedListener(this);
        spYear = findViewById(R.id.spYear);
        spYear.setOnItemSelectedListener(this);
        btnSubmit = findViewById(R.id.btnSubmit);
        ivClose=findViewById(R.id.ivClose);
        tvFromDate=findViewById(R.id.tvFromDate);
        tvToDate=findViewById(R.id.tvToDate);
        progressBar=findViewById(R.id.progressBar);
        tvNoData=findViewById(R.id.tvNoData);

        // The twelve months are built in calendar order, so the zero-based Calendar.MONTH value
        // lines up with a list position.
        MonthModel m1 = new MonthModel();
        m1.setMonthName("January");
        m1.setMonthId("1");
        monthList.add(m1);
        MonthModel m2 = new MonthModel();
        m2.setMonthName("February");
        m2.setMonthId("2");
        monthList.add(m2);
        MonthModel m3 = new MonthModel();
        m3.setMonthName("March");
        m3.setMonthId("3");
        monthList.add(m3);
        MonthModel m4 = new MonthModel();
        m4.setMonthName("April");
        m4.setMonthId("4");
        monthList.add(m4);
        MonthModel m5 = new MonthModel();
        m5.setMonthName("May");
        m5.setMonthId("5");
        monthList.add(m5);
        MonthModel m6 = new MonthModel();
        m6.setMonthName("June");
        m6.setMonthId("6");
        monthList.add(m6);
        MonthModel m7 = new MonthModel();
        m7.setMonthName("July");
        m7.setMonthId("7");
        monthList.add(m7);
        MonthModel m8 = new MonthModel();
        m8.setMonthName("August");
        m8.setMonthId("8");
        monthList.add(m8);
        MonthModel m9 = new MonthModel();
        m9.setMonthName("September");
        m9.setMonthId("9");
        monthList.add(m9);
        MonthModel m10 = new MonthModel();
        m10.setMonthName("October");
        m10.setMonthId("10");
        monthList.add(m10);
        MonthModel m11 = new MonthModel();
        m11.setMonthName("November");
        m11.setMonthId("11");
        monthList.add(m11);
        MonthModel m12 = new MonthModel();
        m12.setMonthName("December");
        m12.setMonthId("12");
        monthList.add(m12);
        // MonthName must be filled before the adapter is attached, because the adapter wraps this
        // same list.
        for (int i = 0; i < monthList.size(); i++) {
            MonthName.add(monthList.get(i).getMonthName());
        }

        Month = new ArrayAdapter(TimeSheetFilterActivity.this, R.layout.spinner_item, MonthName);
        Month.setDropDownViewResource(R.layout.spinner_dropdown);
        spMonth.setAdapter(Month);
        cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        // Calendar.MONTH is zero-based, so in March it yields 2, which selects "March" at position
        // 2; the selection later reaches onItemSelected and sets monthId.
        int month = cal.get(Calendar.MONTH);
        spMonth.setSelection(month);


        // The year list holds endYear − 2014 + 1 entries, with the current year always in the last
        // position.
        int startYear = 2014;
        //Get the current year
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = startYear; i <= endYear; i++) {
            years.add(Integer.toString(i));
        }

        Year = new ArrayAdapter(TimeSheetFilterActivity.this, R.layout.spinner_item, years);
        Year.setDropDownViewResource(R.layout.spinner_dropdown);
        spYear.setAdapter(Year);
        // getPosition finds the entry by string equality, so the current year's text must match
        // the Integer.toString form used to build the list.
        String value = String.valueOf(cal.get(Calendar.YEAR));
        int spinnerPosition = Year.getPosition(value);
        spYear.setSelection(spinnerPosition);

        // A fresh Calendar set to day 1 of the current month, with the other fields left at now.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);

        // Zero-padded format, so the first of March shows as "01/03/yyyy".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = sdf.format(c.getTime());
        tvFromDate.setText(strDayOne);
        tvToDate.setText(Utilies.getCurrentDate());

        // Tapping either date opens a picker that writes its result back into the tapped view.
        tvFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFromDatePicker();
            }
        });

        tvToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDatePicker();
            }
        });

        // Each press builds a new sheet from activity_timesheet, binds its views, wires the list,
        // then starts the request; the sheet itself is shown later from the callback.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btmdialogTimeSheet = new BottomSheetDialog(TimeSheetFilterActivity.this);
                btmdialogTimeSheet.setContentView(R.layout.activity_timesheet);
                // Touching outside does not close the sheet, so it closes only through imgClose or
                // the back key.
                btmdialogTimeSheet.setCanceledOnTouchOutside(false);
                ivStaff = btmdialogTimeSheet.findViewById(R.id.imgstaff);
                imgClose=btmdialogTimeSheet.findViewById(R.id.imgClose);
                rvTimeSheet=btmdialogTimeSheet.findViewById(R.id.rvTimeSheet);
                tvEmpName=btmdialogTimeSheet.findViewById(R.id.tvEmpName);
                tvPresent=btmdialogTimeSheet.findViewById(R.id.tvPresent);
                tvAbsent=btmdialogTimeSheet.findViewById(R.id.tvAbsent);
                tvPermission=btmdialogTimeSheet.findViewById(R.id.tvPermission);
                tvEmpName=btmdialogTimeSheet.findViewById(R.id.tvEmpName);
                tvPresent=btmdialogTimeSheet.findViewById(R.id.tvPresent);
                tvLeavewithwage=btmdialogTimeSheet.findViewById(R.id.tvLeavewithwage);
                tvHoliday=btmdialogTimeSheet.findViewById(R.id.tvHoliday);
                tvLeaveWithoutWage=btmdialogTimeSheet.findViewById(R.id.tvLeaveWithoutWage);
                tvleaveDeduction=btmdialogTimeSheet.findViewById(R.id.tvleaveDeduction);
                tvLateComing=btmdialogTimeSheet.findViewById(R.id.tvLateComing);
                tvEarlyGoing=btmdialogTimeSheet.findViewById(R.id.tvEarlyGoing);
                tvPermission=btmdialogTimeSheet.findViewById(R.id.tvPermission);
                tvAvgInTime=btmdialogTimeSheet.findViewById(R.id.tvAvgInTime);
                tvAvgOutTime=btmdialogTimeSheet.findViewById(R.id.tvAvgOutTime);
                tvAvgHours=btmdialogTimeSheet.findViewById(R.id.tvAvgHours);
                tvLogDetails=btmdialogTimeSheet.findViewById(R.id.tvLogDetails);
                tvOtHrs=btmdialogTimeSheet.findViewById(R.id.tvOtHrs);
                tvOtAmt=btmdialogTimeSheet.findViewById(R.id.tvOtAmt);
                tvHolidayWorked=btmdialogTimeSheet.findViewById(R.id.tvHolidayWorked);
                tvTotalHours=btmdialogTimeSheet.findViewById(R.id.tvTotalHours);
                tvCOFF=btmdialogTimeSheet.findViewById(R.id.tvCOFF);
                tvWeekoff=btmdialogTimeSheet.findViewById(R.id.tvWeekoff);
                tvCl=btmdialogTimeSheet.findViewById(R.id.tvCl);
                tvOD=btmdialogTimeSheet.findViewById(R.id.tvOD);

                // The adapter is created before the request so that the callback can swap its row
                // list and refresh it.
                timeSheetAdapter = new TimeSheetAdapter(timeSheetSubListModels, TimeSheetFilterActivity.this);
                LinearLayoutManager llm = new LinearLayoutManager(TimeSheetFilterActivity.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                rvTimeSheet.setLayoutManager(llm);
                rvTimeSheet.setAdapter(timeSheetAdapter);
                // Asynchronous; this returns at once, and the close listener below is attached
                // before the response can arrive on the main thread.
                CallTimeSheetAPI();

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btmdialogTimeSheet.dismiss();
                    }
                });

            }
        });

        // The close icon behaves like the back key and leaves the screen.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds a Retrofit call with a fixed "1", the stored staff ID, three empty strings, the two
     * date texts exactly as displayed and the session ID, then handles the result on Android's
     * main thread.
     */
    private void CallTimeSheetAPI() {

        progressBar.setVisibility(View.VISIBLE);
        TimeSheetInterface timeSheetInterface = APIClient.getClientPayroll().create(TimeSheetInterface.class);
        Call<TimeSheetResponse> call = timeSheetInterface.callTimeSheetListAPI("1",PreferenceManager.getStaffID(this),"","","",tvFromDate.getText().toString(),tvToDate.getText().toString(),PreferenceManager.getSessionID(this));
        call.enqueue(new Callback<TimeSheetResponse>() {
            @Override
            public void onResponse(Call<TimeSheetResponse> call, Response<TimeSheetResponse> response) {
                try {
                    // A null body, as with a non-2xx response, throws here and is handled by the
                    // catch below, which only hides the progress bar.
                    if (response.body().isStatus()){
                        // Only the first element is used: its day list fills the RecyclerView rows
                        // and its summary fields fill the text views.
                        if(response.body().getData().size()>0){
                            progressBar.setVisibility(View.GONE);
                            timeSheetModelList=response.body().getData();
                            // Assigns the adapter's list field directly, so the activity's own
                            // timeSheetSubListModels is not the list shown after this point.
                            timeSheetAdapter.timeSheetSubListModels=response.body().getData().get(0).getDataList();
                            timeSheetAdapter.notifyDataSetChanged();
                            // The sheet is shown before its texts are set; both happen in this
                            // same main-thread callback, so it is drawn with the values already
                            // filled.
                            btmdialogTimeSheet.show();
                            tvEmpName.setText(timeSheetModelList.get(0).getName());
                            tvPresent.setText(timeSheetModelList.get(0).getPresent());
                            tvLeavewithwage.setText(timeSheetModelList.get(0).getLeavewithwage());
                            tvHoliday.setText(timeSheetModelList.get(0).getHoliday());
                            tvLeaveWithoutWage.setText(timeSheetModelList.get(0).getLeavewithoutwage());
                            tvleaveDeduction.setText(timeSheetModelList.get(0).getLop());
                            tvLateComing.setText(timeSheetModelList.get(0).getLateCount());
                            tvEarlyGoing.setText(timeSheetModelList.get(0).getEarlyCount());
                            tvPermission.setText(timeSheetModelList.get(0).getBreakCount());
                            tvAvgInTime.setText(timeSheetModelList.get(0).getAvgInTime());
                            tvAvgOutTime.setText(timeSheetModelList.get(0).getAvgOutTime());
                            tvAvgHours.setText(timeSheetModelList.get(0).getAvgHours());
                            tvTotalHours.setText(timeSheetModelList.get(0).getTotalHours());
                            tvOtAmt.setText(timeSheetModelList.get(0).getOtamount());
                            tvOtHrs.setText(timeSheetModelList.get(0).getOthours());
                            tvCOFF.setText(timeSheetModelList.get(0).getCoff());
                            tvWeekoff.setText(timeSheetModelList.get(0).getWeekoff());
                            tvCl.setText(timeSheetModelList.get(0).getCl());
                            tvOD.setText(timeSheetModelList.get(0).getOd());
                            tvLogDetails.setText(timeSheetModelList.get(0).getPeriod());
                            tvHolidayWorked.setText(timeSheetModelList.get(0).getHolidayworked());
                            tvNoData.setVisibility(View.GONE);
                        }
                        else {
                            // An empty data list gives a toast and clears the rows, and no sheet
                            // is shown.
                            Toast.makeText(TimeSheetFilterActivity.this,"No Results Found.Please try again...",Toast.LENGTH_SHORT).show();
                            // Clears whatever list the adapter holds now, which after an earlier
                            // success is that response's day list.
                            timeSheetAdapter.timeSheetSubListModels.clear();
                            timeSheetAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                        }

                    }
                    else {
                        // On a false status the rows are cleared before the error text is checked,
                        // so an expired session still leaves the list empty.
                        timeSheetAdapter.timeSheetSubListModels.clear();
                        timeSheetAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.GONE);
                        // Case-insensitive match on the server message; a null message throws and
                        // is caught below.
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")){
                            callLogoutAPI();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the handling above only hides the progress bar, with no
                    // message to the user.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TimeSheetResponse> call, Throwable t) {
                // A transport failure also just hides the progress bar, leaving the screen
                // unchanged.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always opens at today rather than at the date already shown in tvToDate.
     */
    private void ToDatePicker() {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);

        // Launch Date Picker Dialog
        android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(TimeSheetFilterActivity.this, R.style.CalendarDatePickerDialog,
                new android.app.DatePickerDialog.OnDateSetListener() {

                    // The picker's month is zero-based, hence the +1; picking the 5th of March
                    // writes "5/3/" plus the year, without zero-padding.
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        tvToDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
                    }
                }, mYear, mMonth, mDay);
        dpd.show();

    }

    /**
     * Same as ToDatePicker but writes tvFromDate, so a picked from date also loses the
     * zero-padding of the initial value.
     */
    private void OpenFromDatePicker() {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);

        // Launch Date Picker Dialog
        android.app.DatePickerDialog dpd = new android.app.DatePickerDialog(TimeSheetFilterActivity.this, R.style.CalendarDatePickerDialog,
                new android.app.DatePickerDialog.OnDateSetListener() {

                    // Builds the text as day/month/year with month + 1, so the 9th of January
                    // becomes "9/1/" plus the year.
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        tvFromDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * Both spinners share this listener, and the view ID decides which field is updated.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spMonth:
                // Position indexes monthList directly because MonthName was built from it in the
                // same order.
                monthId = monthList.get(position).getMonthId();
                break;
            case R.id.spYear:
                // Appending "" turns the selected item into its string form, for example the year
                // text shown.
                yearId = spYear.getSelectedItem() + "";
                break;

        }

    }

    /**
     * Sends the session ID to the logout endpoint; any HTTP response, success or error, then
     * clears local login state.
     */
    private void callLogoutAPI() {

        LoginInterface logoutInterface = APIClient.getClientPayroll().create(LoginInterface.class);
        Call<LoginNewResponse> call = logoutInterface.CallLogoutAPI(PreferenceManager.getSessionID(this));
        call.enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    // Marks the user logged out, replaces the stored user with an empty
                    // LoginNewResponse and blanks the stored battery level.
                    PreferenceManager.setLoggedStatus(TimeSheetFilterActivity.this, false);
                    PreferenceManager.setUserModel(TimeSheetFilterActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(TimeSheetFilterActivity.this,"");
                    Intent loginIntent = new Intent(TimeSheetFilterActivity.this, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK empties the back stack, so back from the login
                    // screen cannot return here.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                } catch (Exception ignored) {

                }

            }

            // A failed logout request does nothing, so the user stays on this screen with local
            // state unchanged.
            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Nothing happens here, so monthId and yearId keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
