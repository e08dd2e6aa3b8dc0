/*
 * Loads a menu list with one GET to payroll/getMenuList, keyed by company ID and product ID query
 * strings.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.DynamicMenuResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DynamicMenuInterface {

    @GET("payroll/getMenuList")
    Call<DynamicMenuResponse> callDynamicMenu(@Query("companyID") String companyID,
                                              @Query("productID") String productID);
}
