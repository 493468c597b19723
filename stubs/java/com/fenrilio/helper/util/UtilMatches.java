// Stand-in for the helper library's UtilMatches, written from this app's calls; no registry serves it.
package com.fenrilio.helper.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UtilMatches {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * An 18-character ID number: 17 digits, a valid yyyyMMdd birth date at positions 7-14 and
     * the check character (X in either case).
     */
    public static boolean checkIdentity(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
