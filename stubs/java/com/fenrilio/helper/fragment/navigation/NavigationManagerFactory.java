// Stand-in for the helper library's NavigationManagerFactory, written from this app's calls; no registry serves it.
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationManagerFactory {

    public static NavigationManager<Fragment> createV4(final FragmentActivity activity, final int containerId) {
        return new NavigationManager<Fragment>() {
            private final List<Class<? extends Fragment>> classes = new ArrayList<>();
            private final Map<Class<?>, Fragment> fragments = new HashMap<>();

            @Override
            public void addFragment(Class<? extends Fragment>[] classes) {
                this.classes.addAll(Arrays.asList(classes));
            }

            @Override
            public void show(Class<? extends Fragment> cls) {
                if (!classes.contains(cls)) {
                    return;
                }
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                for (Class<? extends Fragment> c : classes) {
                    Fragment fragment = fragment(manager, c);
                    if (fragment != null && c != cls) {
                        transaction.hide(fragment);
                    }
                }
                Fragment target = fragment(manager, cls);
                if (target == null) {
                    target = Fragment.instantiate(activity, cls.getName());
                    fragments.put(cls, target);
                    transaction.add(containerId, target, cls.getName());
                } else {
                    transaction.show(target);
                }
                transaction.commit();
            }

            /**
             * The fragment created for c, or the one the activity restored under its tag.
             */
            private Fragment fragment(FragmentManager manager, Class<? extends Fragment> c) {
                Fragment fragment = fragments.get(c);
                if (fragment == null) {
                    fragment = manager.findFragmentByTag(c.getName());
                    if (fragment != null) {
                        fragments.put(c, fragment);
                    }
                }
                return fragment;
            }
        };
    }
}
