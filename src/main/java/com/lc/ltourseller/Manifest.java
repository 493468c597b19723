/*
 * Holds the app-specific permission string named for push messages.
 */
package com.lc.ltourseller;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE ="com.lc.ltourseller.permission.JPUSH_MESSAGE";
    }
}
