/*
 * Runs the screen where staff punch in and out for the day. It checks for internet and GPS, shows
 * today's date, a clock and today's log, and sends punches to the payroll API through Retrofit.
 * Each button press first asks the server for a biolog type. That type picks the path: refresh
 * only, a plain punch, a geofence check and then a punch with a reverse-geocoded address, or a
 * hand-off to the attachment screen. The flows share the location fields, typeId and strOut. Every
 * punch this fragment sends ends, on success, by reloading today's list, and that list's callback
 * decides which of the two buttons is enabled.
 */
package com.calvevia.payrolluser.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.LocationSource;
import com.calvevia.payrolluser.API.APIClient;
import com.calvevia.payrolluser.API.Interface.AddBiologInterface;
import com.calvevia.payrolluser.API.Interface.BiologDefaultsInterface;
import com.calvevia.payrolluser.API.Interface.BiologInterface;
import com.calvevia.payrolluser.API.Interface.GeofenceCheckingInterface;
import com.calvevia.payrolluser.API.Interface.LoginInterface;
import com.calvevia.payrolluser.API.Model.BiologListModel;
import com.calvevia.payrolluser.API.Model.BiologSubListModel;
import com.calvevia.payrolluser.API.Model.PunchInDetailsListModel;
import com.calvevia.payrolluser.API.Response.AddBiologResponse;
import com.calvevia.payrolluser.API.Response.BiologDefaultsResponse;
import com.calvevia.payrolluser.API.Response.BiologListResponse;
import com.calvevia.payrolluser.API.Response.GeofenceCheckingResponse;
import com.calvevia.payrolluser.API.Response.LoginNewResponse;
import com.calvevia.payrolluser.Activity.PunchInAttachmentActivity;
import com.calvevia.payrolluser.Adapter.PunchDetailsAdapter;
import com.calvevia.payrolluser.Adapter.PunchInOutAdapter;
import com.calvevia.payrolluser.BottomNavigationActivity;
import com.calvevia.payrolluser.Common.ConnectionDetector;
import com.calvevia.payrolluser.Common.GPSTracker;
import com.calvevia.payrolluser.Common.GoogleService;
import com.calvevia.payrolluser.Common.Utilies;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment whose view is one of two layouts chosen in onCreateView. Most fields are filled only by
 * initUI, so any method reached from the punch buttons assumes initUI has run. initElse sets only
 * the geocoder, the retry button and the battery level.
 */
public class PunchInOutFragment extends Fragment implements LocationSource.OnLocationChangedListener {

    Button btTryagain;
    GPSTracker gps;
    /**
     * Start at 0, which the punch-out click treats as "location not known yet". GPSTracker reads,
     * the broadcast receiver and the address methods overwrite them. Geofence check requests send
     * these doubles, not the strLat and strLong strings.
     */
    double latitude = 0, longitude = 0, radiusInMeters;
    ConnectionDetector connectionDetector;
    SharedPreferences.Editor medit;
    SharedPreferences mPref;
    RelativeLayout rlActivityListLayout, rlLogActivity, rlPunchIn, rlPunchOut;
    ProgressBar progressBar;
    TextView tvDay, tvTotalDuration, tvLocationTag, tvPunchinTag, tvPunchOutTag;
    View view;
    TextClock tvTextClock;
    RecyclerView rvPunchDetailList, rvPunchInoutList;
    PunchDetailsAdapter punchDetailsAdapter;
    /**
     * Holds the "strOut" extra of the host activity's intent when present, and is passed to
     * CallPunchInDetailAPIMethod(String) at startup.
     */
    String strOutFrom;
    Geocoder geocoder;
    private GoogleApiClient googleApiClient;
    /**
     * boolean_permission becomes true only once fine location is granted, and
     * startServiceLiveTracking refuses to start the service without it. gps_enabled keeps its
     * previous value whenever isProviderEnabled throws, which is false on first creation.
     */
    boolean boolean_permission, gps_enabled;
    LocationManager lm;
    ArrayList<PunchInDetailsListModel> punchInDetailsListModels = new ArrayList<>();
    static final int REQUEST_LOCATION = 199;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Tag used only by the log line in CheckPermission.
     */
    protected static final String TAG = "LocationOnOff";
    PunchInOutAdapter punchInOutAdapter;
    /**
     * biologListModels keeps the whole day list from the last successful response.
     * biologSubListModels is the empty list the adapter is built with, and only the startup load
     * repoints it afterwards.
     */
    ArrayList<BiologListModel> biologListModels = new ArrayList<>();
    ArrayList<BiologSubListModel> biologSubListModels = new ArrayList<>();
    /**
     * Battery charge as a percentage from the capacity property, read once at view creation. Every
     * geofenced punch sends it as text, so 76 goes out as "76".
     */
    int batLevel;
    /**
     * strLat and strLong are String.valueOf copies of latitude and longitude, and stay null until
     * a GPSTracker read succeeds. typeId is the last biolog type from the server as "0" to "4".
     * Punch-in and punch-out flows share it, and the no-argument list refresh reads it.
     */
    String strLat, strLong, stringLatitude, stringLongitude, staffsessionId, typeId;
    /**
     * Set to "0" after a successful punch-in and "1" after a punch-out. The initial empty string
     * matches neither test in the list refresh, so that refresh enables punch in.
     */
    String strOut = "";
    int i;
    ProgressDialog progress;

    public PunchInOutFragment() {
        // Required empty public constructor
    }

