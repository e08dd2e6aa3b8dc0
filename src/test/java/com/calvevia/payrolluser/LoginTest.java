/*
 * Robolectric tests of the login screen. A correct mobile and password must open the
 * bottom-navigation home screen and store staff, company and session values. A missing field or a
 * wrong password must keep the user on the screen with a toast. A denied phone-state permission
 * must stop the submit before any sign-in. Each test drives the activity through the inherited
 * open, type, click and waitUntil helpers and judges the result from toasts, started intents and
 * PreferenceManager.
 */
package com.calvevia.payrolluser;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void signInStoresSessionAndOpensHome() throws Exception {
        Intent next = signIn("9876500001", "arun@123");
        assertEquals(BottomNavigationActivity.class.getName(), next.getComponent().getClassName());
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals("1", PreferenceManager.getStaffID(app));
        assertEquals("1", PreferenceManager.getCompanyID(app));
        // The test does not fix the session value, so it checks only that a non-empty one was
        // stored.
        assertEquals(true, PreferenceManager.getSessionID(app).length() > 0);
    }

    @Test
    public void emptyFieldAndWrongPasswordStay() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edMobile, "9876500001");
        click(login, R.id.btSubmit);
        assertEquals("Please enter required fields.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edPassword, "wrong");
        click(login, R.id.btSubmit);
        // The empty-field toast appears at once, but the wrong-password toast comes from an
        // asynchronous reply, so the test polls for it here.
        waitUntil(() -> "Please Enter Registered Mobile or Valid Password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void submitWithoutPhoneStatePermissionSaysSoAndStopsSpinning() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edMobile, "9876500001");
        type(login, R.id.edPassword, "arun@123");
        click(login, R.id.btSubmit);
        assertEquals("Please allow the permission to read phone state", ShadowToast.getTextOfLatestToast());
        // After the refused submit the progress bar must be hidden again, or the screen would look
        // as if it were still loading.
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
    }
}
