/*
 * Registration screen that reads the username and password fields when its buttons are pressed.
 * The code button starts a countdown that disables it and shows the seconds left; the button
 * becomes usable again when the countdown ends.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.util.Log;
import com.fenrilio.helper.view.AppPassword;
import com.fenrilio.helper.view.AppUsername;

public class RegActivity extends BaseActivity {
    private AppUsername etName;
    private TextView tvGetVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_reg, R.string.reg);
        etName = (AppUsername) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;

            case R.id.btn_reg:
                regAction();
                break;
            default:
                break;
        }
    }


    private void vcodeAction() {
        try {
            String name = etName.getTextString();
            Log.i(TAG, "vcodeAction---name", name);

            // The button stays disabled until onFinish enables it again, so a second press cannot
            // restart the timer while it is running.
            countTime.start();
            tvGetVcode.setEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void regAction() {
        try {
            AppPassword etpwd = (AppPassword) findViewById(R.id.et_pwd);
            AppPassword etpwd2 = (AppPassword) findViewById(R.id.et_pwd2);
            String name = etName.getTextString();
            String pwd = etpwd.getTextString(etpwd2);
            Log.i(TAG, "Do Register conn interface", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from reaching the views of a destroyed activity.
        countTime.cancel();
        super.onDestroy();
    }

    /**
     * The countdown is 61000 ms with a tick every 1000 ms. The first tick arrives with just under
     * 61000 ms left, which integer division shows as 60s, then 59s and so on down.
     */
    private CountDownTimer countTime = new CountDownTimer(61000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips UI updates once the activity is closing; onDestroy cancels the timer.
            if (!isFinishing()) {
                tvGetVcode.setText(millisUntilFinished / 1000 + "s后重新获取");
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tvGetVcode.setText("重新获取");
                tvGetVcode.setEnabled(true);
            }

        }
    };
}
