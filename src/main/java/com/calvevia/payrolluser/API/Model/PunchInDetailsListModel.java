/*
 * Declares no fields, so parsed JSON leaves an instance empty.
 */
package com.calvevia.payrolluser.API.Model;

public class PunchInDetailsListModel {
}
