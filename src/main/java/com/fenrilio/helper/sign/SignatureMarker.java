/*
 * Declares a type annotation kept at runtime, so reflection can read its one string from the
 * annotated class and its subclasses.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignatureMarker {

    /**
     * Applies when the annotation is written without an argument.
     */
    String value() default "SIGN_KEY_PLACEHOLDER_B";
}
