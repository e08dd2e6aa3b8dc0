/*
 * Declares the expense calls: listing expenses, booking an amount against an expense ID for a
 * staff member, listing booked expenses, and adding an expense by name. All four are GET requests
 * whose inputs travel as query strings.
 */
package com.calvevia.payrolluser.API.Interface;

import com.calvevia.payrolluser.API.Response.AddExpenseResponse;
import com.calvevia.payrolluser.API.Response.BookExpenseInsertResponse;
import com.calvevia.payrolluser.API.Response.ExpenseListResponse;
import com.calvevia.payrolluser.API.Response.ViewExpenseResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookExpenseInterface {

    @GET("employeetracking/getExpenceList")
    Call<ExpenseListResponse> callExpenseList(@Query("userIdStr") String userIdStr);

    /**
     * amt and date go out as plain strings with no checks, so formatting them is left to the
     * caller.
     */
    @GET("employeetracking/insertBookExpense")
    Call<BookExpenseInsertResponse> CallBookExpenseInsert(@Query("userIdStr") String userIdStr,
                                                          @Query("staffIdStr") String staffIdStr,
                                                          @Query("expID") String expID,
                                                          @Query("date") String date,
                                                          @Query("amt") String amt);

    @GET("employeetracking/getbookExpenceList")
    Call<ViewExpenseResponse> callViewExpenseList(@Query("userIdStr") String userIdStr,
                                                @Query("staffIdStr") String staffIdStr);

    @GET("employeetracking/insertExpense")
    Call<AddExpenseResponse> callAddExpense(@Query("userIdStr") String userIdStr,
                                             @Query("name") String name);
}
