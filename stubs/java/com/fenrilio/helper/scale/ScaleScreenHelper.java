// Stand-in for the helper library's screen scaling helper, written from this app's calls; no registry serves it.
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales sizes given in px of a 750 px wide design to the screen width.
 */
public class ScaleScreenHelper {

    private static final float DESIGN_WIDTH = 750f;

    ScaleScreenHelper() {
    }

    private static float scale(View view) {
        return view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    /**
     * Scales the fixed widths and heights and the text sizes of the whole tree.
     */
    public void loadViewGroup(ViewGroup group) {
        scaleView(group, scale(group));
    }

    private void scaleView(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && (params.width > 0 || params.height > 0)) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            view.setLayoutParams(params);
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleView(group.getChildAt(i), scale);
            }
        }
    }

    /**
     * Text size of designPx design pixels.
     */
    public void loadViewSize(TextView textView, int designPx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, designPx * scale(textView));
    }

    /**
     * Width and height in design pixels; 0 leaves that side as it is.
     */
    public void loadViewWidthHeight(View view, int width, int height) {
        float scale = scale(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width > 0) {
            params.width = Math.round(width * scale);
        }
        if (height > 0) {
            params.height = Math.round(height * scale);
        }
        view.setLayoutParams(params);
    }
}
