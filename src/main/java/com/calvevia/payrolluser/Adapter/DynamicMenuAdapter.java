/*
 * Renders the home menu from a server-supplied list of names. Each row gets an icon picked by a
 * case-insensitive name match, the name text, and a background that alternates by position. A tap
 * opens the screen that matches the name, and any name without a branch opens OthersActivity.
 * "Logout" asks for confirmation, calls the logout API, and on any HTTP response clears the stored
 * login state and restarts at the login screen in a fresh task.
 */
package com.calvevia.payrolluser.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Model.MenuListModel;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.Activity.ChangePasswordActivity;
import com.calvevia.payrolluser.Activity.LeaveRequestActivity;
import com.calvevia.payrolluser.Activity.LoanRequestActivity;
import com.calvevia.payrolluser.Activity.OthersActivity;
import com.calvevia.payrolluser.Activity.StaffDetailActivity;
import com.calvevia.payrolluser.Activity.TimeSheetFilterActivity;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicMenuAdapter extends RecyclerView.Adapter<DynamicMenuAdapter.ViewHolder> {
    /**
     * Rows are matched by display text, so the server's menu names must match these literals,
     * ignoring case, to get their icon and screen.
     */
    public ArrayList<MenuListModel> menuListModels;
    Activity activity;


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llLayout;
        ImageView ivImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            llLayout = itemView.findViewById(R.id.llLayout);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }

    /**
     * Unlike the other adapters, this one takes the list first and the activity second.
     */
    public DynamicMenuAdapter(ArrayList<MenuListModel> menuListModels, Activity activity) {
        this.menuListModels = menuListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.dynamic_menuadapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        // An exception anywhere in binding, such as a null menu name, skips the rest of the bind,
        // so that row gets no text, background or click listener.
        try {


            // Names outside these seven set no image. "Loan Request" and "Leave Request" share one
            // drawable.
            if (menuListModels.get(i).getMenuName().equalsIgnoreCase("My Profile")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_profile);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Loan Request")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_leave);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Leave Request")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_leave);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Timesheet")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_timesheet);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Feedback")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_feedback);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Change Password")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_chgpassword);
            } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Logout")) {
                viewHolder.ivImage.setImageResource(R.drawable.ic_logoutwhite);
                // Only the logout icon is tinted, with the dark blue color resource.
                viewHolder.ivImage.setColorFilter(ContextCompat.getColor(activity, R.color.colorDarkBlue));
            }

            viewHolder.tvName.setText(menuListModels.get(i).getMenuName());

            // Odd positions use ripple and even positions use rippletwo: position 0 gets rippletwo
            // and position 1 gets ripple.
            if (i % 2 == 1) {
                viewHolder.llLayout.setBackground(activity.getDrawable(R.drawable.ripple));
            } else {
                viewHolder.llLayout.setBackground(activity.getDrawable(R.drawable.rippletwo));
            }

            // The listener keeps the position from bind time and reads the name again when tapped,
            // so a later list change without a rebind can open another entry's screen.
            viewHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // "Feedback" has an icon above but no branch here, so tapping it reaches the
                    // final else and opens OthersActivity.
                    if (menuListModels.get(i).getMenuName().equalsIgnoreCase("My Profile")) {
                        Intent iProfileTwo = new Intent(activity, StaffDetailActivity.class);
                        activity.startActivity(iProfileTwo);
                    } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Loan Request")) {
                        Intent iLoanRequest = new Intent(activity, LoanRequestActivity.class);
                        activity.startActivity(iLoanRequest);
                    } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Leave Request")) {
                        Intent iLeaveRequest = new Intent(activity, LeaveRequestActivity.class);
                        activity.startActivity(iLeaveRequest);
                    } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Timesheet")) {
                        Intent iTimeSheet = new Intent(activity, TimeSheetFilterActivity.class);
                        activity.startActivity(iTimeSheet);
                    } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Change Password")) {
                        Intent iChangePassword = new Intent(activity, ChangePasswordActivity.class);
                        activity.startActivity(iChangePassword);
                    } else if (menuListModels.get(i).getMenuName().equalsIgnoreCase("Logout")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Not cancelable, so only Yes or No closes the dialog; No cancels it and
                        // leaves the session as it is.
                        builder.setMessage("Are you sure want to logout?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The session ID saved in preferences is the only thing
                                        // sent to the logout endpoint.
                                        callLogoutAPI(PreferenceManager.getSessionID(activity));
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    } else {
                        Intent iOthers = new Intent(activity, OthersActivity.class);
                        activity.startActivity(iOthers);
                    }


                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Uses APIClient.getClientPayroll, not the client used by the profile and expense screens.
     */
    private void callLogoutAPI(String session_id) {

        LoginInterface logoutInterface = APIClient.getClientPayroll().create(LoginInterface.class);
        Call<LoginNewResponse> call = logoutInterface.CallLogoutAPI(session_id);
        call.enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                // onResponse runs for any HTTP reply, including error codes, and the body is never
                // checked, so local logout happens whenever the server answers at all.
                try {
                    // Clears the logged-in flag, replaces the stored user with an empty
                    // LoginNewResponse, and blanks the battery level, so screens reading these
                    // preferences see no user.
                    PreferenceManager.setLoggedStatus(activity, false);
                    PreferenceManager.setUserModel(activity, new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(activity, "");
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK ends the current task's activities, so Back from
                    // the login screen cannot return to the menu.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(loginIntent);
                } catch (Exception e) {
                }
            }

            // If the request never reaches the server, nothing is cleared and the user stays
            // logged in on this device.
            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuListModels.size();
    }
}
