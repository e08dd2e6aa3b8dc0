/*
 * Android screen that lists the user's loan requests from a payroll server, filters them by status
 * and date range, and submits new requests. initUI binds the views, builds a fixed four-entry
 * status list for the spinner, sets the default range from the first of the current month to
 * today, and starts the first list load. Clicks are routed through onClick to the date pickers,
 * the add form, the filtered reload and the submit call. Both list loaders replace the adapter's
 * rows and show totals taken from the first row, and a successful submit triggers a reload. When
 * any of the three server calls replies with an error message of "Session Expired", callLogoutAPI
 * wipes the stored login state and restarts at LoginActivity.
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
import com.calvevia.payrolluser.API.Interface.LoanRequestListInterface;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Model.LoanRequestListModel;
import com.calvevia.payrolluser.API.Model.StatusListModel;
import com.calvevia.payrolluser.API.Response.AddLoanRequestResponse;
import com.calvevia.payrolluser.API.Response.LoanRequestListResponse;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.Adapter.LoanRequestListAdapter;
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

public class LoanRequestActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivClose,ivLayoutClose;
    RecyclerView rvLoanRequestList;
    FloatingActionButton fbAddLoanRequest;
    RelativeLayout rlAddLoanRequestLayout;
    EditText edAmount,tvLoanRemarks;
    TextView tvRequestDate,tvDateTo,tvFromDate,tvNoData,tvTotalLoan,tvTotalLoanPaidAmt,tvTotalLoanBalAmt;
    Button btAddLoanRequest;
    Spinner spStatus;
    /**
     * Spinner adapter backed by strStatusList, so spinner positions follow the order in which
     * initUI adds the status entries.
     */
    ArrayAdapter Status;

    LinearLayout llSync,llTotalLoanLayout;
    ProgressBar progressBar;
    LoanRequestListAdapter loanRequestListAdapter;
    /**
     * Rows shown in the list; after a non-empty load this field and the adapter's list are both
     * reassigned from the response data.
     */
    ArrayList<LoanRequestListModel> loanRequestListModels = new ArrayList<>();
    /**
     * Kept parallel to strStatusList: spinner position i maps to statusListModels.get(i), which is
     * how the selected id is looked up.
     */
    ArrayList<StatusListModel> statusListModels = new ArrayList<>();
    ArrayList<String> strStatusList= new ArrayList<>();


    /**
     * strStatusID is set only by the spinner listener and used only by the sync button; strDayOne
     * is the first of the current month in dd/MM/yyyy and is what the unfiltered loader sends as
     * its from date.
     */
    String strStatusID,strDayOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_request);

        // All view binding, default values, listeners and the first server request happen in
        // initUI.
        initUI();

    }

    private void initUI() {

        // Starting from an empty list keeps the four entries below at indices 0 to 3, matching the
        // spinner positions built from them.
        statusListModels.clear();

        ivClose = findViewById(R.id.ivClose);
        rvLoanRequestList = findViewById(R.id.rvLoanRequestList);
        fbAddLoanRequest = findViewById(R.id.fbAddLoanRequest);
        llSync = findViewById(R.id.llSync);
        ivLayoutClose = findViewById(R.id.ivLayoutClose);

        rlAddLoanRequestLayout = findViewById(R.id.rlAddLoanRequestLayout);
        edAmount = findViewById(R.id.edAmount);
        tvRequestDate = findViewById(R.id.tvRequestDate);
        tvLoanRemarks = findViewById(R.id.tvLoanRemarks);
        btAddLoanRequest = findViewById(R.id.btAddLoanRequest);
        spStatus = findViewById(R.id.spStatus);
        tvDateTo = findViewById(R.id.tvDateTo);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvNoData= findViewById(R.id.tvNoData);
        progressBar = findViewById(R.id.progressBar);
        tvTotalLoan = findViewById(R.id.tvTotalLoan);
        tvTotalLoanPaidAmt = findViewById(R.id.tvTotalLoanPaidAmt);
        tvTotalLoanBalAmt = findViewById(R.id.tvTotalLoanBalAmt);
        llTotalLoanLayout = findViewById(R.id.llTotalLoanLayout);

        // The adapter starts with the field list; the loaders later replace it through the
        // adapter's public loanRequestListModels field rather than through this field.
        loanRequestListAdapter = new LoanRequestListAdapter(loanRequestListModels,LoanRequestActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(LoanRequestActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLoanRequestList.setLayoutManager(layoutManager);
        rvLoanRequestList.setAdapter(loanRequestListAdapter);
        rvLoanRequestList.setNestedScrollingEnabled(false);

        // The request date defaults to Utilies.getCurrentDate(); its format comes from that
        // helper, not from the pattern used for strDayOne.
        tvRequestDate.setText(Utilies.getCurrentDate());

        // Status ids "0" to "3" are the values sent to the server as the status filter; "All" is
        // "0", while the unfiltered loader sends an empty string instead.
        StatusListModel statusListModel = new StatusListModel();
        statusListModel.setName("All");
        statusListModel.setId("0");
        statusListModels.add(statusListModel);

        StatusListModel statusListModel1 = new StatusListModel();
        statusListModel1.setName("pending");
        statusListModel1.setId("1");
        statusListModels.add(statusListModel1);

        StatusListModel statusListModel2 = new StatusListModel();
        statusListModel2.setName("approved");
        statusListModel2.setId("2");
        statusListModels.add(statusListModel2);

        StatusListModel statusListModel3 = new StatusListModel();
        statusListModel3.setName("Rejected");
        statusListModel3.setId("3");
        statusListModels.add(statusListModel3);


        // Copies the names in list order so the spinner shows them at the same positions as their
        // models.
        for(int hh=0;hh<statusListModels.size();hh++)
        {
            StatusListModel add = statusListModels.get(hh);
            strStatusList.add(add.getName());
        }

        Status = new ArrayAdapter(LoanRequestActivity.this, R.layout.spinner_item,strStatusList);
        Status.setDropDownViewResource(R.layout.spinner_dropdown);
        spStatus.setAdapter(Status);

        // default "from" date is the first day of the current month
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);

        // The pattern zero-pads day and month, so the first of March renders as 01/03 followed by
        // the year, while the date pickers below write unpadded values such as 1/3; the server can
        // receive either form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = sdf.format(c.getTime());


        tvFromDate.setText(strDayOne);
        tvDateTo.setText(Utilies.getCurrentDate());

        // First load uses no status filter and the month-start to today range, before any spinner
        // selection is handled.
        callLoanRequestListAPI();

        spStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only records the chosen id; the list is not reloaded until the sync button is
                // pressed.
                strStatusID= statusListModels.get(i).getId();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The activity is the click listener for every interactive view, so each id must have a
        // case in onClick.
        btAddLoanRequest.setOnClickListener(this);
        fbAddLoanRequest.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivLayoutClose.setOnClickListener(this);
        tvRequestDate.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);
        llSync.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id without a case is ignored.
        switch (view.getId())
        {
            case R.id.ivClose:
                onBackPressed();
                break;

            // The floating button and the add form swap visibility, so only one of them shows at a
            // time.
            case R.id.fbAddLoanRequest:
                rlAddLoanRequestLayout.setVisibility(View.VISIBLE);
                fbAddLoanRequest.setVisibility(View.GONE);
                break;

            // Closing the form discards its input and resets the request date to today.
            case R.id.ivLayoutClose:
                rlAddLoanRequestLayout.setVisibility(View.GONE);
                fbAddLoanRequest.setVisibility(View.VISIBLE);
                edAmount.setText("");
                tvLoanRemarks.setText("");
                tvRequestDate.setText(Utilies.getCurrentDate());
                break;

            case R.id.tvRequestDate:
                OpenDatePicker();
                break;

            case R.id.tvFromDate:
                OpenFromDatePicker();
                break;

            case R.id.tvDateTo:
                OpenToDatePicker();
                break;

            // Filters with the spinner's stored status id and whatever text the two date views
            // currently hold.
            case R.id.llSync:
                callLoanRequestFilterList(strStatusID);
                break;

            case R.id.btAddLoanRequest:

                // Only emptiness is checked; the amount and remarks text are otherwise passed
                // through unchanged.
                if(edAmount.getText().length()<=0 || tvLoanRemarks.getText().length()<=0)
                {
                    Toast.makeText(LoanRequestActivity.this, "Please fill required fields", Toast.LENGTH_SHORT).show();
                    rlAddLoanRequestLayout.setVisibility(View.VISIBLE);
                    fbAddLoanRequest.setVisibility(View.GONE);
                }
                else {

                    // The form is hidden right away, before the reply arrives; the reply handlers
                    // clear the fields afterwards.
                    callAddLoanRequestAPI(edAmount.getText().toString(),tvRequestDate.getText().toString(),tvLoanRemarks.getText().toString());
                    rlAddLoanRequestLayout.setVisibility(View.GONE);
                    fbAddLoanRequest.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Posts a new request with "0" as the first argument, the amount, request date text, remarks
     * and the stored session id, then updates the form and list from the asynchronous reply.
     */
    private void callAddLoanRequestAPI(String strAmount, String strRequestDate, String strRemarks) {
        progressBar.setVisibility(View.VISIBLE);
        APIClient.getClientPayroll().create(LoanRequestListInterface.class).callAddLoanRequestAPI("0",strAmount,strRequestDate,strRemarks, PreferenceManager.getSessionID(LoanRequestActivity.this)).enqueue(new Callback<AddLoanRequestResponse>() {
            @Override
            public void onResponse(Call<AddLoanRequestResponse> call, Response<AddLoanRequestResponse> response) {
                try {

                    // A null body, or a null error message in the failure branch, throws here. The
                    // catch then hides the progress bar and says the request failed; no list
                    // reload and no logout happen.
                    if(response.body().isStatus())
                    {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LoanRequestActivity.this, "Request Added Successfully", Toast.LENGTH_SHORT).show();

                        rlAddLoanRequestLayout.setVisibility(View.GONE);
                        fbAddLoanRequest.setVisibility(View.VISIBLE);
                        // The reload after a successful add uses the default month-start range
                        // with no status filter, not the filter the user last synced with.
                        callLoanRequestListAPI();
                        edAmount.setText("");
                        tvLoanRemarks.setText("");
                        tvRequestDate.setText(Utilies.getCurrentDate());


                    }
                    else {
                        Toast.makeText(LoanRequestActivity.this, "Request Failed...", Toast.LENGTH_SHORT).show();
                        rlAddLoanRequestLayout.setVisibility(View.GONE);
                        fbAddLoanRequest.setVisibility(View.VISIBLE);
                        edAmount.setText("");
                        tvLoanRemarks.setText("");
                        tvRequestDate.setText(Utilies.getCurrentDate());


                        progressBar.setVisibility(View.GONE);
                        // The match is case-insensitive, so "session expired" also triggers the
                        // logout.
                        if(response.body().getError_msg().equalsIgnoreCase("Session Expired"))
                        {
                            callLogoutAPI();
                        }
                    }
                }catch(Exception e){

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LoanRequestActivity.this, "Request Failed...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AddLoanRequestResponse> call, Throwable t) {

                // A network failure only hides the progress bar; no message is shown and the form
                // stays cleared.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; onClick passes the field, so it may be
     * null if the spinner has not reported a selection.
     */
    private void callLoanRequestFilterList(String strStatusID) {
        progressBar.setVisibility(View.VISIBLE);
        // The first two arguments are sent empty; status and both dates come from the current
        // screen state.
        APIClient.getClientPayroll().create(LoanRequestListInterface.class).callLoanRequestListAPI("","",strStatusID,tvFromDate.getText().toString(),tvDateTo.getText().toString(), PreferenceManager.getSessionID(LoanRequestActivity.this)).enqueue(new Callback<LoanRequestListResponse>() {
            @Override
            public void onResponse(Call<LoanRequestListResponse> call, Response<LoanRequestListResponse> response) {
                try {

                    if(response.body().isStatus())
                    {
                        progressBar.setVisibility(View.GONE);
                        // A null data list throws here and lands in the catch, which leaves the
                        // previous rows on screen.
                        if(response.body().getData().size()>0)
                        {
                            loanRequestListModels = response.body().getData();
                            loanRequestListAdapter.loanRequestListModels = response.body().getData();
                            loanRequestListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            llTotalLoanLayout.setVisibility(View.VISIBLE);

                            // Totals are read from row 0 only, so they come from whatever the
                            // server puts on the first row of the response.
                            tvTotalLoan.setText(loanRequestListModels.get(0).getTotalLoanAmt());
                            tvTotalLoanPaidAmt.setText(loanRequestListModels.get(0).getTotalRepaidAmt());
                            tvTotalLoanBalAmt.setText(loanRequestListModels.get(0).getTotalBal());


                        }
                        else {
                            // An empty result clears the adapter's current list in place, shows
                            // the no-data text and hides the totals block.
                            loanRequestListAdapter.loanRequestListModels.clear();
                            loanRequestListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            llTotalLoanLayout.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // A false status empties the list the same way as an empty result before
                        // checking for an expired session.
                        loanRequestListAdapter.loanRequestListModels.clear();
                        loanRequestListAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        llTotalLoanLayout.setVisibility(View.GONE);
                        if(response.body().getError_msg().equalsIgnoreCase("Session Expired"))
                        {
                            callLogoutAPI();
                        }
                    }
                }catch(Exception e){

                    // Any exception, including a null body, only hides the progress bar; the list
                    // and totals keep their previous state.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoanRequestListResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same handling as callLoanRequestFilterList, but the from date is strDayOne rather than
     * tvFromDate, so a from date picked by the user is ignored here, and the status is sent empty.
     */
    private void callLoanRequestListAPI() {

        progressBar.setVisibility(View.VISIBLE);
        // The to date is still read from tvDateTo, so a to date picked before an add is kept on
        // the reload that follows it.
        APIClient.getClientPayroll().create(LoanRequestListInterface.class).callLoanRequestListAPI("","","",strDayOne,tvDateTo.getText().toString(), PreferenceManager.getSessionID(LoanRequestActivity.this)).enqueue(new Callback<LoanRequestListResponse>() {
            @Override
            public void onResponse(Call<LoanRequestListResponse> call, Response<LoanRequestListResponse> response) {
                try {

                    if(response.body().isStatus())
                    {
                        progressBar.setVisibility(View.GONE);
                        if(response.body().getData().size()>0)
                        {
                            // The data list is read twice, once for this field and once for the
                            // adapter; both are then used, the field for the totals and the
                            // adapter for the rows.
                            loanRequestListModels = response.body().getData();
                            loanRequestListAdapter.loanRequestListModels = response.body().getData();
                            loanRequestListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            llTotalLoanLayout.setVisibility(View.VISIBLE);


                            tvTotalLoan.setText(loanRequestListModels.get(0).getTotalLoanAmt());
                            tvTotalLoanPaidAmt.setText(loanRequestListModels.get(0).getTotalRepaidAmt());
                            tvTotalLoanBalAmt.setText(loanRequestListModels.get(0).getTotalBal());


                        }
                        else {
                            loanRequestListAdapter.loanRequestListModels.clear();
                            loanRequestListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                            llTotalLoanLayout.setVisibility(View.GONE);

                        }
                    }
                    else {
                        // A false status or server error leaves the no-data text showing even when
                        // rows were listed before.
                        loanRequestListAdapter.loanRequestListModels.clear();
                        loanRequestListAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        llTotalLoanLayout.setVisibility(View.GONE);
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
            public void onFailure(Call<LoanRequestListResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each picker opens on today's date regardless of what the target view currently shows.
     */
    private void OpenFromDatePicker() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,  R.style.CalendarDatePickerDialog,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // DatePicker months are zero-based, hence the +1: picking 5 March gives
                // monthOfYear 2 and writes 5/3/ followed by the year, with no zero padding.
                tvFromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Sets the upper bound of the filter range; no check keeps it after the from date.
     */
    private void OpenToDatePicker() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,  R.style.CalendarDatePickerDialog,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // Same unpadded day/month/year form as the from date, and only the sync button
                // sends it along with the from date.
                tvDateTo.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }

    /**
     * Picks the date sent with a new loan request; closing or submitting the form resets it to
     * today.
     */
    private void OpenDatePicker() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);


        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,  R.style.CalendarDatePickerDialog,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                // Overwrites the default from Utilies.getCurrentDate() with the unpadded
                // day/month/year form.
                tvRequestDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.show();
    }


    /**
     * Tells the server to end the session, then on any HTTP reply clears the local login state and
     * opens the login screen.
     */
    private void callLogoutAPI() {
        // The session id is read from preferences before they are cleared in the reply handler.
        APIClient.getClientPayroll().create(LoginInterface.class).CallLogoutAPI(PreferenceManager.getSessionID(LoanRequestActivity.this)).enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse( Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    // The logged flag, stored user model and battery level are reset before
                    // navigating, so the login screen starts from a cleared state.
                    PreferenceManager.setLoggedStatus(LoanRequestActivity.this, false);
                    PreferenceManager.setUserModel(LoanRequestActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(LoanRequestActivity.this,"");
                    Intent i = new Intent(LoanRequestActivity.this, LoginActivity.class);
                    // Clearing the task removes this activity and the rest of the back stack, so
                    // Back cannot return to the loan screen.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }catch(Exception e){

                }
            }

            // On a network failure nothing is cleared, so the local session stays marked as logged
            // in.
            @Override
            public void onFailure( Call<LoginNewResponse> call, Throwable t) {

            }
        });
    }
}
