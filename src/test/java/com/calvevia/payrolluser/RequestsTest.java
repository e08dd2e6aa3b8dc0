/*
 * Robolectric tests of the loan and leave request screens: adding requests, form checks, status
 * and date filters over the loaded list, and logout when the session has expired. The private
 * helpers build on the inherited AppTestCase ones. A click or a spinner selection starts a load.
 * waitLoaded waits until the progress bar is hidden and then runs queued main-looper work. rows
 * flattens each adapter row into one string joined by "|", so filter results can be compared as
 * text.
 */
package com.calvevia.payrolluser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.payrolluser.Activity.LeaveRequestActivity;
import com.calvevia.payrolluser.Activity.LoanRequestActivity;
import com.calvevia.payrolluser.Adapter.LeaveRequestListAdapter;
import com.calvevia.payrolluser.Adapter.LoanRequestListAdapter;
import com.calvevia.payrolluser.Common.Utilies;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loan requests and leave requests, from the screens the menu opens. */
public class RequestsTest extends AppTestCase {

    @Test
    public void loanRequestIsAddedAndListReloads() throws Exception {
        assertEquals(BottomNavigationActivity.class.getName(), signIn("9876500001", "arun@123").getComponent().getClassName());
        LoanRequestActivity loan = open(LoanRequestActivity.class, null);
        waitLoaded(loan);
        // The count is taken after the first load, so the check after adding can expect exactly
        // one more row.
        int before = rows(loan, R.id.rvLoanRequestList).size();

        click(loan, R.id.fbAddLoanRequest);
        type(loan, R.id.edAmount, "20000");
        type(loan, R.id.tvLoanRemarks, "Bike repair");
        click(loan, R.id.btAddLoanRequest);
        // The toast arrives first, and the list then reloads behind its own progress bar, so the
        // rows are counted only after both waits.
        waitUntil(() -> "Request Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitLoaded(loan);

        List<String> rows = rows(loan, R.id.rvLoanRequestList);
        assertEquals(before + 1, rows.size());
        // Passing rows.toString() as the message prints every row if the match fails. The tab
        // after the colon belongs to the bound amount text.
        assertTrue(rows.toString(), rows.toString().contains("Loan Amount : \t20000|Bike repair|Pending"));
        // After the reload the totals must satisfy total = paid + balance, here 40000 = 20000 +
        // 20000.
        assertEquals("40000", text(loan, R.id.tvTotalLoan));
        assertEquals("20000", text(loan, R.id.tvTotalLoanPaidAmt));
        assertEquals("20000", text(loan, R.id.tvTotalLoanBalAmt));
        // A successful add hides the form again.
        assertEquals(View.GONE, loan.findViewById(R.id.rlAddLoanRequestLayout).getVisibility());
    }

    @Test
    public void leaveRequestIsAddedWithSessionsAndListReloads() throws Exception {
        signIn("9876500001", "arun@123");
        LeaveRequestActivity leave = open(LeaveRequestActivity.class, null);
        waitLoaded(leave);
        int before = rows(leave, R.id.rvLeaveRequestList).size();

        click(leave, R.id.fbAddLeaveRequest);
        Spinner types = leave.findViewById(R.id.spLeaveType);
        // Leave types load asynchronously, so position 2 is chosen only once all three entries
        // exist, and the balance text then follows that choice.
        waitUntil(() -> types.getCount() == 3);
        select(leave, R.id.spLeaveType, 2);
        waitUntil(() -> "Balance : 15".equals(text(leave, R.id.tvLeaveBalance)));
        // Till session position 1, with the from session and both dates left at their defaults,
        // produces the Morning-to-Evening row on today's date checked below.
        select(leave, R.id.spTillSession, 1);
        type(leave, R.id.edReason, "Wedding");
        click(leave, R.id.btAddLeaveRequest);
        waitUntil(() -> "Request Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitLoaded(leave);

        List<String> rows = rows(leave, R.id.rvLeaveRequestList);
        assertEquals(before + 1, rows.size());
        String today = Utilies.getCurrentDate();
        // rows.contains needs an exact full-row match, so the visible texts and their order must
        // be exactly these.
        assertTrue(rows.toString(), rows.contains("Earned Leave|" + today + "|Morning|" + today + "|Evening|Reason : \tWedding"));
    }

    /**
     * Native graphics are enabled for this test, which is the one that calls assertShowsInFull on
     * the status spinner.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loanFormNeedsAllFieldsAndStatusFilterKeepsMatchingRows() throws Exception {
        signIn("9876500001", "arun@123");
        LoanRequestActivity loan = open(LoanRequestActivity.class, null);
        waitLoaded(loan);
        click(loan, R.id.fbAddLoanRequest);
        type(loan, R.id.tvLoanRemarks, "No amount");
        click(loan, R.id.btAddLoanRequest);
        // The missing amount is caught before any request: the form stays visible and the progress
        // bar stays hidden.
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loan.findViewById(R.id.rlAddLoanRequestLayout).getVisibility());
        assertEquals(View.GONE, loan.findViewById(R.id.progressBar).getVisibility());

        // Moving the from date back 90 days widens the range, so the status filter has rows in
        // several states to choose from.
        pick(loan, R.id.tvFromDate, LocalDate.now().plusDays(-90));
        // The spinner is checked before and after position 3 is chosen, so its shown label must
        // fit in both states.
        assertShowsInFull(loan.findViewById(R.id.spStatus));
        select(loan, R.id.spStatus, 3);
        assertShowsInFull(loan.findViewById(R.id.spStatus));
        sync(loan);
        // Position 3 leaves the single rejected request in this range, and position 1 leaves only
        // pending rows.
        assertEquals("[Loan Amount : \t50000|Two wheeler|Rejected]", rows(loan, R.id.rvLoanRequestList).toString());
        select(loan, R.id.spStatus, 1);
        sync(loan);
        for (String row : rows(loan, R.id.rvLoanRequestList)) assertTrue(row, row.endsWith("|Pending"));
        select(loan, R.id.spStatus, 0);
        sync(loan);
        // Position 0 brings back all three rows.
        assertEquals(3, rows(loan, R.id.rvLoanRequestList).size());
        // a request without a date still shows
        ((LoanRequestListAdapter) ((RecyclerView) loan.findViewById(R.id.rvLoanRequestList)).getAdapter()).loanRequestListModels.get(0).setReqdt(null);
        // rows rebinds every position from the adapter's current models, so the cleared date is
        // seen without another sync and the count must stay three.
        assertEquals(3, rows(loan, R.id.rvLoanRequestList).size());
    }

    @Test
    public void leaveReasonIsRequiredAndFiltersKeepMatchingRows() throws Exception {
        signIn("9876500001", "arun@123");
        LeaveRequestActivity leave = open(LeaveRequestActivity.class, null);
        waitLoaded(leave);
        click(leave, R.id.fbAddLeaveRequest);
        // An empty form fails with the same toast as the loan form, and no progress is shown.
        click(leave, R.id.btAddLeaveRequest);
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, leave.findViewById(R.id.progressBar).getVisibility());

        pick(leave, R.id.tvFromDate, LocalDate.now().plusDays(-60));
        // Status position 2, the list named approved here, must hold two leaves in the last 60
        // days, one of them for Fever. Position 1 must hold only the trip to the native place.
        select(leave, R.id.spStatus, 2);
        sync(leave);
        List<String> approved = rows(leave, R.id.rvLeaveRequestList);
        assertEquals(approved.toString(), 2, approved.size());
        assertTrue(approved.get(0).endsWith("Fever") || approved.get(1).endsWith("Fever"));
        select(leave, R.id.spStatus, 1);
        sync(leave);
        assertEquals(1, rows(leave, R.id.rvLeaveRequestList).size());
        assertTrue(rows(leave, R.id.rvLeaveRequestList).get(0).endsWith("Travel to native place"));

        // Moving the to date back to 30 days ago with status position 0 leaves only the Fever
        // leave, so the other rows fall outside the narrowed range.
        pick(leave, R.id.tvDateTo, LocalDate.now().plusDays(-30));
        select(leave, R.id.spStatus, 0);
        sync(leave);
        assertEquals(1, rows(leave, R.id.rvLeaveRequestList).size());
        assertTrue(rows(leave, R.id.rvLeaveRequestList).get(0).endsWith("Fever"));
        // nor does an unreadable date hide a leave
        ((LeaveRequestListAdapter) ((RecyclerView) leave.findViewById(R.id.rvLeaveRequestList)).getAdapter()).leaveRequestModels.get(0).setRefdt("");
        // After the first model gets an empty date string, the next rebind must still show the
        // Fever row first.
        assertTrue(rows(leave, R.id.rvLeaveRequestList).get(0).endsWith("Fever"));
    }

    @Test
    public void expiredSessionLogsOutOfBothScreens() throws Exception {
        signIn("9876500001", "arun@123");
        // Both screens finish loading before the reset, so only the sync pressed in the loop below
        // meets the reset server.
        Activity[] screens = {open(LoanRequestActivity.class, null), open(LeaveRequestActivity.class, null)};
        for (Activity screen : screens) waitLoaded(screen);
        server.reset();
        for (Activity screen : screens) {
            click(screen, R.id.llSync);
            Intent next = nextStarted(screen);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(PreferenceManager.isLogged(screen));
        }
    }

    private static void settle() {
        // Runs main-looper work that is posted or delayed up to 100 ms, so it has run before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitLoaded(Activity screen) throws Exception {
        // A hidden progress bar marks the end of a load, and settling afterwards runs whatever
        // that load still left queued on the main looper.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        settle();
    }

    private static void sync(Activity screen) throws Exception {
        click(screen, R.id.llSync);
        waitLoaded(screen);
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Settling lets the spinner's posted selection handling run, so the screen reacts before
        // the caller reads it.
        settle();
    }

    /** Picks today plus the given days in the date dialog the view opens. */
    /** Each row as the list's adapter binds it: its visible texts (badge aside) joined by "|". */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Activity screen, int list) {
        RecyclerView rv = screen.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position gets a new holder of view type 0, so all rows are assumed to share
            // one layout. Binding by hand also reads rows that were never laid out or scrolled
            // into view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            collect(holder.itemView, row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder row) {
        // A view that is not visible is skipped together with its whole subtree, so only what the
        // user would see ends up in the row.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), row);
        } else if (view instanceof TextView && view.getId() != R.id.tvDay && view.getId() != R.id.tvYear
                && ((TextView) view).getText().length() > 0) {
            // Texts are joined in depth-first child order, with "|" only between them. Empty texts
            // and the day and year views are left out, so amount, remarks and status become "Loan
            // Amount : \t20000|Bike repair|Pending".
            row.append(row.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
    }
}
