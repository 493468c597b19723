// Stand-in for the helper library's GlideLoader, written from this app's calls; no registry serves it.
package com.fenrilio.helper.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads image URLs into ImageViews with Glide, showing a placeholder while loading and on
 * failure.
 */
public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    private int placeholderRes;

    private GlideLoader() {
    }

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Placeholder of get(url, imageView).
     */
    public void init(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void get(String url, ImageView imageView) {
        // the application context, so a load never fails for a finished activity
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public void get(String url, ImageView imageView, int placeholderRes, BitmapTransformation transformation) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url)
                .placeholder(placeholderRes).error(placeholderRes).transform(transformation).into(imageView);
    }
}
