// Stand-in for the helper library's NavigationManager, written from this app's calls; no registry serves it.
package com.fenrilio.helper.fragment.navigation;

/**
 * Shows one of the registered fragment classes in a container, creating it on first use.
 */
public abstract class NavigationManager<F> {

    public abstract void addFragment(Class<? extends F>[] classes);

    /**
     * Shows the fragment of cls and hides the others; a class that was not registered is not
     * shown.
     */
    public abstract void show(Class<? extends F> cls);
}
