/*
 * Shows one application, identified by the "id" intent extra, and lets the user resubmit it when
 * the loaded status allows. onCreate sends two requests. yzDetailsAsyPost fills the form and sets
 * isEditable, which gates the region picker and the agreement toggle. protocalAsyPost stores the
 * URL that the agreement link opens. tjAction validates the form and sends yzApply2AsyPost, whose
 * success notifies the callback registered for ShenpiLogActivity and closes this screen. The
 * details callback and the picker both write the shared address field, and tjAction reads it.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.ProtocalAsyPost;
import com.lc.ltourseller.conn.YzApply2AsyPost;
import com.lc.ltourseller.conn.YzDetailsAsyPost;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.YzdetailMod;
import com.lc.ltourseller.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class YzApplyDetailActivity extends BaseActivity {
    private TextView tvDiqu, tvInfo;
    private EditText etJmsnum;
    private String address;
    private OptionsPickerView cityPicker;
    /**
     * isAgreed starts true, so the agreement checkbox counts as ticked until toggled. isEditable
     * stays false until the details return status 3, so the picker and the toggle ignore taps
     * before that.
     */
    private boolean isAgreed = true, isEditable;
    private String stageId, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_yzapplydetail, R.string.detail);
        // The views are looked up once here, and the request callbacks later write into these
        // references.
        tvDiqu = (TextView) findViewById(R.id.tv_diqu);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        etJmsnum = (EditText) findViewById(R.id.et_jmsnum);
        // The loaded details set address, and a pick replaces it, so a submission sends the region
        // shown.
        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod city0, CityMod city1, CityMod city2) {
                // The three level names are joined with no separator; for example, names A, B and
                // C give "ABC".
                address = city0.cityname + city1.cityname + city2.cityname;
                tvDiqu.setText(address);
            }
        });

        // The id extra is both the detail query key and the id sent on resubmission, so it is read
        // before either request runs.
        stageId = getIntent().getStringExtra("id");
        yzDetailsAsyPost.id = stageId;
        yzDetailsAsyPost.execute(context);
        // The protocol request is sent with type "6". Its result becomes url, and until it arrives
        // the agreement link only shows a try-later toast.
        protocalAsyPost.type = "6";
        protocalAsyPost.execute(context, false);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jy:
                UtilToast.show("校验");
                break;
            case R.id.rl_diqu:
                // The picker opens only once the details have marked the application editable, and
                // not while it is already showing. The soft keyboard is hidden first so it does
                // not cover the picker.
                if (isEditable && cityPicker != null && !cityPicker.isShowing()) {
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.tv_applyregxy:
                // url is null until protocalAsyPost succeeds, so a tap before then falls through
                // to the try-later toast.
                if (url != null) {
                    Intent intent = new Intent(context, MyWebviewActivity.class);
                    intent.putExtra("title", "申请注册协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else
                    UtilToast.show("请稍后再试");
                break;
            case R.id.ll_agree:
                // Each tap flips isAgreed and swaps the checkbox image to match. Outside editable
                // mode the tap does nothing.
                if (isEditable) {
                    isAgreed = !isAgreed;
                    ImageView ifAgree = (ImageView) findViewById(R.id.iv_agree);
                    ifAgree.setImageResource(isAgreed ? R.mipmap.ad_chose : R.mipmap.ad_nchose);
                }
                break;
            case R.id.btn_tj:
                tjAction();
                break;
        }

    }

    /**
     * The fields are checked in order, and the first failure stops with a toast: an empty number
     * field, then a region label still showing the select hint (nothing loaded or picked), then an
     * unticked agreement. Only after all three pass is the apply request filled and sent.
     */
    private void tjAction() {
        String jmsnumStr = etJmsnum.getText().toString();
        String diquStr = tvDiqu.getText().toString();
        if (TextUtils.isEmpty(jmsnumStr)) {
            UtilToast.show(R.string.to_notnull);
            return;
        }
        if (diquStr.equals(getString(R.string.hint_select))) {
            UtilToast.show(R.string.to_notnull_diqu);
            return;
        }
        if (!isAgreed) {
            UtilToast.show(R.string.to_agree);
            return;
        }

        // client_id comes from the stored preferences, not from this form.
        yzApply2AsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
        yzApply2AsyPost.id = stageId;
        // The area sent is the loaded or picked region, as shown.
        yzApply2AsyPost.area = address;
        yzApply2AsyPost.execute(context);

    }

    /**
     * On success the toast is shown, the ShenpiLogActivity callback receives 2, and this screen
     * finishes. If the lookup, the cast or the call throws, the exception is only printed and the
     * screen stays open.
     */
    private YzApply2AsyPost yzApply2AsyPost = new YzApply2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String info) throws Exception {
            UtilToast.show(toast);
            try {
                ((ShenpiLogActivity.DataCallBack) getAppCallBack(ShenpiLogActivity.class)).onData(2);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private ProtocalAsyPost protocalAsyPost = new ProtocalAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            // The URL is only stored here; the agreement link reads it when tapped.
            url = result;
        }
    });

    private YzDetailsAsyPost yzDetailsAsyPost = new YzDetailsAsyPost(new AsyCallBack<YzdetailMod>() {
        @Override
        public void onSuccess(String toast, int type, YzdetailMod yzdetailMod) throws Exception {
            // Status 1 and status 2 hide the submit button and lock the number field, leaving
            // isEditable false. Status 3 shows the returned reason and turns editing on. Any other
            // status changes no controls. In every case the region label, address and number are
            // filled in afterwards.
            switch (yzdetailMod.status) {
                case 1:
                    tvInfo.setText("申请成功");
                    findViewById(R.id.btn_tj).setVisibility(View.GONE);
                    etJmsnum.setEnabled(false);
                    break;
                case 2:
                    tvInfo.setText("申请中");
                    findViewById(R.id.btn_tj).setVisibility(View.GONE);
                    etJmsnum.setEnabled(false);
                    break;
                case 3:
                    tvInfo.setText(yzdetailMod.reason);
                    isEditable = true;
                    break;
                default:
                    break;
            }
            address = yzdetailMod.address;
            tvDiqu.setText(yzdetailMod.address);
            etJmsnum.setText(yzdetailMod.yznum);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed detail load only shows the toast, and isEditable stays false, so the region
            // and the agreement cannot be changed.
            UtilToast.show(toast);
        }
    });
}
