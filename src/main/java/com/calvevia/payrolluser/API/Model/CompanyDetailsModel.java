/*
 * Carries an id and a logo path parsed by Gson. Both stay null when their keys are absent.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class CompanyDetailsModel {
    /**
     * Kept as a String, so a numeric id 7 arrives as "7".
     */
    @SerializedName("id")
    private String id;

    @SerializedName("logoPath")
    private String logoPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
