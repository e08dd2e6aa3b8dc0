package com.calvevia.payrolluser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.payrolluser.Activity.LeaveRequestActivity;
import com.calvevia.payrolluser.Activity.PunchInAttachmentActivity;
import com.calvevia.payrolluser.Common.GoogleService;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScreensBSmokeTmp extends AppTestCase {

    @Test
    public void leave() throws Exception {
        signIn("9876500001", "arun@123");
        LeaveRequestActivity a = open(LeaveRequestActivity.class, null);
        Spinner sp = a.findViewById(R.id.spLeaveType);
        waitUntil(() -> sp.getAdapter() != null && sp.getAdapter().getCount() > 0);
        TextView bal = a.findViewById(R.id.tvLeaveBalance);
        waitUntil(() -> { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); return bal.getText().length() > 0; });
        System.out.println("BAL " + bal.getText() + " types " + sp.getAdapter().getCount());
        RecyclerView rv = a.findViewById(R.id.rvLeaveRequestList);
        int before = rv.getAdapter().getItemCount();
        click(a, R.id.fbAddLeaveRequest);
        click(a, R.id.btAddLeaveRequest);
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edReason, "fever");
        click(a, R.id.btAddLeaveRequest);
        waitUntil(() -> "Request Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> rv.getAdapter().getItemCount() == before + 1);
        System.out.println("LIST " + before + " -> " + rv.getAdapter().getItemCount());
    }

    @Test
    public void documentOnly() throws Exception {
        signIn("9876500005", "esther@123");
        Intent i = new Intent().putExtra("DocumentOnly", "DocumentOnly").putExtra("latitude", "13.0").putExtra("longitude", "80.2")
                .putExtra("typeid", "4").putExtra("punchIn", "punchIn");
        PunchInAttachmentActivity a = open(PunchInAttachmentActivity.class, i);
        click(a, R.id.btSubmit);
        assertEquals("Please attach a picture", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btTakePicture);
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.getAction());
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        click(a, R.id.btSubmit);
        Intent next = nextStarted(a);
        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("strOut"));
        assertTrue(PreferenceManager.isPunch(a));
        System.out.println("SERVICE " + shadowOf(a).getNextStartedService());
    }

    @Test
    public void geoWithDocumentOut() throws Exception {
        signIn("9876500004", "deepak@123");
        Address ad = new Address(Locale.getDefault());
        ad.setAddressLine(0, "1 Test Road");
        shadowOf(new android.location.Geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(ad));
        Intent i = new Intent().putExtra("GeoLocationWithDocument", "GeoLocationWithDocument").putExtra("latitude", "13.0").putExtra("longitude", "80.2")
                .putExtra("typeid", "3").putExtra("punchoutwithlocation", "punchoutwithlocation").putExtra("OutsideRange", "OutsideRange");
        PunchInAttachmentActivity a = open(PunchInAttachmentActivity.class, i);
        click(a, R.id.btTakePicture);
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        click(a, R.id.btSubmit);
        Intent next = nextStarted(a);
        assertEquals("1", next.getStringExtra("strOut"));
        assertFalse(PreferenceManager.isPunch(a));
    }

    @Test
    public void service() throws Exception {
        signIn("9876500001", "arun@123");
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GoogleService s = Robolectric.buildService(GoogleService.class).create().startCommand(0, 1).get();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(13.05); l.setLongitude(80.25); l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> b = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = b.get(b.size() - 1);
        assertEquals(GoogleService.str_receiver, last.getAction());
        assertEquals("13.05", last.getStringExtra("latutide"));
        assertEquals("80.25", last.getStringExtra("longitude"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
