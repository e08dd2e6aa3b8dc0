/*
 * Declares Retrofit GET endpoints for staff profiles and for attendance, permission and overtime
 * lists. Each method only builds a Call. Its URL is the annotated path resolved against the
 * Retrofit base URL, and each argument is added under the exact key in its @Query annotation.
 * Nothing is sent until the Call is executed or enqueued. The first four methods take a
 * staffSessionID and the rest a userIdStr, and the same kind of list often comes in both forms
 * with different keys.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.OTListResponse;
import com.calvevia.payrolluser.API.Response.StaffAttendanceListResponse;
import com.calvevia.payrolluser.API.Response.StaffListResponse;
import com.calvevia.payrolluser.API.Response.StaffPermissionListResponse;
import com.calvevia.payrolluser.API.Response.StaffProfileResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. Every parameter is a
 * String, so IDs and dates must already be formatted by the caller. A null argument leaves that
 * query parameter out of the URL.
 */
public interface StaffProfileInterface {
    /**
     * Keys here are deptID and designationID, while the Ver1 methods use departmentID. Keys are
     * sent verbatim, so renaming one changes the request the server receives.
     */
    @GET("staff/getStaffProfileList")
    Call<StaffProfileResponse> callStaffProfileAPI(@Query("branchID") String branchID,
                                                        @Query("deptID") String deptID,
                                                        @Query("designationID") String designationID,
                                                        @Query("staffID") String staffID,
                                                        @Query("isActive") String isActive,
                                                        @Query("staffSessionID") String staffSessionID);

    /**
     * The date strings are passed through unchanged and must already be in the form the server
     * expects. shiftID and approvalStatusID narrow the list further.
     */
    @GET("attendance/getAttendanceRegisterList")
    Call<StaffAttendanceListResponse> callStaffAttendanceListAPI(@Query("attendanceFromDt") String attendanceFromDt,
                                                        @Query("attendanceTillDt") String attendanceTillDt,
                                                        @Query("deptID") String deptID,
                                                        @Query("designationID") String designationID,
                                                        @Query("branchID") String branchID,
                                                        @Query("staffID") String staffID,
                                                        @Query("shiftID") String shiftID,
                                                        @Query("approvalStatusID") String approvalStatusID,
                                                        @Query("staffSessionID") String staffSessionID);

    /**
     * The method name has three s's and must be called as spelled. It shares
     * StaffPermissionListResponse with CallPermissionList, so both results are read the same way.
     */
    @GET("attendance/getPermissionRegisterList")
    Call<StaffPermissionListResponse> callStaffPermisssionListAPI(@Query("permissionFromDt") String permissionFromDt,
                                                                  @Query("permissionTillDt") String permissionTillDt,
                                                                  @Query("deptID") String deptID,
                                                                  @Query("designationID") String designationID,
                                                                  @Query("branchID") String branchID,
                                                                  @Query("staffID") String staffID,
                                                                  @Query("permissionTypeID") String permissionTypeID,
                                                                  @Query("approvalStatusID") String approvalStatusID,
                                                                  @Query("staffSessionID") String staffSessionID);

    /**
     * Unlike the attendance and permission lists, this call takes no designationID.
     */
    @GET("attendance/getOTRegisterList")
    Call<OTListResponse> callOTListAPI(@Query("otFromDt") String otFromDt,
                                       @Query("otTillDt") String otTillDt,
                                       @Query("deptID") String deptID,
                                       @Query("branchID") String branchID,
                                       @Query("staffID") String staffID,
                                       @Query("approvalStatusID") String approvalStatusID,
                                       @Query("staffSessionID") String staffSessionID);



    /**
     * Reads StaffProfileResponse from an attendance path. Its key departMentID has a capital M,
     * unlike departmentID in the other Ver1 calls.
     */
    @GET("attendance/getStaffList")
    Call<StaffProfileResponse> CallStaffProfileList(@Query("userIdStr") String userIdStr,
                                                    @Query("departMentID") String departMentID,
                                                    @Query("staffIDStr") String staffIDStr,
                                                    @Query("branchID") String branchID);

    /**
     * Uses dateFrom and dateTill as the range keys and parses into the same
     * StaffAttendanceListResponse as callStaffAttendanceListAPI.
     */
    @GET("attendance/getAttendanceListVer1")
    Call<StaffAttendanceListResponse> CallStaffAttendanceList(@Query("userIdStr") String userIdStr,
                                                              @Query("dateFrom") String dateFrom,
                                                              @Query("dateTill") String dateTill,
                                                              @Query("staffID") String staffID);

    /**
     * Uses the same path as CallStaffProfileListNew but parses into StaffListResponse. Gson fills
     * only the fields whose names match the JSON keys.
     */
    @GET("staff/getStaffProfileListVer1")
    Call<StaffListResponse> CallStaffList(@Query("userIdStr") String userIdStr,
                                          @Query("branchID") String branchID,
                                          @Query("departmentID") String departmentID);

    /**
     * Adds staffID to the getStaffProfileListVer1 request. A null staffID gives the same URL as
     * CallStaffList.
     */
    @GET("staff/getStaffProfileListVer1")
    Call<StaffProfileResponse> CallStaffProfileListNew(@Query("userIdStr") String userIdStr,
                                                       @Query("branchID") String branchID,
                                                       @Query("departmentID") String departmentID,
                                                       @Query("staffID") String staffID);

    /**
     * Here staffID comes before the dates, unlike callStaffPermisssionListAPI, so arguments must
     * be matched to this signature by position.
     */
    @GET("attendance/getPermissionListVer1")
    Call<StaffPermissionListResponse> CallPermissionList(@Query("userIdStr") String userIdStr,
                                                         @Query("staffID") String staffID,
                                                         @Query("dateFrom") String dateFrom,
                                                         @Query("dateTill") String dateTill,
                                                         @Query("branchID") String branchID,
                                                         @Query("departmentID") String departmentID,
                                                         @Query("permissionTypeID") String permissionTypeID,
                                                         @Query("approvalStatusID") String approvalStatusID);

    /**
     * Unlike callOTListAPI, this call has no branchID parameter.
     */
    @GET("attendance/getOTListVer1")
    Call<OTListResponse> CallOTList(@Query("userIdStr") String userIdStr,
                                    @Query("staffID") String staffID,
                                    @Query("dateFrom") String dateFrom,
                                    @Query("dateTill") String dateTill,
                                    @Query("departmentID") String departmentID,
                                    @Query("approvalStatusID") String approvalStatusID);
}
