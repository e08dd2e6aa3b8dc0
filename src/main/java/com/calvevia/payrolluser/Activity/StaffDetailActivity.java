/*
 * Shows the payroll records of the staff member whose id is stored in PreferenceManager, split
 * into eight sections: attendance, permissions, overtime, profile, salary, loans, shift roster and
 * memos. onCreate builds the views, sets a default date range from the first of the current month
 * to today, and starts the attendance and profile requests. onClick then swaps which section is
 * visible and starts that section's Retrofit request, most of which read the from and to date text
 * views at tap time. Each callback puts the response list into its RecyclerView adapter and
 * toggles the shared progressBar and tvNoData. A failed status whose message is "Session Expired"
 * leads to callLogoutAPI, which wipes the stored login and restarts at LoginActivity.
 */
package com.calvevia.payrolluser.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LoanInterface;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Interface.MemoListInterface;
import com.calvevia.payrolluser.API.Interface.SalaryListInterface;
import com.calvevia.payrolluser.API.Interface.ShiftRoasterInterface;
import com.calvevia.payrolluser.API.Interface.StaffProfileInterface;
import com.calvevia.payrolluser.API.Model.AttendanceStatusListModel;
import com.calvevia.payrolluser.API.Model.LeaveTypeModel;
import com.calvevia.payrolluser.API.Model.LoanListModel;
import com.calvevia.payrolluser.API.Model.LoanMainListModel;
import com.calvevia.payrolluser.API.Model.MemoListModel;
import com.calvevia.payrolluser.API.Model.MonthModel;
import com.calvevia.payrolluser.API.Model.OTListModel;
import com.calvevia.payrolluser.API.Model.SalaryListModel;
import com.calvevia.payrolluser.API.Model.ShiftRoasterListModel;
import com.calvevia.payrolluser.API.Model.StaffAttendanceListModel;
import com.calvevia.payrolluser.API.Model.StaffListModel;
import com.calvevia.payrolluser.API.Model.StaffPermissionListModel;
import com.calvevia.payrolluser.API.Model.StaffProfileModel;
import com.calvevia.payrolluser.API.Response.LoanListResponse;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.API.Response.MemoListResponse;
import com.calvevia.payrolluser.API.Response.OTListResponse;
import com.calvevia.payrolluser.API.Response.SalaryListResponse;
import com.calvevia.payrolluser.API.Response.ShiftRoasterListResponse;
import com.calvevia.payrolluser.API.Response.StaffAttendanceListResponse;
import com.calvevia.payrolluser.API.Response.StaffPermissionListResponse;
import com.calvevia.payrolluser.API.Response.StaffProfileResponse;
import com.calvevia.payrolluser.Adapter.LoanListAdapter;
import com.calvevia.payrolluser.Adapter.MemoAdapter;
import com.calvevia.payrolluser.Adapter.OTAdapter;
import com.calvevia.payrolluser.Adapter.PermissionListAdapter;
import com.calvevia.payrolluser.Adapter.SalaryListAdapter;
import com.calvevia.payrolluser.Adapter.ShiftRoasterAdapter;
import com.calvevia.payrolluser.Adapter.StaffAttendanceListAdapter;
import com.calvevia.payrolluser.Common.AppConstant;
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

/**
 * The activity is the single click listener for every tab, both date fields, the back and call
 * icons, the sync view and the salary filter icon, so all of those taps go through the one switch
 * in onClick and are told apart only by view id.
 */
