package com.calvevia.payrolluser.Common;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.EmployeeTrackingInterface;
import com.calvevia.payrolluser.API.Response.EmployeeTrackingResponse;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live tracking service: each location fix is broadcast under str_receiver (extras "latutide" and
 * "longitude", as text) and sent to tracking/addTrackingData.
 */
public class GoogleService extends Service implements LocationListener {

    public static String str_receiver = "servicetutorial.service.receiver";

    LocationManager locationManager;
    Intent intent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intent = new Intent(str_receiver);
        fn_getlocation();
    }

    private void fn_getlocation() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        intent.putExtra("latutide", String.valueOf(location.getLatitude()));
        intent.putExtra("longitude", String.valueOf(location.getLongitude()));
        sendBroadcast(intent);
        callEmployeeTrackingAPI(location);
    }

    private void callEmployeeTrackingAPI(Location location) {
        String strLocation = "", strLandmark = "", strPincode = "";
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            strLocation = addresses.get(0).getAddressLine(0);
            strLandmark = addresses.get(0).getSubLocality();
            strPincode = addresses.get(0).getPostalCode();
        } catch (Exception e) {
        }
        BatteryManager bm = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        APIClient.getClientPayroll().create(EmployeeTrackingInterface.class).callEmployeeTracking(PreferenceManager.getStaffID(this),
                String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), strLocation, strLandmark, strPincode,
                String.valueOf(batLevel), PreferenceManager.getSessionID(this)).enqueue(new Callback<EmployeeTrackingResponse>() {
            @Override
            public void onResponse(Call<EmployeeTrackingResponse> call, Response<EmployeeTrackingResponse> response) {

            }

            @Override
            public void onFailure(Call<EmployeeTrackingResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.removeUpdates(this);
    }
}
