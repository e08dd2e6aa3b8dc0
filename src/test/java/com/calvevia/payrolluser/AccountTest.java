/*
 * Drives the account flows end to end through the real activities. Each test opens a screen, types
 * and clicks through the AppTestCase helpers, and then follows the intent that screen starts into
 * the next one. The server set up in AppTestCase answers the calls and keeps the SMS texts it
 * sends, so the OTP and reset passwords can be read back. Checks combine the latest toast and the
 * next started activity with stored preferences. Another check is whether a later sign-in with the
 * resulting password reaches BottomNavigationActivity.
 */
package com.calvevia.payrolluser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevia.payrolluser.Activity.InfomationActivity;
import com.calvevia.payrolluser.Activity.OthersActivity;
import com.calvevia.payrolluser.Connection.ForgotPasswordActivity;
import com.calvevia.payrolluser.Connection.GenerateOTPActivity;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;
import com.calvevia.payrolluser.Connection.ValidateOTPActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with OTP, forgot password, log out and the info screens. */
public class AccountTest extends AppTestCase {

    @Test
    public void registerWithOtpThenSignIn() throws Exception {
        // A null intent makes open build an empty one, which is how a screen launched from nowhere
        // is opened.
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tvRegister);
        // The intent LoginActivity started is reused; open sets its class again, so any extras it
        // carried reach the new screen.
        GenerateOTPActivity generate = open(GenerateOTPActivity.class, startedOf(login, GenerateOTPActivity.class));
        type(generate, R.id.edMobile, "9876500007");
        click(generate, R.id.btSubmit);
        ValidateOTPActivity validate = open(ValidateOTPActivity.class, startedOf(generate, ValidateOTPActivity.class));

        // A wrong code has to keep the user here, so the test waits for the rejection toast and
        // then expects no started activity.
        type(validate, R.id.edOTP, "0000");
        type(validate, R.id.edPassword, "gita@123");
        click(validate, R.id.btnVerifyOTP);
        waitUntil(() -> "Invalid OTP.. Please Try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(validate).getNextStartedActivity());

        // The valid code is read from the most recent SMS the server recorded, so this must follow
        // the generate step that sent it.
        type(validate, R.id.edOTP, lastSmsCode());
        click(validate, R.id.btnVerifyOTP);
        startedOf(validate, LoginActivity.class);
        // Signing in with the password chosen at registration proves the account was stored with
        // it.
        assertEquals(BottomNavigationActivity.class.getName(), signIn("9876500007", "gita@123").getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsKnownMobileOnly() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tvForgotPassword);
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, startedOf(login, ForgotPasswordActivity.class));

        type(forgot, R.id.edMobile, "9999999999");
        click(forgot, R.id.btSubmit);
        // The server's error text for an unknown number reaches the user through the toast in the
        // failure branch, and nothing is started.
        waitUntil(() -> "Mobile number is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        type(forgot, R.id.edMobile, "9876500002");
        click(forgot, R.id.btSubmit);
        startedOf(forgot, LoginActivity.class);
        // The reset password is only known from the SMS, so signing in with it checks that the
        // server really replaced the old one.
        assertEquals(BottomNavigationActivity.class.getName(), signIn("9876500002", lastSmsCode()).getComponent().getClassName());
    }

    @Test
    public void logoutAndExpiredSessionReturnToLogin() throws Exception {
        // Signs in, opens home and waits for the menu rows before the Logout entry is searched
        // for.
        BottomNavigationActivity home = menu(signIn("9876500002", "bala@123"));
        clickEntry(home, "Logout");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The logout confirmation is the latest dialog, and its positive button performs the
        // logout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startedOf(home, LoginActivity.class);
        // Both the logged-in flag and the stored user data must be cleared, not just the screen
        // changed.
        assertFalse(PreferenceManager.isLogged(home));
        assertNull(PreferenceManager.getUserModel(home).getData());

        // the stored session was ended by staff/logout: the menu list answers "Session Expired"
        BottomNavigationActivity stale = open(BottomNavigationActivity.class, null);
        ((BottomNavigationView) stale.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_menu);
        startedOf(stale, LoginActivity.class);
    }

    @Test
    public void infoScreensSaySoAndLeadBack() throws Exception {
        // open sets the class to InfomationActivity whatever the sign-in intent named, so this
        // line does not check which screen sign-in chose.
        InfomationActivity info = open(InfomationActivity.class, signIn("9876500006", "farida@123"));
        assertTrue(shows(info, "This app is for staff only. Please contact your administrator."));
        click(info, R.id.tvBack);
        startedOf(info, LoginActivity.class);

        BottomNavigationActivity home = menu(signIn("9876500001", "arun@123"));
        clickEntry(home, "Feedback");
        OthersActivity others = open(OthersActivity.class, startedOf(home, OthersActivity.class));
        assertTrue(shows(others, "This option is not available in the app yet."));
        click(others, R.id.tvBack);
        // Back on this screen finishes it instead of starting another activity.
        assertTrue(others.isFinishing());
    }

    /**
     * Waits, through nextStarted, up to the ten-second limit in waitUntil, then fails on a timeout
     * or on a different class name; the returned intent is ready to pass to open.
     */
    private static Intent startedOf(Activity activity, Class<?> expected) throws Exception {
        Intent next = nextStarted(activity);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Takes the text after the last space of the newest SMS; for a message ending "is 4821" the
     * result is "4821". An empty SMS list makes get throw.
     */
    private static String lastSmsCode() {
        List<String> sms = server.sentSms();
        String line = sms.get(sms.size() - 1);
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    /** Opens home from the sign-in intent and switches to the menu tab until its entries show. */
    private static BottomNavigationActivity menu(Intent signedIn) throws Exception {
        BottomNavigationActivity home = open(BottomNavigationActivity.class, signedIn);
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_menu);
        RecyclerView list = home.findViewById(R.id.rvMenuList);
        // Menu rows only appear after the server's answer arrives, so the looper is run until the
        // list has children.
        waitUntil(() -> list.getChildCount() > 0);
        return home;
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, so an entry scrolled out of
     * view ends in the AssertionError.
     */
    private static void clickEntry(BottomNavigationActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.rvMenuList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                // The click goes to the row's llLayout view, not to the row itself.
                list.getChildAt(i).findViewById(R.id.llLayout).performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // The search covers only this activity's window; text shown in a separate dialog window
        // would not be found.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }
}
