package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.ChangePasswordResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChangePasswordInterface {

    @GET("employeetracking/changePassword")
    Call<ChangePasswordResponse> CallChangePassword(@Query("userIDStr") String userIDStr,
                                                    @Query("oldPassword") String oldPassword,
                                                    @Query("newPassword") String newPassword);

    @GET("staff/changepassword")
    Call<ChangePasswordResponse> callChangePasswordAPI(
            @Query("oldpwd") String oldpwd,
            @Query("newpwd") String newpwd,
            @Query("staffSessionID") String staffSessionID);
}