public class StaffDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the section tabs (the tv...Layout views), the two date fields whose text goes into
     * most list requests, the profile value fields filled by CallProfileAPI, the header name and
     * designation line, and the three loan totals shown only when the first loan entry has loans.
     */
    TextView tvPermissionLayout,tvDesignation,tvStaffName,tvDateTo,tvFromDate,tvOtLayout,tvSalaryLayout,tvLoanLayout,tvShiftLayout,
            tvProfileLayout,tvAttendanceLayout,tvDOBValue,tvDOJValue,tvShiftValue,tvBiometricNoValue,
            tvEmailValue,tvMobileValue,tvAddressValue,tvBloodGroupValue,tvGenderValue,tvMaritalStatusValue,tvSalaryTypeValue,
            tvQualificationValue,tvPANNoValue,tvUANNoValue,tvAadharNoValue,tvDepartmentValue,
            tvBranchValue,tvStaffCodeValue,tvFathernameValue,tvFathernameValue1,tvMotherNameValue,tvAgeValue,
            tvIfscCodeValue,tvNoData,tvTotalLoan,tvTotalLoanBalAmt,tvTotalLoanPaidAmt,tvMemoLayout,tvStaffTag;

    ImageView ivCall,ivBack,ivSalaryfilter,ivProfile,ivSalaryFilterClose,ivfilter;
    RecyclerView rvPermissionList,rvOtList,rvAttendanceList,rvSalaryList,rvLoanList,rvShiftList,rvMemoList;
    /**
     * Section containers; onClick keeps exactly one of them visible for each tab it handles, and
     * the sync action returns to the attendance container.
     */
    RelativeLayout rlPermissionLayout,rlOTLayout,rlProfileLayout,rlAttendanceLayout,rlShiftLayout,rlLoanLayout,rlSalaryLayout,rlMemoLayout;
    LoanListAdapter loanListAdapter;
    LinearLayout llSync,lllayout,llTotalLoanLayout;
    /**
     * Indicator views paired one to one with the section containers; every tab case sets all eight
     * of them, showing only the one for the chosen section.
     */
    View PermissionView,OtView,AttendanceView,ProfileView,SalaryView,loanView,ShiftView,MemoView;
    /**
     * progressBar is shared by every list request: each shows it when it starts and its callback
     * paths hide it. The profile request does not touch it.
     */
    ProgressBar progressBar,progressSalaryBar;

    /**
     * Spinner adapters built by CallFilterDialog, one over the month names and one over the year
     * strings.
     */
    ArrayAdapter Month, Year;

    /**
     * strMobile and strStaffProfile are filled by CallProfileAPI, and strMobile is read later by
     * the dial action. strMonthId, strYear and strSalaryTypID are written by the filter dialog's
     * spinner listeners and passed to CallSalaryFilter when its submit button is tapped.
     */
    String strAddress,strEmail,strMobile,strDOB,strDOJ,strShift,strBiometricno,strBloodgroup,strGender,strMaritalStatus,
            strFatherName,strMotherName,strAge,strDesignationId,strId,strStaffId,strStaffName,strDesignation,strDepartment,strBranch,strStaffProfile,strMonthId,strYear,strSalaryTypID;

    MemoAdapter memoAdapter;
    StaffAttendanceListAdapter staffAttendanceListAdapter;
    SalaryListAdapter salaryListAdapter;
    PermissionListAdapter permissionListAdapter;
    OTAdapter otAdapter;
    /**
     * strDayOne holds a dd/MM/yyyy string; initUI uses it to seed the from-date field with the
     * first day of the current month.
     */
    String strStaffMobile,strLeaveTypeId,strDayOne;
    Spinner spStaff,spMonth,spYear,spSalaryType,spDesignation,spDepartment,spBranch;
    ShiftRoasterAdapter shiftRoasterAdapter;

    /**
     * A new dialog is built each time the salary filter icon is tapped; CallSalaryFilter dismisses
     * the current one once a response comes back.
     */
    Dialog salaryFilterDialog;
    Button btSalarySubmit;



    ArrayAdapter staffAdapter,salaryStatusAdapter;

    /**
     * The list fields below that are handed to adapters in initUI are only the starting lists.
     * Each callback replaces the adapter's list field with the response list, so after the first
     * non-empty result the adapter no longer shares these instances, and a later clear() on an
     * empty result empties whichever list the adapter holds at that time.
     */
    ArrayList<StaffPermissionListModel> staffListModels = new ArrayList<>();
    ArrayList<StaffPermissionListModel> staffPermissionListModels = new ArrayList<>();
    ArrayList<OTListModel> otListModels = new ArrayList<>();
    ArrayList<StaffAttendanceListModel> staffAttendanceListModels = new ArrayList<>();
    ArrayList<StaffAttendanceListModel> attendanceListModels = new ArrayList<>();
    ArrayList<StaffProfileModel> staffProfileModels = new ArrayList<>();
    ArrayList<SalaryListModel> salaryListModels = new ArrayList<>();
    ArrayList<StaffListModel> staffListModelArrayList = new ArrayList<>();
    ArrayList<AttendanceStatusListModel> attendanceStatusList = new ArrayList<AttendanceStatusListModel>();
    ArrayList<String> strLeaveTypeArraylist = new ArrayList<String>();
    ArrayList<LeaveTypeModel> leaveTypeModels = new ArrayList<LeaveTypeModel>();
    ArrayList<String> MonthName = new ArrayList<String>();
    /**
     * monthList and MonthName are rebuilt together by CallFilterDialog, and a month sits at the
     * same position in both; the month spinner listener depends on this to turn a spinner position
     * into a month id.
     */
    ArrayList<MonthModel> monthList = new ArrayList<MonthModel>();
    ArrayList<String> years = new ArrayList<String>();
    ArrayList<LoanListModel> loanListModels = new ArrayList<LoanListModel>();
    ArrayList<ShiftRoasterListModel> shiftRoasterListModels = new ArrayList<ShiftRoasterListModel>();
    /**
     * Holds the loan response; only its first entry is read, both for the loan rows and for the
     * three totals.
     */
    ArrayList<LoanMainListModel> loanMainListModels = new ArrayList<LoanMainListModel>();
    ArrayList<MemoListModel> memoListModels = new ArrayList<>();




    /**
     * Only inflates the layout and hands off to initUI, which also starts the first two network
     * requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);

        initUI();
    }


    /**
     * The order here matters: views are looked up, listeners attached, the date fields seeded, the
     * attendance and profile requests enqueued, and only then the adapters created. Enqueuing
     * before the adapters exist works because Retrofit delivers its callbacks later on the main
     * thread, after this method has returned and the adapters are in place.
     */
    private void initUI() {
        tvPermissionLayout = findViewById(R.id.tvPermissionLayout);
        tvDesignation = findViewById(R.id.tvDesignation);
        tvStaffName = findViewById(R.id.tvStaffName);
        ivCall = findViewById(R.id.ivCall);
        rvPermissionList = findViewById(R.id.rvPermissionList);
        rlPermissionLayout = findViewById(R.id.rlPermissionLayout);
        PermissionView = findViewById(R.id.PermissionView);
        AttendanceView = findViewById(R.id.AttendanceView);
        OtView = findViewById(R.id.OtView);
        ProfileView = findViewById(R.id.ProfileView);
        tvNoData = findViewById(R.id.tvNoData);
        progressBar = findViewById(R.id.progressBar);
        tvDateTo = findViewById(R.id.tvDateTo);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvOtLayout = findViewById(R.id.tvOtLayout);
        tvProfileLayout = findViewById(R.id.tvProfileLayout);
        ProfileView = findViewById(R.id.ProfileView);
        rvOtList = findViewById(R.id.rvOtList);
        rlOTLayout = findViewById(R.id.rlOTLayout);
        rvAttendanceList = findViewById(R.id.rvAttendanceList);
        tvAttendanceLayout = findViewById(R.id.tvAttendanceLayout);
        rlAttendanceLayout = findViewById(R.id.rlAttendanceLayout);
        ivBack = findViewById(R.id.ivBack);
        rlProfileLayout = findViewById(R.id.rlProfileLayout);
        tvSalaryLayout = findViewById(R.id.tvSalaryLayout);
        tvLoanLayout = findViewById(R.id.tvLoanLayout);
        tvShiftLayout = findViewById(R.id.tvShiftLayout);
        rvSalaryList = findViewById(R.id.rvSalaryList);
        rvLoanList = findViewById(R.id.rvLoanList);
        rvShiftList = findViewById(R.id.rvShiftList);
        rlSalaryLayout = findViewById(R.id.rlSalaryLayout);
        rlLoanLayout = findViewById(R.id.rlLoanLayout);
        rlShiftLayout = findViewById(R.id.rlShiftLayout);
        ShiftView = findViewById(R.id.ShiftView);
        SalaryView = findViewById(R.id.SalaryView);
        loanView = findViewById(R.id.loanView);
        ivSalaryfilter = findViewById(R.id.ivSalaryfilter);
        lllayout = findViewById(R.id.lllayout);
        llSync = findViewById(R.id.llSync);
        llTotalLoanLayout = findViewById(R.id.llTotalLoanLayout);
        tvTotalLoanPaidAmt = findViewById(R.id.tvTotalLoanPaidAmt);
        tvTotalLoanBalAmt = findViewById(R.id.tvTotalLoanBalAmt);
        tvTotalLoan = findViewById(R.id.tvTotalLoan);
        tvMemoLayout = findViewById(R.id.tvMemoLayout);
        MemoView = findViewById(R.id.MemoView);
        rlMemoLayout = findViewById(R.id.rlMemoLayout);
        rvMemoList = findViewById(R.id.rvMemoList);




        // For Profile Textview
        tvDOBValue = findViewById(R.id.tvDOBValue);
        tvDOJValue = findViewById(R.id.tvDOJValue);
        tvShiftValue = findViewById(R.id.tvShiftValue);
        tvBiometricNoValue = findViewById(R.id.tvBiometricNoValue);
        tvMobileValue = findViewById(R.id.tvMobileValue);
        tvEmailValue = findViewById(R.id.tvEmailValue);
        tvAddressValue = findViewById(R.id.tvAddressValue);
        tvBloodGroupValue = findViewById(R.id.tvBloodGroupValue);
        tvGenderValue = findViewById(R.id.tvGenderValue);
        tvMotherNameValue = findViewById(R.id.tvMotherNameValue);
        tvFathernameValue = findViewById(R.id.tvFathernameValue);
        tvMaritalStatusValue = findViewById(R.id.tvMaritalStatusValue);
        tvSalaryTypeValue = findViewById(R.id.tvSalaryTypeValue);
        tvQualificationValue = findViewById(R.id.tvQualificationValue);
        tvPANNoValue = findViewById(R.id.tvPANNoValue);
        tvUANNoValue = findViewById(R.id.tvUANNoValue);
        tvAadharNoValue = findViewById(R.id.tvAadharNoValue);
        tvDepartmentValue = findViewById(R.id.tvDepartmentValue);
        tvBranchValue = findViewById(R.id.tvBranchValue);
        tvStaffCodeValue = findViewById(R.id.tvStaffCodeValue);
        tvFathernameValue1 = findViewById(R.id.tvFathernameValue1);
        tvMaritalStatusValue = findViewById(R.id.tvMaritalStatusValue);
        tvMotherNameValue = findViewById(R.id.tvMotherNameValue);
        tvAgeValue = findViewById(R.id.tvAgeValue);
        ivProfile = findViewById(R.id.ivProfile);
        tvIfscCodeValue = findViewById(R.id.tvIfscCodeValue);



        // Attendance is the section visible at start, which matches the attendance request started
        // further down.
        AttendanceView.setVisibility(View.VISIBLE);
        rlAttendanceLayout.setVisibility(View.VISIBLE);
        tvPermissionLayout.setOnClickListener(StaffDetailActivity.this);
        rlPermissionLayout.setOnClickListener(StaffDetailActivity.this);
        // Tapping either date field opens a picker. Changing a date does not reload anything by
        // itself; the new range is used the next time a tab or the sync view is tapped.
        tvFromDate.setOnClickListener(StaffDetailActivity.this);
        tvDateTo.setOnClickListener(StaffDetailActivity.this);
        ivCall.setOnClickListener(StaffDetailActivity.this);
        tvOtLayout.setOnClickListener(StaffDetailActivity.this);
        tvProfileLayout.setOnClickListener(StaffDetailActivity.this);
        tvAttendanceLayout.setOnClickListener(StaffDetailActivity.this);
        ivBack.setOnClickListener(StaffDetailActivity.this);
        tvSalaryLayout.setOnClickListener(StaffDetailActivity.this);
        tvLoanLayout.setOnClickListener(StaffDetailActivity.this);
        tvShiftLayout.setOnClickListener(StaffDetailActivity.this);
        ivSalaryfilter.setOnClickListener(StaffDetailActivity.this);
        llSync.setOnClickListener(StaffDetailActivity.this);
        tvMemoLayout.setOnClickListener(StaffDetailActivity.this);





        tvNoData.setVisibility(View.GONE);
        // The from-date defaults to day 1 of the current month and the to-date to today. For
        // example, on day 17 of a month the from field reads 01/MM/yyyy for that same month and
        // year, while the to field holds today in whatever form Utilies.getCurrentDate returns.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // dd/MM/yyyy is also the layout the date pickers write, so the requests see the same
        // format whether the dates are defaults or picked.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne  = df.format(calendar.getTime());
        tvDateTo.setText(Utilies.getCurrentDate());
        tvFromDate.setText(strDayOne);


        // Must run after both date fields are set, because CallAttendanceList reads their text
        // into the request. The strStaffId field is not assigned anywhere in this class, so null
        // is passed, and the request takes the staff id from PreferenceManager.
        CallAttendanceList(strStaffId);
        // The profile is loaded once here. The profile tab only reveals what this call already
        // filled in, and the call icon depends on the mobile number this call stores.
        CallProfileAPI();



        // Each list gets a vertical LinearLayoutManager and has nested scrolling disabled, so
        // scroll gestures are handed to the parent instead of being handled by the list alone.
        staffAttendanceListAdapter = new StaffAttendanceListAdapter(StaffDetailActivity.this, staffAttendanceListModels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttendanceList.setLayoutManager(mLayoutManager);
        rvAttendanceList.setAdapter(staffAttendanceListAdapter);
        rvAttendanceList.setNestedScrollingEnabled(false);


        permissionListAdapter = new PermissionListAdapter(StaffDetailActivity.this,staffPermissionListModels);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvPermissionList.setLayoutManager(mLayoutManager1);
        rvPermissionList.setAdapter(permissionListAdapter);
        rvPermissionList.setNestedScrollingEnabled(false);

        otAdapter = new OTAdapter(StaffDetailActivity.this,otListModels);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvOtList.setLayoutManager(mLayoutManager2);
        rvOtList.setAdapter(otAdapter);
        rvOtList.setNestedScrollingEnabled(false);


        salaryListAdapter = new SalaryListAdapter(StaffDetailActivity.this,salaryListModels,"FromSalaryActivity");
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rvSalaryList.setLayoutManager(mLayoutManager3);
        rvSalaryList.setAdapter(salaryListAdapter);
        rvSalaryList.setNestedScrollingEnabled(false);



        loanListAdapter = new LoanListAdapter(StaffDetailActivity.this,loanListModels);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        rvLoanList.setLayoutManager(mLayoutManager4);
        rvLoanList.setAdapter(loanListAdapter);
        rvLoanList.setNestedScrollingEnabled(false);



        shiftRoasterAdapter = new ShiftRoasterAdapter(StaffDetailActivity.this,shiftRoasterListModels);
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        rvShiftList.setLayoutManager(mLayoutManager5);
        rvShiftList.setAdapter(shiftRoasterAdapter);
        rvShiftList.setNestedScrollingEnabled(false);

        memoAdapter = new MemoAdapter(StaffDetailActivity.this,memoListModels);
        LinearLayoutManager mLayoutManager6 = new LinearLayoutManager(StaffDetailActivity.this);
        mLayoutManager6.setOrientation(LinearLayoutManager.VERTICAL);
        rvMemoList.setLayoutManager(mLayoutManager6);
        rvMemoList.setAdapter(memoAdapter);
        rvMemoList.setNestedScrollingEnabled(false);




    }

    /**
     * Each tab case hides all eight section containers and all eight indicator views, shows the
     * chosen pair, clears tvNoData, and starts that section's request. Adding a section means
     * adding its container and indicator to every case here; otherwise the previous section stays
     * visible next to the new one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())

        {
            case R.id.ivBack:
                onBackPressed();
                break;

            // Permission tab: its request reads the from and to dates at the moment of the tap, so
            // dates picked earlier take effect here.
            case R.id.tvPermissionLayout:

                rlPermissionLayout.setVisibility(View.VISIBLE);
                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                PermissionView.setVisibility(View.VISIBLE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                ProfileView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);

                CallPermissionList(strStaffId);
                lllayout.setVisibility(View.VISIBLE);

                break;


            // Overtime tab: same pattern as the permission tab, with CallOtListAPI filling the
            // overtime list.
            case R.id.tvOtLayout:

                rlOTLayout.setVisibility(View.VISIBLE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.VISIBLE);
                AttendanceView.setVisibility(View.GONE);
                ProfileView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);

                CallOtListAPI(strStaffId);
                lllayout.setVisibility(View.VISIBLE);
                break;

            // The profile tab starts no request. Its fields show whatever the single
            // CallProfileAPI call from initUI returned, or keep their earlier text if that call
            // failed.
            case R.id.tvProfileLayout:

                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);



                ProfileView.setVisibility(View.VISIBLE);
                lllayout.setVisibility(View.VISIBLE);
                break;



            // Attendance tab: reloads the attendance list with the current date range every time
            // it is tapped, not only the first time.
            case R.id.tvAttendanceLayout:

                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.VISIBLE);
                rlProfileLayout.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.VISIBLE);
                ProfileView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);
                CallAttendanceList(strStaffId);
                lllayout.setVisibility(View.VISIBLE);
                break;

            // The salary tab loads the current month's salary rather than the date range, and it
            // is the only tab here that hides lllayout. The salary requests do not read the date
            // fields at all.
            case R.id.tvSalaryLayout:


                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.VISIBLE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.VISIBLE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                ProfileView.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);

                CallSalaryList(strStaffId);
                lllayout.setVisibility(View.GONE);
                break;


               // Loan tab: CallLoanListAPI also decides whether the totals row is shown, based on
               // the first entry of its response.
               case R.id.tvLoanLayout:


                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.VISIBLE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.VISIBLE);
                ShiftView.setVisibility(View.GONE);
                ProfileView.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);

                lllayout.setVisibility(View.VISIBLE);
                CallLoanListAPI();
                break;

            // Shift tab: fills the shift roster list for the current date range.
            case R.id.tvShiftLayout:
                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.VISIBLE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.VISIBLE);
                ProfileView.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);

                lllayout.setVisibility(View.VISIBLE);
                CallShiftListAPI();
                break;


            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed. strMobile is set only after CallProfileAPI succeeds, so the number is the
            // one from the last profile response.
            case R.id.ivCall:

                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+strMobile));
                startActivity(callIntent);
                break;

            // Sync returns to the attendance section and re-runs its request, picking up any dates
            // changed through the pickers since the last load. Apart from where it is tapped, it
            // does the same as the attendance tab.
            case R.id.llSync:
                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.VISIBLE);
                rlMemoLayout.setVisibility(View.GONE);
                MemoView.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.VISIBLE);
                ProfileView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                CallAttendanceList(strStaffId);
                lllayout.setVisibility(View.VISIBLE);

                break;


            // Opens a fresh filter dialog; the salary list is replaced only when that dialog's
            // submit button leads to a response.
            case R.id.ivSalaryfilter:
                CallFilterDialog();
                break;

            case R.id.tvDateTo:
                OpenToDatePicker();
                break;

            case R.id.tvFromDate:
                OpenFromDatePicker();
                break;


            // Memo tab: same pattern as the other list tabs, with CallMemoList filling the memo
            // list.
            case R.id.tvMemoLayout:

                rlOTLayout.setVisibility(View.GONE);
                rlSalaryLayout.setVisibility(View.GONE);
                rlLoanLayout.setVisibility(View.GONE);
                rlShiftLayout.setVisibility(View.GONE);
                rlMemoLayout.setVisibility(View.VISIBLE);
                rlPermissionLayout.setVisibility(View.GONE);
                rlAttendanceLayout.setVisibility(View.GONE);
                rlProfileLayout.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                PermissionView.setVisibility(View.GONE);
                OtView.setVisibility(View.GONE);
                AttendanceView.setVisibility(View.GONE);
                SalaryView.setVisibility(View.GONE);
                loanView.setVisibility(View.GONE);
                ShiftView.setVisibility(View.GONE);
                MemoView.setVisibility(View.VISIBLE);
                ProfileView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);


                lllayout.setVisibility(View.VISIBLE);
                CallMemoList();
                break;



        }
    }

    /**
     * Requests overtime rows between the from and to dates for the stored staff and session ids. A
     * true status with rows replaces otAdapter's list. A true status with no rows, or a false
     * status, clears it and shows tvNoData. A false status whose message matches "Session Expired"
     * in any letter case also logs out.
     */
    private void CallOtListAPI(String strStaffId) {
        progressBar.setVisibility(View.VISIBLE);
        Call<OTListResponse> call = APIClient.getClientPayroll().create(StaffProfileInterface.class)
                .callOTListAPI(tvFromDate.getText().toString(),tvDateTo.getText().toString(),"","",PreferenceManager.getStaffID(StaffDetailActivity.this),"",PreferenceManager.getSessionID(StaffDetailActivity.this));
        call.enqueue(new Callback<OTListResponse>() {
            @Override
            public void onResponse(Call<OTListResponse> call, Response<OTListResponse> response) {
                // A null body or a null message throws inside this try; the catch hides the
                // progress bar only, leaving the rows and tvNoData as they were.
                try {
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter now holds the response list itself rather than a copy,
                            // so a later clear() empties that list.
                            otAdapter.otListModels = response.body().getData();
                            otAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            otAdapter.otListModels.clear();
                            otAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        otAdapter.otListModels.clear();
                        otAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        // Only this exact message, compared without regard to case, triggers the
                        // logout; any other error just leaves the list empty with tvNoData
                        // showing.
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                }
            }

            // A network or parse failure only hides the progress bar; the previous rows and the
            // tvNoData state stay.
            @Override
            public void onFailure(Call<OTListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a picker preset to today and writes the chosen date into tvFromDate as dd/MM/yyyy. No
     * request starts here; the value is read when a section is next loaded.
     */
    private void OpenFromDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.CalendarDatePickerDialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String strMonth, strDate;
                        // monthOfYear is zero-based, so it is shifted up by one and given a
                        // leading zero only when the result is below 10. For example, 0 becomes
                        // "01", 8 becomes "09", 9 becomes "10" and 11 becomes "12".
                        if (monthOfYear < 10) {
                            if (monthOfYear == 9) {
                                strMonth = String.valueOf(monthOfYear + 1);
                            } else {
                                strMonth = "0" + String.valueOf(monthOfYear + 1);
                            }
                        } else {
                            strMonth = String.valueOf(monthOfYear + 1);
                        }
                        // Days below 10 also get a leading zero, so day 5 becomes "05" and the
                        // field reads 05/MM/yyyy.
                        if (dayOfMonth < 10) {
                            strDate = "0" + String.valueOf(dayOfMonth);
                        } else {
                            strDate = String.valueOf(dayOfMonth);
                        }
                        tvFromDate.setText(strDate + "/" + strMonth + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Same formatting as OpenFromDatePicker, but the result goes into tvDateTo. Nothing here
     * compares the chosen date with the from-date.
     */
    private void OpenToDatePicker() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.CalendarDatePickerDialog,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        String strMonth, strDate;
                        if (monthOfYear < 10) {
                            if (monthOfYear == 9) {
                                strMonth = String.valueOf(monthOfYear + 1);
                            } else {
                                strMonth = "0" + String.valueOf(monthOfYear + 1);
                            }
                        } else {
                            strMonth = String.valueOf(monthOfYear + 1);
                        }
                        if (dayOfMonth < 10) {
                            strDate = "0" + String.valueOf(dayOfMonth);
                        } else {
                            strDate = String.valueOf(dayOfMonth);
                        }
                        tvDateTo.setText(strDate + "/" + strMonth + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Fetches the profile for the stored staff id and copies the first returned record into the
     * profile fields, the header name and the designation line. It never shows progressBar or
     * tvNoData, and both failure paths are empty, so after an error the fields keep whatever text
     * they already had.
     */
    private void CallProfileAPI() {


        Call<StaffProfileResponse> call = APIClient.getClientPayroll().create(StaffProfileInterface.class)
                .callStaffProfileAPI("","","",PreferenceManager.getStaffID(StaffDetailActivity.this),"1",PreferenceManager.getSessionID(StaffDetailActivity.this));

        call.enqueue(new Callback<StaffProfileResponse>() {
            @Override
            public void onResponse(Call<StaffProfileResponse> call, Response<StaffProfileResponse> response) {
                try {
                    if (response.body().isStatus() == true) {
                        if (response.body().getData().size()>0) {
                            // Only element 0 is read; any further records in the response are
                            // ignored.
                            staffProfileModels = response.body().getData();

                            tvDOBValue.setText(staffProfileModels.get(0).getDob());
                            tvDOJValue.setText(staffProfileModels.get(0).getDoj());
                            tvShiftValue.setText(staffProfileModels.get(0).getAge());
                            tvBiometricNoValue.setText(staffProfileModels.get(0).getDwenrollnumber());
                            tvEmailValue.setText(staffProfileModels.get(0).getEmail());
                            tvMobileValue.setText(staffProfileModels.get(0).getMobile());
                            // Kept in a field because the call icon in onClick reads it later.
                            strMobile = staffProfileModels.get(0).getMobile();
                            // The two address parts are joined directly, with no separator added
                            // between them.
                            tvAddressValue.setText(staffProfileModels.get(0).getAddress1()+staffProfileModels.get(0).getAddress2());
                            tvBloodGroupValue.setText(staffProfileModels.get(0).getBloodgroup());
                            tvStaffCodeValue.setText(staffProfileModels.get(0).getStaffcode());
                            tvBranchValue.setText(staffProfileModels.get(0).getBranch());
                            tvDepartmentValue.setText(staffProfileModels.get(0).getDepartment());
                            tvAadharNoValue.setText(staffProfileModels.get(0).getAadhar());
                            tvPANNoValue.setText(staffProfileModels.get(0).getPan());
                            tvUANNoValue.setText(staffProfileModels.get(0).getBank());
                            tvQualificationValue.setText(staffProfileModels.get(0).getBankbranch());
                            tvSalaryTypeValue.setText(staffProfileModels.get(0).getAccno());
                            tvFathernameValue1.setText(staffProfileModels.get(0).getFathername());
                            tvMotherNameValue.setText(staffProfileModels.get(0).getMothername());
                            tvMaritalStatusValue.setText(staffProfileModels.get(0).getMarriedstatus());
                            tvAgeValue.setText(staffProfileModels.get(0).getAge());
                            tvGenderValue.setText(staffProfileModels.get(0).getGender());
                            tvStaffName.setText(staffProfileModels.get(0).getStaffname());
                            tvIfscCodeValue.setText(staffProfileModels.get(0).getIfsc());
                            // The image URL is APIClient.getHost() followed by the returned path.
                            // An empty path shows the bundled placeholder instead of requesting
                            // the bare host.
                            strStaffProfile = APIClient.getHost()+staffProfileModels.get(0).getImagePath();
                            if (staffProfileModels.get(0).getImagePath().equalsIgnoreCase("")){
                                ivProfile.setImageResource(R.drawable.ic_profiledummy);
                            }
                            else {
                                Picasso.with(StaffDetailActivity.this).load(strStaffProfile).into(ivProfile);
                            }

                            // Builds the header line from designation, department and branch
                            // joined by " | ". With all three present it reads "Designation |
                            // Department | Branch". An empty department gives "Designation |
                            // Branch", an empty designation gives "Department | Branch", and an
                            // empty branch gives "Designation | Department". The conditions are
                            // tested in the order written.
                            if (!staffProfileModels.get(0).getDepartment().isEmpty() && !staffProfileModels.get(0).getDesignation().isEmpty() && !staffProfileModels.get(0).getBranch().isEmpty()){
                                tvDesignation.setText(staffProfileModels.get(0).getDesignation()+ " | "+ staffProfileModels.get(0).getDepartment() + " | "+ staffProfileModels.get(0).getBranch());
                            }
                            else if(staffProfileModels.get(0).getDepartment().isEmpty()){
                                tvDesignation.setText(staffProfileModels.get(0).getDesignation()+ " | "+ staffProfileModels.get(0).getBranch());
                            }
                            else if(staffProfileModels.get(0).getDesignation().isEmpty()){
                                tvDesignation.setText(staffProfileModels.get(0).getDepartment()+ " | "+ staffProfileModels.get(0).getBranch());
                            }
                            else if(staffProfileModels.get(0).getBranch().isEmpty()){
                                tvDesignation.setText(staffProfileModels.get(0).getDesignation()+ " | "+ staffProfileModels.get(0).getDepartment());

                            }
                            else if(staffProfileModels.get(0).getBranch().isEmpty() && staffProfileModels.get(0).getDesignation().isEmpty()){

                                tvDesignation.setText(staffProfileModels.get(0).getDepartment());
                            }
                            else if (staffProfileModels.get(0).getBranch().isEmpty() && staffProfileModels.get(0).getDepartment().isEmpty()){

                                tvDesignation.setText(staffProfileModels.get(0).getDesignation());
                            }
                            else if(staffProfileModels.get(0).getDesignation().isEmpty() && staffProfileModels.get(0).getDepartment().isEmpty()){

                                tvDesignation.setText(staffProfileModels.get(0).getBranch());
                            }

                        }
                    } else {
                        // A false status only acts on a "Session Expired" message; any other error
                        // leaves the profile fields unchanged.
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<StaffProfileResponse> call, Throwable t) {

            }
        });

    }



    /**
     * Requests attendance rows between the two date fields for the stored staff id and shows them
     * in staffAttendanceListAdapter. Status, empty and session handling follow the overtime
     * request, but here the catch and onFailure also hide tvNoData, so after an error the previous
     * rows stay and the no-data text is hidden.
     */
    private void CallAttendanceList(String strStaffId) {
        progressBar.setVisibility(View.VISIBLE);

        Call<StaffAttendanceListResponse> call = APIClient.getClientPayroll().create(StaffProfileInterface.class)
                .callStaffAttendanceListAPI(tvFromDate.getText().toString(),tvDateTo.getText().toString(),"","","",PreferenceManager.getStaffID(StaffDetailActivity.this),"","",PreferenceManager.getSessionID(StaffDetailActivity.this));

        call.enqueue(new Callback<StaffAttendanceListResponse>() {
            @Override
            public void onResponse(Call<StaffAttendanceListResponse> call, Response<StaffAttendanceListResponse> response) {
                try {
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // attendanceListModels keeps a reference to the same response list the
                            // adapter is about to show.
                            attendanceListModels = response.body().getData();
                            staffAttendanceListAdapter.staffAttendanceListModels = response.body().getData();
                            staffAttendanceListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            // With an empty result the adapter's current list is cleared in place
                            // before notifying, so the view drops the old rows.
                            staffAttendanceListAdapter.staffAttendanceListModels.clear();
                            staffAttendanceListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        staffAttendanceListAdapter.staffAttendanceListModels.clear();
                        staffAttendanceListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StaffAttendanceListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Permission rows for the date range go into permissionListAdapter. Status, empty, session and
     * error handling match CallAttendanceList, including hiding tvNoData on errors.
     */
    private void CallPermissionList(String strStaffId) {
        progressBar.setVisibility(View.VISIBLE);

        Call<StaffPermissionListResponse> call = APIClient.getClientPayroll().create(StaffProfileInterface.class)
                .callStaffPermisssionListAPI(tvFromDate.getText().toString(),tvDateTo.getText().toString(),"","","",PreferenceManager.getStaffID(StaffDetailActivity.this),"","",PreferenceManager.getSessionID(StaffDetailActivity.this));
                call.enqueue(new Callback<StaffPermissionListResponse>() {
                    @Override
                    public void onResponse(Call<StaffPermissionListResponse> call, Response<StaffPermissionListResponse> response) {
                        try {
                            if (response.body().isStatus() == true) {
                                progressBar.setVisibility(View.GONE);
                                if (response.body().getData().size()>0) {
                                    progressBar.setVisibility(View.GONE);
                                    // Replaces the adapter's list reference with the response
                                    // list; the activity's staffPermissionListModels field is not
                                    // updated.
                                    permissionListAdapter.staffPermissionListModels = response.body().getData();
                                    permissionListAdapter.notifyDataSetChanged();
                                    tvNoData.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    permissionListAdapter.staffPermissionListModels.clear();
                                    permissionListAdapter.notifyDataSetChanged();
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                permissionListAdapter.staffPermissionListModels.clear();
                                permissionListAdapter.notifyDataSetChanged();
                                tvNoData.setVisibility(View.VISIBLE);
                                if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                                    callLogoutAPI();
                                }
                            }
                        }catch (Exception e){
                            progressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffPermissionListResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * Requests salary entries for the current month and year rather than the date range.
     * Calendar.MONTH is zero-based, so month index 2 is sent as "3", and the year goes out as its
     * plain number in text.
     */
    private void CallSalaryList(String strStaffId){
        progressBar.setVisibility(View.VISIBLE);
        Calendar calendar = Calendar.getInstance();
        int cmonth = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        Call<SalaryListResponse> call = APIClient.getClientPayroll().create(SalaryListInterface.class)
                .callSalaryListAPI(PreferenceManager.getStaffID(StaffDetailActivity.this),"","","",String.valueOf(cmonth+1),String.valueOf(year),PreferenceManager.getSessionID(StaffDetailActivity.this));

        call.enqueue(new Callback<SalaryListResponse>() {
            @Override
            public void onResponse(Call<SalaryListResponse> call, Response<SalaryListResponse> response) {
                try {
                    // Same outcome branches as the other lists. onFailure hides only the progress
                    // bar, while the catch also hides tvNoData.
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            salaryListAdapter.salaryListModels = response.body().getData();
                            salaryListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            salaryListAdapter.salaryListModels.clear();
                            salaryListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        salaryListAdapter.salaryListModels.clear();
                        salaryListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SalaryListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds and shows a new dialog with month, year and salary status spinners, preselecting the
     * current month and year. The spinner listeners store each choice in a field, and the submit
     * button passes those fields to CallSalaryFilter.
     */
    private void CallFilterDialog(){
        tvNoData.setVisibility(View.GONE);
        // Both month lists are cleared first because this runs on every tap of the filter icon;
        // without it the twelve months would be added again each time.
        monthList.clear();
        MonthName.clear();

        salaryFilterDialog = new Dialog(StaffDetailActivity.this);
        salaryFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        salaryFilterDialog.setContentView(R.layout.salarylist_filter_dialog);
        salaryFilterDialog.show();


        // These views belong to the dialog, so they are looked up on the dialog after
        // setContentView, not on the activity.
        ivSalaryFilterClose = salaryFilterDialog.findViewById(R.id.ivSalaryFilterClose);
        spMonth = salaryFilterDialog.findViewById(R.id.spMonth);
        spYear = salaryFilterDialog.findViewById(R.id.spYear);
        spSalaryType = salaryFilterDialog.findViewById(R.id.spSalaryType);
        btSalarySubmit = salaryFilterDialog.findViewById(R.id.btSalarySubmit);
        progressSalaryBar = salaryFilterDialog.findViewById(R.id.progressSalaryBar);


        // Month ids are the calendar numbers 1 to 12 as text, added in order, so position p holds
        // id p + 1; for example, position 4 holds "May" with id "5".
        MonthModel monthModel1 = new MonthModel();
        monthModel1.setMonthName("January");
        monthModel1.setMonthId("1");
        monthList.add(monthModel1);
        MonthModel monthModel2 = new MonthModel();
        monthModel2.setMonthName("February");
        monthModel2.setMonthId("2");
        monthList.add(monthModel2);
        MonthModel monthModel3 = new MonthModel();
        monthModel3.setMonthName("March");
        monthModel3.setMonthId("3");
        monthList.add(monthModel3);
        MonthModel monthModel4 = new MonthModel();
        monthModel4.setMonthName("April");
        monthModel4.setMonthId("4");
        monthList.add(monthModel4);
        MonthModel monthModel5 = new MonthModel();
        monthModel5.setMonthName("May");
        monthModel5.setMonthId("5");
        monthList.add(monthModel5);
        MonthModel monthModel6 = new MonthModel();
        monthModel6.setMonthName("June");
        monthModel6.setMonthId("6");
        monthList.add(monthModel6);
        MonthModel monthModel7 = new MonthModel();
        monthModel7.setMonthName("July");
        monthModel7.setMonthId("7");
        monthList.add(monthModel7);
        MonthModel monthModel8 = new MonthModel();
        monthModel8.setMonthName("August");
        monthModel8.setMonthId("8");
        monthList.add(monthModel8);
        MonthModel monthModel9 = new MonthModel();
        monthModel9.setMonthName("September");
        monthModel9.setMonthId("9");
        monthList.add(monthModel9);
        MonthModel monthModel10 = new MonthModel();
        monthModel10.setMonthName("October");
        monthModel10.setMonthId("10");
        monthList.add(monthModel10);
        MonthModel monthModel11 = new MonthModel();
        monthModel11.setMonthName("November");
        monthModel11.setMonthId("11");
        monthList.add(monthModel11);
        MonthModel monthModel12= new MonthModel();
        monthModel12.setMonthName("December");
        monthModel12.setMonthId("12");
        monthList.add(monthModel12);

        // MonthName mirrors monthList one to one, so the spinner shows the names while the
        // listener maps back to ids by position.
        for (int i = 0; i < monthList.size(); i++) {
            MonthName.add(monthList.get(i).getMonthName());
        }

        Month = new ArrayAdapter(StaffDetailActivity.this, R.layout.spinner_item, MonthName);
        Month.setDropDownViewResource(R.layout.spinner_dropdown);
        spMonth.setAdapter(Month);

        // Calendar.MONTH is zero-based, which equals that month's position in the list, so month
        // index 0 selects January and index 11 selects December.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int month = calendar.get(Calendar.MONTH);
        spMonth.setSelection(month);


        // Years run from 2014 up to the current year inclusive, oldest first, so with a clock at
        // or after 2014 the current year is the last entry. The list is cleared first so repeated
        // opens do not duplicate years.
        years.clear();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2014; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }


        Year = new ArrayAdapter(StaffDetailActivity.this, R.layout.spinner_item, years);
        Year.setDropDownViewResource(R.layout.spinner_dropdown);
        spYear.setAdapter(Year);
        Calendar cal = Calendar.getInstance();

        // getPosition looks for this string among the year items; because the loop above added the
        // current year as text, it is found and selected.
        String year = String.valueOf(cal.get(Calendar.YEAR));

        int yearPosition = Year.getPosition(year);
        spYear.setSelection(yearPosition);

        // Status labels come from AppConstant.SALARY_STATUS; the listener keeps the selected
        // position, not the label text.
        salaryStatusAdapter = new ArrayAdapter(StaffDetailActivity.this, R.layout.spinner_item, AppConstant.SALARY_STATUS);
        salaryStatusAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spSalaryType.setAdapter(salaryStatusAdapter);



        // Closing the dialog starts no request; the selections already stored in the fields stay
        // until the next dialog overwrites them.
        ivSalaryFilterClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salaryFilterDialog.dismiss();
            }
        });

        spSalaryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                try {
                    // Stores the zero-based position as text, so the first salary status yields
                    // "0". CallSalaryFilter receives this as strSalaryTypeId but does not put it
                    // into the request.
                    strSalaryTypID = spSalaryType.getSelectedItemPosition()+ "";
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // position indexes monthList directly, which holds only because the spinner
                // adapter was built from MonthName in the same order.
                strMonthId = monthList.get(position).getMonthId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Stores the selected year as text, for example the last entry is the current
                // year.
                strYear = spYear.getSelectedItem()+"";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Sends the selections most recently stored by the spinner listeners. The dialog stays
        // open until CallSalaryFilter's callback dismisses it.
        btSalarySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallSalaryFilter(strStaffId,strSalaryTypID,strMonthId,strYear);
            }
        });




    }

    /**
     * Reloads the salary list for the chosen month and year and closes the filter dialog once a
     * response arrives.
     */
    private void CallSalaryFilter(String strStaffId, String strSalaryTypeId, String strMonthId, String strYear) {
        progressBar.setVisibility(View.VISIBLE);

        // Only the chosen month and year reach the request. The strStaffId and strSalaryTypeId
        // parameters are accepted, but the staff id sent is the one stored in PreferenceManager.
        Call<SalaryListResponse> call = APIClient.getClientPayroll().create(SalaryListInterface.class)
                .callSalaryListAPI(PreferenceManager.getStaffID(StaffDetailActivity.this),"","","",strMonthId,strYear,PreferenceManager.getSessionID(StaffDetailActivity.this));

        call.enqueue(new Callback<SalaryListResponse>() {
            @Override
            public void onResponse(Call<SalaryListResponse> call, Response<SalaryListResponse> response) {
                try{
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // The dialog is dismissed on every response path and in the catch, but
                            // not in onFailure, so after a network failure it stays open and can
                            // be submitted again.
                            salaryFilterDialog.dismiss();
                            // Clearing before reassigning empties the list the adapter held until
                            // now, which may still be the activity's salaryListModels field.
                            salaryListAdapter.salaryListModels.clear();
                            salaryListAdapter.salaryListModels = response.body().getData();
                            salaryListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            salaryFilterDialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            salaryListAdapter.salaryListModels.clear();
                            salaryListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        salaryFilterDialog.dismiss();
                        progressBar.setVisibility(View.GONE);
                        salaryListAdapter.salaryListModels.clear();
                        salaryListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }
                catch (Exception e){
                    // Reached on a null body or a null message; the dialog closes and the previous
                    // rows stay.
                    salaryFilterDialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<SalaryListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Requests loans for the stored staff id within the date range. The response data is a list
     * whose first entry carries both the individual loans, shown in loanListAdapter, and the
     * total, paid and balance amounts.
     */
    private void CallLoanListAPI(){
        progressBar.setVisibility(View.VISIBLE);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = df.format(c.getTime());
        Call<LoanListResponse> call = APIClient.getClientPayroll().create(LoanInterface.class)
                .callLoanListAPI(PreferenceManager.getStaffID(StaffDetailActivity.this),"","","",tvFromDate.getText().toString(),tvDateTo.getText().toString(),PreferenceManager.getSessionID(StaffDetailActivity.this));

        call.enqueue(new Callback<LoanListResponse>() {
            @Override
            public void onResponse(Call<LoanListResponse> call, Response<LoanListResponse> response) {
                try {
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            loanMainListModels = response.body().getData();
                            // The adapter is pointed at the first entry's loan list even when that
                            // list is empty; the size check below then decides whether the totals
                            // or the no-data text appear.
                            loanListAdapter.loanListModels = response.body().getData().get(0).getLoanList();
                            loanListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);

                            // The totals row appears only when the first entry has at least one
                            // loan; with none it is hidden and tvNoData is shown instead.
                            if (loanMainListModels.get(0).getLoanList().size()>0){
                                llTotalLoanLayout.setVisibility(View.VISIBLE);
                                tvTotalLoan.setText(loanMainListModels.get(0).getTotalLoan());
                                tvTotalLoanPaidAmt.setText(loanMainListModels.get(0).getTotalLoanPaid());
                                tvTotalLoanBalAmt.setText(loanMainListModels.get(0).getTotalLoanBal());

                            }
                            else {
                                llTotalLoanLayout.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }

                        } else {
                            // No entries at all: the current loan rows are cleared and tvNoData
                            // shown. The totals row keeps its current visibility in this branch.
                            progressBar.setVisibility(View.GONE);
                            loanListAdapter.loanListModels.clear();
                            loanListAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        loanListAdapter.loanListModels.clear();
                        loanListAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoanListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests shift roster rows between the date fields for the stored staff id and shows them in
     * shiftRoasterAdapter. Status, empty and session handling match the other lists.
     */
    private void CallShiftListAPI() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = df.format(c.getTime());

        progressBar.setVisibility(View.VISIBLE);

        Call<ShiftRoasterListResponse> call = APIClient.getClientPayroll().create(ShiftRoasterInterface.class)
                .callShiftRoasterAPI("","",PreferenceManager.getStaffID(StaffDetailActivity.this),tvFromDate.getText().toString(),tvDateTo.getText().toString(),PreferenceManager.getSessionID(StaffDetailActivity.this));
        call.enqueue(new Callback<ShiftRoasterListResponse>() {
            @Override
            public void onResponse(Call<ShiftRoasterListResponse> call, Response<ShiftRoasterListResponse> response) {
                try {
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter now holds the response list; a later empty result clears
                            // this same list in place.
                            shiftRoasterAdapter.shiftRoasterListModels = response.body().getData();
                            shiftRoasterAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            shiftRoasterAdapter.shiftRoasterListModels.clear();
                            shiftRoasterAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        shiftRoasterAdapter.shiftRoasterListModels.clear();
                        shiftRoasterAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }
            }

            // Only the progress bar is hidden on failure, so the previous roster rows stay on
            // screen.
            @Override
            public void onFailure(Call<ShiftRoasterListResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests memos between the date fields for the stored staff id and shows them in
     * memoAdapter. The empty and session handling follows the other lists.
     */
    private void CallMemoList() {

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -2);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strDayOne = df.format(c.getTime());

        progressBar.setVisibility(View.VISIBLE);

        Call<MemoListResponse> call = APIClient.getClientPayroll().create(MemoListInterface.class)
                .CallMemoList(PreferenceManager.getStaffID(StaffDetailActivity.this),"","",tvFromDate.getText().toString(),tvDateTo.getText().toString(),PreferenceManager.getSessionID(StaffDetailActivity.this));
        call.enqueue(new Callback<MemoListResponse>() {
            @Override
            public void onResponse(Call<MemoListResponse> call, Response<MemoListResponse> response) {
                try{
                    if (response.body().isStatus() == true) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter now holds the response list itself; the activity's
                            // memoListModels field stays the starting list.
                            memoAdapter.memoListModels = response.body().getData();
                            memoAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            memoAdapter.memoListModels.clear();
                            memoAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        memoAdapter.memoListModels.clear();
                        memoAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.GONE);
                }

            }

            // Besides hiding progress, this failure path also hides tvNoData, so a failed reload
            // never shows the no-data text.
            @Override
            public void onFailure(Call<MemoListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the stored session id to the logout endpoint, then clears the local login state and
     * opens LoginActivity. Nothing happens in onFailure, so when the call cannot reach the server
     * the local login state stays and this screen remains open.
     */
    private void callLogoutAPI() {
        Call<LoginNewResponse> call = APIClient.getClientPayroll().create(LoginInterface.class).CallLogoutAPI(
                PreferenceManager.getSessionID(StaffDetailActivity.this)
        );
        call.enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    // These resets run for any HTTP response, whatever its status, because the
                    // body is never inspected.
                    PreferenceManager.setLoggedStatus(StaffDetailActivity.this, false);
                    PreferenceManager.setUserModel(StaffDetailActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(StaffDetailActivity.this, "");
                    Intent intent = new Intent(StaffDetailActivity.this, LoginActivity.class);
                    // NEW_TASK combined with CLEAR_TASK removes this activity and everything else
                    // in the task, so the back button cannot return to this screen after logout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {

            }
        });
    }



}
