/*
 * Runs the employee punch screen, where a user records a punch in or punch out with their
 * location. onCreateView shows the full layout only when the device reports an internet connection
 * and the GPS provider on; otherwise it shows a retry screen whose button restarts
 * BottomNavigationActivity. initUI asks the server for the last punch state so that only one of
 * the two buttons is active, then reads the battery level and requests permissions. Each button
 * tap refreshes GPS status, takes coordinates from GPSTracker, looks up an address line and posts
 * a punch flagged "0" for in or "1" for out; on success it saves the punch status and reloads the
 * button state. A punch in also starts GoogleService when fine location is granted, and while the
 * fragment is resumed a receiver copies the coordinates that service broadcasts into the shared
 * latitude and longitude fields.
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
import android.support.v4.app.FragmentTransaction;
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
import com.calvevia.payrolluser.API.Interface.TodayPunchInterface;
import com.calvevia.payrolluser.API.Model.PunchInDetailsListModel;
import com.calvevia.payrolluser.API.Response.PunchInDetailsListResponse;
import com.calvevia.payrolluser.API.Response.PunchInsertWithAddressResponse;
import com.calvevia.payrolluser.API.Response.TodayPunchResponse;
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

/**
 * Latitude and longitude are shared state, written by the button handlers, by
 * getLatitudeLongitudeMethod and by the broadcast receiver. The onLocationChanged callback this
 * class implements does nothing.
 */
public class PunchInFragment extends android.support.v4.app.Fragment implements LocationSource.OnLocationChangedListener {
    View view;
    TextView tvDay, tvLocationTag, tvPunchinTag, tvPunchOutTag, tvTotalDuration;
    TextClock tvTextClock;
    RecyclerView rvPunchDetailList;
    RelativeLayout rlPunchIn, rlPunchOut, rlLogActivity, rlActivityListLayout;
    ProgressBar progressBar;
    Geocoder geocoder;
    String strLat, strLong;
    /**
     * Both start at 0, and the click handlers treat a zero in either one as having no location fix
     * yet.
     */
    double latitude = 0, longitude = 0;
    // flag for GPS status
    boolean gps_enabled = false;
    Button btTryagain;

    LocationManager lm;
    ProgressDialog progress;
    ArrayList<PunchInDetailsListModel> punchInDetailsListModels = new ArrayList<>();
    PunchDetailsAdapter punchDetailsAdapter;
    private GoogleApiClient googleApiClient;

    static final int REQUEST_LOCATION = 199;

    /**
     * Both are set only in initUI, so CallPunchInMethod works only after the full layout path has
     * run.
     */
    SharedPreferences.Editor medit;
    SharedPreferences mPref;
    /**
     * Battery percentage, read once in initUI and sent as a string with every punch. It is not
     * re-read before each punch.
     */
    int batLevel;
    /**
     * Request code that onRequestPermissionsResult matches. The 1001 requests made by
     * CheckPermission and checkFilePermissions are not handled there.
     */
    private final static int REQUEST_PERMISSIONS = 100;
    /**
     * Becomes true only once ACCESS_FINE_LOCATION is granted. It decides whether a punch in starts
     * GoogleService.
     */
    boolean boolean_permission;
    GPSTracker gps;
    ConnectionDetector connectionDetector;

