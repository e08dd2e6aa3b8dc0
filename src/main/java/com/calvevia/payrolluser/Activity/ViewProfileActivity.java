package com.calvevia.payrolluser.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.StaffProfileInterface;
import com.calvevia.payrolluser.API.Model.StaffProfileModel;
import com.calvevia.payrolluser.API.Response.StaffProfileResponse;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewProfileActivity extends AppCompatActivity {
    ImageView ivBackWard;
    TextView tvEmpName, tvDepartmentName, tvFatherName, tvMobile, tvBloodgroup, tvAddress1, tvAddress2;
    ImageView imgCall;
    /**
     * Holds the last non-empty list from the server; only its first element is ever read.
     */
    ArrayList<StaffProfileModel> staffProfileModels = new ArrayList<>();
    String strCallIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        initUI();

    }

    private void initUI() {
        // Enqueued before the views are looked up. The callback below runs on the main thread
        // after this method returns, so the views are found by the time it fills them.
        CallProfileAPI();
        ivBackWard = findViewById(R.id.ivBackWard);
        imgCall = findViewById(R.id.imgCall);
        tvEmpName = findViewById(R.id.tvEmpName);
        tvDepartmentName = findViewById(R.id.tvDepartmentName);
        tvFatherName = findViewById(R.id.tvFatherName);
        tvMobile = findViewById(R.id.tvMobile);
        tvBloodgroup = findViewById(R.id.tvBloodgroup);
        tvAddress1 = findViewById(R.id.tvAddress1);
        tvAddress2 = findViewById(R.id.tvAddress2);
        ivBackWard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    private void CallProfileAPI() {
        // Built from APIClient.getOtherClient, a different client from the getClient used by the
        // expense screen.
        StaffProfileInterface staffProfileInterface = APIClient.getOtherClient().create(StaffProfileInterface.class);
        // The user ID comes from the stored user model, and the three leading arguments are passed
        // as empty strings.
        Call<StaffProfileResponse> call = staffProfileInterface.CallStaffProfileListNew("",
                "", "", PreferenceManager.getUserModelData(ViewProfileActivity.this).getUserID());
        call.enqueue(new Callback<StaffProfileResponse>() {
            @Override
            public void onResponse(Call<StaffProfileResponse> call, Response<StaffProfileResponse> response) {
                // Read before the try block, so a null body only fails inside it, where the
                // dereference on the next line is caught.
                StaffProfileResponse staffProfileResponse = response.body();
                try {
                    // A null body or null data list throws here and is swallowed, so the views
                    // keep their layout defaults.
                    if (response.body().getData().size() > 0) {

                        // Replaces the field with the server list and shows its first profile.
                        // An empty list leaves the previous contents in place.
                        staffProfileModels = staffProfileResponse.getData();
                        StaffProfileModel profile = staffProfileModels.get(0);
                        tvEmpName.setText(profile.getStaffname());
                        tvDepartmentName.setText(profile.getDepartment());
                        tvFatherName.setText(profile.getFathername());
                        tvMobile.setText(profile.getMobile());
                        tvBloodgroup.setText(profile.getBloodgroup());
                        tvAddress1.setText(profile.getAddress1());
                        tvAddress2.setText(profile.getAddress2());
                    }
                } catch (Exception e) {
                }
            }

            // Failures are ignored; the screen keeps whatever text it already shows.
            @Override
            public void onFailure(Call<StaffProfileResponse> call, Throwable t) {
            }
        });
    }
}
