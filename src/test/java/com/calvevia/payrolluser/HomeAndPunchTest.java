/*
 * Covers the signed-in home screen, its menu and every punch path, along with the location
 * tracking service. A per-test setup fakes the phone: GPS and network providers are on, the last
 * GPS fix is at HEAD_OFFICE and the battery reads 64. A shadow geocoder returns one fixed street
 * address for any fix. Most tests sign in, open home, press a punch button, then wait for the
 * expected toast and for the progress bar to disappear. Afterwards they compare the buttons and
 * list rows with the punch records the server stored for that staff ID. The document flows go
 * through PunchInAttachmentActivity with a fake camera result.
 */
package com.calvevia.payrolluser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvevia.payrolluser.Activity.ChangePasswordActivity;
import com.calvevia.payrolluser.Activity.LeaveRequestActivity;
import com.calvevia.payrolluser.Activity.LoanRequestActivity;
import com.calvevia.payrolluser.Activity.OthersActivity;
import com.calvevia.payrolluser.Activity.PunchInAttachmentActivity;
import com.calvevia.payrolluser.Activity.StaffDetailActivity;
import com.calvevia.payrolluser.Activity.TimeSheetFilterActivity;
import com.calvevia.payrolluser.Common.GoogleService;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.Fragment.PunchInFragment;
import com.calvevia.payrolluser.Fragment.PunchInNewFragment;
import com.calvevia.payrolluser.Fragment.PunchInOutFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and menu, punch in/out of every type, live tracking. */
@Config(shadows = HomeAndPunchTest.StreetGeocoder.class)
public class HomeAndPunchTest extends AppTestCase {
    /**
     * HEAD_OFFICE is the default position set before each test; punches made at OUTSIDE are
     * expected to be stored with isGeofenceInvalid "1".
     */
    static final double[] HEAD_OFFICE = {13.0604, 80.2496}, OUTSIDE = {13.1, 80.3};

