/*
 * Holds one entry of date, time, address and document path, filled by Gson from the keys named in
 * @SerializedName. The annotation strings, not the field names, must match the JSON.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class BiologSubListModel {
    /**
     * A key missing from the JSON leaves its field null, so each getter here can return null.
     */
    @SerializedName("date")
    private String date;

    /**
     * Stored as text; a JSON number such as 930 would arrive as "930".
     */
    @SerializedName("time")
    private String time;

    @SerializedName("address")
    private String address;

    /**
     * Kept exactly as sent; nothing here turns it into a full address.
     */
    @SerializedName("docPath")
    private String docPath;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }
}
