/*
 * Robolectric tests of the timesheet filter, the change-password screen and the older expense and
 * profile screens. Most tests sign in, open a screen, fill in views and press submit. They then
 * wait for the asynchronous reply before checking dialogs, list adapters, toasts or the started
 * intent. A reset of the inherited server in the middle of a test must send the user to
 * LoginActivity and clear the stored login. The older screens get their user from storeOldLogin
 * instead of signIn.
 */
package com.calvevia.payrolluser;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevia.payrolluser.Activity.ChangePasswordActivity;
import com.calvevia.payrolluser.Activity.TimeSheetFilterActivity;
import com.calvevia.payrolluser.Activity.ViewBookExpenseActivity;
import com.calvevia.payrolluser.Activity.ViewProfileActivity;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Timesheet, change password and the older screens. */
public class ReportsTest extends AppTestCase {
    /**
     * Day/month/year pattern used for the range text in the summary dialog, so day 5 of month 3
     * prints as 05/03 followed by the four-digit year.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Picks a date through the date picker the text view opens, as the user would. */
    private static String text(Dialog dialog, int id) {
        // The cast requires that the id names a text view inside the dialog's content; if the id
        // is missing, getText throws a NullPointerException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void timesheetShowsSummaryAndOneRowPerWorkedDay() throws Exception {
        signIn("9876500001", "arun@123");
        TimeSheetFilterActivity sheet = open(TimeSheetFilterActivity.class, null);
        // Both bounds are read once, so the range text and the expected row count use the same
        // today. Only the From field is picked, so the test relies on the To field already showing
        // today.
        LocalDate from = LocalDate.now().minusDays(20), till = LocalDate.now();
        pick(sheet, R.id.tvFromDate, from);
        click(sheet, R.id.btnSubmit);
        // The date picker that pick opens is also a dialog, so the wait ignores it and ends only
        // when a different dialog, the summary, is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Arun Kumar", text(dialog, R.id.tvEmpName));
        assertEquals(from.format(DMY) + " - " + till.format(DMY), text(dialog, R.id.tvLogDetails));
        int workedDays = 0;
        LocalDate first = null;
        // Expected rows are every day from from up to but not including till, with Sundays
        // skipped. Those 20 days hold two or three Sundays, which gives 17 or 18 rows.
        for (LocalDate d = from; d.isBefore(till); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            workedDays++;
            if (first == null) first = d;
        }
        RecyclerView rows = dialog.findViewById(R.id.rvTimeSheet);
        assertEquals(workedDays, rows.getAdapter().getItemCount());
        // Creating and binding position 0 by hand gives the first row's views without any layout
        // pass. Its date text must be the first non-Sunday day, written as month name, day, year
        // and weekday.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals(first.format(DateTimeFormatter.ofPattern("MMMM dd ,yyyy, EEEE", Locale.getDefault())),
                ((TextView) row.itemView.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvIntime).getVisibility());
    }

    @Test
    public void timesheetEmptyRangeToastsAndExpiredSessionLogsOut() throws Exception {
        signIn("9876500001", "arun@123");
        TimeSheetFilterActivity sheet = open(TimeSheetFilterActivity.class, null);
        // A range from two years back is expected to return nothing. The toast then appears while
        // the date picker is still the latest dialog, which shows that no summary dialog opened.
        pick(sheet, R.id.tvFromDate, LocalDate.now().minusYears(2));
        pick(sheet, R.id.tvToDate, LocalDate.now().minusYears(2).plusDays(10));
        click(sheet, R.id.btnSubmit);
        waitUntil(() -> "No Results Found.Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        // After the reset, the same submit is expected to lead to LoginActivity and leave
        // PreferenceManager reporting no login.
        server.reset();
        click(sheet, R.id.btnSubmit);
        Intent next = nextStarted(sheet);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceManager.isLogged(sheet));
    }

    @Test
    public void changedPasswordSignsInAndOldOneNoLonger() throws Exception {
        signIn("9876500002", "bala@123");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        type(change, R.id.edOldPassword, "bala@123");
        type(change, R.id.edNewPassword, "bala@456");
        type(change, R.id.edConfirmPassword, "bala@456");
        click(change, R.id.btSubmit);
        // On success the screen finishes itself, so isFinishing marks the end of the request
        // before the toast is checked.
        waitUntil(change::isFinishing);
        assertEquals("Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        // requests holds what was sent to the server, and none of it may carry a pwd= field.
        assertFalse(requests.toString().contains("pwd="));

        // The new password must now sign in, while the old one, tried below, must fail with the
        // same toast as any wrong password.
        assertEquals(BottomNavigationActivity.class.getName(), signIn("9876500002", "bala@456").getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edMobile, "9876500002");
        type(login, R.id.edPassword, "bala@123");
        click(login, R.id.btSubmit);
        waitUntil(() -> "Please Enter Registered Mobile or Valid Password".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordRejectsEmptyMismatchWrongOldAndExpiredSession() throws Exception {
        signIn("9876500002", "bala@123");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        type(change, R.id.edOldPassword, "bala@123");
        type(change, R.id.edNewPassword, "bala@456");
        click(change, R.id.btSubmit);
        // Both checks run locally and without waiting: empty fields are checked first, and only
        // after that is the new password compared with the confirmation.
        assertEquals("Please enter required fields..", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edConfirmPassword, "bala@789");
        click(change, R.id.btSubmit);
        assertEquals("New password and confirm password do not match", ShadowToast.getTextOfLatestToast());

        // Now that new and confirm match, the submit reaches the server, which rejects the wrong
        // old password, and the screen stays open.
        type(change, R.id.edOldPassword, "wrong");
        type(change, R.id.edConfirmPassword, "bala@456");
        click(change, R.id.btSubmit);
        waitUntil(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        server.reset();
        // The old password is correct again, so after the reset only the session can fail, and the
        // screen must then hand over to LoginActivity.
        type(change, R.id.edOldPassword, "bala@123");
        click(change, R.id.btSubmit);
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
        assertFalse(PreferenceManager.isLogged(change));
    }

    @Test
    public void olderScreensFetchThroughTheOldClient() throws Exception {
        // storeOldLogin stores a user in the form the older screens read. For this user the
        // expense list is expected to fill with three rows, and the first row is Travel for 450.
        storeOldLogin("1");
        ViewBookExpenseActivity expenses = open(ViewBookExpenseActivity.class, null);
        RecyclerView list = expenses.findViewById(R.id.rvView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, expenses.findViewById(R.id.tvNoResults).getVisibility());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("450", ((TextView) row.itemView.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Travel", ((TextView) row.itemView.findViewById(R.id.tvExpense)).getText().toString());

        ViewProfileActivity profile = open(ViewProfileActivity.class, null);
        // The profile loads asynchronously, so the test waits until the mobile text appears before
        // it checks the name.
        waitUntil(() -> text(profile, R.id.tvMobile).equals("9876500001"));
        assertEquals("Arun Kumar", text(profile, R.id.tvEmpName));
    }

    @Test
    public void bookedExpensesShowEmptyTextWhenStoredUserIsNotAnOldLogin() throws Exception {
        signIn("9876500001", "arun@123");
        ViewBookExpenseActivity expenses = open(ViewBookExpenseActivity.class, null);
        // A user stored through signIn is not read by this screen, so the list stays empty and the
        // no-results text becomes visible.
        waitUntil(() -> expenses.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) expenses.findViewById(R.id.rvView)).getAdapter().getItemCount());
    }
}
