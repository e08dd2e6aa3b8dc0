/*
 * Has no fields, so any JSON parsed into it is dropped.
 */
package com.calvevia.payrolluser.API.Response;

public class BookExpenseInsertResponse {
}
