/*
 * Sends a password-reset request for a typed mobile number. A tap on submit first checks for an
 * active network and shows a persistent snackbar if there is none. Otherwise it requires a
 * non-empty number, shows the progress bar and enqueues the Retrofit call. The asynchronous
 * callback hides the bar in every outcome. On a true status it clears the task and starts
 * LoginActivity; otherwise it shows the server's error text as a toast.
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
import com.calvevia.payrolluser.API.Interface.ForgotPasswordInterface;
import com.calvevia.payrolluser.API.Response.ForgotPasswordResponse;
import com.calvevia.payrolluser.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to reset the password of a registered mobile number (the new one is sent by
 * SMS), then returns to LoginActivity.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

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
        setContentView(R.layout.activity_forgot_password);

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

                ConnectivityManager conn = (ConnectivityManager) ForgotPasswordActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when there is no default network, and that
                // null is the only case treated as offline here.
                if (netInfo == null) {
                    Snackbar snackbar = Snackbar
                            .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    android.view.View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.setActionTextColor(Color.RED);
                    // The empty listener is still needed: setting an action adds the Ok button,
                    // and a Snackbar dismisses itself when its action is clicked, which is what
                    // closes this indefinite one.
                    snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    snackbar.show();
                } else {
                    // Only emptiness is checked here; any other rule on the number is left to the
                    // server, whose error message the callback shows.
                    if (edMobile.getText().length() > 0) {
                        // Shown before the call is queued; the success path, the catch and
                        // onFailure each hide it again.
                        progressbar.setVisibility(View.VISIBLE);
                        CallForgotPassword(edMobile.getText().toString());
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, "Please enter required fields..", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void CallForgotPassword(String mobileno) {

        // enqueue runs the request off the main thread and, on Android, Retrofit delivers
        // onResponse and onFailure back on the main thread, so the callbacks can touch views
        // directly.
        APIClient.getClientPayroll().create(ForgotPasswordInterface.class).callForgotPassWordAPI(mobileno).enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    // A null body, which Retrofit returns for a non-2xx reply, throws here and
                    // lands in the catch, which only hides the bar.
                    if (response.body().isStatus()) {
                        Toast.makeText(ForgotPasswordActivity.this, "New password sent to your mobile", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, this one included, so Back from the login screen cannot return
                        // here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                // Network or conversion failures end without a message; only the progress bar is
                // hidden.
                progressbar.setVisibility(View.GONE);
            }
        });
    }
}
