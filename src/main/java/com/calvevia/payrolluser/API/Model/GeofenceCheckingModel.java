/*
 * Gson model holding a geofence ID, its name and a distance in meters, each read from the JSON key
 * in its @SerializedName.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class GeofenceCheckingModel {
    @SerializedName("geofenceid")
    private String geofenceid;

    @SerializedName("geofencename")
    private String geofencename;

    /**
     * The distance is a string, so any numeric check needs it parsed first. A missing key leaves
     * it null.
     */
    @SerializedName("distanceInMeters")
    private String distanceInMeters;

    public String getGeofenceid() {
        return geofenceid;
    }

    public void setGeofenceid(String geofenceid) {
        this.geofenceid = geofenceid;
    }

    public String getGeofencename() {
        return geofencename;
    }

    public void setGeofencename(String geofencename) {
        this.geofencename = geofencename;
    }

    public String getDistanceInMeters() {
        return distanceInMeters;
    }

    public void setDistanceInMeters(String distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }
}
