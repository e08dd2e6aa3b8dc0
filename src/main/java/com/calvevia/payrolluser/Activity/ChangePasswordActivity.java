/*
 * Validates three password fields, then sends the old and new passwords with the stored session ID
 * and reacts to the server's reply. The submit click runs its checks in order (network, empty
 * fields, match) and calls callChangePasswordAPI only when all pass. The reply either finishes the
 * screen, hands over to callLogoutAPI when the server says the session expired, or shows the
 * server's message. callLogoutAPI clears the stored login state and restarts LoginActivity as a
 * new task.
 */
package com.calvevia.payrolluser.Activity;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.ChangePasswordInterface;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Response.ChangePasswordResponse;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the signed-in staff's password (old, new, confirm) with the stored session ID.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Root layout that anchors the no-connection Snackbar.
     */
    RelativeLayout rlLayout;
    ImageView ivClose;
    EditText edOldPassword, edNewPassword, edConfirmPassword;
    Button btSubmit;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        initUI();
    }

    private void initUI() {

        rlLayout = findViewById(R.id.rlLayout);
        ivClose = findViewById(R.id.ivClose);
        edOldPassword = findViewById(R.id.edOldPassword);
        edNewPassword = findViewById(R.id.edNewPassword);
        edConfirmPassword = findViewById(R.id.edConfirmPassword);
        btSubmit = findViewById(R.id.btSubmit);
        progressBar = findViewById(R.id.progressBar);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ConnectivityManager conn = (ConnectivityManager) ChangePasswordActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                // A null active network counts as offline; nothing is sent and the Snackbar stays
                // up until it is dismissed.
                if (netInfo == null) {
                    Snackbar snackbar = Snackbar
                            .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                    android.view.View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(Color.YELLOW);
                    snackbar.setActionTextColor(Color.RED);
                    // The action has an empty body; tapping it only dismisses the Snackbar.
                    snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    snackbar.show();
                } else if (edOldPassword.getText().length() <= 0 || edNewPassword.getText().length() <= 0 || edConfirmPassword.getText().length() <= 0) {
                    // Reached when any of the three fields is empty; length counts spaces, so a
                    // field holding only spaces passes this check.
                    Toast.makeText(ChangePasswordActivity.this, "Please enter required fields..", Toast.LENGTH_SHORT).show();
                } else if (!edNewPassword.getText().toString().equals(edConfirmPassword.getText().toString())) {
                    // An exact, case-sensitive comparison of new and confirm; the confirm text
                    // itself is never sent.
                    Toast.makeText(ChangePasswordActivity.this, "New password and confirm password do not match", Toast.LENGTH_SHORT).show();
                } else {
                    callChangePasswordAPI();
                }
            }
        });
    }

    private void callChangePasswordAPI() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends the old password, the new password and the session ID; the progress bar shown just
        // above is hidden again in every callback path, including the catch.
        APIClient.getClientPayroll().create(ChangePasswordInterface.class).callChangePasswordAPI(edOldPassword.getText().toString(), edNewPassword.getText().toString(), PreferenceManager.getSessionID(ChangePasswordActivity.this)).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // A null body, as Retrofit gives for an HTTP error status, throws here and
                    // lands in the catch, which only hides the progress bar.
                    if (response.body().isStatus()) {
                        Toast.makeText(ChangePasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                        // On success the screen closes and returns to whatever opened it.
                        finish();
                    } else if (response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                        // The session-expired match ignores case; a null error_msg throws before
                        // this and is caught with no message.
                        callLogoutAPI();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // Network or parse failures only hide the progress bar; the user sees no message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reached only when the change-password reply reports an expired session.
     */
    private void callLogoutAPI() {
        APIClient.getClientPayroll().create(LoginInterface.class).CallLogoutAPI(PreferenceManager.getSessionID(ChangePasswordActivity.this)).enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    // Runs for any reply the call parses, whatever its status: clears the logged
                    // flag, stores an empty LoginNewResponse as the user model and blanks the
                    // battery level.
                    PreferenceManager.setLoggedStatus(ChangePasswordActivity.this, false);
                    PreferenceManager.setUserModel(ChangePasswordActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(ChangePasswordActivity.this, "");
                    Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    // CLEAR_TASK with NEW_TASK removes this screen and the rest of the back stack,
                    // so back cannot return to it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                }
            }

            // If the logout call fails, no stored state is cleared and the user stays on this
            // screen.
            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {
            }
        });
    }
}
