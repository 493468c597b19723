/*
 * Base screen that the other activities extend: setContentView binds the views of each layout it
 * sets, the init methods put in a title and an optional back button, and popups are shown from the
 * bottom with the window dimmed until they close. setContentView must run before setTitleName,
 * which looks up R.id.titlebar in the layout just set. Callbacks are stored on
 * AppApplication.INSTANCE under a screen's class, so one screen can reach another's.
 */
package com.lc.ltourseller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lc.ltourseller.R;
import com.lc.ltourseller.widget.ViewTitle;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base of every screen: the title bar (R.id.titlebar), clicks named by android:onClick in the
 * layouts, callbacks between screens, popups and the paging state of the list screens.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Simple name of the runtime subclass, so each screen tags with its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected ViewTitle viewTitle;
    /**
     * Paging of the list screens: the page last asked for and the last page the server reported.
     */
    protected int currentIndex = 1;
    protected int totalpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is in place, so the whole decor view tree, subclass views
        // included, is handed to BoundViewHelper.
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    protected void initContenView(int layoutResID, int titleResId) {
        setContentView(layoutResID);
        setTitleName(titleResId);
    }

    protected void initContenViewAndBack(int layoutResID, int titleResId) {
        initContenView(layoutResID, titleResId);
        // activateView makes the hidden back text visible; its click only finishes this screen.
        viewTitle.activateView(ViewTitle.TitleType.BACK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setTitleName(int resid) {
        // Looked up again on each call; a layout without a ViewTitle under R.id.titlebar throws
        // here.
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(resid);
    }

    protected void setTitleName(String name) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(name);
    }

    /**
     * Target of android:onClick="onButtonClick" in the layouts.
     */
    public void onButtonClick(View view) {
    }

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void setAppCallBack(AppCallBack appCallBack) {
        // Stored under this screen's runtime class; another screen reads it with
        // getAppCallBack(ThatScreen.class).
        AppApplication.INSTANCE.setAppCallBack(getClass(), appCallBack);
    }

    protected <T extends AppCallBack> T getAppCallBack(Class<?> cls) {
        return AppApplication.INSTANCE.getAppCallBack(cls);
    }

    protected InputFilter[] getInputFilter(int maxLength) {
        // One length filter: maxLength 11, for example, keeps at most 11 characters.
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }

    /**
     * Same popup as BaseFragment.initPopWindow: focusable, closed by an outside touch, and the
     * window dim restored on dismiss.
     */
    protected PopupWindow initPopWindow(int resource) {
        View pView = LayoutInflater.from(this).inflate(resource, null);
        // The layout's root must be a ViewGroup or this cast throws.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) pView);
        final PopupWindow pw = new PopupWindow(pView);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // A background is set so that an outside touch can dismiss the popup on older platform
        // versions.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        return pw;
    }

    protected void showPwFromBottom(PopupWindow pw) {
        if (pw != null) {
            pw.setAnimationStyle(R.style.PopupAnimation);
            pw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dimmed after showing; the dismiss listener from initPopWindow sets it back to 1. A
            // null popup leaves the window as it is.
            setBackgroundAlpha(0.7f);
        }
    }

    protected void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
