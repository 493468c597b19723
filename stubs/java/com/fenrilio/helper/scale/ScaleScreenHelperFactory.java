// Stand-in for the helper library's ScaleScreenHelperFactory, written from this app's calls; no registry serves it.
package com.fenrilio.helper.scale;

public class ScaleScreenHelperFactory {

    private static final ScaleScreenHelper INSTANCE = new ScaleScreenHelper();

    public static ScaleScreenHelper getInstance() {
        return INSTANCE;
    }
}
