/*
 * initUI wires the views, fills the status and session spinners, sets default dates and starts two
 * requests: the leave list from the first of this month to today, and the leave types. Choosing a
 * leave type fetches its balance, and every click goes through the single onClick switch. List
 * replies replace the adapter's list in place and toggle the no-data text, while add replies reset
 * the form and reload the list with default filters. List, type and add replies that report
 * "Session Expired" go to callLogoutAPI, which clears stored login state and restarts
 * LoginActivity.
 */
package com.calvevia.payrolluser.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LeaveBalanceCountInterface;
import com.calvevia.payrolluser.API.Interface.LeaveRequestInterface;
import com.calvevia.payrolluser.API.Interface.LeaveTypeListInterface;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Model.LeaveRequestModel;
import com.calvevia.payrolluser.API.Model.LeaveTypeModel;
import com.calvevia.payrolluser.API.Model.StatusListModel;
import com.calvevia.payrolluser.API.Response.AddLeaveRequestResponse;
import com.calvevia.payrolluser.API.Response.LeaveBalanceCountResponse;
import com.calvevia.payrolluser.API.Response.LeaveRequestListResponse;
import com.calvevia.payrolluser.API.Response.LeaveTypeListResponse;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.Adapter.LeaveRequestListAdapter;
import com.calvevia.payrolluser.Common.Utilies;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that lists the user's leave requests, filtered by status and a from/to date range, and
 * holds an inline form for adding a new request (leave type with its balance, from/till date and
 * session, reason). Every server call sends the session ID kept by PreferenceManager.
 */
