package com.calvevia.payrolluser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Interface.MenuListInterface;
import com.calvevia.payrolluser.API.Model.MenuListModel;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.API.Response.MenuListResponse;
import com.calvevia.payrolluser.Adapter.DynamicMenuAdapter;
import com.calvevia.payrolluser.Common.ConnectionDetector;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.Fragment.PunchInOutFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen after sign-in: a punch tab hosting PunchInOutFragment and a menu tab listing the
 * staff's menu entries from login/getMenuList through DynamicMenuAdapter.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    RelativeLayout rlLayout, rlMenuLayout;
    FrameLayout flContainer;
    BottomNavigationView bottomNavigation;
    RecyclerView rvMenuList;
    ProgressBar progressBar;
    TextView tvNoData;
    DynamicMenuAdapter dynamicMenuAdapter;
    ArrayList<MenuListModel> menuListModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        initUI();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, new PunchInOutFragment(), "Your_Fragment_TAG").commit();
        }
    }

    private void initUI() {
        rlLayout = findViewById(R.id.rlLayout);
        rlMenuLayout = findViewById(R.id.rlMenuLayout);
        flContainer = findViewById(R.id.flContainer);
        bottomNavigation = findViewById(R.id.bottomNavigation);
        rvMenuList = findViewById(R.id.rvMenuList);
        progressBar = findViewById(R.id.progressBar);
        tvNoData = findViewById(R.id.tvNoData);

        dynamicMenuAdapter = new DynamicMenuAdapter(menuListModels, BottomNavigationActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BottomNavigationActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenuList.setLayoutManager(layoutManager);
        rvMenuList.setAdapter(dynamicMenuAdapter);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_punch:
                        flContainer.setVisibility(View.VISIBLE);
                        rlMenuLayout.setVisibility(View.GONE);
                        return true;

                    case R.id.navigation_menu:
                        flContainer.setVisibility(View.GONE);
                        rlMenuLayout.setVisibility(View.VISIBLE);
                        if (new ConnectionDetector(BottomNavigationActivity.this).isConnectingToInternet()) {
                            callMenuListAPI();
                        } else {
                            Snackbar snackbar = Snackbar
                                    .make(rlLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
                            View sbView = snackbar.getView();
                            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
                            textView.setTextColor(Color.YELLOW);
                            snackbar.setActionTextColor(Color.RED);
                            snackbar.setAction("Ok", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            snackbar.show();
                        }
                        return true;
                }
                return false;
            }
        });
    }

    private void callMenuListAPI() {
        progressBar.setVisibility(View.VISIBLE);
        APIClient.getClientPayroll().create(MenuListInterface.class).callMenuListAPI("1", PreferenceManager.getSessionID(BottomNavigationActivity.this)).enqueue(new Callback<MenuListResponse>() {
            @Override
            public void onResponse(Call<MenuListResponse> call, Response<MenuListResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        dynamicMenuAdapter.menuListModels = response.body().getData();
                        dynamicMenuAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        dynamicMenuAdapter.menuListModels.clear();
                        dynamicMenuAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.VISIBLE);
                        if (!response.body().isStatus() && response.body().getError_msg().equalsIgnoreCase("Session Expired")) {
                            callLogoutAPI();
                        }
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MenuListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void callLogoutAPI() {
        APIClient.getClientPayroll().create(LoginInterface.class).CallLogoutAPI(PreferenceManager.getSessionID(BottomNavigationActivity.this)).enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    PreferenceManager.setLoggedStatus(BottomNavigationActivity.this, false);
                    PreferenceManager.setUserModel(BottomNavigationActivity.this, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(BottomNavigationActivity.this, "");
                    Intent i = new Intent(BottomNavigationActivity.this, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {
            }
        });
    }
}
