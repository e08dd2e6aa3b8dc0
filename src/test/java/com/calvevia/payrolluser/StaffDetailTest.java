/*
 * Robolectric tests that drive StaffDetailActivity, the My Profile screen. Each test signs in,
 * opens the screen, switches tabs or picks dates, then reads back what the RecyclerViews actually
 * bind. Two helpers wait for loading to finish before any assertion: profile() and tab() both poll
 * until progressBar is GONE. bound() lays a list out at a fixed size so that a given row is bound.
 * dates() and netPays() then turn the bound rows into plain values. Every expected date is an
 * offset from the single TODAY value, so the tests match data that is seeded relative to the day
 * of the run.
 */
package com.calvevia.payrolluser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.payrolluser.API.Model.MemoListModel;
import com.calvevia.payrolluser.API.Model.OTListModel;
import com.calvevia.payrolluser.API.Model.SalaryAllowanceListModel;
import com.calvevia.payrolluser.API.Model.ShiftRoasterListModel;
import com.calvevia.payrolluser.API.Model.StaffAttendanceListModel;
import com.calvevia.payrolluser.API.Model.StaffListModel;
import com.calvevia.payrolluser.API.Model.StaffPermissionListModel;
import com.calvevia.payrolluser.Activity.StaffDetailActivity;
import com.calvevia.payrolluser.Adapter.MemoAdapter;
import com.calvevia.payrolluser.Adapter.OTAdapter;
import com.calvevia.payrolluser.Adapter.PermissionListAdapter;
import com.calvevia.payrolluser.Adapter.SalaryListAdapter;
import com.calvevia.payrolluser.Adapter.ShiftRoasterAdapter;
import com.calvevia.payrolluser.Adapter.StaffAttendanceListAdapter;
import com.calvevia.payrolluser.Adapter.StaffListAdapter;
import com.calvevia.payrolluser.Connection.LoginActivity;
import com.calvevia.payrolluser.Connection.PreferenceManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My Profile: StaffDetailActivity's tabs against the stand-in. */
public class StaffDetailTest extends AppTestCase {
    /**
     * Format of the range fields tvFromDate and tvDateTo, for example "01/03/2024".
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Parses the text that dates() assembles from tvDay and tvYear. For example, "05\nMar" becomes
     * "05 Mar" and, with "2024" appended, "05 Mar 2024". It uses the default locale, so the month
     * abbreviation must match what the row adapters print.
     */
    private static final DateTimeFormatter ROW_DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault());
    /**
     * Read once when the class loads, so every expectation in every test refers to the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void myProfileFromMenuShowsMonthAttendanceProfileAndDials() throws Exception {
        BottomNavigationActivity home = open(BottomNavigationActivity.class, signIn("9876500001", "arun@123"));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.navigation_menu);
        RecyclerView menu = home.findViewById(R.id.rvMenuList);
        // Without waiting, the loop below would see zero children and click nothing.
        waitUntil(() -> menu.getChildCount() > 0);
        // Only rows currently attached as children are searched. The loop clicks the llLayout of
        // the row whose tvName reads "My Profile".
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("My Profile".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                menu.getChildAt(i).findViewById(R.id.llLayout).performClick();
            }
        }
        // Robolectric only records a started activity and does not launch it. The test therefore
        // takes the recorded intent and opens the activity itself.
        Intent next = nextStarted(home);
        assertEquals(StaffDetailActivity.class.getName(), next.getComponent().getClassName());
        StaffDetailActivity screen = open(StaffDetailActivity.class, next);
        waitLoaded(screen);

        // The default range runs from the first of the month to today. Attendance rows run from
        // the first to yesterday, and the list is empty when today is the 1st.
        LocalDate first = TODAY.withDayOfMonth(1);
        assertEquals(first.format(DMY), text(screen, R.id.tvFromDate));
        assertEquals(TODAY.format(DMY), text(screen, R.id.tvDateTo));
        assertEquals(worked(first), dates(screen, R.id.rvAttendanceList));

        assertEquals("Arun Kumar", text(screen, R.id.tvStaffName));
        // Designation, department and branch, joined with " | ".
        assertEquals("Accountant | Accounts | Chennai", text(screen, R.id.tvDesignation));
        ImageView photo = screen.findViewById(R.id.ivProfile);
        waitUntil(() -> {
            // Each poll advances the main looper by 50 ms so that Picasso's delayed result is
            // delivered. Without this, the view keeps its earlier drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches its answers on its own clock
            return photo.getDrawable() instanceof BitmapDrawable;
        });

        // The call icon must start ACTION_DIAL with a tel: URI holding the staff member's mobile
        // number.
        click(screen, R.id.ivCall);
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500001", dial.getData().toString());
    }

    @Test
    public void listsFollowThePickedRangeAndShowNoDataWhenEmpty() throws Exception {
        StaffDetailActivity screen = profile("9876500001", "arun@123");
        // Going 40 days back reaches the rows seeded 33 to 38 days ago. It also makes the shift
        // roster span 41 days.
        LocalDate from = TODAY.minusDays(40);
        pick(screen, R.id.tvFromDate, from);
        assertEquals(from.format(DMY), text(screen, R.id.tvFromDate));

        tab(screen, R.id.tvPermissionLayout);
        // Each list holds the two seeded rows, oldest first.
        assertEquals(Arrays.asList(TODAY.minusDays(38), TODAY.minusDays(3)), dates(screen, R.id.rvPermissionList));
        tab(screen, R.id.tvOtLayout);
        assertEquals(Arrays.asList(TODAY.minusDays(33), TODAY.minusDays(2)), dates(screen, R.id.rvOtList));
        tab(screen, R.id.tvMemoLayout);
        assertEquals(Arrays.asList(TODAY.minusDays(36), TODAY.minusDays(6)), dates(screen, R.id.rvMemoList));
        tab(screen, R.id.tvShiftLayout);
        // The roster has one row per day from TODAY-40 to TODAY inclusive, which gives 40 + 1 = 41
        // rows.
        assertEquals(41, dates(screen, R.id.rvShiftList).size());
        // A tab character separates "Shift - " from the shift name.
        assertEquals("Shift - \tGeneral (09:00 AM - 06:00 PM)", ((TextView) bound(screen, R.id.rvShiftList, 0).findViewById(R.id.tvShift)).getText().toString());
        tab(screen, R.id.llSync);
        // llSync reloads attendance for the range picked above.
        assertEquals(worked(from), dates(screen, R.id.rvAttendanceList));
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoData).getVisibility());

        // No data is seeded in January 2020, so every tab below must come back empty.
        pick(screen, R.id.tvFromDate, LocalDate.of(2020, 1, 1));
        pick(screen, R.id.tvDateTo, LocalDate.of(2020, 1, 31));
        // Each pair holds the view that opens a tab and the list that tab fills.
        int[][] tabs = {{R.id.llSync, R.id.rvAttendanceList}, {R.id.tvPermissionLayout, R.id.rvPermissionList},
                {R.id.tvOtLayout, R.id.rvOtList}, {R.id.tvShiftLayout, R.id.rvShiftList}, {R.id.tvMemoLayout, R.id.rvMemoList}};
        for (int[] t : tabs) {
            tab(screen, t[0]);
            // Every tab must leave its adapter empty and show the shared tvNoData view.
            assertEquals(0, ((RecyclerView) screen.findViewById(t[1])).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());
        }
    }

    @Test
    public void rowsWithAMissingOrUnreadableDateShowUndated() throws Exception {
        StaffDetailActivity screen = profile("9876500001", "arun@123");
        pick(screen, R.id.tvFromDate, TODAY.minusDays(40));
        tab(screen, R.id.llSync);
        // The test reads the adapter's public model list directly and changes its first two models
        // inside assertUndated. The 40-day range ensures each list has at least two rows.
        List<StaffAttendanceListModel> attendance = ((StaffAttendanceListAdapter) adapter(screen, R.id.rvAttendanceList)).staffAttendanceListModels;
        assertUndated(screen, R.id.rvAttendanceList, attendance.get(0)::setRefdt, attendance.get(1)::setRefdt);
        tab(screen, R.id.tvPermissionLayout);
        List<StaffPermissionListModel> permissions = ((PermissionListAdapter) adapter(screen, R.id.rvPermissionList)).staffPermissionListModels;
        assertUndated(screen, R.id.rvPermissionList, permissions.get(0)::setRefdt, permissions.get(1)::setRefdt);
        tab(screen, R.id.tvOtLayout);
        List<OTListModel> ot = ((OTAdapter) adapter(screen, R.id.rvOtList)).otListModels;
        assertUndated(screen, R.id.rvOtList, ot.get(0)::setRefdt, ot.get(1)::setRefdt);
        tab(screen, R.id.tvMemoLayout);
        List<MemoListModel> memos = ((MemoAdapter) adapter(screen, R.id.rvMemoList)).memoListModels;
        assertUndated(screen, R.id.rvMemoList, memos.get(0)::setRefdt, memos.get(1)::setRefdt);
        tab(screen, R.id.tvShiftLayout);
        List<ShiftRoasterListModel> shifts = ((ShiftRoasterAdapter) adapter(screen, R.id.rvShiftList)).shiftRoasterListModels;
        // Shift rows keep their date in shiftdt instead of refdt.
        assertUndated(screen, R.id.rvShiftList, shifts.get(0)::setShiftdt, shifts.get(1)::setShiftdt);
    }

    @Test
    public void staffSearchShowsEachNamesakeOnce() {
        ArrayList<StaffListModel> staff = new ArrayList<>();
        for (String name : new String[]{"Anita", "Ravi", "Anita"}) {
            StaffListModel member = new StaffListModel();
            member.setName(name);
            staff.add(member);
        }
        // The adapter is built with a null first argument and an empty list. searchAdapter then
        // supplies the full list that filter() searches.
        StaffListAdapter search = new StaffListAdapter(null, new ArrayList<>());
        search.searchAdapter(staff);
        search.filter("ani");
        // "ani" matches both entries named "Anita" despite the capital letter. Each must appear
        // exactly once, in its original order.
        assertEquals(Arrays.asList(staff.get(0), staff.get(2)), search.staffListModels);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void salaryOpensOnThisMonthAndTheFilterLoadsTheChosenMonth() throws Exception {
        StaffDetailActivity screen = profile("9876500001", "arun@123");
        tab(screen, R.id.tvSalaryLayout);
        // The view with id lllayout stays GONE while the salary tab shows.
        assertEquals(View.GONE, screen.findViewById(R.id.lllayout).getVisibility());
        // The rupee sign and a tab, followed by this month's net pay.
        assertEquals(Arrays.asList("\u20B9\t21346"), netPays(screen));
        // an allowance paid but earned as "0.0" still shows; an unreadable amount shows no stale total
        SalaryListAdapter salary = (SalaryListAdapter) ((RecyclerView) screen.findViewById(R.id.rvSalaryList)).getAdapter();
        // These edits change the first payslip's allowance models in place. notifyDataSetChanged
        // makes the next layout rebind them.
        List<SalaryAllowanceListModel> allowances = salary.salaryListModels.get(0).getAllowances();
        allowances.get(0).setEarned("0.0");
        allowances.get(1).setActual("");
        salary.notifyDataSetChanged();
        View month = bound(screen, R.id.rvSalaryList, 0);
        // With one allowance's actual amount blank, the actual total shows a dash instead of a
        // number.
        assertEquals("\u20B9 -", ((TextView) month.findViewById(R.id.tvSalaryActualAmt)).getText().toString());
        View basic = ((RecyclerView) month.findViewById(R.id.rvSalaryAllowanceList)).getChildAt(0);
        // The first allowance row stays visible even though its earned amount is "0.0".
        assertEquals(View.VISIBLE, basic.findViewById(R.id.tvAllowanceName).getVisibility());

        LocalDate last = TODAY.minusMonths(1);
        // Choosing the previous month replaces the list with that month's payslip, whose net pay
        // is 22200.
        Dialog filter = filter(screen, last.getMonthValue(), last.getYear());
        // Submitting the dialog must also dismiss it.
        assertFalse(filter.isShowing());
        assertEquals(Arrays.asList("\u20B9\t22200"), netPays(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoData).getVisibility());

        // No payslip exists for January 2014, so the list is empty and tvNoData shows.
        filter(screen, 1, 2014);
        assertEquals(0, netPays(screen).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void loanTabListsTheRangesLoansWithTotals() throws Exception {
        StaffDetailActivity screen = profile("9876500001", "arun@123");
        tab(screen, R.id.tvLoanLayout);
        // In the default range only the loan that is still active is listed.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvLoanList)).getAdapter().getItemCount());
        assertEquals("Active", ((TextView) bound(screen, R.id.rvLoanList, 0).findViewById(R.id.tvLoanStatus)).getText().toString());
        // The order is total, paid, balance: 30000 = 10000 + 20000.
        assertEquals(Arrays.asList("30000", "10000", "20000"), totals(screen));

        // Going 400 days back adds one loan. The totals show it is 40000 - 30000 = 10000, fully
        // repaid (20000 - 10000 = 10000 paid), with the balance still 20000.
        pick(screen, R.id.tvFromDate, TODAY.minusDays(400));
        tab(screen, R.id.tvLoanLayout);
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvLoanList)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("40000", "20000", "20000"), totals(screen));

        pick(screen, R.id.tvFromDate, LocalDate.of(2020, 1, 1));
        pick(screen, R.id.tvDateTo, LocalDate.of(2020, 1, 31));
        tab(screen, R.id.tvLoanLayout);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvLoanList)).getAdapter().getItemCount());
        // The totals row hides when there is no loan to total.
        assertEquals(View.GONE, screen.findViewById(R.id.llTotalLoanLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void profileTabShowsTheStaffAndAPlaceholderWithoutPhoto() throws Exception {
        // The second staff member has no photo, so the profile image must fall back to
        // ic_profiledummy.
        StaffDetailActivity screen = profile("9876500002", "bala@123");
        tab(screen, R.id.tvProfileLayout);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlProfileLayout).getVisibility());
        assertEquals("Bala Subramanian", text(screen, R.id.tvStaffName));
        assertEquals("9876500002", text(screen, R.id.tvMobileValue));
        assertEquals("EMP002", text(screen, R.id.tvStaffCodeValue));
        ImageView photo = screen.findViewById(R.id.ivProfile);
        // The Robolectric shadow records which resource the drawable was created from.
        assertEquals(R.drawable.ic_profiledummy, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sessionExpiredLogsOut() throws Exception {
        signIn("9876500001", "arun@123");
        // After reset the session from signIn is no longer known, so every call the screen makes
        // comes back as an expired session.
        server.reset();
        StaffDetailActivity opened = open(StaffDetailActivity.class, null);
        // Opening the screen issues two calls. Each failing answer starts LoginActivity
        // separately, so two intents are expected in turn.
        for (int answer = 0; answer < 2; answer++) { // attendance and profile each log out
            assertEquals(LoginActivity.class.getName(), nextStarted(opened).getComponent().getClassName());
        }
        // The logout must also clear the stored login flag.
        assertFalse(PreferenceManager.isLogged(opened));

        StaffDetailActivity screen = profile("9876500001", "arun@123");
        // This time the session ends after the screen has loaded. The first call to fail is the
        // shift tab's request.
        server.reset();
        click(screen, R.id.tvShiftLayout);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(PreferenceManager.isLogged(screen));
    }

    /** Days of the seeded attendance from the given day to yesterday: Sundays off, but for the absence stored 9 days ago. */
    private static List<LocalDate> worked(LocalDate from) {
        // The loop starts at from inclusive and stops before TODAY. For example, from a Monday to
        // the next Monday it gives Monday through Saturday, six days, unless the Sunday is
        // TODAY-9.
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from; d.isBefore(TODAY); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SUNDAY || d.equals(TODAY.minusDays(9))) days.add(d);
        }
        return days;
    }

    private static StaffDetailActivity profile(String mobile, String password) throws Exception {
        signIn(mobile, password);
        StaffDetailActivity screen = open(StaffDetailActivity.class, null);
        // The screen opens without an intent, so it shows the signed-in staff member.
        waitLoaded(screen);
        return screen;
    }

    private static void waitLoaded(Activity screen) throws Exception {
        // The screen counts as loaded only when the progress bar has gone and the staff name is
        // filled. A hidden progress bar alone may come before the profile arrives.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((TextView) screen.findViewById(R.id.tvStaffName)).getText().length() > 0);
    }

    private static void tab(Activity screen, int id) throws Exception {
        click(screen, id);
        // Switching tabs starts a request, so the list stays stale until the progress bar hides
        // again.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** Picks month and year in the salary filter dialog, submits and waits for the answer. */
    private static Dialog filter(Activity screen, int month, int year) throws Exception {
        click(screen, R.id.ivSalaryfilter);
        // This is the dialog opened by the filter icon just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spMonth)).setSelection(month - 1);
        Spinner years = dialog.findViewById(R.id.spYear);
        // The year is matched by its string value. If the year is not in the spinner, the
        // selection stays unchanged.
        for (int i = 0; i < years.getCount(); i++) if (String.valueOf(year).equals(years.getItemAtPosition(i))) years.setSelection(i);
        // Advancing the looper lets the new spinner selections settle before the three spinners
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int id : new int[]{R.id.spMonth, R.id.spYear, R.id.spSalaryType}) assertShowsInFull(dialog.findViewById(id));
        dialog.findViewById(R.id.btSalarySubmit).performClick();
        // The dialog is returned so that the caller can check whether it is still showing.
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return dialog;
    }

    private static List<String> totals(Activity screen) {
        // Same order as the assertions: total, paid, balance.
        return Arrays.asList(text(screen, R.id.tvTotalLoan), text(screen, R.id.tvTotalLoanPaidAmt), text(screen, R.id.tvTotalLoanBalAmt));
    }

    /** Row i of the list, laid out as the screen shows it. */
    private static View bound(Activity screen, int list, int i) {
        RecyclerView rv = screen.findViewById(list);
        // Scrolling first brings a row beyond the first screenful into range for the layout pass.
        rv.scrollToPosition(i);
        // An exact 1080x1920 measure and layout make RecyclerView bind the visible rows. Without
        // them, findViewHolderForAdapterPosition finds no holder and the next line throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView.Adapter<?> adapter(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter();
    }

    /** Drops the first row's date and blanks the second's: both rows must still show, undated. */
    private static void assertUndated(Activity screen, int list, Consumer<String> first, Consumer<String> second) {
        // null stands for a missing date and "" for a blank one. Both rows must still bind, with
        // an empty tvYear.
        first.accept(null);
        second.accept("");
        // Without this notify, the rows would keep the dates they were bound with.
        adapter(screen, list).notifyDataSetChanged();
        for (int i = 0; i < 2; i++) assertEquals("", ((TextView) bound(screen, list, i).findViewById(R.id.tvYear)).getText().toString());
    }

    /** The dates the rows show (day and month over the year). */
    private static List<LocalDate> dates(Activity screen, int list) {
        List<LocalDate> out = new ArrayList<>();
        // Every row is bound one at a time through bound(), so long lists get scrolled row by row.
        for (int i = 0; i < ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount(); i++) {
            View row = bound(screen, list, i);
            String day = ((TextView) row.findViewById(R.id.tvDay)).getText().toString().replace('\n', ' ');
            // A row with an empty or odd date text makes parse throw. This helper therefore only
            // suits lists whose rows all carry a date.
            out.add(LocalDate.parse(day + " " + ((TextView) row.findViewById(R.id.tvYear)).getText(), ROW_DAY));
        }
        return out;
    }

    private static List<String> netPays(Activity screen) {
        List<String> out = new ArrayList<>();
        // Each payslip row is bound in turn and its net-pay text collected, currency sign
        // included.
        for (int i = 0; i < ((RecyclerView) screen.findViewById(R.id.rvSalaryList)).getAdapter().getItemCount(); i++) {
            out.add(((TextView) bound(screen, R.id.rvSalaryList, i).findViewById(R.id.tvSalaryNetPay)).getText().toString());
        }
        return out;
    }
}
