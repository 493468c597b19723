/*
 * Shows the activity_withdrawapply layout; any click routed to onButtonClick finishes this
 * activity and asks BaseApplication to finish AccountWithdrawcashActivity as well.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;

public class WithdrawcashSecondActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_withdrawapply, R.string.txapply);
    }

    @Override
    public void onButtonClick(View v) {
        finish();
        BaseApplication.INSTANCE.finishActivity(AccountWithdrawcashActivity.class);
    }
}
