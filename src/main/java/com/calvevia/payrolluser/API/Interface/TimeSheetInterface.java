/*
 * Declares two Retrofit GET calls that both parse into TimeSheetResponse. One selects a month by
 * year and month strings, and the other builds a report from a type, filters, a date range and a
 * session ID. Null arguments are left out of the query string.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.TimeSheetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TimeSheetInterface {
    /**
     * Year and month are sent as separate strings under yearStr and mnthStr. The key staffidStr
     * has a lowercase "id", unlike staffID elsewhere.
     */
    @GET("attendance/getTimesheetList")
    Call<TimeSheetResponse> CallTimeSheetList(@Query("userIdStr") String userIdStr,
                                              @Query("yearStr") String yearStr,
                                              @Query("mnthStr") String mnthStr,
                                              @Query("departmentIdStr") String departmentIdStr,
                                              @Query("staffidStr") String staffidStr);

    /**
     * Reads from the report path but shares its response type with CallTimeSheetList, so both
     * results are parsed the same way.
     */
    @GET("report/getTimeSheetReport")
    Call<TimeSheetResponse> callTimeSheetListAPI(@Query("typeID") String typeID,
                                              @Query("staffID") String staffID,
                                              @Query("branchID") String branchID,
                                              @Query("departmentID") String departmentID,
                                              @Query("designationID") String designationID,
                                              @Query("dateFrom") String dateFrom,
                                              @Query("dateTill") String dateTill,
                                              @Query("staffSessionID") String staffSessionID);
}
