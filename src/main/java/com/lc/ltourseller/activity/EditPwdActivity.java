/*
 * Serves two flows chosen by the intent extra "type". With 1 (the default), the user changes the
 * password using phone, SMS code and the new password entered twice. With 2, the screen retitles
 * itself and hides two rows so that only phone and code are used to bind a new number. The code
 * button validates the phone, requests a code of type "6" and, on success, locks itself behind a
 * 61-second countdown. After the password change succeeds the screen closes. After a phone change
 * succeeds, the new number is also passed to HomeFragment's callback first.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.PhoneupdateAsyPost;
import com.lc.ltourseller.conn.PwdupdateAsyPost;
import com.lc.ltourseller.conn.SmsAsyPost;
import com.lc.ltourseller.fragment.HomeFragment;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class EditPwdActivity extends BaseActivity {
    /**
     * Flow selector read in onCreate; onButtonClick uses it to choose the submit action.
     */
    private int type;
    private EditText etName;
    private TextView tvGetVcode;
    private EditText etPwd, etPwd2;
    /**
     * Counts down 61000 ms in 1000 ms ticks. Integer division drops the fraction, so 45300 ms left
     * shows "45s后重新获取".
     */
    private CountDownTimer countTime = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer is never cancelled in this class, so the checks here and in onFinish stop
            // updates once the screen is closing.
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
    private PwdupdateAsyPost pwdupdateAsyPost = new PwdupdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private PhoneupdateAsyPost phoneupdateAsyPost = new PhoneupdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            HomeFragment.DataCallBack dataCallBack = getAppCallBack(HomeFragment.class);
            // Reads the number from the request object, which bdphoneAction filled in, so
            // HomeFragment receives exactly what was submitted.
            dataCallBack.onPhonenum(phoneupdateAsyPost.phone);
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
            // The countdown starts and the button is disabled only after the server accepts the
            // request. A failure only shows a toast, so the user can retry at once.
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
        initContenViewAndBack(R.layout.activity_editpwd, R.string.my_pwd);
        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwd2 = (EditText) findViewById(R.id.et_pwd2);
        type = getIntent().getIntExtra("type", 1);
        Log.e(TAG, "type", type);
        // Binding mode hides two layout rows; bdphoneAction reads only the phone and code fields.
        if (type == 2) {
            setTitleName(R.string.bdphone);
            findViewById(R.id.ll_1).setVisibility(View.GONE);
            findViewById(R.id.ll_2).setVisibility(View.GONE);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // The code button always requests an SMS. The OK button submits either the phone binding
        // or the password change, depending on type.
        switch (view.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_ok:
                if (type == 2)
                    bdphoneAction();
                else
                    pwdAction();
                break;
        }
    }

    /**
     * A phone number is sent only if it is non-empty and passes Utils.checkMobile. Each failure
     * shows its own toast and stops.
     */
    private void vcodeAction() {
        try {
            String name = etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
            } else if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else {
                smsAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                smsAsyPost.phone = name;
                // Code purpose "6", sent together with the client id. ForgetPwdActivity asks for
                // "5" and sends no id.
                smsAsyPost.type = "6";
                smsAsyPost.execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and stops. For example, a
     * valid phone and code with password "1234567" (7 characters) stops at the length check before
     * the two entries are compared.
     */
    private void pwdAction() {
        try {
            String name = etName.getText().toString();
            EditText etVcode = (EditText) findViewById(R.id.et_vcode);
            String vcode = etVcode.getText().toString();
            String pwd = etPwd.getText().toString();
            String pwd2 = etPwd2.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
            } else if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                UtilToast.show(R.string.to_notnull);
            } else if (pwd.length() < 8) {
                UtilToast.show(R.string.to_not8);
            } else if (!pwd.equals(pwd2)) {
                UtilToast.show(R.string.to_notsame);
            } else {
                Log.i(TAG, "name:", name);
                // The update carries both the user id and the client id from preferences, along
                // with phone, code and the new password.
                pwdupdateAsyPost.admin_id = BaseApplication.BasePreferences.getUserId();
                pwdupdateAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
                pwdupdateAsyPost.pwd = pwd;
                pwdupdateAsyPost.phone = name;
                pwdupdateAsyPost.verification_code = vcode;
                pwdupdateAsyPost.execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the phone the same way as the code request and requires a non-empty code. No password
     * is read.
     */
    private void bdphoneAction() {
        try {
            String name = etName.getText().toString();
            EditText etVcode = (EditText) findViewById(R.id.et_vcode);
            String vcode = etVcode.getText().toString();
            if (TextUtils.isEmpty(name)) {
                UtilToast.show(R.string.to_phonenotnull);
            } else if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else if (TextUtils.isEmpty(vcode)) {
                UtilToast.show(R.string.to_notnull);
            } else {
                Log.i(TAG, "name:", name);
                phoneupdateAsyPost.phone = name;
                phoneupdateAsyPost.verification_code = vcode;
                phoneupdateAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
                phoneupdateAsyPost.execute(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
