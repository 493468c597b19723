package com.fenrilio.helper.sign;

/**
 * Names the class that {@link ClassProbe} looks for.
 */
final class ClassNames {

    static String targetClassName() {
        // Fully qualified name; it has to follow the class if that class is moved or renamed.
        return "com.fenrilio.helper.sign.SignatureTag";
    }
}
