/*
 * Diagnostic page that shows the device Wi-Fi MAC plus a fixed version line and opens one of two
 * list screens from its buttons.
 */
package com.lc.ltourseller.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.activity.MyListActivity;
import com.lc.ltourseller.activity.OneActivity;
import com.lc.ltourseller.util.Utils;

public class TestFragment extends BaseFragment {
    @Override
    protected int layoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setBtnOnClick(R.id.btn_showcustomdialog, R.id.btn_showsystemdialog);
        initPopWindow(R.layout.pw_selectbz);


        TextView tvMac = (TextView) rootView.findViewById(R.id.tv_mac);
        tvMac.setText(Utils.getWifiMac(getActivity()));
        // append adds to the MAC text, so the view shows two lines: the address, then " V1.0.1".
        tvMac.append("\n V1.0.1");
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // These buttons open OneActivity and MyListActivity through the base class's
            // startVerifyActivity.
            case R.id.btn_showcustomdialog:
                startVerifyActivity(OneActivity.class);
                break;
            case R.id.btn_showsystemdialog:
                startVerifyActivity(MyListActivity.class);
                break;
            default:
                break;
        }
    }
}
