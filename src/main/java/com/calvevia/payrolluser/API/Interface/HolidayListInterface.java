/*
 * Retrieves a company's holiday list for a date range with one GET; the company ID and both range
 * bounds are query strings that the caller formats.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.HolidayListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HolidayListInterface {

    @GET("employeetracking/getCompanyHolidayList")
    Call<HolidayListResponse> callHolidayList(@Query("companyIDStr") String companyIDStr,
                                              @Query("dateFromStr") String dateFromStr,
                                              @Query("dateTillStr") String dateTillStr);
}
