/*
 * Callback that reports a chosen number of rental days as an int.
 */
package com.garvazo.listener;

public interface RentDaysDialogListener {

    void RentDays(int days);
}
