/*
 * Gson model for one memo row. It holds IDs for the memo, staff member and memo type, a reference
 * date, the staff name, code, department and branch, and the memo type name. It also holds points,
 * a cost of claim, and three text fields: employee notes, employer notes and remarks. Every field
 * is a public String, so reading a field directly or through its getter gives the same value.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class MemoListModel {
    /**
     * memoTypeID and memoType arrive in the same row, so the ID and its display text never need a
     * separate lookup here.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("staffID")
    public String staffID;

    @SerializedName("memoTypeID")
    public String memoTypeID;

    /**
     * refdt is kept as text and not parsed here; its format is whatever the JSON carries.
     */
    @SerializedName("refdt")
    public String refdt;

    @SerializedName("name")
    public String name;

    @SerializedName("code")
    public String code;

    @SerializedName("dept")
    public String dept;

    @SerializedName("branch")
    public String branch;


    @SerializedName("memoType")
    public String memoType;


    /**
     * points and costOfClaim are strings, so totals across memos need parsing plus a null check
     * for rows that lack these keys.
     */
    @SerializedName("points")
    public String points;


    @SerializedName("costOfClaim")
    public String costOfClaim;

    @SerializedName("employeeNotes")
    public String employeeNotes;


    @SerializedName("employerNotes")
    public String employerNotes;

    @SerializedName("remarks")
    public String remarks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaffID() {
        return staffID;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    public String getMemoTypeID() {
        return memoTypeID;
    }

    public void setMemoTypeID(String memoTypeID) {
        this.memoTypeID = memoTypeID;
    }

    public String getRefdt() {
        return refdt;
    }

    public void setRefdt(String refdt) {
        this.refdt = refdt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getMemoType() {
        return memoType;
    }

    public void setMemoType(String memoType) {
        this.memoType = memoType;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCostOfClaim() {
        return costOfClaim;
    }

    public void setCostOfClaim(String costOfClaim) {
        this.costOfClaim = costOfClaim;
    }

    public String getEmployeeNotes() {
        return employeeNotes;
    }

    public void setEmployeeNotes(String employeeNotes) {
        this.employeeNotes = employeeNotes;
    }

    public String getEmployerNotes() {
        return employerNotes;
    }

    public void setEmployerNotes(String employerNotes) {
        this.employerNotes = employerNotes;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
