/*
 * Holds an id and a role id as strings. Both stay null if the JSON omits them.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffDetailsModel {
    @SerializedName("id")
    private String id;

    /**
     * The key is case-sensitive, so "roleId" in the JSON would leave this null.
     */
    @SerializedName("roleID")
    private String roleID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }
}
