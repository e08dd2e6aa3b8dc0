/*
 * Confirms a registration by sending the typed OTP and password, with the mobile number passed in,
 * to the payroll server. onCreate takes the mobile number and the IMEI_NUMBER extra from the
 * launching intent. The verify button then checks for an active network and non-empty fields
 * before making one asynchronous call. On success it marks the OTP as validated through
 * PreferenceManager and replaces the task with LoginActivity, passing the IMEI value on. A
 * rejected code shows a message and keeps the user here to try again.
 */
package com.calvevia.payrolluser.Connection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.ValidateOTPInterface;
import com.calvevia.payrolluser.API.Response.ValidateOTPResponse;
import com.calvevia.payrolluser.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateOTPActivity extends AppCompatActivity {

    EditText edPassword,edOTP;
    Button btnVerifyOTP;
    ProgressBar progressbar;
    RelativeLayout rlLayout;
    /**
     * Carried unchanged from the launching intent to LoginActivity; it is not sent to the server.
     */
    String strIMEINo;

    String strMobileno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_otp);

         // Read before initUI so the click handler can use them. Each is null if the launching
         // intent lacks that extra.
         strIMEINo = getIntent().getStringExtra("IMEI_NUMBER");
         strMobileno = getIntent().getStringExtra("MOBILE_NUMBER");
        initUI();

    }

    private void initUI() {

        rlLayout = findViewById(R.id.rlLayout);
        edPassword = findViewById(R.id.edPassword);
        edOTP = findViewById(R.id.edOTP);
        btnVerifyOTP = findViewById(R.id.btnVerifyOTP);
        progressbar = findViewById(R.id.progressbar);

        btnVerifyOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectivityManager conn = (ConnectivityManager)ValidateOTPActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                // Only a null active network counts as offline; a non-null one goes on to the
                // field check.
                if (netInfo == null) {
                    Snackbar snackbar = Snackbar
                            .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    android.view.View sbView = snackbar.getView();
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

                    // Both the password and the OTP must be non-empty. The mobile number from the
                    // intent is not checked.
                    if (edPassword.getText().length() > 0 && edOTP.getText().length() > 0 ) {
                        progressbar.setVisibility(View.VISIBLE);
                        CallValidateOTP(strIMEINo,strMobileno);

                    } else {
                        Toast.makeText(ValidateOTPActivity.this, "Please enter required fields..", Toast.LENGTH_SHORT).show();


                    }
                }
            }
        });

    }

    /**
     * Sends the mobile number, OTP, password and the fixed value "2" in that order. Retrofit runs
     * the callback on the main thread.
     */
    private void CallValidateOTP(final String strIMEINo, String mobileno) {

        Call<ValidateOTPResponse> validateOTPCall = APIClient.getClientPayroll().create(ValidateOTPInterface.class).CallOTPValidateAPI(mobileno, edOTP.getText().toString(),edPassword.getText().toString(),"2");

        validateOTPCall.enqueue(new Callback<ValidateOTPResponse>() {
            @Override
            public void onResponse(Call<ValidateOTPResponse> call, Response<ValidateOTPResponse> response) {
                try {
                    // A non-2xx reply has a null body, so this throws and the catch only hides the
                    // progress bar.
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);


                        Toast.makeText(ValidateOTPActivity.this, "Successfully Registered...", Toast.LENGTH_SHORT).show();
                                                            PreferenceManager.setValiateStatus(ValidateOTPActivity.this,true);

                        Intent intent = new Intent(ValidateOTPActivity.this, LoginActivity.class);
                        intent.putExtra("IMEI_NUMBER_OTP", strIMEINo);
                        // Clearing the task means Back from the login screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(ValidateOTPActivity.this, "Invalid OTP.. Please Try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ValidateOTPResponse> call, Throwable t) {
                // A network failure shows no message, so the user can tap verify again.
                progressbar.setVisibility(View.GONE);

            }
        });

    }
}
