// Stand-in for the helper library's AppInit annotation, written from this app's calls; no registry serves it.
package com.fenrilio.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on the Application subclass: name is the app's log tag, log turns on the activity log.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {

    boolean log();

    String name();
}
