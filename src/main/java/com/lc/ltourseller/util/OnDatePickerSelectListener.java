/*
 * Callback that hands the chosen date to the caller as a string.
 */
package com.lc.ltourseller.util;

public interface OnDatePickerSelectListener {
    void onDateSelect(String date);
}
