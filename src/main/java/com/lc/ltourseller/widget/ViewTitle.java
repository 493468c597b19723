package com.lc.ltourseller.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ltourseller.R;

/**
 * Title bar of the screens (R.id.titlebar): a centred title, and a back button and a right-hand
 * text that stay hidden until activateView shows them.
 */
public class ViewTitle extends RelativeLayout {

    public enum TitleType {
        BACK, RTEXT
    }

    private TextView tvTitle;
    private TextView tvBack;
    private TextView tvRight;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.tabon));
        tvTitle = addText(CENTER_IN_PARENT, "");
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The back and right-hand texts start GONE; addText hides every text except the centred
        // one.
        tvBack = addText(ALIGN_PARENT_LEFT, "‹ 返回");
        tvRight = addText(ALIGN_PARENT_RIGHT, "");
    }

    /**
     * Each text is as tall as the bar and has 12dp padding on each side.
     */
    private TextView addText(int rule, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        // 12dp in whole pixels for this screen, truncated: 36 px at density 3, 18 px at density
        // 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        // Only the title is visible at first; activateView shows the others.
        if (rule != CENTER_IN_PARENT) {
            tv.setVisibility(GONE);
        }
        addView(tv, lp);
        return tv;
    }

    public void setTitleName(int resid) {
        tvTitle.setText(resid);
    }

    public void setTitleName(String name) {
        tvTitle.setText(name);
    }

    /**
     * Shows the given part of the bar and returns it, so the caller can set its text and click.
     */
    public View activateView(TitleType type) {
        // Any type other than BACK gives the right-hand text. This class never hides a part again
        // once it is shown.
        TextView tv = type == TitleType.BACK ? tvBack : tvRight;
        tv.setVisibility(VISIBLE);
        return tv;
    }
}
