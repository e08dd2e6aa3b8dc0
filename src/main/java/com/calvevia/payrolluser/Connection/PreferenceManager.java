/*
 * Keeps the signed-in user's session on the device as key/value pairs so other screens can read it
 * after login. Login replies are turned into JSON text with Gson on write and parsed back on read.
 * IDs, the logo path, the battery level and the token are kept as plain strings, and the logged,
 * punch and OTP flags as booleans. Each getter returns an empty string or false when its key has
 * never been written, and must read the same file it was written to.
 */
package com.calvevia.payrolluser.Connection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calvevia.payrolluser.API.Model.LoginModel;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;

/**
 * Static helpers over the SharedPreferences files "SETTINGS", "BATTERY_LEVEL", "Punch_settings"
 * and "OTP_settings", all opened with MODE_PRIVATE. Writes use apply(), so they are
 * visible in memory at once and saved to disk in the background.
 */
public class PreferenceManager {

    public static void setLoggedStatus(Activity activity, boolean status) {
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("IS_LOGGED_STATUS", status).apply();
    }

    /**
     * False until setLoggedStatus(true) has been applied, for example before the first successful
     * login.
     */
    public static boolean isLogged(Activity activity) {
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("IS_LOGGED_STATUS", false);
    }



    /**
     * Shares the USER_DATA key with setUserModel, so whichever of the two ran last decides what is
     * stored.
     */
    public static void setUserModelData(Context context, LoginModel data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("USER_DATA", json).apply();
    }

    public static LoginModel getUserModelData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String data = prefs.getString("USER_DATA", "");
        // With nothing stored, Gson gets empty input and returns null, so callers must handle a
        // null result.
        return gson.fromJson(data, LoginModel.class);
    }

    public static void setUserModel(Context context, LoginNewResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("USER_DATA", json).apply();
    }

    public static LoginNewResponse getUserModel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String data = prefs.getString("USER_DATA", "");
        // Reads the same USER_DATA key. If it holds JSON written by setUserModelData, Gson fills
        // only the fields whose names match LoginNewResponse and ignores the rest.
        return gson.fromJson(data, LoginNewResponse.class);
    }

    /**
     * Stored as text because LoginActivity passes String.valueOf of the percentage.
     */
    public static void setBatteryLevel(Context context, String batteryLevel) {
        context.getSharedPreferences("BATTERY_LEVEL", Context.MODE_PRIVATE).edit().putString("Battery", batteryLevel).apply();
    }

    public static String getBatteryLevel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BATTERY_LEVEL", Context.MODE_PRIVATE);
        String data = prefs.getString("Battery", "");
        return data;
    }


    /**
     * Kept in its own Punch_settings file, apart from the login values in SETTINGS.
     */
    public static void setPunchStatus(Activity activity, boolean status) {
        activity.getSharedPreferences("Punch_settings", Context.MODE_PRIVATE).edit().putBoolean("IS_PUNCHSTATUS", status).apply();
    }

    public static boolean isPunch(Activity activity) {
        return activity.getSharedPreferences("Punch_settings", Context.MODE_PRIVATE).getBoolean("IS_PUNCHSTATUS", false);
    }

    /**
     * Set to true both after OTP validation and after a successful login.
     */
    public static void setValiateStatus(Activity activity, boolean status) {
        activity.getSharedPreferences("OTP_settings", Context.MODE_PRIVATE).edit().putBoolean("IS_OTPValidate", status).apply();
    }

    public static boolean isValidate(Activity activity) {
        return activity.getSharedPreferences("OTP_settings", Context.MODE_PRIVATE).getBoolean("IS_OTPValidate", false);
    }


    /**
     * LoginActivity stores the logo path of the first company in the login reply here.
     */
    public static void setLogoData(Activity activity,String logo){
        activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("LOGO", logo).apply();

    }

    public static String getLogoData(Activity activity){
        return activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString("LOGO", "");

    }

    public static void setDeviceID(Context context, String deviceID) {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("DeviceId", deviceID).apply();
    }

    public static String getDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String data = prefs.getString("DeviceId", "");
        return data;
    }

    /**
     * LoginActivity stores the session ID from a successful login reply here.
     */
    public static void setSessionID(Context context, String sessionID) {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("SessionId", sessionID).apply();
    }

    public static String getSessionID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String data = prefs.getString("SessionId", "");
        return data;
    }

    public static void setStaffID(Context context, String staffID) {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("StaffId", staffID).apply();
    }

    public static String getStaffID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String data = prefs.getString("StaffId", "");
        return data;
    }


    public static void setCompanyID(Context context, String companyID) {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("CompanyId", companyID).apply();
    }

    public static String getCompanyID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String data = prefs.getString("CompanyId", "");
        return data;
    }


    /**
     * LoginActivity reads this value and sends it with each login request; if it was never set,
     * the empty default is sent.
     */
    public static void setNotificationToken(Context context, String token) {
        context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("TokenId", token).apply();
    }

    public static String getNotificationToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String data = prefs.getString("TokenId", "");
        return data;
    }
}