public class LeaveRequestActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivClose,ivLayoutClose;
    RecyclerView rvLeaveRequestList;
    FloatingActionButton fbAddLeaveRequest;
    RelativeLayout rlAddLeaveRequestLayout;
    EditText edReason;
    TextView tvDateTo,tvFromDate,tvNoData,tvLeaveFromDate,tvLeaveTillDate,tvLeaveBalance;
    Button btAddLeaveRequest;
    Spinner spStatus,spLeaveType,spFromSession,spTillSession;
    LinearLayout llSync;
    ProgressBar progressBar;
    LeaveRequestListAdapter leaveRequestListAdapter;
    /**
     * Activity-side copy of the rows; after a successful list reply it points at the same list the
     * adapter holds.
     */
    ArrayList<LeaveRequestModel> leaveRequestModels = new ArrayList<>();
    /**
     * Kept parallel to strStatusList, so status spinner position i maps to
     * statusListModels.get(i).
     */
    ArrayList<StatusListModel> statusListModels = new ArrayList<>();
    ArrayList<String> strStatusList = new ArrayList<>();
    /**
     * Replaced by each leave-type reply; strLeaveTypeList is rebuilt from it in the same order, so
     * spinner position i is leaveTypeModels.get(i).
     */
    ArrayList<LeaveTypeModel> leaveTypeModels = new ArrayList<>();
    ArrayList<String> strLeaveTypeList = new ArrayList<>();
    /**
     * The two session labels, shared by both session spinners.
     */
    ArrayList<String> strSessionList = new ArrayList<>();

    /**
     * Sessions go to the server as "1" (Morning) or "2" (Evening), the spinner position plus one.
     */
    String strStatusID,strDayOne,strLeaveTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_request);

        initUI();

    }

    private void initUI() {

        ivClose = findViewById(R.id.ivClose);
        rvLeaveRequestList = findViewById(R.id.rvLeaveRequestList);
        fbAddLeaveRequest = findViewById(R.id.fbAddLeaveRequest);
        llSync = findViewById(R.id.llSync);
        ivLayoutClose = findViewById(R.id.ivLayoutClose);
        rlAddLeaveRequestLayout = findViewById(R.id.rlAddLeaveRequestLayout);
        spLeaveType = findViewById(R.id.spLeaveType);
        tvLeaveBalance = findViewById(R.id.tvLeaveBalance);
        tvLeaveFromDate = findViewById(R.id.tvLeaveFromDate);
        tvLeaveTillDate = findViewById(R.id.tvLeaveTillDate);
        spFromSession = findViewById(R.id.spFromSession);
        spTillSession = findViewById(R.id.spTillSession);
        edReason = findViewById(R.id.edReason);
        btAddLeaveRequest = findViewById(R.id.btAddLeaveRequest);
        spStatus = findViewById(R.id.spStatus);
        tvDateTo = findViewById(R.id.tvDateTo);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvNoData = findViewById(R.id.tvNoData);
        progressBar = findViewById(R.id.progressBar);

        // The adapter receives this list now; later replies assign the adapter's field directly
        // instead of building a new adapter.
        leaveRequestListAdapter = new LeaveRequestListAdapter(leaveRequestModels,LeaveRequestActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LeaveRequestActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeaveRequestList.setLayoutManager(layoutManager);
        rvLeaveRequestList.setAdapter(leaveRequestListAdapter);
        rvLeaveRequestList.setNestedScrollingEnabled(false);

        // Same fixed status choices as the loan screen: All (0), pending (1), approved (2),
        // Rejected (3), in spinner order.
        String[] strNames = {"All","pending","approved","Rejected"};
        for(int hh=0;hh<strNames.length;hh++)
        {
            StatusListModel statusListModel = new StatusListModel();
            statusListModel.setName(strNames[hh]);
            statusListModel.setId(String.valueOf(hh));
            statusListModels.add(statusListModel);
            // Both lists are filled in the same pass, which keeps their positions aligned.
            strStatusList.add(strNames[hh]);
        }

        ArrayAdapter status = new ArrayAdapter(LeaveRequestActivity.this, R.layout.spinner_item,strStatusList);
        status.setDropDownViewResource(R.layout.spinner_dropdown);
        spStatus.setAdapter(status);

        strSessionList.add("Morning");
        strSessionList.add("Evening");
        ArrayAdapter session = new ArrayAdapter(LeaveRequestActivity.this, R.layout.spinner_item,strSessionList);
        session.setDropDownViewResource(R.layout.spinner_dropdown);
        spFromSession.setAdapter(session);
        // Both session spinners share one adapter, where position 0 is Morning and 1 is Evening.
        spTillSession.setAdapter(session);

        Calendar c = Calendar.getInstance();
        // Moves to day 1 of the current month and year; on day 17, for example, this goes back 16
        // days within the same month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Two-digit day and month with a four-digit year, so strDayOne always starts with "01/".
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = sdf.format(c.getTime());

        // The default filter range runs from the first of this month to today, and both form dates
        // start at today.
        tvFromDate.setText(strDayOne);
        tvDateTo.setText(Utilies.getCurrentDate());
        tvLeaveFromDate.setText(Utilies.getCurrentDate());
        tvLeaveTillDate.setText(Utilies.getCurrentDate());

        // The first load sends an empty status rather than the spinner's "0", with the default
        // from-date.
        callLeaveRequestListAPI("",strDayOne);
        // Types load separately; each balance is fetched only once a type is selected.
        callLeaveTypeListAPI();

        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the choice; the list reloads when llSync is clicked, and until this
                // runs strStatusID is null.
                strStatusID= statusListModels.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each selection loads that type's balance; strLeaveTypeID stays null until a type
                // is selected, and the add request sends it as it is.
                strLeaveTypeID = leaveTypeModels.get(i).getId();
                callLeaveBalanceAPI(strLeaveTypeID);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // All of these clicks are handled in onClick by view ID.
        btAddLeaveRequest.setOnClickListener(this);
        fbAddLeaveRequest.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivLayoutClose.setOnClickListener(this);
        tvLeaveFromDate.setOnClickListener(this);
        tvLeaveTillDate.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);
        llSync.setOnClickListener(this);

    }

    /**
     * Dispatches every registered click by view ID; a view without a case does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ivClose:
                onBackPressed();
                break;

            case R.id.fbAddLeaveRequest:
                // Shows the form and hides the add button until closeForm reverses both.
                rlAddLeaveRequestLayout.setVisibility(View.VISIBLE);
                fbAddLeaveRequest.setVisibility(View.GONE);
                break;

            case R.id.ivLayoutClose:
                closeForm();
                break;

            case R.id.tvLeaveFromDate:
            case R.id.tvLeaveTillDate:
            case R.id.tvFromDate:
            case R.id.tvDateTo:
                // All four date fields share one picker that writes its result straight back into
                // the tapped TextView.
                OpenDatePicker((TextView) view);
                break;

            case R.id.llSync:
                // Uses the last chosen status and the from-date as displayed; the to-date is read
                // inside callLeaveRequestListAPI.
                callLeaveRequestListAPI(strStatusID,tvFromDate.getText().toString());
                break;

            case R.id.btAddLeaveRequest:
                // Only the reason must be non-empty; no other field of the form is checked before
                // sending.
                if(edReason.getText().length()<=0)
                {
                    Toast.makeText(LeaveRequestActivity.this, "Please fill required fields", Toast.LENGTH_SHORT).show();
                }
                else {
                    callAddLeaveRequestAPI();
                }
                break;
        }
    }

    /**
     * Hides the form, shows the add button and resets the reason and both leave dates to today;
     * the session and type spinners keep their selections.
     */
    private void closeForm() {
        rlAddLeaveRequestLayout.setVisibility(View.GONE);
        fbAddLeaveRequest.setVisibility(View.VISIBLE);
        edReason.setText("");
        tvLeaveFromDate.setText(Utilies.getCurrentDate());
        tvLeaveTillDate.setText(Utilies.getCurrentDate());
    }

    /**
     * Shows the progress bar, which every callback path below hides again.
     */
    private void callAddLeaveRequestAPI() {
        progressBar.setVisibility(View.VISIBLE);
        // The date sent after the staff ID is today's date, sessions go as spinner position plus
        // one, and the session ID from PreferenceManager goes last.
        APIClient.getClientPayroll().create(LeaveRequestInterface.class).callAddLeaveRequestAPI("0",PreferenceManager.getStaffID(LeaveRequestActivity.this),
                Utilies.getCurrentDate(),tvLeaveFromDate.getText().toString(),tvLeaveTillDate.getText().toString(),
                String.valueOf(spFromSession.getSelectedItemPosition()+1),String.valueOf(spTillSession.getSelectedItemPosition()+1),
                strLeaveTypeID,edReason.getText().toString(),PreferenceManager.getSessionID(LeaveRequestActivity.this)).enqueue(new Callback<AddLeaveRequestResponse>() {
            @Override
            public void onResponse(Call<AddLeaveRequestResponse> call, Response<AddLeaveRequestResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // closeForm runs before the status check, so the form is hidden and cleared
                    // whether or not the server accepted the request.
                    closeForm();
                    // A null body throws here and is caught, with the form already closed by then.
                    if(response.body().isStatus())
                    {
                        Toast.makeText(LeaveRequestActivity.this, "Request Added Successfully", Toast.LENGTH_SHORT).show();
                        // Reloads with an empty status and the start-of-month date whatever the
                        // filter spinner shows, while the to-date is still read from tvDateTo.
                        callLeaveRequestListAPI("",strDayOne);
                    }
                    else {
                        Toast.makeText(LeaveRequestActivity.this, "Request Failed...", Toast.LENGTH_SHORT).show();
                        // The session-expired match ignores case and runs after the failure toast
                        // has shown; a null error_msg throws and is caught.
                        if(response.body().getError_msg().equalsIgnoreCase("Session Expired"))
                        {
                            callLogoutAPI();
                        }
                    }
                }catch(Exception e){

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddLeaveRequestResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the list for the given status and from-date; the first load and the reload after an
     * add both pass an empty status.
     */
    private void callLeaveRequestListAPI(String strStatusID, String strDateFrom) {
        progressBar.setVisibility(View.VISIBLE);
        // The to-date always comes from tvDateTo at call time, while the from-date comes from the
        // argument.
        APIClient.getClientPayroll().create(LeaveRequestInterface.class).callLeaveRequestListAPI(PreferenceManager.getStaffID(LeaveRequestActivity.this),"","",
                strDateFrom,tvDateTo.getText().toString(),"",strStatusID,PreferenceManager.getSessionID(LeaveRequestActivity.this)).enqueue(new Callback<LeaveRequestListResponse>() {
            @Override
            public void onResponse(Call<LeaveRequestListResponse> call, Response<LeaveRequestListResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // Rows show only when status is true and the list is non-empty; a true status
                    // with null data throws and is caught, leaving the old rows on screen.
                    if(response.body().isStatus() && response.body().getData().size()>0)
                    {
                        leaveRequestModels = response.body().getData();
                        // The activity field and the adapter field now both point at the reply's
                        // list.
                        leaveRequestListAdapter.leaveRequestModels = response.body().getData();
                        leaveRequestListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    }
                    else {
                        // Clears whatever list the adapter holds, which after any earlier success
                        // is the same list leaveRequestModels points to.
                        leaveRequestListAdapter.leaveRequestModels.clear();
                        leaveRequestListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        // Only a false status can lead to logout; an empty but successful list
                        // just shows the no-data text.
                        if(!response.body().isStatus() && response.body().getError_msg().equalsIgnoreCase("Session Expired"))
                        {
                            callLogoutAPI();
                        }
                    }
                }catch(Exception e){

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LeaveRequestListResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void callLeaveTypeListAPI() {
        // No progress bar is shown for this call, and a failure leaves the type spinner as it was.
        APIClient.getClientPayroll().create(LeaveTypeListInterface.class).callLeaveTypeListAPI("1",false,PreferenceManager.getSessionID(LeaveRequestActivity.this)).enqueue(new Callback<LeaveTypeListResponse>() {
            @Override
            public void onResponse(Call<LeaveTypeListResponse> call, Response<LeaveTypeListResponse> response) {
                try {
                    if(response.body().isStatus())
                    {
                        leaveTypeModels = response.body().getData();
                        // Names are rebuilt in the same order as leaveTypeModels, so spinner
                        // positions line up with the models.
                        strLeaveTypeList.clear();
                        for(int hh=0;hh<leaveTypeModels.size();hh++)
                        {
                            strLeaveTypeList.add(leaveTypeModels.get(hh).getName());
                        }
                        ArrayAdapter leaveType = new ArrayAdapter(LeaveRequestActivity.this, R.layout.spinner_item,strLeaveTypeList);
                        leaveType.setDropDownViewResource(R.layout.spinner_dropdown);
                        // A new adapter replaces any previous one, so the spinner shows only the
                        // latest types.
                        spLeaveType.setAdapter(leaveType);
                    }
                    else if(response.body().getError_msg().equalsIgnoreCase("Session Expired"))
                    {
                        callLogoutAPI();
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void onFailure(Call<LeaveTypeListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the balance of one leave type and writes it into tvLeaveBalance.
     */
    private void callLeaveBalanceAPI(String strLeaveTypeID) {
        APIClient.getClientPayroll().create(LeaveBalanceCountInterface.class).calllLeaveBalanceCountAPI(strLeaveTypeID,PreferenceManager.getSessionID(LeaveRequestActivity.this)).enqueue(new Callback<LeaveBalanceCountResponse>() {
            @Override
            public void onResponse(Call<LeaveBalanceCountResponse> call, Response<LeaveBalanceCountResponse> response) {
                try {
                    if(response.body().isStatus())
                    {
                        // The balance string is shown exactly as sent; a null data prints as
                        // "null".
                        tvLeaveBalance.setText("Balance : " + response.body().getData());
                    }
                    else {
                        // A false status shows 0; this call never checks for session expiry, and a
                        // failure leaves the old text in place.
                        tvLeaveBalance.setText("Balance : 0");
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void onFailure(Call<LeaveBalanceCountResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Opens a date dialog that always starts at today, not at the date already in the field.
     */
    private void OpenDatePicker(final TextView textView) {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,  R.style.CalendarDatePickerDialog,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The month arrives zero-based, hence the +1, and day and month are not
                // zero-padded, so day 5 of month index 2 becomes "5/3/" plus the year.
                textView.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Reached from the list, type and add replies when the server reports an expired session.
     */
    private void callLogoutAPI() {
        APIClient.getClientPayroll().create(LoginInterface.class).CallLogoutAPI(PreferenceManager.getSessionID(LeaveRequestActivity.this)).enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse( Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    // Runs for any reply the call parses, whatever it says: clears the logged
                    // flag, stores an empty LoginNewResponse and blanks the battery level.
                    PreferenceManager.setLoggedStatus(LeaveRequestActivity.this, false);
                    PreferenceManager.setUserModel(LeaveRequestActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(LeaveRequestActivity.this,"");
                    Intent i = new Intent(LeaveRequestActivity.this, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK drops this screen and the rest of the back stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }catch(Exception e){

                }
            }

            // On failure nothing is cleared and the user stays on this screen.
            @Override
            public void onFailure( Call<LoginNewResponse> call, Throwable t) {

            }
        });
    }
}
