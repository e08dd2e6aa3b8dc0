/*
 * Maps one staff record from JSON: contact details, personal data, placement in branch,
 * department, designation and shift, and a biometric number. Every field is a String that Gson
 * fills from the exact, case-sensitive key in its annotation. A key that is absent or spelled
 * differently leaves that field null. Nothing is validated or converted here, so dates and numbers
 * stay in the form the server sends them.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class StaffListModel {
    /**
     * Kept as text, so a numeric id 42 arrives as "42".
     */
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    /**
     * Stored as a string, which keeps any leading zeros or "+" prefix intact.
     */
    @SerializedName("mob")
    private String mob;

    @SerializedName("email")
    private String email;

    @SerializedName("gender")
    private String gender;

    /**
     * dob and doj are not parsed, and no date format is enforced.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("doj")
    private String doj;

    /**
     * Taken as sent, not computed from dob, so the two can differ.
     */
    @SerializedName("age")
    private String age;

    @SerializedName("bloodgroup")
    private String bloodgroup;

    /**
     * These keys use camelCase ("maritalStatus", "fatherName", "motherName"), unlike the lowercase
     * keys in StaffProfileModel, so the two classes cannot share one JSON shape.
     */
    @SerializedName("maritalStatus")
    private String maritalStatus;

    @SerializedName("fatherName")
    private String fatherName;

    @SerializedName("motherName")
    private String motherName;

    /**
     * A single address string, where StaffProfileModel has two.
     */
    @SerializedName("address")
    private String address;

    @SerializedName("branch")
    private String branch;

    @SerializedName("department")
    private String department;

    @SerializedName("designation")
    private String designation;

    /**
     * Free text; nothing links it to ShiftRoasterListModel entries.
     */
    @SerializedName("shift")
    private String shift;

    /**
     * Stored as a string, so it is never treated as a number.
     */
    @SerializedName("biometricno")
    private String biometricno;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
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

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getBiometricno() {
        return biometricno;
    }

    public void setBiometricno(String biometricno) {
        this.biometricno = biometricno;
    }
}
