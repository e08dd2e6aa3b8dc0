/*
 * Declares four Retrofit multipart POST calls to the same attendance/addBiolog endpoint, one for
 * each mix of optional payload: a bare punch, a punch with geolocation fields, a punch with an
 * attached document, or both. Every variant sends the same five identifying parts plus the
 * isGeofenceInvalid flag. The caller picks the method that matches the data it has, builds each
 * RequestBody itself, and then runs the returned Call once with execute or enqueue.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.AddBiologResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AddBiologInterface {
    /**
     * This is the smallest variant: only the identifiers, the direction flag and the geofence flag
     * go out as named form parts, in parameter order.
     */
    @Multipart
    @POST("attendance/addBiolog")
    Call<AddBiologResponse> CallPunchOnlyAPI(
            @Part("typeID") RequestBody typeID,
            @Part("staffSessionID") RequestBody staffSessionID,
            @Part("staffID") RequestBody staffID,
            @Part("companyID") RequestBody companyID,
            @Part("isOut") RequestBody isOut,
            @Part("isGeofenceInvalid") RequestBody isGeofenceInvalid);

    @Multipart
    @POST("attendance/addBiolog")
    Call<AddBiologResponse> CallGeoLocationOnlyAPI(
            @Part("typeID") RequestBody typeID,
            @Part("staffSessionID") RequestBody staffSessionID,
            @Part("staffID") RequestBody staffID,
            @Part("companyID") RequestBody companyID,
            @Part("isOut") RequestBody isOut,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("address") RequestBody address,
            @Part("batteryLife") RequestBody batteryLife,
            @Part("isGeofenceInvalid") RequestBody isGeofenceInvalid);

    @Multipart
    @POST("attendance/addBiolog")
    Call<AddBiologResponse> CallDocumentOnlyAPI(
            @Part("typeID") RequestBody typeID,
            @Part("staffSessionID") RequestBody staffSessionID,
            @Part("staffID") RequestBody staffID,
            @Part("companyID") RequestBody companyID,
            @Part("isOut") RequestBody isOut,
            @Part MultipartBody.Part document,
            @Part("isGeofenceInvalid") RequestBody isGeofenceInvalid);

    /**
     * Combines the other variants: it sends the geolocation strings and the document part, with
     * the geofence flag still last.
     */
    @Multipart
    @POST("attendance/addBiolog")
    Call<AddBiologResponse> CallGeoLocationWithDocumentAPI(
            @Part("typeID") RequestBody typeID,
            @Part("staffSessionID") RequestBody staffSessionID,
            @Part("staffID") RequestBody staffID,
            @Part("companyID") RequestBody companyID,
            @Part("isOut") RequestBody isOut,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("address") RequestBody address,
            @Part("batteryLife") RequestBody batteryLife,
            @Part MultipartBody.Part document,
            @Part("isGeofenceInvalid") RequestBody isGeofenceInvalid);
}
