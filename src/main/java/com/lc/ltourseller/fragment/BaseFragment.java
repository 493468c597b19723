/*
 * Shared base for the app's fragments: it caches the root view once the activity exists, then
 * offers helpers that find views in it, wire click listeners to the fragment's own onClick, start
 * activities with an int extra, and build bottom popups that dim the window while shown.
 * Subclasses must call super.onActivityCreated first, because every view helper reads rootView.
 */
package com.lc.ltourseller.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.ltourseller.R;
import com.lc.ltourseller.widget.ViewTitle;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BaseFragment extends AppV4Fragment implements View.OnClickListener {

    protected ViewTitle viewTitle;
    protected View rootView;
    /**
     * Simple class name of the running subclass, for example "ThreeFragment", used as a log tag.
     */
    protected String TAG = getClass().getSimpleName();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView stays null until this runs, so view helpers called earlier fail.
        rootView = getView();
    }

    protected void startActivityPutExtra(Class<?> cls, String name, int value) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra(name, value);
        startActivity(intent);
    }

    /**
     * Looks up R.id.titlebar on each call and keeps it in viewTitle for subclasses.
     */
    protected void setTitleName(int resid) {
        viewTitle = (ViewTitle) rootView.findViewById(R.id.titlebar);
        viewTitle.setTitleName(resid);
    }

    protected void setTitleName(String name) {
        viewTitle = (ViewTitle) rootView.findViewById(R.id.titlebar);
        viewTitle.setTitleName(name);
    }
    @Override
    public void onClick(View view) {
    }

    /**
     * Every id must exist in rootView; the clicks arrive at onClick, which subclasses override and
     * switch on by view id.
     */
    protected void setBtnOnClick(int... resid) {
        for (int aResid : resid) {
            rootView.findViewById(aResid).setOnClickListener(this);
        }
    }

    /**
     * The background drawable together with outside-touchable lets a tap outside close the popup,
     * and the dismiss listener then resets the window alpha that showPwFromBottom lowered.
     */
    protected PopupWindow initPopWindow(int resource) {
        View pView = LayoutInflater.from(getActivity()).inflate(resource, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) pView);
        final PopupWindow pw = new PopupWindow(pView);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        return pw;
    }

    /**
     * Full width and content height suit a sheet shown from the bottom edge.
     */
    protected PopupWindow initPopWindowFromBottom(int resource) {
        PopupWindow pw = initPopWindow(resource);
        pw.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        pw.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        return pw;
    }

    /**
     * A null popup is ignored; otherwise it slides in with PopupAnimation, anchored bottom-centre
     * on the decor view, and the window dims to 0.7 until dismissal.
     */
    protected void showPwFromBottom(PopupWindow pw) {
        if (pw != null) {
            pw.setAnimationStyle(R.style.PopupAnimation);
            pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setBackgroundAlpha(0.7f);
        }
    }

    /**
     * Changes the opacity of the whole activity window: 0.7f leaves it 70% opaque and 1f restores
     * it.
     */
    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Returns pixel sizes as {width, height}, for example {1080, 1920} on such a screen.
     */
    protected int[] getDisplayWidthHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Subclasses return their own layout resource here.
     */
    @Override
    protected int layoutId() {
        return 0;
    }
}
