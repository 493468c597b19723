// Stand-in for the helper library's AppV4Fragment, written from this app's calls; no registry serves it.
package com.fenrilio.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;

/**
 * Fragment whose view is inflated from layoutId() with its @BoundView fields bound.
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        BoundViewHelper.boundView(this, view);
        return view;
    }

    /**
     * The activity (support-v4 r7's Fragment has no getContext).
     */
    public Context getContext() {
        return getActivity();
    }

    /**
     * Registers back in AppApplication under this fragment's class.
     */
    public void setAppCallBack(AppCallBack back) {
        AppApplication.INSTANCE.setAppCallBack(getClass(), back);
    }

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
