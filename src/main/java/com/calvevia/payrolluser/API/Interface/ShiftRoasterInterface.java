/*
 * Covers shifts and shift rosters: listing shifts, listing roster entries for a date range,
 * updating one roster entry, and a roster submit action. All four are GET requests with
 * query-string inputs. The update returns only a CommonStatusResponse, while the roster list and
 * the submit call both return ShiftRoasterListResponse.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.CommonStatusResponse;
import com.calvevia.payrolluser.API.Response.ShiftListResponse;
import com.calvevia.payrolluser.API.Response.ShiftRoasterListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShiftRoasterInterface {

    @GET("attendance/getShiftList")
    Call<ShiftListResponse> CallShiftList(@Query("userIdStr") String userIdStr);

    @GET("attendance/getShiftRoasterListVer1")
    Call<ShiftRoasterListResponse> CallShiftRoasterList(@Query("userIdStr") String userIdStr,
                                                        @Query("dateFrom") String dateFrom,
                                                        @Query("dateTill") String dateTill,
                                                        @Query("staffID") String staffID);

    /**
     * Uses GET like the reads, so all six inputs, including the effective date, appear in the URL.
     */
    @GET("attendance/updateShiftRoaster")
    Call<CommonStatusResponse> CallUpdateShiftRoaster(@Query("userIdStr") String userIdStr,
                                                      @Query("shiftRoasterIDStr") String shiftRoasterIDStr,
                                                      @Query("staffIDStr") String staffIDStr,
                                                      @Query("effectiveDtStr") String effectiveDtStr,
                                                      @Query("shiftID") String shiftID,
                                                      @Query("deptID") String deptID);

    /**
     * Returns the roster list type rather than a status, and identifies the caller by staff
     * session instead of user ID.
     */
    @GET("attendance/shiftRoasterSubmitAction")
    Call<ShiftRoasterListResponse> callShiftRoasterAPI(
            @Query("deptID") String deptID,
            @Query("branchID") String branchID,
            @Query("staffID") String staffID,
            @Query("dateFrom") String dateFrom,
            @Query("dateTill") String dateTill,
            @Query("staffSessionID") String staffSessionID);

}
