/*
 * First step of registration: sends a typed mobile number to the server to have an OTP issued,
 * then moves on to ValidateOTPActivity. The submit handler checks for an active network, showing
 * an indefinite snackbar if there is none. It then requires a non-empty number before showing the
 * progress bar and enqueuing the call. On a true status the callback starts the OTP screen with
 * the number and the device's ANDROID_ID as extras. On a false status it toasts the server's error
 * text, and every path hides the bar.
 */
package com.calvevia.payrolluser.Connection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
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
import com.calvevia.payrolluser.API.Interface.GenerateOTPInterface;
import com.calvevia.payrolluser.API.Response.GenerateOTPResponse;
import com.calvevia.payrolluser.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First registration step. Asks the server to send an OTP to the mobile number, then opens
 * ValidateOTPActivity with the number.
 */
public class GenerateOTPActivity extends AppCompatActivity {

    EditText edMobile;
    Button btSubmit;
    ProgressBar progressbar;
    /**
     * Root layout that the no-network snackbar is attached to.
     */
    RelativeLayout rlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_otp);

        initUI();
    }

    private void initUI() {

        rlLayout = findViewById(R.id.rlLayout);
        edMobile = findViewById(R.id.edMobile);
        btSubmit = findViewById(R.id.btSubmit);
        progressbar = findViewById(R.id.progressbar);

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectivityManager conn = (ConnectivityManager) GenerateOTPActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                // A null from getActiveNetworkInfo, meaning no default network, is the only
                // condition treated as offline.
                if (netInfo == null) {
                    Snackbar snackbar = Snackbar
                            .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    android.view.View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.setActionTextColor(Color.RED);
                    // The action is given a no-op listener because the Ok button only appears once
                    // an action is set, and clicking it dismisses the indefinite snackbar.
                    snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    snackbar.show();
                } else {
                    // Only an empty field is rejected; the server decides whether the number is
                    // acceptable.
                    if (edMobile.getText().length() > 0) {
                        progressbar.setVisibility(View.VISIBLE);
                        CallGenerateOTP(edMobile.getText().toString());
                    } else {
                        Toast.makeText(GenerateOTPActivity.this, "Please enter required fields..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * mobileno is final so the anonymous callback can capture it and pass it on to the next
     * screen.
     */
    private void CallGenerateOTP(final String mobileno) {

        // The second argument is the literal "1" on every call from this screen.
        APIClient.getClientPayroll().create(GenerateOTPInterface.class).CallGenerateAPI(mobileno, "1").enqueue(new Callback<GenerateOTPResponse>() {
            @Override
            public void onResponse(Call<GenerateOTPResponse> call, Response<GenerateOTPResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    // A null body for a non-2xx reply throws here and falls into the catch, which
                    // only hides the progress bar.
                    if (response.body().isStatus()) {
                        Intent intent = new Intent(GenerateOTPActivity.this, ValidateOTPActivity.class);
                        intent.putExtra("MOBILE_NUMBER", mobileno);
                        // The extra named IMEI_NUMBER carries Settings.Secure.ANDROID_ID, not an
                        // identifier read from the telephony service.
                        intent.putExtra("IMEI_NUMBER", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        // No flags are set and this activity is not finished, so Back from the OTP
                        // screen returns here with the number still typed.
                        startActivity(intent);
                    } else {
                        Toast.makeText(GenerateOTPActivity.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GenerateOTPResponse> call, Throwable t) {
                // Failures are silent apart from hiding the bar.
                progressbar.setVisibility(View.GONE);
            }
        });
    }
}