    /** The phone's geocoder: every fix lies on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself; phone() sets it back to
         * false before each test.
         */
        static boolean noAddress;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            if (noAddress) return Collections.emptyList();
            Address a = new Address(Locale.getDefault());
            a.setAddressLine(0, "12 Anna Salai, Chennai");
            a.setSubLocality("Teynampet");
            a.setPostalCode("600018");
            return Collections.singletonList(a);
        }
    }

    Application app;
    LocationManager lm;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        StreetGeocoder.noAddress = false;
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start enabled; a test that wants GPS off turns it off after this runs.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        moveTo(HEAD_OFFICE);
        // Battery capacity 64 is the value the tests expect back as batteryLife and batteryLevel.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
    }

    /**
     * Sets only the last known GPS fix, stamped with the current time. Listeners are not notified;
     * the returned Location is what trackingBroadcastsAndSendsEachFix passes to simulateLocation.
     */
    private Location moveTo(double[] at) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return fix;
    }

    private BottomNavigationActivity home(String mobile, String password) throws Exception {
        BottomNavigationActivity home = open(BottomNavigationActivity.class, signIn(mobile, password));
        // The progress bar being gone is taken as the sign that home finished its first load.
        waitUntil(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return home;
    }

    private static int rows(Activity home) {
        // Counts the adapter's items, not the laid-out children, so rows outside the visible area
        // still count.
        return ((RecyclerView) home.findViewById(R.id.rvPunchInoutList)).getAdapter().getItemCount();
    }

    private static void assertPunchedIn(Activity home, boolean in) {
        // Exactly one button is clickable: with in true, punch out is clickable and punch in is
        // not.
        assertEquals(!in, home.findViewById(R.id.rlPunchIn).isClickable());
        assertEquals(in, home.findViewById(R.id.rlPunchOut).isClickable());
    }

    private List<JsonObject> punches(String staffID) {
        List<JsonObject> mine = new ArrayList<>();
        // Keeps the server's stored order, so index 0 is this staff member's earliest punch in the
        // records.
        for (JsonObject p : server.records("punches")) if (staffID.equals(p.get("staffID").getAsString())) mine.add(p);
        return mine;
    }

    private static void punchAndWait(Activity home, int button, String toast) throws Exception {
        // Clearing old toasts stops an identical earlier toast from satisfying the wait below.
        ShadowToast.reset();
        click(home, button);
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the bar as well lets the list refresh that follows a punch finish before
        // rows are counted.
        waitUntil(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void homeShowsPunchTabAndMenuOpensEachScreen() throws Exception {
        BottomNavigationActivity home = home("9876500001", "arun@123");
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof PunchInOutFragment);

        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_menu);
        RecyclerView menu = home.findViewById(R.id.rvMenuList);
        // The menu has seven entries, but only the first six positions are opened below.
        waitUntil(() -> menu.getAdapter().getItemCount() == 7);
        Class<?>[] screens = {StaffDetailActivity.class, LoanRequestActivity.class, LeaveRequestActivity.class,
                TimeSheetFilterActivity.class, OthersActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Scrolling and then measuring and laying out the list at 480x800 puts a view holder
            // at position i, which findViewHolderForAdapterPosition needs.
            menu.scrollToPosition(i);
            menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 480, 800);
            menu.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.llLayout).performClick();
            Intent started = nextStarted(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // screens with a header of their own show no action bar above it
            AppCompatActivity screen = (AppCompatActivity) open(screens[i].asSubclass(Activity.class), started);
            assertEquals(screens[i] == OthersActivity.class, screen.getSupportActionBar() != null);
        }
    }

    @Test
    public void plainPunchInThenOutSwapsButtonsAndListsBoth() throws Exception {
        BottomNavigationActivity home = home("9876500001", "arun@123");
        assertPunchedIn(home, false);
        punchAndWait(home, R.id.rlPunchIn, "Successfully Punched In");
        assertPunchedIn(home, true);
        assertEquals(1, rows(home));
        // A successful plain punch in also starts the tracking service.
        assertEquals(GoogleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        punchAndWait(home, R.id.rlPunchOut, "Successfully Punched Out");
        assertPunchedIn(home, false);
        assertEquals(2, rows(home));
        List<JsonObject> stored = punches("1");
        // The first stored punch is the in punch with isOut "0" and the second is the out punch
        // with isOut "1".
        assertEquals("0", stored.get(0).get("isOut").getAsString());
        assertEquals("1", stored.get(1).get("isOut").getAsString());

        // type 0: no punch is stored and both buttons stay off
        BottomNavigationActivity noPunch = home("9876500002", "bala@123");
        click(noPunch, R.id.rlPunchIn);
        // For this user the press ends with punch in no longer clickable, and the check below
        // expects punch out to stay off too.
        waitUntil(() -> !noPunch.findViewById(R.id.rlPunchIn).isClickable());
        assertFalse(noPunch.findViewById(R.id.rlPunchOut).isClickable());
        assertTrue(punches("2").isEmpty());
    }

    @Test
    public void geolocationPunchSendsAddressAndGeofenceResult() throws Exception {
        BottomNavigationActivity home = home("9876500003", "chitra@123");
        punchAndWait(home, R.id.rlPunchIn, "Successfully Punched In");
        assertPunchedIn(home, true);
        assertEquals(1, rows(home));

        moveTo(OUTSIDE);
        punchAndWait(home, R.id.rlPunchOut, "Thank You");
        assertPunchedIn(home, false);
        List<JsonObject> stored = punches("3");
        // The first punch was made at HEAD_OFFICE and is stored with the geocoder's address and
        // the battery value. The second was made at OUTSIDE and is stored as geofence-invalid.
        assertEquals("0", stored.get(0).get("isGeofenceInvalid").getAsString());
        assertEquals("13.0604", stored.get(0).get("latitude").getAsString());
        assertEquals("12 Anna Salai, Chennai", stored.get(0).get("address").getAsString());
        assertEquals("64", stored.get(0).get("batteryLife").getAsString());
        assertEquals("1", stored.get(1).get("isGeofenceInvalid").getAsString());
        assertEquals("1", stored.get(1).get("isOut").getAsString());
        assertEquals("13.1", stored.get(1).get("latitude").getAsString());

        // where the geocoder finds no address the punch still goes in, without one
        StreetGeocoder.noAddress = true;
        punchAndWait(home, R.id.rlPunchIn, "Successfully Punched In");
        // Index 2 is the third punch of this test, and its address is stored as an empty string.
        assertEquals("", punches("3").get(2).get("address").getAsString());
    }

    @Test
    public void locationPermissionGrantedWhenAskedStartsTrackingAfterPunch() throws Exception {
        // Denying the permission at the start makes home ask for it, and the request is captured
        // below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BottomNavigationActivity home = home("9876500001", "arun@123");
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric shows no permission dialog, so the grant is made on the app and the result
        // is delivered to the activity by hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        punchAndWait(home, R.id.rlPunchIn, "Successfully Punched In");
        assertEquals(GoogleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void locationFixWhileAskingToTurnOnGpsIsTakenQuietly() throws Exception {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BottomNavigationActivity home = open(BottomNavigationActivity.class, signIn("9876500001", "arun@123"));
        // With GPS off, home shows the try-again button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.btTryagain).getVisibility());
        // The extra is named "latutide" as the broadcast below is built, and the test passes as
        // long as handling it while GPS is off throws nothing.
        app.sendBroadcast(new Intent(GoogleService.str_receiver).putExtra("latutide", "13.1").putExtra("longitude", "80.3"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The older punch screens, on the old client, whose punch calls this server refuses. */
    @Test
    public void olderPunchScreensSendPunchesWithoutAddressAndReopenPunchOutWhenRefused() throws Exception {
        // Stores user "1" in the form the older punch screens read, and no address is given for
        // the fix.
        storeOldLogin("1");
        StreetGeocoder.noAddress = true;
        for (Fragment screen : new Fragment[]{new PunchInFragment(), new PunchInNewFragment()}) {
            OthersActivity host = open(OthersActivity.class, null);
            // Each fragment is placed into a fresh OthersActivity's content view; commitNow makes
            // its view exist at once so the button can be found.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            ShadowToast.reset();
            // The stored punch status is set to punched in before pressing punch out.
            PreferenceManager.setPunchStatus(host, true);
            View punchOut = screen.getView().findViewById(R.id.rlPunchOut);
            punchOut.performClick();
            waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
            // After the refused call the button is clickable again, the request went to
            // saveManualPunchWithAddress, and the stored status still says punched in.
            assertTrue(punchOut.isClickable());
            assertTrue(requests.toString().contains("saveManualPunchWithAddress?"));
            assertTrue(PreferenceManager.isPunch(host));
        }
    }

    /** Takes a picture in PunchInAttachmentActivity, submits it and returns the home screen it opens. */
    private BottomNavigationActivity attach(Intent attachment) throws Exception {
        assertEquals(PunchInAttachmentActivity.class.getName(), attachment.getComponent().getClassName());
        PunchInAttachmentActivity screen = open(PunchInAttachmentActivity.class, attachment);
        click(screen, R.id.btTakePicture);
        // The camera intent is not run. Its result is delivered directly with an 8x8 bitmap under
        // the "data" extra, the key a camera capture uses for its thumbnail.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(screen, R.id.btSubmit);
        Intent back = nextStarted(screen);
        assertEquals(BottomNavigationActivity.class.getName(), back.getComponent().getClassName());
        // Submitting returns to home through a new intent, so home is reopened from it and its
        // first load is awaited.
        BottomNavigationActivity home = open(BottomNavigationActivity.class, back);
        waitUntil(() -> home.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return home;
    }

    @Test
    public void documentPunchesGoThroughAttachmentScreen() throws Exception {
        BottomNavigationActivity home = home("9876500004", "deepak@123");
        click(home, R.id.rlPunchIn);
        Intent in = nextStarted(home);
        // A punch in at HEAD_OFFICE sends the user to the attachment screen with an InsideRange
        // extra.
        assertTrue(in.hasExtra("InsideRange"));
        home = attach(in);
        assertPunchedIn(home, true);
        assertEquals(1, rows(home));

        moveTo(OUTSIDE);
        click(home, R.id.rlPunchOut);
        Intent out = nextStarted(home);
        // After moving to OUTSIDE, the punch out intent carries OutsideRange instead.
        assertTrue(out.hasExtra("OutsideRange"));
        home = attach(out);
        assertPunchedIn(home, false);
        assertEquals(2, rows(home));
        List<JsonObject> stored = punches("4");
        assertEquals(3, stored.size()); // one seeded yesterday
        assertEquals("0", stored.get(1).get("isGeofenceInvalid").getAsString());
        assertEquals("1", stored.get(2).get("isGeofenceInvalid").getAsString());
        assertEquals("1", stored.get(2).get("isOut").getAsString());
        // The uploaded picture is stored as a path under /uploads/ on the out punch.
        assertTrue(stored.get(2).get("docPath").getAsString().startsWith("/uploads/"));

        // type 4: document only, no picture yet -> stays with a toast
        BottomNavigationActivity docOnly = home("9876500005", "esther@123");
        click(docOnly, R.id.rlPunchIn);
        Intent doc = nextStarted(docOnly);
        assertTrue(doc.hasExtra("DocumentOnly"));
        // The attachment screen is opened from a copy, and the original intent is later used for
        // the real attach.
        PunchInAttachmentActivity screen = open(PunchInAttachmentActivity.class, new Intent(doc));
        click(screen, R.id.btSubmit);
        // No wait is needed because the toast is checked right after the click, with no request
        // expected for a missing picture.
        assertEquals("Please attach a picture", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        attach(doc);
        // After a picture is attached, this user's first stored punch is an in punch.
        assertEquals("0", punches("5").get(0).get("isOut").getAsString());
    }

    @Test
    public void trackingBroadcastsAndSendsEachFix() throws Exception {
        // Only the sign-in's side effect of storing the user is needed; the intent it returns is
        // not opened.
        signIn("9876500001", "arun@123");
        // The service is created directly instead of being started through a punch, so its
        // location listener is registered at once.
        Robolectric.buildService(GoogleService.class).create();
        shadowOf(lm).simulateLocation(moveTo(OUTSIDE));
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is broadcast with the str_receiver action, with its coordinates as strings under
        // "latutide" and "longitude".
        Intent fix = shadowOf(app).getBroadcastIntents().stream().filter(i -> GoogleService.str_receiver.equals(i.getAction())).findFirst().get();
        assertEquals("13.1", fix.getStringExtra("latutide"));
        assertEquals("80.3", fix.getStringExtra("longitude"));
        // The server receives exactly one tracking record for the fix, sent asynchronously, which
        // is why the looper is run until it arrives.
        waitUntil(() -> server.records("tracking").size() == 1);
        JsonObject sent = server.records("tracking").get(0);
        assertEquals("1", sent.get("staffID").getAsString());
        assertEquals("12 Anna Salai, Chennai", sent.get("location").getAsString());
        assertEquals("Teynampet", sent.get("landmark").getAsString());
        // The address line, sub-locality and postal code come from StreetGeocoder, so the tracking
        // upload uses the geocoder's result, not the raw coordinates alone.
        assertEquals("600018", sent.get("pincode").getAsString());
        assertEquals("64", sent.get("batteryLevel").getAsString());
    }
}