    /**
     * Picks the layout once per view creation. With internet and GPS both on it builds the punch
     * screen. Otherwise it builds the gpsenable layout. For example, internet on but GPS off gives
     * the gpsenable layout, whose only control is the retry button.
     */
    @SuppressLint("NewApi")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
        // The provider check is wrapped because any exception is swallowed. gps_enabled then keeps
        // its earlier value, so on a first creation a failing check leads to the gpsenable layout.
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        // Both conditions are needed; missing either one sends the user to the retry layout
        // instead of the punch screen.
        if (connectionDetector.isConnectingToInternet() && gps_enabled) {
            view = inflater.inflate(R.layout.fragment_punch_in_out, container, false);
            initUI(view);
        } else {
            view = inflater.inflate(R.layout.gpsenable, container, false);
            initElse(view);
        }

        return view;
    }

    /**
     * Prepares the fallback layout. It sets the geocoder because the broadcast receiver,
     * registered in onResume for either layout, calls it on every location broadcast.
     */
    private void initElse(View view) {
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        btTryagain = view.findViewById(R.id.btTryagain);
        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh current page...
                gps = new GPSTracker(getActivity());

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();

                }

                lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                if (gps_enabled) {
                    Intent intent = new Intent(getActivity(), BottomNavigationActivity.class);
                    intent.putExtra("PunchInFragment", "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // GPS is still off, so the layout stays as it is and only a short toast is
                    // shown.
                    Toast.makeText(getActivity(), "Please Turn On Your GPS Location", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Reads the battery capacity property, a percentage from 0 to 100.
        BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
        batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Builds the punch screen, and the order matters. Views are looked up before gpsStatus writes
     * tvLocationTag. fn_permission sets boolean_permission before any punch can start the tracking
     * service. getLatitudeLongitudeMethod fills strLat and strLong before either button is
     * pressed. The adapter is attached before the startup list call replaces its data.
     */
    private void initUI(View view) {
        gps = new GPSTracker(getActivity());
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Default shared preferences and their editor; startServiceLiveTracking uses them to
        // record the "service" flag.
        mPref = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        medit = mPref.edit();
        // Session id read once here and used by both biolog defaults requests. The other requests
        // read it again from PreferenceManager each time.
        staffsessionId = PreferenceManager.getSessionID(getActivity());
        progressBar = view.findViewById(R.id.progressBar);
        rvPunchDetailList = view.findViewById(R.id.rvPunchDetailList);
        rlPunchIn = view.findViewById(R.id.rlPunchIn);
        rlPunchOut = view.findViewById(R.id.rlPunchOut);
        tvPunchinTag = view.findViewById(R.id.tvPunchinTag);
        tvPunchOutTag = view.findViewById(R.id.tvPunchOutTag);
        tvDay = view.findViewById(R.id.tvDay);
        tvTextClock = view.findViewById(R.id.tvTextClock);
        rlLogActivity = view.findViewById(R.id.rlLogActivity);
        tvTotalDuration = view.findViewById(R.id.tvTotalDuration);
        tvLocationTag = view.findViewById(R.id.tvLocationTag);
        rlActivityListLayout = view.findViewById(R.id.rlActivityListLayout);
        rvPunchInoutList = view.findViewById(R.id.rvPunchInoutList);
        gpsStatus();
        CheckPermission();
        fn_permission();
        BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
        batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        Calendar c = Calendar.getInstance();
        // The pattern gives a short weekday, full month name, day of month and four-digit year, in
        // the device's default locale because no locale is passed.
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMMM d, yyyy");
        String formattedDate = df.format(c.getTime());
        tvDay.setText(formattedDate);
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "font/quicksand_light.ttf"); // your font file path
        tvTextClock.setTypeface(type);
        // The adapter starts on the empty biologSubListModels. List callbacks later assign the
        // adapter's biologSubListModels field directly and then call notifyDataSetChanged.
        punchInOutAdapter = new PunchInOutAdapter(biologSubListModels, getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPunchInoutList.setLayoutManager(mLayoutManager);
        rvPunchInoutList.setAdapter(punchInOutAdapter);
        rvPunchInoutList.setNestedScrollingEnabled(false);
        getLatitudeLongitudeMethod();
        try {
            // With a "strOut" extra the buttons follow that value. Without it they follow the
            // saved punch status in CallOpenPunchInDetailAPIMethod. Any exception here is
            // swallowed, leaving the buttons as initUI leaves them.
            if (getActivity().getIntent().hasExtra("strOut")) {
                 strOutFrom = getActivity().getIntent().getStringExtra("strOut");
                CallPunchInDetailAPIMethod(strOutFrom);
            } else {
                CallOpenPunchInDetailAPIMethod();

            }
        }catch (Exception e){

        }


        // Punch in does not refresh the location first. Types 2, 3 and 4 carry strLat and strLong
        // as they were last set, and those are null if no GPSTracker read has succeeded.
        rlPunchIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallBiologDefaultsAPI(staffsessionId);
            }
        });

        // Punch out rechecks GPS, which may open the enable dialog, and takes a fresh location. It
        // then either asks the user to retry or starts the punch-out dispatch.
        rlPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    gpsStatus();
                    // The punch-out location comes from this fresh GPSTracker. When it cannot get
                    // a location, latitude and longitude keep earlier values, possibly ones
                    // written by the broadcast receiver.
                    gps = new GPSTracker(getActivity());

                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                        strLat = String.valueOf(latitude);
                        strLong = String.valueOf(longitude);

                    }
                    // String.valueOf of a double gives "0.0" for zero, so an unset coordinate
                    // matches the test below. A real reading such as 12.97 gives "12.97" and
                    // passes. A true zero latitude on the equator would also be refused.
                    String strPrintlat = String.valueOf(latitude);
                    String strPrintlong = String.valueOf(longitude);
                    if (gps_enabled) {
                        // A zero coordinate means the location is not known yet
                        if (strPrintlat.equalsIgnoreCase("0.0") || strPrintlong.equalsIgnoreCase("0.0")) {
                            // Punch out stays enabled and punch in stays off, so the user can
                            // press punch out again once a location is known.
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(true);
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                            Toast.makeText(getActivity(), "We are getting your location.. Please try again for few minutes. Thank You", Toast.LENGTH_SHORT).show();
                        } else {

                            // Both buttons are dimmed and disabled while the request runs. Only
                            // the list-refresh callbacks turn one back on, so a failure before a
                            // refresh leaves both off.
                            CallBiologDefaultsPunchOutAPI();
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(false);
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                        }
                    } else {
                        // GPS is off, so gpsStatus above has already shown the enable dialog.
                        // Punch out stays enabled for another try after GPS is turned on.
                        rlPunchIn.setClickable(false);
                        rlPunchOut.setClickable(true);
                        rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                        Toast.makeText(getActivity(), "Please Turn On Your GPS", Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){}
            }
        });
        // setOnClickListener makes it clickable; it stays off, as drawn, until today's list shows a punch in
        rlPunchOut.setClickable(false);
    }

    /**
     * Fetches the biolog type for punch in and dispatches on it. 0 refreshes the list without
     * punching. 1 sends a plain punch. 2 and 3 go through the geofence check. 4 opens the
     * attachment screen. Any other value only hides the progress bar.
     */
    private void CallBiologDefaultsAPI(String staffsessionId) {
        progressBar.setVisibility(View.VISIBLE);
        BiologDefaultsInterface apiInterface = APIClient.getClientPayroll().create(BiologDefaultsInterface.class);
        Call<BiologDefaultsResponse> call = apiInterface.CallBiologDefaultAPI(staffsessionId);
        call.enqueue(new Callback<BiologDefaultsResponse>() {
            @Override
            public void onResponse(Call<BiologDefaultsResponse> call, Response<BiologDefaultsResponse> response) {
                try {
                    // A null body throws a NullPointerException here. The catch below then only
                    // hides the progress bar, with no message.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                    if(response.body().getTypeID() == 0){
                        // With typeId "0" the list callback disables and dims both buttons, and
                        // they stay that way on every no-argument refresh until typeId changes.
                        typeId = "0";
                        CallPunchInDetailAPIMethod();

                    }else if (response.body().getTypeID() == 1){
                        typeId = "1";
                        // Type 1 sends a punch with no coordinates or address, using the ids saved
                        // in PreferenceManager.
                        CallPunchOnlyAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                                PreferenceManager.getStaffID(getActivity()),
                                PreferenceManager.getCompanyID(getActivity()));

                    }else if (response.body().getTypeID() == 2){
                        typeId = "2";
                      // Types 2 and 3 share the geofence check, and the typeId passed in decides
                      // what happens with its answer. strLat and strLong only feed intent extras;
                      // the check itself sends the latitude and longitude fields.
                      CheckLocationinGeofence(strLat,strLong, typeId);

                    }else if (response.body().getTypeID()==3){
                        typeId = "3";
                        CheckLocationinGeofence(strLat,strLong,typeId);

                    }else if(response.body().getTypeID() ==4){
                        typeId = "4";
                        // Type 4 hands off to PunchInAttachmentActivity with the "DocumentOnly"
                        // and "punchIn" markers. This fragment then sends no punch and does not
                        // refresh its list.
                        Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                        intent.putExtra("DocumentOnly", "DocumentOnly");
                        intent.putExtra("latitude", strLat);
                        intent.putExtra("longitude", strLong);
                        intent.putExtra("typeid", typeId);
                        intent.putExtra("punchIn","punchIn");
                        startActivity(intent);

                    }


                    } else {
                        Toast.makeText(getActivity(), " Please Try Again later..!", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BiologDefaultsResponse> call, Throwable t) {
                // On a network failure the user sees a toast and the buttons are left unchanged,
                // since the punch-in click never disabled them.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), " Please Try Again later..!", Toast.LENGTH_SHORT).show();
            }
        });


    }



    //---------Geofence check for punch in (types 2 and 3)------

    private void CheckLocationinGeofence(final String strLat, final String strLong, final String typeId) {
        // Asks the server whether the current latitude and longitude fields fall inside the staff
        // geofence, where status true means inside. For type "2" it punches in directly with an
        // address. For type "3" it opens the attachment screen flagged InsideRange or
        // OutsideRange. The typeId parameter is always set from a literal before this call, and
        // equal literals are one interned String, which the == tests rely on.
        progressBar.setVisibility(View.VISIBLE);
        GeofenceCheckingInterface apiInterface = APIClient.getClientPayroll().create(GeofenceCheckingInterface.class);
        Call<GeofenceCheckingResponse> call = apiInterface.CallGeofenceCheckingAPI(String.valueOf(latitude), String.valueOf(longitude), PreferenceManager.getSessionID(getActivity()));
        call.enqueue(new Callback<GeofenceCheckingResponse>() {
            @Override
            public void onResponse(Call<GeofenceCheckingResponse> call, Response<GeofenceCheckingResponse> response) {
                try {

                    // A null body throws into the catch below, which only hides the progress bar.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);

                        if(typeId == "2"){
                            // Inside the range with type 2: take a fresh location, geocode it and
                            // punch in with the in-range marker.
                            CallGeofenceAddressMethod();

                        }else if (typeId == "3"){

                            // Inside the range with type 3: the attachment screen gets the
                            // coordinates, typeid "3", the punch-in-with-location marker and
                            // "InsideRange".
                            Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                            intent.putExtra("GeoLocationWithDocument", "GeoLocationWithDocument");
                            intent.putExtra("latitude", strLat);
                            intent.putExtra("longitude", strLong);
                            intent.putExtra("typeid", "3");
                            intent.putExtra("punchInwithlocation" ,"punchInwithlocation");
                            intent.putExtra("InsideRange" , "InsideRange");
                            startActivity(intent);

                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        System.out.println("------typeid----" +typeId);
                        if(typeId == "2"){
                            // Outside the range with type 2 the punch still goes ahead. It goes
                            // through the not-in-range sender, which differs only in its last
                            // request part.
                            CallGeofenceNotInRangeAddressMethod();

                        }else if (typeId == "3"){
                            System.out.println("-----outsidetherange type3----");
                            // Outside the range with type 3, the same attachment screen opens as
                            // for inside, but flagged "OutsideRange".
                            Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                            intent.putExtra("GeoLocationWithDocument", "GeoLocationWithDocument");
                            intent.putExtra("latitude", strLat);
                            intent.putExtra("longitude", strLong);
                            intent.putExtra("typeid", "3");
                            intent.putExtra("punchInwithlocation" ,"punchInwithlocation");
                            intent.putExtra("OutsideRange" , "OutsideRange");
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GeofenceCheckingResponse> call, Throwable t) {
                // On failure the progress bar is hidden with no message, and nothing is punched.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


  //-------Call type 2 inside the range--------
    private void CallGeofenceAddressMethod() {
        // Takes a fresh location, reverse-geocodes it to at most one address and sends the
        // in-range punch-in. When GPSTracker cannot get a location, nothing is sent and the user
        // gets no message.
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Asks the geocoder for at most one address. An IOException, such as no geocoding
                // service being reachable, leaves addresses null.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null or empty results give an empty address. Otherwise the first address line is
            // sent, so a location the geocoder cannot resolve is still punched with "" as its
            // address.
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
               CallGeoLocationOnlyAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                    PreferenceManager.getStaffID(getActivity()),
                    PreferenceManager.getCompanyID(getActivity()),
                    strLat, strLong, batLevel, address);
        }
    }
    /**
     * Sends a geofenced punch-in as multipart text parts. Comparing the four geofenced senders,
     * the fifth part is "0" on punch-in and "1" on punch-out, and the last part is "0" inside
     * range and "1" outside. The plain type 1 senders follow the same fifth-part rule.
     */
    private void CallGeoLocationOnlyAPI(String typeid, String sessionId, String staffId, String compnayId, String Lat,String Long,int Batterylevel, String Address) {
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        RequestBody staffsessionId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId);
        RequestBody staffid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId);
        RequestBody compid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId);
        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), typeid);
        RequestBody addressBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), Address);
        // The argument order must match AddBiologInterface.CallGeoLocationOnlyAPI. After the ids
        // come the two markers, with latitude, longitude, address and battery level between them.
        Call<AddBiologResponse> call = apiInterface.CallGeoLocationOnlyAPI(type, staffsessionId, staffid, compid,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Lat),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Long),addressBody,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(Batterylevel)),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    // On success it saves punch status true, starts the tracking service and sets
                    // strOut to "0". The list refresh then enables punch out, provided typeId is
                    // not "0".
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        PreferenceManager.setPunchStatus(getActivity(), true );
                        startServiceLiveTracking();
                        strOut = "0";
                        CallPunchInDetailAPIMethod();
                        Toast.makeText(getActivity(), "Successfully Punched In", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        // Any refusal from the server only shows a toast and rechecks GPS, which
                        // may open the enable dialog.
                        Toast.makeText(getActivity(), "Failed to punch in , please try again",Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    //----nOT Inside the range type 2 address------

    private void CallGeofenceNotInRangeAddressMethod() {
        // Same location and geocoding steps as CallGeofenceAddressMethod, for a type 2 punch-in
        // made outside the geofence. It also sends nothing when GPSTracker cannot get a location.
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty address is sent when geocoding gives nothing or fails.
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
            CallGeoLocationOnlyNotInRangeAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                    PreferenceManager.getStaffID(getActivity()),
                    PreferenceManager.getCompanyID(getActivity()),
                    strLat, strLong, batLevel, address);
        }
    }
    /**
     * Identical to CallGeoLocationOnlyAPI except that the last part is "1", the outside-range
     * marker, on the same interface method.
     */
    private void CallGeoLocationOnlyNotInRangeAPI(String typeid, String sessionId, String staffId, String compnayId, String Lat,String Long,int Batterylevel, String Address) {
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        RequestBody staffsessionId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId);
        RequestBody staffid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId);
        RequestBody compid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId);
        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), typeid);
        RequestBody addressBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), Address);
        Call<AddBiologResponse> call = apiInterface.CallGeoLocationOnlyAPI(type, staffsessionId, staffid, compid,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Lat),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Long),addressBody,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(Batterylevel)),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    // The success handling matches the in-range punch-in: saved status true,
                    // tracking service started, strOut "0", list reloaded.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        PreferenceManager.setPunchStatus(getActivity(), true );
                        startServiceLiveTracking();
                        strOut = "0";
                        CallPunchInDetailAPIMethod();
                        Toast.makeText(getActivity(), "Successfully Punched In", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to punch in , please try again",Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    //---------PUNCHIN______TYPE 1--------------

    private void CallPunchOnlyAPI(String type, String sessionId, String staffId, String compnayId) {
        // Type 1 punch-in. It sends type, session, staff and company ids with "0" and "0", and no
        // location, address or battery level.
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        Call<AddBiologResponse> call = apiInterface.CallPunchOnlyAPI(RequestBody.create(okhttp3.MediaType.parse("text/plain"), type),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    // On success the state changes are the same as for a geofenced punch-in, so
                    // punch out becomes the enabled button after the refresh.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        PreferenceManager.setPunchStatus(getActivity(), true );
                        startServiceLiveTracking();
                        strOut = "0";
                        CallPunchInDetailAPIMethod();
                        Toast.makeText(getActivity(), "Successfully Punched In", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to punch in , please try again",Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    //---------Punch out: fetch the biolog type and dispatch--------------

    private void CallBiologDefaultsPunchOutAPI() {
        // Punch-out counterpart of the defaults dispatch. Type 1 goes to CallPunchOutOnlyAPI,
        // types 2 and 3 to the punch-out geofence check, and type 4 to the attachment screen with
        // a "punchout" marker. Type 0 only refreshes the list, whose callback then keeps both
        // buttons disabled as the click left them.
        progressBar.setVisibility(View.VISIBLE);
        BiologDefaultsInterface apiInterface = APIClient.getClientPayroll().create(BiologDefaultsInterface.class);
        Call<BiologDefaultsResponse> call = apiInterface.CallBiologDefaultAPI(staffsessionId);
        call.enqueue(new Callback<BiologDefaultsResponse>() {
            @Override
            public void onResponse(Call<BiologDefaultsResponse> call, Response<BiologDefaultsResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if(response.body().getTypeID() == 0){
                            typeId = "0";
                            CallPunchInDetailAPIMethod();

                        }else if (response.body().getTypeID() == 1){
                            typeId = "1";
                            CallPunchOutOnlyAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                                    PreferenceManager.getStaffID(getActivity()),
                                    PreferenceManager.getCompanyID(getActivity()));

                        }else if (response.body().getTypeID() == 2){
                            typeId = "2";
                            // Unlike punch-in, the type is not passed along; the check reads the
                            // typeId field set just above.
                            CheckLocationinGeofencePunchOut(strLat,strLong);

                        }else if (response.body().getTypeID()==3){
                            typeId = "3";
                            CheckLocationinGeofencePunchOut(strLat,strLong);

                        }else if(response.body().getTypeID() ==4){
                            typeId = "4";
                            // Type 4 hands off to the attachment screen. Both buttons stay
                            // disabled from the click until a later list refresh.
                            Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                            intent.putExtra("DocumentOnly", "DocumentOnly");
                            intent.putExtra("latitude", strLat);
                            intent.putExtra("longitude", strLong);
                            intent.putExtra("typeid", typeId);
                            intent.putExtra("punchout","punchout");
                            startActivity(intent);

                        }


                    } else {
                        progressBar.setVisibility(View.GONE);
                        // A refused defaults request shows a toast, but both buttons stay disabled
                        // from the click until a list refresh runs.
                        Toast.makeText(getActivity(), " Please Try Again later...!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BiologDefaultsResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });


    }


    //-----Call Checking inside the range -----

    private void CheckLocationinGeofencePunchOut(final String strLat, final String strLong) {
        // Checks the current latitude and longitude fields against the geofence for punch out.
        // Inside with type 2 it punches out directly. Outside, any typeId other than "2" opens the
        // attachment screen as type 3 with "OutsideRange". Its only caller sets typeId to "2" or
        // "3" first.
        progressBar.setVisibility(View.VISIBLE);
        GeofenceCheckingInterface apiInterface = APIClient.getClientPayroll().create(GeofenceCheckingInterface.class);
        Call<GeofenceCheckingResponse> call = apiInterface.CallGeofenceCheckingAPI(String.valueOf(latitude), String.valueOf(longitude), PreferenceManager.getSessionID(getActivity()));
        call.enqueue(new Callback<GeofenceCheckingResponse>() {
            @Override
            public void onResponse(Call<GeofenceCheckingResponse> call, Response<GeofenceCheckingResponse> response) {
                try {

                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);

                        // Relies on typeId having been set from a literal in
                        // CallBiologDefaultsPunchOutAPI, so the interned strings compare equal.
                        if(typeId == "2"){
                            CallGeofencePunchOutAddressMethod();

                        }else if (typeId == "3"){

                            Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                            intent.putExtra("GeoLocationWithDocument", "GeoLocationWithDocument");
                            intent.putExtra("latitude", strLat);
                            intent.putExtra("longitude", strLong);
                            intent.putExtra("typeid", "3");
                            intent.putExtra("punchoutwithlocation" , "punchoutwithlocation");
                            intent.putExtra("InsideRange" , "InsideRange");
                            startActivity(intent);
                            // This toast runs after startActivity. An empty geofence data list
                            // throws into the catch, but the attachment screen has already been
                            // started.
                            Toast.makeText(getActivity(), response.body().getData().get(0).getGeofencename(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        System.out.println("-------typeid----"+typeId);
                        if(typeId == "2"){
                            // Type 2 outside the range still punches out, through the sender with
                            // the outside-range marker.
                            CallGeofenceNotinRangePunchOutAddressMethod();

                        }else {
                            System.out.println("----outrange---");
                            Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                            intent.putExtra("GeoLocationWithDocument", "GeoLocationWithDocument");
                            intent.putExtra("latitude", strLat);
                            intent.putExtra("longitude", strLong);
                            intent.putExtra("typeid", "3");
                            intent.putExtra("punchoutwithlocation" ,"punchoutwithlocation");
                            intent.putExtra("OutsideRange" , "OutsideRange");
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GeofenceCheckingResponse> call, Throwable t) {
                // On failure the progress bar is hidden with no message, and both buttons stay
                // disabled from the punch-out click.
                progressBar.setVisibility(View.GONE);
            }
        });
    }




    //---------Call _outtype 1--------------

    private void CallPunchOutOnlyAPI(String type, String sessionId, String staffId, String compnayId) {
        // Type 1 punch-out sends "1" and "0" with the ids and no location. On success it saves
        // status false, sets strOut to "1", and the refresh re-enables punch in.
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        Call<AddBiologResponse> call = apiInterface.CallPunchOnlyAPI(RequestBody.create(okhttp3.MediaType.parse("text/plain"), type),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        PreferenceManager.setPunchStatus(getActivity(), false );
                        // The tracking service is started on punch-out as well as punch-in, as
                        // long as location permission is held.
                        startServiceLiveTracking();
                        strOut = "1";
                        CallPunchInDetailAPIMethod();
                        Toast.makeText(getActivity(), "Successfully Punched Out", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to punch out , please try again",Toast.LENGTH_SHORT).show();
                        // On a refusal both buttons stay disabled from the click, and gpsStatus
                        // may open the enable dialog.
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

     //-----Call Punch out --- type 2 inside the range-----------


    private void CallGeofencePunchOutAddressMethod() {
        // Takes a fresh location and address for a type 2 punch-out inside the geofence. It sends
        // nothing when GPSTracker cannot get a location, and both buttons then stay disabled.
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Falls back to an empty address when geocoding fails or finds nothing.
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
            CallGeoLocationOnlyPunchOutAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                    PreferenceManager.getStaffID(getActivity()),
                    PreferenceManager.getCompanyID(getActivity()),
                    strLat, strLong, batLevel, address);
        }
    }
    /**
     * Geofenced punch-out with the fifth part "1" and the last part "0", the inside-range marker.
     */
    private void CallGeoLocationOnlyPunchOutAPI(String typeid, String sessionId, String staffId, String compnayId, String Lat,String Long,int Batterylevel, String Address) {
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        RequestBody staffsessionId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId);
        RequestBody staffid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId);
        RequestBody compid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId);
        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), typeid);
        RequestBody addressBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), Address);
        Call<AddBiologResponse> call = apiInterface.CallGeoLocationOnlyAPI(type, staffsessionId, staffid, compid,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Lat),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Long),addressBody,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(Batterylevel)),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "0"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    // The list refresh is requested before the punch status is saved as false.
                    // That order does not affect the buttons, because the no-argument refresh
                    // reads strOut, not the saved status.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        startServiceLiveTracking();
                        strOut = "1";
                        CallPunchInDetailAPIMethod();
                        PreferenceManager.setPunchStatus(getActivity(), false );
                        Toast.makeText(getActivity(), "Thank You", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to punch out , please try again",Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    //----Call punch out not inside the range = type 2----


    private void CallGeofenceNotinRangePunchOutAddressMethod() {
        // Takes a fresh location and address for a type 2 punch-out outside the geofence. It sends
        // nothing when GPSTracker cannot get a location.
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Uses an empty address when no address line is available.
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
            CallGeoLocationOnlyNotinRangePunchOutAPI(typeId,  PreferenceManager.getSessionID(getActivity()),
                    PreferenceManager.getStaffID(getActivity()),
                    PreferenceManager.getCompanyID(getActivity()),
                    strLat, strLong, batLevel, address);
        }
    }
    /**
     * Geofenced punch-out with both markers set to "1", the punch-out value and the outside-range
     * value.
     */
    private void CallGeoLocationOnlyNotinRangePunchOutAPI(String typeid, String sessionId, String staffId, String compnayId, String Lat,String Long,int Batterylevel, String Address) {
        progressBar.setVisibility(View.VISIBLE);
        AddBiologInterface apiInterface = APIClient.getClientPayroll().create(AddBiologInterface.class);
        RequestBody staffsessionId = RequestBody.create(okhttp3.MediaType.parse("text/plain"), sessionId);
        RequestBody staffid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), staffId);
        RequestBody compid = RequestBody.create(okhttp3.MediaType.parse("text/plain"), compnayId);
        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("text/plain"), typeid);
        RequestBody addressBody = RequestBody.create(okhttp3.MediaType.parse("text/plain"), Address);
        Call<AddBiologResponse> call = apiInterface.CallGeoLocationOnlyAPI(type, staffsessionId, staffid, compid,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Lat),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"),Long),addressBody,
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), String.valueOf(Batterylevel)),
                RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"));
        call.enqueue(new Callback<AddBiologResponse>() {
            @Override
            public void onResponse(Call<AddBiologResponse> call, Response<AddBiologResponse> response) {
                try {

                    // On success the state changes match the in-range punch-out: strOut "1", list
                    // reloaded, saved status false.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        startServiceLiveTracking();
                        strOut = "1";
                        CallPunchInDetailAPIMethod();
                        PreferenceManager.setPunchStatus(getActivity(), false );
                        Toast.makeText(getActivity(), "Thank You", Toast.LENGTH_SHORT).show();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed to punch out , please try again",Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AddBiologResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }






    /**
     * Starts GoogleService only when fine location permission is held; otherwise it shows a toast.
     * Both branches start the same service. The first start also writes "service" to the default
     * preferences with a synchronous commit. matches("") is true only for an empty string, which
     * is the default when the key is missing.
     */
    private void startServiceLiveTracking() {
        if (boolean_permission) {
            if (mPref.getString("service", "").matches("")) {
                medit.putString("service", "service").commit();
                Intent intent = new Intent(getActivity(), GoogleService.class);
                getActivity().startService(intent);
            } else {
                Intent intent = new Intent(getActivity(), GoogleService.class);
                getActivity().startService(intent);
            }
        } else {
            Toast.makeText(getActivity(), "Please enable the gps", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Reads one fix from a new GPSTracker into the double fields and their string copies. When no
     * fix is available, all four keep their earlier values.
     */
    private void getLatitudeLongitudeMethod() {
        gps = new GPSTracker(getActivity());

        // check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            strLat = String.valueOf(latitude);
            strLong = String.valueOf(longitude);
        }
    }

    /**
     * Reads the GPS provider state into gps_enabled and shows it as On or Off. It opens the enable
     * dialog each time GPS is found off. Punch-out clicks and failed punches call it too, so
     * dialogs can open repeatedly. tvLocationTag must already be found, and exceptions are
     * swallowed.
     */
    private void gpsStatus() {
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled) {
                tvLocationTag.setText("On");
            } else {
                tvLocationTag.setText("Off");
                gpsEnableDialog();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so the user must choose.
     * "Yes" opens the system location settings; "No" just closes it.
     */
    private void gpsEnableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Loads today's log and resets the buttons. The button state is set before the try, so it
     * applies even when the body is null or its status is false, but not in onFailure. typeId "0"
     * is checked first, then strOut. For example, after a type 1 punch-in typeId is "1" and strOut
     * is "0", so punch out becomes enabled.
     */
    private void CallPunchInDetailAPIMethod() {
        progressBar.setVisibility(View.VISIBLE);
        BiologInterface apiInterface = APIClient.getClientPayroll().create(BiologInterface.class);
        // Start and end dates are both today, with the day's time bounds, so only today's entries
        // come back.
        Call<BiologListResponse> call = apiInterface.CallBiologListAPI(Utilies.getCurrentDate(),Utilies.getCurrentDate(),"",PreferenceManager.getStaffID(getActivity()),
                "00:00am","23:59",PreferenceManager.getSessionID(getActivity()));
        call.enqueue(new Callback<BiologListResponse>() {
            @Override
            public void onResponse(Call<BiologListResponse> call, Response<BiologListResponse> response) {

                if(typeId == "0"){
                    rlPunchIn.setClickable(false);
                    rlPunchOut.setClickable(false);
                    rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                    rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));

                }else if(strOut.equalsIgnoreCase("0")){
                    rlPunchIn.setClickable(false);
                    rlPunchOut.setClickable(true);
                    rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                    rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                }else {
                    rlPunchIn.setClickable(true);
                    rlPunchOut.setClickable(false);
                    rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                    rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                }
                try {
                    if (response.body().isStatus()) {
                    progressBar.setVisibility(View.GONE);
                        // Only the first day entry's sub-list is shown. The adapter's list
                        // reference is swapped for it rather than copied into it.
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.VISIBLE);
                            biologListModels = response.body().getData();
                            punchInOutAdapter.biologSubListModels = response.body().getData().get(0).getData();
                            punchInOutAdapter.notifyDataSetChanged();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.GONE);
                            // clear empties whatever list the adapter holds at that moment. After
                            // an earlier successful load, that is the sub-list object from that
                            // earlier response.
                            punchInOutAdapter.biologSubListModels.clear();
                            punchInOutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        rlActivityListLayout.setVisibility(View.GONE);
                        punchInOutAdapter.biologSubListModels.clear();
                        punchInOutAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BiologListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Startup version driven by the intent's "strOut" value; the parameter hides the field. It
     * ignores typeId and never updates the strOut field, so later no-argument refreshes still
     * start from the field's own value.
     */
    private void CallPunchInDetailAPIMethod(String strOut) {
        progressBar.setVisibility(View.VISIBLE);
        BiologInterface apiInterface = APIClient.getClientPayroll().create(BiologInterface.class);
        Call<BiologListResponse> call = apiInterface.CallBiologListAPI(Utilies.getCurrentDate(),Utilies.getCurrentDate(),"",PreferenceManager.getStaffID(getActivity()),
                "00:00am","23:59",PreferenceManager.getSessionID(getActivity()));
        call.enqueue(new Callback<BiologListResponse>() {
            @Override
            public void onResponse(Call<BiologListResponse> call, Response<BiologListResponse> response) {

                // The value must not be null: this test sits outside the try, so a null would
                // throw out of the callback.
                if(strOut.equalsIgnoreCase("0")){
                    rlPunchIn.setClickable(false);
                    rlPunchOut.setClickable(true);
                    rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                    rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                }else {
                    rlPunchIn.setClickable(true);
                    rlPunchOut.setClickable(false);
                    rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                    rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                }
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // On success with entries, it shows the first entry's sub-list the same
                        // way as the no-argument refresh.
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.VISIBLE);
                            System.out.println("-------"+response.body().getData().size());
                            biologListModels = response.body().getData();
                            punchInOutAdapter.biologSubListModels = response.body().getData().get(0).getData();
                            System.out.println("----sublist----" + response.body().getData().get(0).getData().size());
                            punchInOutAdapter.notifyDataSetChanged();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.GONE);
                            punchInOutAdapter.biologSubListModels.clear();
                            punchInOutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        rlActivityListLayout.setVisibility(View.GONE);
                        punchInOutAdapter.biologSubListModels.clear();
                        punchInOutAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BiologListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Startup load when no "strOut" extra exists. It sets the buttons from the saved punch status,
     * but only when today's list has entries. With an empty list, a refused request or a failure,
     * the buttons keep the initUI state: punch in clickable from its click listener, and punch out
     * off.
     */
    private void CallOpenPunchInDetailAPIMethod() {
        progressBar.setVisibility(View.VISIBLE);
        BiologInterface apiInterface = APIClient.getClientPayroll().create(BiologInterface.class);
        Call<BiologListResponse> call = apiInterface.CallBiologListAPI(Utilies.getCurrentDate(),Utilies.getCurrentDate(),"",PreferenceManager.getStaffID(getActivity()),
                "00:00am","23:59",PreferenceManager.getSessionID(getActivity()));
        call.enqueue(new Callback<BiologListResponse>() {
            @Override
            public void onResponse(Call<BiologListResponse> call, Response<BiologListResponse> response) {
                System.out.println("---------"+response);
                try {
                    if (response.body().isStatus()) {
                        System.out.println("-------"+response.body().isStatus());
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.VISIBLE);
                            System.out.println("-------"+response.body().getData().size());
                            biologListModels = response.body().getData();
                            // Also repoints the biologSubListModels field, so it and the adapter
                            // now hold the same list.
                            biologSubListModels = response.body().getData().get(0).getData();
                            punchInOutAdapter.biologSubListModels = response.body().getData().get(0).getData();
                            System.out.println("----sublist----" + response.body().getData().get(0).getData().size());
                            punchInOutAdapter.notifyDataSetChanged();
                            System.out.println("---ispunch---" + PreferenceManager.isPunch(getActivity()));
                            // A saved punched-in status enables punch out, and punched-out enables
                            // punch in. Successful punches in this fragment keep that status in
                            // step.
                            if (PreferenceManager.isPunch(getActivity())) {
                                System.out.println("---ispunchin---" + PreferenceManager.isPunch(getActivity()));
                                rlPunchIn.setClickable(false);
                                rlPunchOut.setClickable(true);
                                rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                                rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                            } else {
                                System.out.println("---ispunchout---" + PreferenceManager.isPunch(getActivity()));
                                rlPunchIn.setClickable(true);
                                rlPunchOut.setClickable(false);
                                rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                                rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            rlActivityListLayout.setVisibility(View.GONE);
                            punchInOutAdapter.biologSubListModels.clear();
                            punchInOutAdapter.notifyDataSetChanged();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        rlActivityListLayout.setVisibility(View.GONE);
                        punchInOutAdapter.biologSubListModels.clear();
                        punchInOutAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BiologListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Logs out the session. Any HTTP response, including an error status, clears the logged-in
     * flag, the saved user model and the battery level, then opens LoginActivity in a new, cleared
     * task. A network failure changes nothing.
     */
    private void callLogoutAPI() {
    LoginInterface apiInterface = APIClient.getClientPayroll().create(LoginInterface.class);
        Call<LoginNewResponse> call = apiInterface.CallLogoutAPI(PreferenceManager.getSessionID(getActivity()));

        call.enqueue(new Callback<LoginNewResponse>() {
            @Override
            public void onResponse(Call<LoginNewResponse> call, Response<LoginNewResponse> response) {
                try {
                    PreferenceManager.setLoggedStatus(getActivity(), false);
                    System.out.println("-----islogged-----" + PreferenceManager.isLogged(getActivity()));
                    PreferenceManager.setUserModel(getActivity(), new LoginNewResponse());
                    PreferenceManager.setBatteryLevel(getActivity(), "");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }


            }

            @Override
            public void onFailure(Call<LoginNewResponse> call, Throwable t) {

            }
        });
    }


    /**
     * Detaches and reattaches the fragment found under the tag "Your_Fragment_TAG" in one
     * transaction, which rebuilds its view. A fragment with that tag must exist in the activity's
     * support fragment manager.
     */
    private void allowpage() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("Your_Fragment_TAG");
        FragmentTransaction ftr = getActivity().getSupportFragmentManager().beginTransaction();
        ftr.detach(fragment);
        ftr.attach(fragment);
        ftr.commit();
    }
    /**
     * Requests runtime permissions from Android 6 on. PERMISSION_GRANTED is 0 and
     * PERMISSION_DENIED is -1, so the sum is 0 only when all four checked permissions are granted.
     * With one denied it is -1, and seven permissions are requested under code 1001, which
     * onRequestPermissionsResult does not act on.
     */
    private void CheckPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //Check if permission is already granted
            int CheckResult = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) +
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                    getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) +
                    getActivity().checkSelfPermission(Manifest.permission.INTERNET);

            if (CheckResult != PackageManager.PERMISSION_GRANTED) {
                requestPermissions( new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.USE_FINGERPRINT,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                }, 1001);
            }
        } else {
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < LOLLIPOP.");
        }
    }

    /**
     * Does nothing. Position updates reach this fragment through GPSTracker reads and the
     * broadcast receiver instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }


    /**
     * Sets boolean_permission when fine location is already granted. Otherwise it requests fine
     * location under REQUEST_PERMISSIONS, unless Android says a rationale should be shown. In that
     * case nothing is requested and the flag stays false, so the tracking service will not start.
     */
    private void fn_permission() {
        if ((ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION))) {
                System.out.println("permission enable");

            } else {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
                System.out.println("permission disable");

            }
        } else {
            boolean_permission = true;
        }
    }

    /**
     * Handles only the fine-location request. It reads just the first result, since that request
     * asks for one permission. A grant sets boolean_permission, and a denial re-requests the wider
     * set through checkFilePermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSIONS) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean_permission = true;
                System.out.println("permission granted");

            } else {
                checkFilePermissions();
            }
        }
    }

    /**
     * Repeats the CheckPermission request when fine location was refused: the same sum test, the
     * same seven permissions under code 1001, and nothing on older Android versions.
     */
    private void checkFilePermissions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            //Check if permission is already granted
            int CheckResult = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) +
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) +
                    getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) +
                    getActivity().checkSelfPermission(Manifest.permission.INTERNET);

            if (CheckResult != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.USE_FINGERPRINT,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
            }
        }
    }

    /**
     * Overwrites latitude and longitude from the string extras "latutide" and "longitude" of each
     * GoogleService broadcast. The geofence checks then send these values.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            latitude = Double.valueOf(intent.getStringExtra("latutide"));
            longitude = Double.valueOf(intent.getStringExtra("longitude"));
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Registers the receiver on every resume, paired with the unregister in onPause. Registration
     * must stay balanced this way, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    /**
     * Stops location broadcasts while the fragment is not in the foreground, which undoes the
     * registration made in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
    }
}
