/*
 * Shows the user's punch screen for the day. When the device has internet and GPS it inflates the
 * punch layout, asks the server whether the user's last punch is still open, and enables either
 * the Punch In or the Punch Out control. Otherwise it inflates a GPS layout whose retry button
 * restarts the bottom navigation activity. Punch In first checks whether the current fix lies
 * inside one of the company's geofences, and Punch Out posts the fix with a reverse-geocoded
 * address. The latitude and longitude fields are shared by the GPS tracker reads and by a
 * broadcast receiver that is registered only between onResume and onPause.
 */
package com.calvevia.payrolluser.Fragment;

import android.Manifest;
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
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import com.calvevia.payrolluser.API.Interface.BiologInterface;
import com.calvevia.payrolluser.API.Interface.GeofenceListInterface;
import com.calvevia.payrolluser.API.Interface.TodayPunchInterface;
import com.calvevia.payrolluser.API.Model.PunchInDetailsListModel;
import com.calvevia.payrolluser.API.Response.GeofenceListResponse;
import com.calvevia.payrolluser.API.Response.PunchInDetailsListResponse;
import com.calvevia.payrolluser.API.Response.PunchInsertWithAddressResponse;
import com.calvevia.payrolluser.API.Response.TodayPunchResponse;
import com.calvevia.payrolluser.Activity.PunchInAttachmentActivity;
import com.calvevia.payrolluser.Adapter.PunchDetailsAdapter;
import com.calvevia.payrolluser.BottomNavigationActivity;
import com.calvevia.payrolluser.Common.ConnectionDetector;
import com.calvevia.payrolluser.Common.GPSTracker;
import com.calvevia.payrolluser.Common.GoogleService;
import com.calvevia.payrolluser.Common.Utilies;
import com.calvevia.payrolluser.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// This is the fragment where we can see the all details of punch in and some more.
public class PunchInNewFragment extends Fragment implements LocationSource.OnLocationChangedListener {
    // region Declare global variables
    View view;
    PunchDetailsAdapter punchDetailsAdapter;
    Geocoder geocoder;
    ProgressBar progressBar;
    RecyclerView rvPunchDetailList;
    RelativeLayout rlPunchIn;
    RelativeLayout rlPunchOut;
    TextView tvDay;
    TextView tvPunchinTag;
    TextView tvPunchOutTag;
    TextView tvLocationTag;
    TextClock tvTextClock;
    RelativeLayout rlLogActivity;
    RelativeLayout rlActivityListLayout;
    TextView tvTotalDuration;
    Button btTryagain;
    /**
     * Loop index of the geofence search, kept as a field. After that loop it holds the index of
     * the first fence that contains the phone, or the size of the fence list when none does.
     */
    int i;
    ProgressDialog progress;
    private GoogleApiClient googleApiClient;
    static final int REQUEST_LOCATION = 199;
    /**
     * Request code for the fine-location request made in fn_permission. onRequestPermissionsResult
     * switches on this same value.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Both start at 0.0. The Punch Out handler compares their text against "0.0" to decide that no
     * fix has been obtained yet.
     */
    double latitude = 0.0, longitude = 0.0;
    String strLat, strLong;
    int batLevel;
    SharedPreferences mPref;
    SharedPreferences.Editor medit;
    /**
     * Holds the fence radius from the server multiplied by 1000 (0.25 becomes 250.0). It is
     * compared with Location.distanceBetween results, which are in metres.
     */
    double radiusInMeters;

    /**
     * Becomes true once ACCESS_FINE_LOCATION is found granted in fn_permission or reported granted
     * in onRequestPermissionsResult. CallPunchInMethod starts GoogleService only when it is true.
     */
    boolean boolean_permission;

    /**
     * Text of the fix taken during the geofence check, passed as extras to the attachment
     * activity.
     */
    String stringLatitude,stringLongitude;


    protected static final String TAG = "LocationOnOff";

