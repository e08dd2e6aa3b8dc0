/*
 * Gson model carrying one string from the JSON key logo. The field is public and also has a getter
 * and setter.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class LogoModel {
    @SerializedName("logo")
    public String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