    protected static final String TAG = "LocationOnOff";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout choice is made again each time the view is created. The retry button and
        // allowpage both rely on this to show the punch screen once conditions change.
        connectionDetector = new ConnectionDetector(getActivity().getApplicationContext());
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            // getting GPS status
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        // Both internet and the GPS provider must be present. If either is missing, the user gets
        // the retry layout, where no punch can be sent.
        if (connectionDetector.isConnectingToInternet() && gps_enabled) {
            view = inflater.inflate(R.layout.fragment_punch_in, container, false);
            initUI(view);
        } else {
            view = inflater.inflate(R.layout.gpsenable, container, false);
            initElse(view);
        }
        return view;
    }


    /**
     * Sets up the retry screen. It has only the retry button, so none of the punch views or
     * preference fields are initialised on this path.
     */
    private void initElse(View view) {
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        btTryagain = view.findViewById(R.id.btTryagain);
        btTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These coordinates are stored, but the retry decision below depends only on
                // whether the GPS provider is enabled.
                gps = new GPSTracker(getActivity());
                // check if GPS enabled
                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                try {
                    // getting GPS status
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the host activity
                // and this fragment are rebuilt from scratch and onCreateView runs its check
                // again. The intent carries the key "PunchIn" with an empty value.
                if (gps_enabled) {
                    Intent punch = new Intent(getActivity(), BottomNavigationActivity.class);
                    punch.putExtra("PunchIn", "");
                    punch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(punch);
                } else {
                    Toast.makeText(getActivity(), "Please Turn On Your GPS Location", Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * CallPunchInDetailAPIMethod is enqueued before the views are looked up. This works because
     * the Retrofit callback is delivered on the main thread only after initUI returns, and by then
     * the button and progress bar fields are set.
     */
    private void initUI(View view) {
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        mPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        medit = mPref.edit();
        //-----------Call Punchin details API Method------------
        CallPunchInDetailAPIMethod();
        //----------End Call Punch in details API Method---------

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

        // Must run after findViewById because it writes tvLocationTag. When GPS is off, it also
        // shows the enable dialog.
        gpsStatus();
        CheckPermission();
        fn_permission();

        BatteryManager bm = (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a whole percentage.
        batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        Calendar c = Calendar.getInstance();
        // The pattern gives an abbreviated weekday, the full month name, the day without padding
        // and a four-digit year, in the default locale.
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMMM d, yyyy");
        String formattedDate = df.format(c.getTime());
        tvDay.setText(formattedDate);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/quicksand_light.ttf");
        tvTextClock.setTypeface(font);

        // Stores a first fix into strLat and strLong. If GPSTracker cannot get a location, both
        // stay null.
        getLatitudeLongitudeMethod();
        // A tap has three outcomes. With GPS off, Punch In stays active and a toast is shown. With
        // GPS on but no fix, it does the same with a different toast. With a fix, both buttons are
        // locked and the punch is sent.
        rlPunchIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    gpsStatus();
                    gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                    }
                    String strLati = String.valueOf(latitude);
                    String strLongi = String.valueOf(longitude);
                    if (gps_enabled) {
                        // String.valueOf(0.0) is "0.0", so an exact zero in either coordinate
                        // counts as no fix. For example, latitude 0.0 with longitude 77.5 is still
                        // rejected.
                        if (strLati.equalsIgnoreCase("0.0") || strLongi.equalsIgnoreCase("0.0")) {
                            rlPunchIn.setClickable(true);
                            rlPunchOut.setClickable(false);
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                            Toast.makeText(getActivity(), "We are getting your location.. Please try again for few minutes. Thank You", Toast.LENGTH_SHORT).show();
                        } else {
                            // Both buttons are made unclickable before the request goes out, so a
                            // second tap cannot send a duplicate punch. They become active again
                            // only when the reloaded state arrives or, for punch out, in
                            // punchOutRefused.
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(false);
                            CallPunchInMethod();
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                        }
                    } else {
                        rlPunchIn.setClickable(true);
                        rlPunchOut.setClickable(false);
                        rlPunchIn.setBackground(getResources().getDrawable(R.drawable.bg_btn_red));
                        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                        Toast.makeText(getActivity(), "Please Turn On Your GPS  Location", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }
            }
        });
        // Mirrors the punch in handler. On both the GPS-off path and the no-fix path, Punch Out
        // stays the active button instead of Punch In.
        rlPunchOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    gpsStatus();
                    gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();

                    }
                    String strLati = String.valueOf(latitude);
                    String strLongi = String.valueOf(longitude);

                    if (gps_enabled) {
                        if (strLati.equalsIgnoreCase("0.0") || strLongi.equalsIgnoreCase("0.0")) {
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(true);
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                            Toast.makeText(getActivity(), "We are getting your location.. Please try again for few minutes. Thank You", Toast.LENGTH_SHORT).show();
                        } else {
                            rlPunchIn.setClickable(false);
                            rlPunchOut.setClickable(false);
                            CallPunchOutMethod();
                            rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                            rlPunchOut.setBackground(getResources().getDrawable(R.drawable.blue_lite_bg));
                        }
                    } else {
                        rlPunchIn.setClickable(false);
                        rlPunchOut.setClickable(true);
                        rlPunchIn.setBackground(getResources().getDrawable(R.drawable.rose_lite_bg));
                        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
                        Toast.makeText(getActivity(), "Please Turn On Your GPS", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }

            }
        });
        // Stays visible until CallPunchInDetailAPIMethod's callback hides it, whether the call
        // succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Coordinates are updated only when GPSTracker reports it can get a location; otherwise the
     * earlier values are kept.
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
     * Re-queries the provider on every call. When GPS is off, it shows a new dialog each time, so
     * a tap with GPS off shows both the dialog and the handler's toast.
     */
    private void gpsStatus() {
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            // getting GPS status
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
     * setCancelable(false) means the back key and outside taps cannot close the dialog, so it ends
     * only through Yes, which opens the system location settings, or No.
     */
    private void gpsEnableDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
        final String message = "Your GPS seems to be disabled, do you want to enable it?";
        builder.setMessage(message).setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int id) {
                        Intent i = new Intent(action);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int id) {
                        d.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Sets the buttons from the server's isout field. "0" means the last punch was an in, so Punch
     * Out is enabled; any other value enables Punch In. A null body or field throws, and the catch
     * only hides the progress bar, so the button states are left unchanged.
     */
    private void CallPunchInDetailAPIMethod() {
        APIClient.getClient().create(BiologInterface.class).CallPunchDetailsData(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID()).enqueue(new Callback<PunchInDetailsListResponse>() {
            @Override
            public void onResponse(Call<PunchInDetailsListResponse> call, Response<PunchInDetailsListResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // equalsIgnoreCase is called on isOut, so a missing value ends up in the catch
                    // below.
                    String isOut = response.body().getIsout();
                    if (isOut.equalsIgnoreCase("0")) {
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
     * checkSelfPermission returns 0 when granted and -1 when denied, so the sum is 0 only if all
     * four are granted. For example, one missing permission gives -1, which triggers a single
     * request for all seven listed permissions.
     */
    private void CheckPermission() {
        //Check Android of  Version >= MarshMallow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWritePermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasCallPhonePermission = getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE);
            int hasInternet = getActivity().checkSelfPermission(android.Manifest.permission.INTERNET);

            int sum = hasReadPermission + hasWritePermission + hasCallPhonePermission + hasInternet;

            if (sum != 0) {
                requestPermissions(new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , android.Manifest.permission.READ_EXTERNAL_STORAGE
                                , android.Manifest.permission.CALL_PHONE
                                , android.Manifest.permission.INTERNET
                                , android.Manifest.permission.USE_FINGERPRINT
                                , android.Manifest.permission.ACCESS_FINE_LOCATION
                                , android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        1001);
            }
        } else {
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < LOLLIPOP.");
        }
    }


    /**
     * Detaching and reattaching the fragment destroys and recreates its view, so onCreateView runs
     * its connectivity and GPS check again.
     */
    private void allowpage() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();
    }

    /**
     * Posts the punch only when GPSTracker can get a location. GoogleService is started
     * afterwards, based only on boolean_permission, before the server has replied.
     */
    private void CallPunchInMethod() {
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            // A null result, an empty result or an IOException all lead to an empty address
            // string, so the punch is still posted without an address.
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String strAddress = addressList == null || addressList.isEmpty() ? "" : addressList.get(0).getAddressLine(0);
            CallBiologInsertWithAddress(String.valueOf(latitude), String.valueOf(longitude), strAddress);
        }

        if (boolean_permission) {
            // The first run stores "service" under the key "service". Both branches start
            // GoogleService, so the stored value changes nothing about the start itself.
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
     * Arguments, in order: user ID, company ID, current date, the in/out flag "0" for in,
     * latitude, longitude, battery level and address. On success the punch status is saved as true
     * and the button state is reloaded from the server.
     */
    private void CallBiologInsertWithAddress(String strLat, String strLong, String strAddress) {
        progressBar.setVisibility(View.VISIBLE);
        APIClient.getClient().create(BiologInterface.class).CallBiologInserWithAddress(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID(),
                com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getCompantID(),
                Utilies.getCurrentDate(),
                "0",
                strLat,
                strLong,
                String.valueOf(batLevel),
                strAddress).enqueue(new Callback<PunchInsertWithAddressResponse>() {
            @Override
            public void onResponse(Call<PunchInsertWithAddressResponse> call, Response<PunchInsertWithAddressResponse> response) {
                try {
                    // A null body throws here, and the catch only hides the progress bar.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        com.calvevia.payrolluser.Connection.PreferenceManager.setPunchStatus(getActivity(), true);
                        CallPunchInDetailAPIMethod();
                        Toast.makeText(getActivity(), "Thank You", Toast.LENGTH_SHORT).show();
                    } else {
                        // On a refused punch in, the buttons stay as the tap handler left them,
                        // and gpsStatus refreshes the GPS tag.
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
     * Same flow as CallPunchInMethod but posts the "1" flag and starts no service. If GPSTracker
     * cannot get a location, nothing is posted.
     */
    private void CallPunchOutMethod() {
        gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            System.out.println("punch in tracking");

            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // As with punch in, a failed or empty lookup gives an empty address.
            String strAddress = addressList == null || addressList.isEmpty() ? "" : addressList.get(0).getAddressLine(0);
            CallBiologInsertOutWithAddress(String.valueOf(latitude), String.valueOf(longitude), strAddress);
        }

        // Punch status is set to false once the server stores the punch. GoogleService is not
        // stopped here.


    }

    /**
     * Uses the same endpoint as punch in, and only the "1" flag marks this as a punch out. No
     * progress bar is shown for this request.
     */
    private void CallBiologInsertOutWithAddress(String strLat, String strLong, String strAddress) {
        APIClient.getClient().create(BiologInterface.class).CallBiologInserWithAddress(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getUserID(),
                com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getActivity()).getCompantID(),
                Utilies.getCurrentDate(),
                "1",
                strLat,
                strLong,
                String.valueOf(batLevel),
                strAddress).enqueue(new Callback<PunchInsertWithAddressResponse>() {
            @Override
            public void onResponse(Call<PunchInsertWithAddressResponse> call, Response<PunchInsertWithAddressResponse> response) {
                try {
                    // On success the saved punch status becomes false, and the reload then enables
                    // Punch In. A false status, a thrown exception or a network failure all go to
                    // punchOutRefused.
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
        // Only Punch Out is re-enabled; Punch In stays unclickable as the tap handler left it.
        rlPunchOut.setClickable(true);
        rlPunchOut.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        Toast.makeText(getActivity(), "Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads only the first entry of the day's data. When the min and max punch are equal, only the
     * "In:" tag is shown; when they differ, both tags are shown. For example, min "09:05" and max
     * "18:10" shows both tags.
     */
    private void CallPunchTodayLogAPI() {
        APIClient.getClient().create(TodayPunchInterface.class).CallTodayPunchAPI(com.calvevia.payrolluser.Connection.PreferenceManager.getUserModelData(getContext()).getUserID()).enqueue(new Callback<TodayPunchResponse>() {
            @Override
            public void onResponse(Call<TodayPunchResponse> call, Response<TodayPunchResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // An empty data list throws here, and the catch only hides the progress
                        // bar.
                        String strMinPunch = response.body().getData().get(0).getMinPunch();
                        String strMaxPunch = response.body().getData().get(0).getMaxPunch();
                        if (strMinPunch.equalsIgnoreCase(strMaxPunch)) {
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
                        // An empty min punch means no punch yet today, so Punch In is enabled.
                        // This method colours the buttons with setBackgroundColor rather than the
                        // drawables used elsewhere.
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


    /**
     * If fine location is missing and the system says a rationale should be shown, nothing is
     * requested and boolean_permission stays false. Otherwise it requests the permission under
     * REQUEST_PERMISSIONS. If the permission is already granted, the flag is set at once.
     */
    private void fn_permission() {

        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            if ((ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))) {


                System.out.println("permission enable");

            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_PERMISSIONS);

                System.out.println("permission disable");

            }
        } else {
            boolean_permission = true;


        }
    }

    /**
     * Reacts only to code 100. A grant sets boolean_permission; a denial or an empty result
     * re-requests the wider permission set.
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
     * Same sum check as CheckPermission: 0 means all four are granted. Any missing one re-requests
     * all seven under code 1001.
     */
    private void checkFilePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWritePermission = getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasCallPhonePermission = getActivity().checkSelfPermission(android.Manifest.permission.CALL_PHONE);
            int hasInternet = getActivity().checkSelfPermission(android.Manifest.permission.INTERNET);

            int sum = hasReadPermission + hasWritePermission + hasCallPhonePermission + hasInternet;

            if (sum != 0) {
                requestPermissions(new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , android.Manifest.permission.READ_EXTERNAL_STORAGE
                                , android.Manifest.permission.CALL_PHONE
                                , android.Manifest.permission.INTERNET
                                , android.Manifest.permission.USE_FINGERPRINT
                                , android.Manifest.permission.ACCESS_FINE_LOCATION
                                , android.Manifest.permission.ACCESS_COARSE_LOCATION},
                        1001);
            }
        }
    }

    /**
     * Parses the extras "latutide" and "longitude" into the shared coordinate fields. The geocoder
     * result is not stored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            latitude = Double.valueOf(intent.getStringExtra("latutide"));
            longitude = Double.valueOf(intent.getStringExtra("longitude"));
            try {
                geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver only runs while the
        // fragment is resumed, and each unregister matches an earlier register.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(GoogleService.str_receiver));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Left empty; location comes through GPSTracker and the GoogleService broadcast instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }


}
