package com.calvevia.payrolluser;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.LoginModel;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import payrollstub.PayrollServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the stand-in payroll server, started once and reloaded before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static PayrollServer server;
    /** Path and query of each request the server saw, as a proxy or access log would keep them. */
    protected static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new PayrollServer(0) {
                @Override
                public Response serve(IHTTPSession session) {
                    requests.add(session.getUri() + "?" + session.getQueryParameterString());
                    return super.serve(session);
                }
            };
            server.start();
        }
        server.reset();
        requests.clear();
        System.setProperty("payroll.baseUrl", "http://127.0.0.1:" + server.getListeningPort() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, as the phone's UI thread would while answers arrive. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static void waitForToast() throws Exception {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the day in the date dialog that the view opens and presses OK. */
    protected static void pick(Activity activity, int id, LocalDate day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Fails unless the spinner shows its chosen item unshortened; text is measured only under native graphics. */
    protected static void assertShowsInFull(Spinner spinner) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = (TextView) spinner.getSelectedView();
        assertEquals(spinner.getSelectedItem().toString(), shown.getText().toString());
        assertEquals(shown.getText() + " is cut", 0, shown.getLayout().getEllipsisCount(0));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Stores a user as the older login did, for the screens that read it. */
    protected static void storeOldLogin(String userID) {
        LoginModel user = new LoginModel();
        user.setUserID(userID);
        user.setCompantID("1");
        user.setStaffName("Arun Kumar");
        PreferenceManager.setUserModelData(RuntimeEnvironment.getApplication(), user);
    }

    /** Signs in through LoginActivity and returns the intent it starts. */
    protected static Intent signIn(String mobile, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edMobile, mobile);
        type(login, R.id.edPassword, password);
        click(login, R.id.btSubmit);
        return nextStarted(login);
    }
}
