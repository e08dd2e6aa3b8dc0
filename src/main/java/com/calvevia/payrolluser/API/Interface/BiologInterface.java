/*
 * Groups Retrofit calls for punch records: several ways of saving a manual punch, plus reads of
 * biolog lists, punch details and average staff times. The save endpoints differ in transport. The
 * plain and address variants use GET with query strings, and the variant with an attached image
 * uses a multipart POST. List reads take date ranges and staff filters as strings. Each method
 * only builds a Call, so nothing is sent until the caller executes or enqueues it.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.BiologListResponse;
import com.calvevia.payrolluser.API.Response.CommonResponse;
import com.calvevia.payrolluser.API.Response.PunchInDetailsListResponse;
import com.calvevia.payrolluser.API.Response.PunchInsertWithAddressResponse;
import com.calvevia.payrolluser.API.Response.StaffAvgResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BiologInterface {

    /**
     * Identifies the staff member by staffIdStr, sends the log time and direction as query
     * strings, and gets back only a generic CommonResponse.
     */
    @GET("bioLog/insertAppBioLog")
    Call<CommonResponse> callBiolog(@Query("staffIdStr") String staffIdStr,
                                    @Query("logDt") String logDt,
                                    @Query("isOut") String isOut);


    /**
     * Filters by both a date range and a time-of-day range; all bounds are plain strings, so the
     * caller must format them the way the server expects.
     */
    @GET("attendance/getBioLogList")
    Call<BiologListResponse> CallBiologListAPI(
            @Query("datefromStr") String datefromStr,
            @Query("datetillStr") String datetillStr,
            @Query("departmentIdStr") String departmentIdStr,
            @Query("staffIdStr") String staffIdStr,
            @Query("timefrom") String timefrom,
            @Query("timetill") String timetill,
            @Query("staffSessionID") String staffSessionID);

    /**
     * Unlike callBiologNew, this also sends a free-text address, which Retrofit URL-encodes into
     * the query string, and it returns its own response type.
     */
    @GET("bioLog/saveManualPunchWithAddress")
    Call<PunchInsertWithAddressResponse> CallBiologInserWithAddress(@Query("staffID") String staffID,
                                                                    @Query("companyID") String companyID,
                                                                    @Query("logDt") String logDt,
                                                                    @Query("isOut") String isOut,
                                                                    @Query("latitude") String latitude,
                                                                    @Query("longitude") String longitude,
                                                                    @Query("batteryLife") String batteryLife,
                                                                    @Query("address") String address);


    @GET("bioLog/saveManualPunch")
    Call<CommonResponse> callBiologNew(@Query("staffID") String staffID,
                                       @Query("companyID") String companyID,
                                       @Query("logDt") String logDt,
                                       @Query("isOut") String isOut,
                                       @Query("latitude") String latitude,
                                       @Query("longitude") String longitude,
                                       @Query("batteryLife") String batteryLife);

    /**
     * Image variant of the manual punch: each field becomes a named multipart part, and the image
     * part must carry its own form-data name and file name.
     */
    @Multipart
    @POST("bioLog/saveManualPunchImg")
    Call<CommonResponse> CallSaveManualPunchIn(@Part("staffID") RequestBody staffID,
                                              @Part("companyID") RequestBody companyID,
                                              @Part("logDt") RequestBody logDt,
                                              @Part("isOut") RequestBody isOut,
                                              @Part("latitude") RequestBody latitude,
                                              @Part("longitude") RequestBody longitude,
                                              @Part("batteryLife") RequestBody batteryLife,
                                              @Part MultipartBody.Part image);

    @GET("bioLog/getBiologDetails")
    Call<PunchInDetailsListResponse> CallPunchDetailsData(@Query("staffIdStr") String staffIdStr);

    /**
     * This call and callBiologList share the dateFrom, dateTill and staffIDStr parameters under
     * employeetracking; they differ only in path and response type.
     */
    @GET("employeetracking/getStaffAvgTime")
    Call<StaffAvgResponse> callStaffAverage(@Query("dateFrom") String dateFrom,
                                            @Query("dateTill") String dateTill,
                                            @Query("staffIDStr") String staffIDStr);

    @GET("employeetracking/getStaffBiologList")
    Call<BiologListResponse> callBiologList(@Query("dateFrom") String dateFrom,
                                            @Query("dateTill") String dateTill,
                                            @Query("staffIDStr") String staffIDStr);
}