    ArrayList<PunchInDetailsListModel> punchInDetailsListModels = new ArrayList<PunchInDetailsListModel>();
    ConnectionDetector connectionDetector;

    GPSTracker gps;
    LocationManager lm;
    /**
     * Refreshed from LocationManager in onCreateView, in the retry button and in gpsStatus. If
     * isProviderEnabled throws, it keeps its previous value, which is false on first creation.
     */
    boolean gps_enabled;

    // endregion

    // region on create method use
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
        // The GPS state is read before anything is inflated because it decides which layout this
        // fragment shows.
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        // Internet and GPS must both be available for the punch layout. If either is missing, the
        // GPS layout and its retry button are used instead.
        if (connectionDetector.isConnectingToInternet() && gps_enabled) {
            view = inflater.inflate(R.layout.fragment_punch_in_new, container, false);
            initUI(view);
        } else {
            view = inflater.inflate(R.layout.gpsenable, container, false);
            initElse(view);
        }
        return view;
    }

    /**
     * Sets up the fallback layout. The geocoder is created here too because the broadcast receiver
     * registered in onResume uses it whichever layout was inflated.
     */
    private void initElse(View view) {
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        btTryagain = view.findViewById(R.id.btTryagain);

        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the stored fix if the new tracker has one, before GPS is checked
                // again.
                gps = new GPSTracker(getActivity());
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

                } catch (Exception ex) {
                }

                // With GPS now on, BottomNavigationActivity starts in a new task that clears the
                // current one, with an empty "PunchIn" extra, so the screen is rebuilt and the
                // onCreateView checks run again.
                if (gps_enabled) {
                    Intent done = new Intent(getActivity(), BottomNavigationActivity.class);
                    done.putExtra("PunchIn", "");
                    done.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(done);
                } else {
                    Toast.makeText(getActivity(), "Please Turn On Your GPS Location", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Builds the punch layout. The order matters: the punch-details request is only enqueued here,
     * and its callback uses progressBar and the punch buttons, which are assigned in the lines
     * that follow.
     */
    private void initUI(View view) {
        gps = new GPSTracker(getActivity());
        geocoder = new Geocoder(getActivity(), Locale.getDefault());

        // The preferences and editor are kept so CallPunchInMethod can read and write its
        // "service" entry.
        mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        medit = mPref.edit();


        CallPunchInDetailAPIMethod();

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

        // gpsStatus writes to tvLocationTag, so it has to run after the view lookups above. If GPS
        // is off, it also shows the enable dialog.
        gpsStatus();

        // Two separate permission paths run here: a batch request on API 23 and above, and a
        // fine-location check that sets boolean_permission.
        CheckPermission();
        fn_permission();


        // Battery percentage is read once when the view is created. That same value is sent with
        // every punch posted from this view.
        BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
        batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        Calendar c = Calendar.getInstance();
        // Formats with the default locale as abbreviated weekday, full month name, day of month
        // and four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMMM d, yyyy");

        String day = df.format(c.getTime());
        tvDay.setText(day);


        Typeface typeface = Typeface.createFromAsset( getActivity().getAssets(), "font/quicksand_light.ttf");

        tvTextClock.setTypeface(typeface);

        // Fills strLat and strLong only when the tracker has a fix. Otherwise they keep their
        // earlier values.
        getLatitudeLongitudeMethod();

        // A Punch In tap posts nothing directly. It only runs the geofence check in CallAPI.
        rlPunchIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallAPI();
            }
        });

        // Punch Out re-checks GPS and takes a fresh fix before deciding whether to post. Every
        // exception thrown inside the handler is caught and ignored.
        rlPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    gpsStatus();

                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                    }


                    // String.valueOf(0.0) is "0.0", so these texts match "0.0" when the field
                    // still holds its initial value. A fix lying exactly on the equator or the
                    // prime meridian is treated the same way.
                    String strlatitude = String.valueOf(latitude);
                    String strlongitude = String.valueOf(longitude);

                    if (gps_enabled) {


                        // No usable fix yet, so Punch Out stays clickable and the user can retry
                        // after the tracker settles.
                        if (strlatitude.equalsIgnoreCase("0.0") || strlongitude.equalsIgnoreCase("0.0")) {

                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(true);
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                            Toast.makeText(getActivity(), "We are getting your location.. Please try again for few minutes. Thank You", Toast.LENGTH_SHORT).show();

                        } else {

                            // Both controls are disabled before the request so repeated taps
                            // cannot post twice. The callback later either reloads the state from
                            // the server or re-enables Punch Out through punchOutRefused.
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(false);
                            CallPunchOutMethod();
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));


                        }
                    } else {
                        // GPS is off. gpsStatus above has already shown the enable dialog, and
                        // Punch Out is left clickable.
                        rlPunchIn.setClickable(false);
                        rlPunchOut.setClickable(true);
                        rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));

                        Toast.makeText(getActivity(), "Please Turn On Your GPS", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){

                }

            }
        });
        // The bar stays visible until the punch-details callback hides it, on success, on error or
        // on failure.
        progressBar.setVisibility(View.VISIBLE);
    }

    // endregion

    private void CallAPI() {
        // Fetches the geofence list for the user's company, passing an empty string as the second
        // argument.
        APIClient.getClient().create(GeofenceListInterface.class)
                .CallGeofenceList(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getCompantID(),
                        ""
                ).enqueue(new Callback<GeofenceListResponse>() {
            @Override
            public void onResponse(Call<GeofenceListResponse> call, Response<GeofenceListResponse> response) {
                try {

                    // Any exception here ends in the catch block and the tap does nothing more.
                    // Examples are a missing body, or fence coordinates or a radius that
                    // Double.parseDouble rejects.
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                           
                            // Without a fix from the tracker, neither a message nor the attachment
                            // screen appears.
                            if (gps.canGetLocation()) {

                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();

                                stringLatitude = String.valueOf(latitude);
                                stringLongitude = String.valueOf(longitude);

                                // Location.distanceBetween writes the distance in metres into
                                // results[0]. The array is reused for each fence.
                                float[] results = new float[1];
                                // Fences are tried in server order. For example, with radii 0.1
                                // and 0.2 and distances of 350 m and 150 m, the first gives 350 >
                                // 100 and the loop continues; the second gives 150 <= 200 and the
                                // loop breaks.
                                for (i = 0; i < response.body().getData().size(); i++) {
                                    Location.distanceBetween(Double.parseDouble(response.body().getData().get(i).getLatitude()), Double.parseDouble(response.body().getData().get(i).getLongitude()),
                                            latitude, longitude,
                                            results);
                                    radiusInMeters = Double.parseDouble(response.body().getData().get(i).getRadius()) * 1000;
                                    // the first fence that holds the phone decides
                                    if (results[0] <= radiusInMeters) break;
                                }

                                // Repeats the loop's test on the values left behind. After a break
                                // it is false. When no fence matched, it compares the last fence's
                                // distance and radius, and those numbers appear in the message.
                                if (results[0] > radiusInMeters) {

                                    Toast.makeText(getActivity().getBaseContext(), "Outside, distance from center: " + results[0] + " radius: " + radiusInMeters, Toast.LENGTH_LONG).show();

                                } else {
                                    // The fix is passed as strings under "latitude" and
                                    // "longitude" to the attachment activity.
                                    Intent intent = new Intent(getActivity(), PunchInAttachmentActivity.class);
                                    intent.putExtra("latitude", stringLatitude);
                                    intent.putExtra("longitude", stringLongitude);
                                    startActivity(intent);
                                }


                            }


                        }

                    }

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFailure(Call<GeofenceListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the shared tracker. strLat and strLong are written only when a fix is available, so
     * on the first call without one they stay null.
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
     * Refreshes gps_enabled and the On/Off label. The Punch Out handler and the failed-punch paths
     * rely on this refresh.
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
     * The dialog cannot be dismissed by back or an outside tap. Yes opens the system location
     * settings in a new task, and No just closes it.
     */
    private void gpsEnableDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String message = "Your GPS seems to be disabled, do you want to enable it?";

        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(myIntent);
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Loads the user's punch state and sets the two controls as a toggle. An isout of "0" enables
     * Punch Out (blue) and greys Punch In. Any other value enables Punch In (red) and greys Punch
     * Out. It runs when the view is built and after each successful punch.
     */
    private void CallPunchInDetailAPIMethod() {

        APIClient.getClient().create(BiologInterface.class)
                .CallPunchDetailsData(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID())
                .enqueue(new Callback<PunchInDetailsListResponse>() {
                    @Override
                    public void onResponse(Call<PunchInDetailsListResponse> call, Response<PunchInDetailsListResponse> response) {
                        try {
                            // Here we are getting response and setting it to the our Punch Button and with click status.
                            progressBar.setVisibility(View.GONE);

                            // A missing body or a null isout throws here. The catch only hides the
                            // progress bar and leaves the controls as they were.
                            if (response.body().getIsout().equalsIgnoreCase("0")) {

                                rlPunchIn.setClickable(false);
                                rlPunchOut.setClickable(true);

                                rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                                rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));

                            } else {

                                rlPunchIn.setClickable(true);
                                rlPunchOut.setClickable(false);

                                rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                                rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                            }

                        } catch (Exception ex) {
                            progressBar.setVisibility(View.GONE);

                        }


                    }

                    @Override
                    public void onFailure(Call<PunchInDetailsListResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }


    /**
     * On API 23 and above it requests a batch of storage, phone, internet, fingerprint and
     * location permissions with code 1001. onRequestPermissionsResult has no case for 1001. Below
     * API 23 it only logs.
     */
    private void CheckPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) + getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) + getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE) + getActivity().checkSelfPermission(android.Manifest.permission.INTERNET)

                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.INTERNET, android.Manifest.permission.USE_FINGERPRINT,
                                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        1001);
            }
        } else {
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < LOLLIPOP.");
        }
    }

    /**
     * Detaching and reattaching the fragment destroys and recreates its view, so onCreateView runs
     * again with fresh connection and GPS checks.
     */
    private void allowpage() {
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    /**
     * Posts a punch of type "0" when the tracker has a fix, and then starts GoogleService,
     * independent of the fix. The "service" preference is written only the first time, while it is
     * empty, but both branches start the service.
     */
    private void CallPunchInMethod() {

        gps = new GPSTracker(getActivity());

        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            List<Address> addresses = null;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                // Asks for at most one address. An IOException from the geocoder leaves addresses
                // null.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null or empty result sends an empty address string. Otherwise the first address
            // line is sent.
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);

            CallBiologInsertWithAddress(String.valueOf(latitude), String.valueOf(longitude), address);

        }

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
     * Sends user ID, company ID, the current date, punch type "0", the fix, the battery level and
     * the address. On a true status it stores the punch status as true in preferences and reloads
     * the toggle. On a false status it shows Failed and re-checks GPS.
     */
    private void CallBiologInsertWithAddress(String strLatitude, String strLongitude, String strPunchAddress) {
        progressBar.setVisibility(View.VISIBLE);
        APIClient.getClient().create(BiologInterface.class)
                .CallBiologInserWithAddress(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID(),
                        com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getCompantID(), Utilies.getCurrentDate(), "0", strLatitude, strLongitude, String.valueOf(batLevel), strPunchAddress
                ).enqueue(new Callback<PunchInsertWithAddressResponse>() {
            @Override
            public void onResponse(Call<PunchInsertWithAddressResponse> call, Response<PunchInsertWithAddressResponse> response) {
                try {

                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        com.calvevia.payrolluser.Connection.PreferenceManager.setPunchStatus(getActivity(), true);
                        CallPunchInDetailAPIMethod();


                        Toast.makeText(getActivity(), "Thank You", Toast.LENGTH_SHORT).show();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
                        gpsStatus();
                    }

                } catch (Exception ex) {
                    progressBar.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<PunchInsertWithAddressResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the punch out only when the freshly created tracker reports a fix. The address lookup
     * follows the same steps as in CallPunchInMethod.
     */
    private void CallPunchOutMethod() {

        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            List<Address> addresses = null;
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String address = addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);

            CallBiologInsertOutWithAddress(String.valueOf(latitude), String.valueOf(longitude), address);

        }

    }

    /**
     * Uses the same insert endpoint as punch in, with type "1". Success stores the punch status as
     * false and reloads the toggle. A false status, an exception or a network failure all go
     * through punchOutRefused.
     */
    private void CallBiologInsertOutWithAddress(String strLatitude, String strLongitude, String strPunchAddress) {

        APIClient.getClient().create(BiologInterface.class)
                .CallBiologInserWithAddress(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID(),
                        com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getCompantID(), Utilies.getCurrentDate(), "1", strLatitude, strLongitude, String.valueOf(batLevel), strPunchAddress
                ).enqueue(new Callback<PunchInsertWithAddressResponse>() {
            @Override
            public void onResponse(Call<PunchInsertWithAddressResponse> call, Response<PunchInsertWithAddressResponse> response) {
                try {

                    if (response.body().isStatus()) {
                        com.calvevia.payrolluser.Connection.PreferenceManager.setPunchStatus(getActivity(), false);
                        CallPunchInDetailAPIMethod();


                        Toast.makeText(getActivity(), "Thank You", Toast.LENGTH_SHORT).show();
                    } else {
                        punchOutRefused();
                        gpsStatus();
                    }

                } catch (Exception ex) {
                    punchOutRefused();
                }


            }

            @Override
            public void onFailure(Call<PunchInsertWithAddressResponse> call, Throwable t) {
                punchOutRefused();
            }
        });
    }


    /** The punch out was not stored: Punch Out is offered again, as before the tap. */
    private void punchOutRefused() {
        // Only Punch Out is re-enabled. Punch In stays non-clickable, as the tap handler left it.
        rlPunchOut.setClickable(true);
        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows today's first and last punch from the first record. Equal values mean only an in-punch
     * exists, so the Out label is hidden. For example, min "09:05" with max "09:05" shows "In:
     * 09:05" alone, and max "18:10" adds "Out: 18:10". An empty list throws at get(0) and only the
     * progress bar is hidden.
     */
    private void CallPunchTodayLogAPI() {

        APIClient.getClient().create(TodayPunchInterface.class)
                .CallTodayPunchAPI(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getContext()).getUserID())
                .enqueue(new Callback<TodayPunchResponse>() {
                    @Override
                    public void onResponse(Call<TodayPunchResponse> call, Response<TodayPunchResponse> response) {
                        try {

                            if (response.body().isStatus()) {

                                // If status true.. shows the record of activity log..
                                progressBar.setVisibility(View.GONE);

                                if (response.body().getData().get(0).getMinPunch().equalsIgnoreCase(response.body().getData().get(0).getMaxPunch())) {

                                    rlLogActivity.setVisibility(View.VISIBLE);
                                    tvPunchinTag.setVisibility(View.VISIBLE);
                                    tvPunchOutTag.setVisibility(View.GONE);
                                    tvPunchinTag.setText("In: " + response.body().getData().get(0).getMinPunch());
                                } else {

                                    rlLogActivity.setVisibility(View.VISIBLE);
                                    tvPunchinTag.setVisibility(View.VISIBLE);
                                    tvPunchOutTag.setVisibility(View.VISIBLE);
                                    tvPunchinTag.setText("In: " + response.body().getData().get(0).getMinPunch());
                                    tvPunchOutTag.setText("Out: " + response.body().getData().get(0).getMaxPunch());
                                }
                                String startTime = response.body().getData().get(0).getMinPunch();

                                // An empty first punch means the day has not started, so Punch In
                                // is offered. Otherwise Punch Out is offered.
                                if (response.body().getData().get(0).getMinPunch().equalsIgnoreCase("")) {

                                    rlPunchIn.setClickable(true);
                                    rlPunchOut.setClickable(false);
                                    rlPunchIn.setBackgroundColor(getResources().getColor(R.color.colorBtnRose));
                                    rlPunchOut.setBackgroundColor(getResources().getColor(R.color.colorBtnBlueLite));

                                } else {

                                    rlPunchIn.setClickable(false);
                                    rlPunchOut.setClickable(true);
                                    rlPunchIn.setBackgroundColor(getResources().getColor(R.color.colorBtnRoseLite));
                                    rlPunchOut.setBackgroundColor(getResources().getColor(R.color.colorBtnBlue));
                                }


                            } else {

                                progressBar.setVisibility(View.GONE);

                            }

                        } catch (Exception ex) {
                            progressBar.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(Call<TodayPunchResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }


    // This function is used for getting permission to check The GPS is on/off.--->>

    private void fn_permission() {
        // If fine location is not granted and a rationale should be shown, nothing is requested
        // and boolean_permission stays false. Otherwise the permission is requested with
        // REQUEST_PERMISSIONS.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {


            if ((ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))) {


            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS);

            }
        } else {
            boolean_permission = true;


        }
    }


    //Get Permission call Back method


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {

                // A grant sets the flag. A denial, or an empty result array, re-requests the
                // permission batch through checkFilePermissions.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    boolean_permission = true;


                } else {
                    checkFilePermissions();
                }
            }
        }

    }


    /**
     * Makes the same API 23 batch request with code 1001 as CheckPermission, and does nothing on
     * older versions.
     */
    private void checkFilePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) + getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) + getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE) + getActivity().checkSelfPermission(android.Manifest.permission.INTERNET)

                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.INTERNET, android.Manifest.permission.USE_FINGERPRINT,
                                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        1001);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so the receiver is
        // registered exactly once while the fragment is resumed. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    /*
    This is a broadcast call. It receives the continuous location updates sent while tracking our location.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These extra keys must match the sender's keys exactly, spelling included, or both
            // reads return null.
            String extraLatitude = intent.getStringExtra("latutide");
            String extraLongitude = intent.getStringExtra("longitude");
            // A broadcast missing either coordinate is ignored and the current fix is kept.
            if (extraLatitude == null || extraLongitude == null) {
                return;
            }
            double receivedLatitude;
            double receivedLongitude;
            try {
                // Text that is not a number makes parseDouble throw, and the broadcast is dropped.
                receivedLatitude = Double.parseDouble(extraLatitude);
                receivedLongitude = Double.parseDouble(extraLongitude);
            } catch (NumberFormatException e) {
                return;
            }
            // parseDouble accepts "NaN" and "Infinity", so they are checked here. NaN fails the
            // isNaN test, and infinities fail the range tests. A latitude of 95.0 or a longitude
            // of -181.0 is also rejected.
            if (Double.isNaN(receivedLatitude) || Double.isNaN(receivedLongitude)
                    || receivedLatitude < -90.0 || receivedLatitude > 90.0
                    || receivedLongitude < -180.0 || receivedLongitude > 180.0) {
                return;
            }
            // Accepted values overwrite the shared fix. The tap handlers may replace it again with
            // a fresh tracker reading.
            latitude = receivedLatitude;
            longitude = receivedLongitude;
            try {
                geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume. Skipping it would leak the receiver after the
        // fragment pauses.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    private void CallCameraFunction(String latitude, String longitude, double radious) {



    }

    @Override
    public void onLocationChanged(Location location) {

    }

}
