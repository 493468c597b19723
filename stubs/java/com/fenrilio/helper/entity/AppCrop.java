// Stand-in for the helper library's AppCrop, written from this app's calls; no registry serves it.
package com.fenrilio.helper.entity;

/**
 * Whether a picked picture is cropped.
 */
public class AppCrop {

    private boolean crop;

    public AppCrop setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public boolean isCrop() {
        return crop;
    }
}
