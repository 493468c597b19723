/*
 * Resets a forgotten password with the phone number, an SMS code and the new password entered
 * twice. The code button checks the phone, requests a code of type "5" and, on success, disables
 * itself behind a 61-second countdown. Submit runs the same checks as the password change and
 * closes the screen once the server accepts. The screen sets its own layout, title and back
 * button.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.PwdForgetAsyPost;
import com.lc.ltourseller.conn.SmsAsyPost;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etName;
    private TextView tvGetVcode;
    /**
     * 61000 ms in 1000 ms ticks, shown in whole seconds; the button is re-enabled only in
     * onFinish.
     */
    private CountDownTimer countTime = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Nothing cancels the timer, so these checks skip view updates once the activity is
            // finishing.
            if (isFinishing()) return;
            tvGetVcode.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            if (isFinishing()) return;
            tvGetVcode.setText("重新获取");
            tvGetVcode.setEnabled(true);
        }
    };

    private PwdForgetAsyPost pwdForgetAsyPost = new PwdForgetAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            // The screen closes only on success. On failure the fields keep their input for
            // another try.
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SmsAsyPost smsAsyPost = new SmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            Log.i(TAG, "s", s);
            // Locks the code button only after the server accepts, so a failed send can be retried
            // immediately.
            countTime.start();
            tvGetVcode.setEnabled(false);
            UtilToast.show(R.string.to_vcode);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a plain setContentView and wires tv_title and iv_back by hand instead of the shared
        // title setup.
        setContentView(R.layout.activity_forgetpwd);
        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.forgetpwd);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_ok:
                resetPwdAction();
                break;
        }
    }

    private void vcodeAction() {
        try {
            String name = etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
            } else if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else {
                smsAsyPost.phone = name;
                // Code purpose "5", with no client id set, because only the phone is sent.
                smsAsyPost.type = "5";
                smsAsyPost.execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order: phone non-empty, phone valid, all three fields filled, password at
     * least 8 characters, then both entries equal. For example, "abcdefgh" and "abcdefgi" pass the
     * length check and stop at the equality check.
     */
    private void resetPwdAction() {
        try {
            String name = etName.getText().toString();
            EditText etVcode = (EditText) findViewById(R.id.et_vcode);
            EditText pwd = (EditText) findViewById(R.id.et_pwd);
            EditText pwd2 = (EditText) findViewById(R.id.et_pwd2);
            String vcode = etVcode.getText().toString();
            String pwdstr = pwd.getText().toString();
            String pwd2str = pwd2.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
            } else if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwdstr) || TextUtils.isEmpty(pwd2str)) {
                UtilToast.show(R.string.to_notnull);
            } else if (pwdstr.length() < 8) {
                UtilToast.show(R.string.to_not8);
            } else if (!pwdstr.equals(pwd2str)) {
                UtilToast.show(R.string.to_notsame);
            } else {
                Log.i(TAG, "name:", name);
                // Unlike the in-app change, the request carries only the password, phone and code,
                // with no user or client id.
                pwdForgetAsyPost.pwd = pwdstr;
                pwdForgetAsyPost.phone = name;
                pwdForgetAsyPost.verification_code = vcode;
                pwdForgetAsyPost.execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
