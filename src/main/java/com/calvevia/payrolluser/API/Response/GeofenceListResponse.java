/*
 * List reply of geofences: a "status" flag, an "error_msg" text and a "data" array of the nested
 * Geofence entries, each parsed by Gson from its own keys.
 */
package com.calvevia.payrolluser.API.Response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GeofenceListResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("error_msg")
    private String error_msg;

    @SerializedName("data")
    private ArrayList<Geofence> data;

    public boolean isStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ArrayList<Geofence> getData() {
        return data;
    }

    /**
     * Latitude, longitude and radius arrive as strings, so callers must parse them before any
     * distance math, and a value that is not a number fails only at that parse.
     */
    public static class Geofence {
        @SerializedName("latitude")
        private String latitude;

        @SerializedName("longitude")
        private String longitude;

        @SerializedName("radius")
        private String radius;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getRadius() {
            return radius;
        }
    }
}
