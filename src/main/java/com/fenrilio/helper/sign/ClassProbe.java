package com.fenrilio.helper.sign;

public final class ClassProbe {

    /** Reports whether the class named by {@link ClassNames} can be loaded. */
    public static boolean isClassAvailable() {
        // Any exception from the lookup, not only a missing class, leaves this false; errors still
        // propagate.
        boolean isClassAvailable = false;
        try {
            Class.forName(ClassNames.targetClassName());
            isClassAvailable = true;
        } catch (Exception ignore) {
        }
        return isClassAvailable;
    }
}
