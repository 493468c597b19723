/*
 * Guide subclass for the guide layout; the two-argument constructor lets layout inflation create
 * it.
 */
package com.lc.ltourseller.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.pager.Guide;

/**
 * The guide pager of activity_guide (R.id.guide_guide_view).
 */
public class GuideView extends Guide {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
