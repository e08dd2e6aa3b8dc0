/*
 * Offers two password-change calls. Both are form-encoded POSTs, so the passwords travel in the
 * request body rather than the URL. One is keyed by user ID, the other by staff session ID under
 * the staff path.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.ChangePasswordResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePasswordInterface {

    @FormUrlEncoded
    @POST("employeetracking/changePassword")
    Call<ChangePasswordResponse> CallChangePassword(@Field("userIDStr") String userIDStr,
                                                    @Field("oldPassword") String oldPassword,
                                                    @Field("newPassword") String newPassword);

    /**
     * The field names here are oldpwd and newpwd, unlike the other method.
     */
    @FormUrlEncoded
    @POST("staff/changepassword")
    Call<ChangePasswordResponse> callChangePasswordAPI(
            @Field("oldpwd") String oldpwd,
            @Field("newpwd") String newpwd,
            @Field("staffSessionID") String staffSessionID);
}
