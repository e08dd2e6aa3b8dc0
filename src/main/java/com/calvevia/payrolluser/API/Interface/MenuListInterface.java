/*
 * Loads the menu list for a product and a staff session through a single GET to login/getMenuList.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.MenuListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MenuListInterface {
    @GET("login/getMenuList")
    Call<MenuListResponse> callMenuListAPI(@Query("productID") String productID,
                                           @Query("staffSessionID") String staffSessionID);
}
