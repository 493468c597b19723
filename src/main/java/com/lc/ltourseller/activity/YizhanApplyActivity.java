/*
 * Collects an application made of a number from et_jmsnum, a password, a region from a three-level
 * city picker and an agreement tick, then submits it with YzApplyAsyPost and closes on success. On
 * create it fetches the agreement page URL through ProtocalAsyPost with type "6", and the
 * agreement link needs that URL before it can open. A separate button sends only the number to
 * YznumExistAsyPost and shows the server's message. The password field caps length and drops
 * insertions that begin with a space, while tjAction enforces the remaining checks in order before
 * sending.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.ProtocalAsyPost;
import com.lc.ltourseller.conn.YzApplyAsyPost;
import com.lc.ltourseller.conn.YznumExistAsyPost;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class YizhanApplyActivity extends BaseActivity {
    private OptionsPickerView cityPicker;
    private TextView tvDiqu;
    private EditText etPwd;
    private String address;
    /**
     * Starts true, so an untouched form passes the agreement check; each ll_agree tap flips it and
     * swaps the tick image.
     */
    private boolean isAgreed = true;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_yzapply, R.string.yzapply);
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod options1Item, CityMod options2Item, CityMod options3Item) {
                // The three names are joined with no separator into the area sent on submit.
                // Setting tvDiqu's text here also moves it off the hint text that tjAction checks.
                address = options1Item.cityname + options2Item.cityname + options3Item.cityname;
                tvDiqu.setText(address);
                tvDiqu.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        });
        etPwd = (EditText) findViewById(R.id.et_pwd);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text, and returning an empty string drops it.
                // Only the first character of each insertion is tested: code 0x20, the space
                // character, drops the whole insertion. So a pasted " ab" is refused, while "a b"
                // goes in.
                String result = null;
                if (source.length() > 0) {
                    char c = source.charAt(0);
                    String hex = Integer.toHexString(c);
                    if (hex.equals("20")) {
                        result = "";
                    }

                }
                return result;
            }
        };
        // The length filter caps the password at 18 characters, and tjAction separately requires
        // at least 8, so accepted lengths are 8 to 18.
        etPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), inputFilter});
        protocalAsyPost.type = "6";
        protocalAsyPost.execute(context, false);
    }

    @Override
    public void onButtonClick(View v) {
        EditText etJmsnum;
        switch (v.getId()){
            case R.id.btn_jy://校验加盟商是否可用
                etJmsnum = (EditText) findViewById(R.id.et_jmsnum);
                String jmsnumStr = etJmsnum.getText().toString();
                if(TextUtils.isEmpty(jmsnumStr)){
                    UtilToast.show(R.string.to_notnull);
                } else {
                    // Only non-empty input is checked, and the server's message is shown whether
                    // the check passes or fails.
                    yznumExistAsyPost.number = jmsnumStr;
                    yznumExistAsyPost.execute(context);
                }
                break;
            case R.id.rl_diqu:
                // The picker opens only if it exists and is not already showing, and the soft
                // keyboard is hidden first.
                if (cityPicker != null && !cityPicker.isShowing()) {
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.tv_applyregxy:
                // url stays null until the agreement request succeeds; until then a retry-later
                // toast is shown instead of opening MyWebviewActivity.
                if (url != null) {
                    Intent intent = new Intent(context, MyWebviewActivity.class);
                    intent.putExtra("title", "申请注册协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }else {
                    UtilToast.show("请稍后再试");
                }
                break;
            case R.id.ll_agree:
                isAgreed = !isAgreed;
                ImageView ifAgree = (ImageView) findViewById(R.id.iv_agree);
                ifAgree.setImageResource(isAgreed ? R.mipmap.ad_chose : R.mipmap.ad_nchose);
                break;
            case R.id.btn_tj:
                tjAction();
                break;
        }
    }

    private void tjAction() {
        EditText etJmsnum, etPwd;
        etJmsnum = (EditText) findViewById(R.id.et_jmsnum);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        final String jmsnumStr = etJmsnum.getText().toString();
        final String pwdStr = etPwd.getText().toString();
        final String diquStr = tvDiqu.getText().toString();
        // Checks run in this order and stop at the first failure: both fields filled, password at
        // least 8 characters, region chosen, agreement ticked.
        if (TextUtils.isEmpty(jmsnumStr) || TextUtils.isEmpty(pwdStr)) {
            UtilToast.show(R.string.to_notnull);
            return;
        }
        if (pwdStr.length() < 8) {
            UtilToast.show(R.string.to_not8);
            return;
        }
        // A region counts as unchosen while tvDiqu still shows the hint_select text, which only
        // the city picker callback replaces.
        if (diquStr.equals(getString(R.string.hint_select))) {
            UtilToast.show(R.string.to_notnull_diqu);
            return;
        }
        if (!isAgreed) {
            UtilToast.show(R.string.to_agree);
            return;
        }
        yzApplyAsyPost.id = BaseApplication.BasePreferences.getJmsId();
        yzApplyAsyPost.number = jmsnumStr;
        yzApplyAsyPost.pwd = pwdStr;
        yzApplyAsyPost.area = address;
        yzApplyAsyPost.execute(context);
    }

    private ProtocalAsyPost protocalAsyPost = new ProtocalAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String url) throws Exception {
            YizhanApplyActivity.this.url = url;
        }
    });

    private YzApplyAsyPost yzApplyAsyPost = new YzApplyAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            // On success the server message is shown and the screen closes; a failure only shows
            // the message and keeps the form for another try.
            YizhanApplyActivity.this.finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private YznumExistAsyPost yznumExistAsyPost = new YznumExistAsyPost(new AsyCallBack<String>(){
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
