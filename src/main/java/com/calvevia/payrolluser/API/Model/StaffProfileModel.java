/*
 * Maps a full staff profile from JSON: identity codes, contact and personal data, addresses,
 * workplace placement, identity document numbers, bank details and an image path. Every field is a
 * String that Gson fills from the exact, lowercase-heavy key in its annotation, such as
 * "marriedstatus" or "fathername". A key that is absent or cased differently leaves its field
 * null, and every getter then returns null. Nothing here parses dates, validates numbers or
 * normalizes text, so each value reaches callers exactly as the JSON sent it.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffProfileModel {
    /**
     * staffcode and staffname differ from StaffListModel's "id" and "name" keys, so the two models
     * are not interchangeable.
     */
    @SerializedName("staffcode")
    private String staffcode;

    @SerializedName("staffname")
    private String staffname;

    /**
     * Kept as the raw string, with no conversion.
     */
    @SerializedName("dwenrollnumber")
    private String dwenrollnumber;

    /**
     * Stored as text, so formatting such as leading zeros or a "+" prefix survives.
     */
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    @SerializedName("gender")
    private String gender;

    /**
     * dob and doj stay unparsed strings in whatever format the JSON uses.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("doj")
    private String doj;

    /**
     * Not computed from dob; a JSON number 30 arrives as "30".
     */
    @SerializedName("age")
    private String age;

    @SerializedName("bloodgroup")
    private String bloodgroup;

    /**
     * The key is "marriedstatus", not "maritalStatus", so JSON shaped for StaffListModel leaves
     * this null.
     */
    @SerializedName("marriedstatus")
    private String marriedstatus;

    @SerializedName("fathername")
    private String fathername;

    @SerializedName("mothername")
    private String mothername;

    /**
     * The address is split across two independent strings, and neither is joined with the other
     * here.
     */
    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("branch")
    private String branch;

    @SerializedName("department")
    private String department;

    @SerializedName("designation")
    private String designation;

    /**
     * Identity numbers are held as strings, which keeps their exact characters.
     */
    @SerializedName("aadhar")
    private String aadhar;

    @SerializedName("pan")
    private String pan;

    @SerializedName("bank")
    private String bank;

    @SerializedName("bankbranch")
    private String bankbranch;

    /**
     * The account number stays text, so long values never overflow and leading zeros stay.
     */
    @SerializedName("accno")
    private String accno;

    @SerializedName("ifsc")
    private String ifsc;

    /**
     * Holds the path as sent; any base address must be added by the caller.
     */
    @SerializedName("imagePath")
    private String imagePath;

    public String getStaffcode() {
        return staffcode;
    }

    public void setStaffcode(String staffcode) {
        this.staffcode = staffcode;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getDwenrollnumber() {
        return dwenrollnumber;
    }

    public void setDwenrollnumber(String dwenrollnumber) {
        this.dwenrollnumber = dwenrollnumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public void setBloodgroup(String bloodgroup) {
        this.bloodgroup = bloodgroup;
    }

    public String getMarriedstatus() {
        return marriedstatus;
    }

    public void setMarriedstatus(String marriedstatus) {
        this.marriedstatus = marriedstatus;
    }

    public String getFathername() {
        return fathername;
    }

    public void setFathername(String fathername) {
        this.fathername = fathername;
    }

    public String getMothername() {
        return mothername;
    }

    public void setMothername(String mothername) {
        this.mothername = mothername;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAadhar() {
        return aadhar;
    }

    public void setAadhar(String aadhar) {
        this.aadhar = aadhar;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankbranch() {
        return bankbranch;
    }

    public void setBankbranch(String bankbranch) {
        this.bankbranch = bankbranch;
    }

    public String getAccno() {
        return accno;
    }

    public void setAccno(String accno) {
        this.accno = accno;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
