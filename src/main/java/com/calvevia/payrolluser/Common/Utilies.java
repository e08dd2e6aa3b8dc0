/*
 * Gives today's date as two-digit day, two-digit month and four-digit year, separated by slashes,
 * formatted with the device's default locale.
 */
package com.calvevia.payrolluser.Common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utilies {

    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }
}
