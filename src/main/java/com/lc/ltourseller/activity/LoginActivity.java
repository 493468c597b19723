/*
 * Collects the account name and password, checks them locally and sends them through loginAsyPost.
 * On success it stores the returned uid and client_id in preferences, registers client_id as the
 * push alias, opens the main screen and finishes. FundDetailActivity later sends that stored
 * client_id as its id filter.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.LoginAsyPost;
import com.lc.ltourseller.model.User;
import com.lc.ltourseller.util.Log;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.login);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                startVerifyActivity(ForgetPwdActivity.class);
                break;
            case R.id.btn_login:
                loginAction();
                break;
        }
    }
    /**
     * Reads both fields at click time, so it always sends what is currently typed.
     */
    public void loginAction() {
        try {
            EditText etName = (EditText) findViewById(R.id.et_name);
            EditText etpwd = (EditText) findViewById(R.id.et_pwd);
            String name = etName.getText().toString();
            String pwd = etpwd.getText().toString();
            // Neither the account name nor the password may be empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                UtilToast.show(R.string.to_notnull);
                return;
            }
            // Checks password length only, so a 7-character password is refused while 8 characters
            // pass.
            if (pwd.length() < 8) {
                UtilToast.show(R.string.to_not8);
                return;
            }
            Log.i(TAG, "Do Login conn interface", name);
            // The credentials are written onto the shared post object just before execute, which
            // sends whatever values it holds at that moment.
            loginAsyPost.ac = name;
            loginAsyPost.pwd = pwd;
            loginAsyPost.execute(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private LoginAsyPost loginAsyPost = new LoginAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String toast, int type, Object o, User user) throws Exception {
            // The ids are saved before the next screen opens, so screens that read preferences
            // when they start already see them.
            BaseApplication.BasePreferences.putUserId(user.uid);
            BaseApplication.BasePreferences.putJmsId(user.client_id);
            startVerifyActivity(MainNavigationActivity.class);
            Utils.setJPushAlias(context, user.client_id);
            // Finishing takes the login screen off the back stack once the main screen has
            // started.
            finish();
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            // Shows the message from the failed response and leaves the entered text in place for
            // another try.
            UtilToast.show(toast);
        }
    });

}
