/*
 * Signs a staff member in against the payroll server and sends them on to the next screen.
 * onCreate builds the views, then asks for READ_PHONE_STATE and a batch of other runtime
 * permissions. The submit button checks for an active network and requires both fields. It then
 * confirms the phone-state permission and sends one asynchronous call with the mobile number,
 * password, Android ID, device model and stored notification token. A successful reply whose first
 * staff role is "0" is saved through PreferenceManager and opens BottomNavigationActivity, while
 * any other role opens InfomationActivity.
 */
package com.calvevia.payrolluser.Connection;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Model.CompanyDetailsModel;
import com.calvevia.payrolluser.API.Model.LoginModel;
import com.calvevia.payrolluser.API.Model.LoginNewModel;
import com.calvevia.payrolluser.API.Model.StaffDetailsModel;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.API.Response.LoginResponse;
import com.calvevia.payrolluser.Activity.InfomationActivity;
import com.calvevia.payrolluser.BottomNavigationActivity;
import com.calvevia.payrolluser.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";



    /**
     * Request code sent with every READ_PHONE_STATE request, so its result can be told apart from
     * the batch request in checkFilePermissions, which uses 1001.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;

    RelativeLayout rlLayout;

    EditText edMobile, edPassword;
    Button btSubmit;
    TextView tvRegister;

    String devicetoken;

    /**
     * Remaining battery charge as a whole percentage, read once in initUI.
     */
    int batLevel;
    ProgressBar progressBar;
    TextView tvForgotPassword;
    LoginModel loginModel;
    LoginNewModel loginNewModel;

    LoginResponse loginResponse;
    LoginNewResponse loginNewResponse;
    TextInputLayout tlLoginPassword;

    /**
     * Filled in doPermissionGrantedStuffs just before the login call and passed to it as
     * arguments.
     */
    String deviceId;
    String model;

    String strIMEINo;
    String strIMEI1;
    TelephonyManager tm;
    String strIMEI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initUI must run first because it binds progressBar and the other views that every later
        // path touches.
        initUI();

        // Only asks for the phone-state permission. The device values are read later, when submit
        // is pressed.
        loadIMEI();
        // Holds a value only when ValidateOTPActivity opened this screen after a successful OTP
        // check, since it passes the value under this key; otherwise it is null.
        strIMEI = getIntent().getStringExtra("IMEI_NUMBER_OTP");
        // Runs after loadIMEI, so a first launch can raise this batch request as well as the
        // phone-state one.
        checkFilePermissions();

    }

    /**
     * Called once from onCreate. It does nothing when the permission is already held.
     */
    private void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        }
    }


    /**
     * Called only from the submit handler. If READ_PHONE_STATE is not granted it hides the
     * progress bar, says so and returns before any network call, so the login request is never
     * sent.
     */
    private void doPermissionGrantedStuffs() {
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Please allow the permission to read phone state", Toast.LENGTH_SHORT).show();
            return;
        }
        if(strIMEINo == null){
            strIMEINo = "4615279859847959";
        }else{
            strIMEINo = tm.getDeviceId();
        }

        // ANDROID_ID comes from Settings.Secure and needs no permission. It and Build.MODEL are
        // sent with the credentials, and the ID is saved only after a successful role "0" login.
        deviceId= Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        model= Build.MODEL;

        CallLoginMethodNewAPI(deviceId,model);
    }

    /**
     * Requests the Read Phone State permission.
     * If the permission has been denied previously, a dialog will prompt the user to grant the
     * permission, otherwise it is requested directly.
     */
    private void requestReadPhoneStatePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                Manifest.permission.READ_PHONE_STATE)) {

            // The dialog cannot be cancelled and has one button, so the user has to tap it, which
            // raises the system request again.
            new AlertDialog.Builder(this)
                    .setTitle("Permission Request")
                    .setMessage("Permission to read phone state")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // re-request
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_launcher_background)
                    .show();

        } else {

            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }

    }


    /**
     * Binds views, applies the font, saves the battery level and wires the three click listeners.
     * Nothing here contacts the server.
     */
    private void initUI() {

        rlLayout = findViewById(R.id.rlLayout);
        tlLoginPassword = findViewById(R.id.tlLoginPassword);
        edMobile = findViewById(R.id.edMobile);
        edPassword = findViewById(R.id.edPassword);
        // Loaded from the app's assets folder; createFromAsset throws if the font file is not
        // there, which would stop onCreate.
        final Typeface font = Typeface.createFromAsset( getAssets(), "font/quicksand_semibold.ttf" );
        tlLoginPassword.setTypeface(font);
        btSubmit = findViewById(R.id.btSubmit);
        progressBar = findViewById(R.id.progressBar);
        tvRegister = findViewById(R.id.tvRegister);
        tvForgotPassword = findViewById(R.id.tvForgotPassword);


        BatteryManager bm = (BatteryManager)getSystemService(BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the charge as a percentage, for example 73, which the
        // next line saves as the text "73".
        batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        PreferenceManager.setBatteryLevel(this,String.valueOf(batLevel));


        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this,GenerateOTPActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back
                // from the next screen does not come back to login. The same holds for the other
                // launches in this class.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager conn = (ConnectivityManager)LoginActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active. Only null is
                // treated as offline; a non-null network is accepted without checking isConnected.
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                if (netInfo == null) {
                    // LENGTH_INDEFINITE keeps the bar on screen until Ok is tapped. The empty
                    // listener is enough because Snackbar dismisses itself after its action is
                    // clicked.
                    Snackbar snackbar = Snackbar
                            .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    android.view.View sbView = snackbar.getView();
                    // Found through the design library's own id so its text colour can be changed.
                    TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    snackbar.show();
                } else {
                    // Only length is checked, so a field holding just a space counts as filled.
                    if (edMobile.getText().length() > 0 && edPassword.getText().length()>0) {
                        // Shown here and hidden again on the permission-denied, network-failure,
                        // rejected-login and exception paths.
                        progressBar.setVisibility(View.VISIBLE);
                        doPermissionGrantedStuffs();

                    } else {
                        Toast.makeText(LoginActivity.this, "Please enter required fields.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    /**
     * Sends one asynchronous login request. Retrofit delivers the callback on the main thread, so
     * views are changed there directly. An empty token is sent when none has been stored.
     */
    private void CallLoginMethodNewAPI(final String deviceId, final String model) {
            Call<LoginNewResponse> loginResponseCall = APIClient.getClientPayroll().create(LoginInterface.class).CallLoginAPI(edMobile.getText().toString(),
                    edPassword.getText().toString(),deviceId,model,PreferenceManager.getNotificationToken(LoginActivity.this));

            loginResponseCall.enqueue(new Callback<LoginNewResponse>() {
                @Override
                public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                    try {
                        // body() is null for a non-2xx reply, so isStatus() throws and the catch
                        // below hides the progress bar without any message.
                        if (response.body().isStatus()) {


                            // Only the first staff entry's role is checked, ignoring case. An
                            // empty staff list throws and ends in the catch.
                            if(response.body().getData().getStaff().get(0).getRoleID().equalsIgnoreCase("0")){

                                    progressBar.setVisibility(View.GONE);
                                    loginNewModel = response.body().getData();
                                    loginNewResponse = response.body();
                                    // Saved in this order. setValiateStatus writes to OTP_settings
                                    // and the others write to SETTINGS.
                                    PreferenceManager.setLoggedStatus(LoginActivity.this, true);
                                    PreferenceManager.setUserModel(LoginActivity.this, loginNewResponse);
                                    PreferenceManager.setDeviceID(LoginActivity.this,deviceId);

                                    PreferenceManager.setValiateStatus(LoginActivity.this, true);
                                    PreferenceManager.setSessionID(LoginActivity.this,response.body().getData().getSessionID());
                                    PreferenceManager.setStaffID(LoginActivity.this,response.body().getData().getStaff().get(0).getId());
                                    // An empty company list throws here after the values above are
                                    // already saved, and the catch only hides the progress bar.
                                    PreferenceManager.setCompanyID(LoginActivity.this,response.body().getData().getCompany().get(0).getId());
                                    PreferenceManager.setLogoData(LoginActivity.this,response.body().getData().getCompany().get(0).getLogoPath());

                                    Intent intent = new Intent(LoginActivity.this, BottomNavigationActivity.class);
                                    // The typed mobile number and password go to the next screen
                                    // as intent extras.
                                    intent.putExtra("username", edMobile.getText().toString());
                                    intent.putExtra("password", edPassword.getText().toString());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                            }else{
                                // Any role other than "0" ends here with nothing saved to
                                // preferences.
                                Intent intent = new Intent(LoginActivity.this, InfomationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(LoginActivity.this, "Please Enter Registered Mobile or Valid Password", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<LoginNewResponse> call, Throwable t) {
                    // Network and parsing failures end without a message; only the progress bar is
                    // hidden.
                    progressBar.setVisibility(View.GONE);
                }
            });

    }

    /**
     * Logs in through APIClient.getClient() with a token in place of the device details. On
     * success it saves the first data entry under USER_DATA and opens BottomNavigationActivity,
     * without saving the session, staff or company IDs.
     */
    private void CallLoginMethodAPI(final String token) {

        Call<LoginResponse> loginResponseCall = APIClient.getClient().create(LoginInterface.class).CallLoginAPI(edMobile.getText().toString(), edPassword.getText().toString(),token);

        loginResponseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // An empty data list throws here and is handled by the catch below.
                        loginModel = response.body().getData().get(0);

                        PreferenceManager.setLoggedStatus(LoginActivity.this, true);
                        PreferenceManager.setUserModelData(LoginActivity.this, loginModel);

                        Intent intent = new Intent(LoginActivity.this, BottomNavigationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, "Please Enter Registered Mobile or Valid Password", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A permission check returns 0 when granted and -1 when denied, so the sum is 0 only when all
     * four are held. For example, two denials give -2. The request then asks for seven
     * permissions, three of which are not among the four checked.
     */
    private void checkFilePermissions() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int permissionCheck = this.checkSelfPermission( Manifest.permission.READ_EXTERNAL_STORAGE );
            permissionCheck += this.checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE );
            permissionCheck += this.checkSelfPermission( Manifest.permission.CALL_PHONE );
            permissionCheck += this.checkSelfPermission( Manifest.permission.INTERNET );

            if (permissionCheck != 0) {

                // Request code 1001 keeps this batch apart from the READ_PHONE_STATE requests,
                // which use 0.
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.CALL_PHONE
                        , Manifest.permission.INTERNET
                        ,Manifest.permission.USE_FINGERPRINT
                        , Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 1001); //Any number
            }
        }else{
            // Below API 23 permissions are granted at install time, so nothing is requested.
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < LOLLIPOP.");
        }
    }

}
