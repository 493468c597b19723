/*
 * Shows one recommended franchisee application fetched by the id passed in the Intent, and in
 * editable mode lets the user correct and resubmit it. onCreate reads the mode, registers the
 * async requests and fires the detail, protocol and (when editable) level and bank list requests,
 * whose callbacks fill the form or the picker lists. One shared popup with one adapter serves the
 * level, sex and bank choices, switched by popType, while a three-level city picker fills the
 * region. onButtonClick routes every tap, and tjAction validates the form before posting it
 * through jmsApply2AsyPost, whose success notifies the approval log screen and closes this one.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.MListAdapter;
import com.lc.ltourseller.conn.BankcardListAsyPost;
import com.lc.ltourseller.conn.JmsApply2AsyPost;
import com.lc.ltourseller.conn.JmsDetailsAsyPost;
import com.lc.ltourseller.conn.JmsnumExistAsyPost;
import com.lc.ltourseller.conn.LevelListAsyPost;
import com.lc.ltourseller.conn.ProtocalAsyPost;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.Msg;
import com.lc.ltourseller.model.TjmsdetailMod;
import com.lc.ltourseller.model.YzdetailMod;
import com.lc.ltourseller.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

// 推荐发展集盟商详情
public class TjJmsDetailActivity extends BaseActivity {
    private EditText etJmsnum, etPwd, etTjrnum, etGlrnum, etSsyz, etName, etSfznum, etBdphone;
    private EditText etBanknum, etKhname, etCardname;
    private TextView tvLevel, tvSex, tvKhbank, tvDiqu, tvInfo, tvYz;
    private PopupWindow popupWindow;
    private MListAdapter mListAdapter;
    private ArrayList<Msg> levelList;
    private ArrayList<Msg> sexList;
    private ArrayList<Msg> khbankList;
    private OptionsPickerView cityPicker;
    /**
     * Read from the "type" extra, defaulting to 1 when absent; only 1 opens the level, sex, region
     * and bank pickers, while any value other than 2 still allows choosing the station.
     */
    private int type;// 申请详情类型 1可编辑未审核通过，2审核通过不可编辑
    /**
     * Passed as the "id" extra; used both to load the detail and as the id of the resubmitted
     * application.
     */
    private String detailId;
    private boolean isAgreed = true;
    private String levelId;//所选集盟商等级ID
    private String ssyznumStr;//所属驿站编号
    /**
     * Address of the registration agreement page; stays null until the protocol request succeeds,
     * and the agreement link ignores taps until then.
     */
    private String url;

    /**
     * Resubmits the edited application; on success it notifies the callback registered for
     * ShenpiLogActivity with 1 and closes, but if getting or calling that callback throws, finish
     * is skipped and the screen stays open.
     */
    private JmsApply2AsyPost jmsApply2AsyPost = new JmsApply2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            UtilToast.show(toast);
            try {
                ShenpiLogActivity.DataCallBack callBack = getAppCallBack(ShenpiLogActivity.class);
                callBack.onData(1);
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
    /**
     * Checks whether the franchisee number typed in etJmsnum is taken; success shows nothing,
     * failure shows the server message.
     */
    private JmsnumExistAsyPost jmsnumExistAsyPost = new JmsnumExistAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Replaces levelList with the server's levels, whose ids become levelId when the user picks
     * one.
     */
    private LevelListAsyPost levelListAsyPost = new LevelListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<Msg> arrayList) throws Exception {
            levelList = arrayList;
        }
    });
    /**
     * Replaces khbankList with the bank list for the client id stored in BaseApplication
     * preferences.
     */
    private BankcardListAsyPost bankcardListAsyPost = new BankcardListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<Msg> arrayList) throws Exception {
            khbankList = arrayList;
        }
    });
    /**
     * Copies each field of the loaded record into the form and seeds levelId and ssyznumStr, so a
     * resubmission keeps the stored level and station unless the user changes them.
     */
    private JmsDetailsAsyPost jmsDetailsAsyPost = new JmsDetailsAsyPost(new AsyCallBack<TjmsdetailMod>() {
        @Override
        public void onSuccess(String toast, int type, TjmsdetailMod tjmsdetailMod) throws Exception {
            etJmsnum.setText(tjmsdetailMod.jmsnum);
            etPwd.setText(tjmsdetailMod.loginpwd);
            etTjrnum.setText(tjmsdetailMod.tjrnum);
            etGlrnum.setText(tjmsdetailMod.glrnum);
            // The station number is kept separately because tvYz may later show a station title
            // instead of its number, while submission needs the number.
            ssyznumStr = tjmsdetailMod.ssyznum;
            tvYz.setText(tjmsdetailMod.ssyznum);
            tvLevel.setText(tjmsdetailMod.jmlevel);
            etName.setText(tjmsdetailMod.name);
            etSfznum.setText(tjmsdetailMod.sfznum);
            etBdphone.setText(tjmsdetailMod.phonenum);
            tvSex.setText(tjmsdetailMod.sex);
            tvDiqu.setText(tjmsdetailMod.address);
            etBanknum.setText(tjmsdetailMod.banknum);
            etKhname.setText(tjmsdetailMod.khname);
            etCardname.setText(tjmsdetailMod.cardname);
            tvKhbank.setText(tjmsdetailMod.khbank);
            // Status 1 shows the approved text, 2 shows "申请中", 3 shows the rejection reason; any
            // other value leaves tvInfo as laid out.
            switch (tjmsdetailMod.status) {
                case 1:
                    tvInfo.setText(R.string.jmspassed);
                    break;
                case 2:
                    tvInfo.setText("申请中");
                    break;
                case 3:
                    tvInfo.setText(tjmsdetailMod.reason);
                    break;
            }
            // Turns the picker labels black to mark them as filled; tjAction still detects an
            // unfilled picker only by its text equalling the hint string, not by its color.
            blackTextView(tvLevel, tvSex, tvDiqu, tvKhbank);
            levelId = tjmsdetailMod.jmlevelId;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private ProtocalAsyPost protocalAsyPost = new ProtocalAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String result) throws Exception {
            url = result;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and sets the title before any findViewById, since the views exist
        // only after this call.
        initContenViewAndBack(R.layout.activity_tjmsdetail, R.string.detailcheck);
        etJmsnum = findViewById(R.id.et_jmsnum);
        etPwd = findViewById(R.id.et_pwd);
        etTjrnum = findViewById(R.id.et_tjrnum);
        etGlrnum = findViewById(R.id.et_glrnum);
        etSsyz = findViewById(R.id.et_ssyz);
        etName = findViewById(R.id.et_name);
        etSfznum = findViewById(R.id.et_sfzh);
        etBdphone = findViewById(R.id.et_bdphone);
        etBanknum = findViewById(R.id.et_banknum);
        etKhname = findViewById(R.id.et_khbank);
        etCardname = findViewById(R.id.et_cardname);
        tvLevel = findViewById(R.id.tv_jmlevel);
        tvSex = findViewById(R.id.tv_sex);
        tvKhbank = findViewById(R.id.tv_khbank);
        tvDiqu = findViewById(R.id.tv_diqu);
        tvInfo = findViewById(R.id.tv_info);
        tvYz = findViewById(R.id.tv_yizhan);
        type = getIntent().getIntExtra("type", 1);
        detailId = getIntent().getStringExtra("id");
        // Approved applications get every EditText disabled and lose the agreement link, the agree
        // toggle and the submit button, so tjAction cannot be reached in this mode.
        if (type == 2) {//审核通过不可编辑
            disableEdittext(etJmsnum, etPwd, etTjrnum, etGlrnum, etSsyz, etName, etSfznum, etBdphone, etBanknum, etKhname, etCardname);
            findViewById(R.id.tv_applyregxy).setVisibility(View.GONE);
            findViewById(R.id.ll_agree).setVisibility(View.GONE);
            findViewById(R.id.btn_tj).setVisibility(View.GONE);
        } else {//可编辑

            // The level and bank lists are only requested when editing, since their pickers open
            // only in mode 1.
            levelListAsyPost.execute(context, false);
            bankcardListAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
            bankcardListAsyPost.execute(context, false);
        }
        // The picker lists start empty; sex is filled from resources right away, while level and
        // bank wait for their requests' callbacks.
        levelList = new ArrayList<>();
        sexList = new ArrayList<>(2);
        khbankList = new ArrayList<>();
        String[] sexs = getResources().getStringArray(R.array.sex_array);
        filldata(sexs, sexList);
        initPopwindow();
        // The picker reports province, city and county; their names are joined with no separator,
        // so that joined text is what tjAction later sends as the area.
        cityPicker = Utils.getCityThreelevelPicker(TjJmsDetailActivity.this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod province, CityMod city, CityMod county) {
                tvDiqu.setText(province.cityname + city.cityname + county.cityname);
                tvDiqu.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        });
        // The detail request runs in every mode; its callback writes straight into the views, so
        // it is started only after all findViewById calls above.
        jmsDetailsAsyPost.id = detailId;
        jmsDetailsAsyPost.execute(context);
        // Protocol type "4" selects which agreement page the server returns into url.
        protocalAsyPost.type = "4";
        protocalAsyPost.execute(context, false);
        // Registers DataCallBack so code that obtains this screen's callback can hand back a
        // chosen station.
        setAppCallBack(new DataCallBack());
    }

    private void initData() {
        TjmsdetailMod tjmsdetailMod = new TjmsdetailMod();
        tjmsdetailMod.jmsnum = "111354";
        tjmsdetailMod.loginpwd = "6546546";
        tjmsdetailMod.tjrnum = "111354";
        tjmsdetailMod.glrnum = "111354";
        tjmsdetailMod.ssyznum = "111354";
        tjmsdetailMod.jmlevel = "市域代理";
        tjmsdetailMod.name = "王小明";
        tjmsdetailMod.sfznum = "000000000000000000";
        tjmsdetailMod.phonenum = "13800000000";
        tjmsdetailMod.sex = "女";
        tjmsdetailMod.address = "哈尔滨市道里区";
        tjmsdetailMod.banknum = "0000000000000000";
        tjmsdetailMod.khname = "道里支行";
        tjmsdetailMod.khbank = "建设银行";

        etJmsnum.setText(tjmsdetailMod.jmsnum);
        etPwd.setText(tjmsdetailMod.loginpwd);
        etTjrnum.setText(tjmsdetailMod.tjrnum);
        etGlrnum.setText(tjmsdetailMod.glrnum);
        etSsyz.setText(tjmsdetailMod.ssyznum);
        tvLevel.setText(tjmsdetailMod.jmlevel);
        etName.setText(tjmsdetailMod.name);
        etSfznum.setText(tjmsdetailMod.sfznum);
        etBdphone.setText(tjmsdetailMod.phonenum);
        tvSex.setText(tjmsdetailMod.sex);
        tvDiqu.setText(tjmsdetailMod.address);
        etBanknum.setText(tjmsdetailMod.banknum);
        etKhname.setText(tjmsdetailMod.khname);
        tvKhbank.setText(tjmsdetailMod.khbank);
        blackTextView(tvLevel, tvSex, tvDiqu, tvKhbank);
    }

    /**
     * Disabling, not just hiding, keeps the approved values visible while blocking edits.
     */
    private void disableEdittext(EditText... et) {
        for (EditText editText : et) {
            editText.setEnabled(false);
        }
    }

    private void blackTextView(TextView... tv) {
        for (TextView textView : tv) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
    }

    private void initPoplist() {
        String[] jmlevels = getResources().getStringArray(R.array.jmlevel_array);
        String[] sexs = getResources().getStringArray(R.array.sex_array);
        String[] khhs = getResources().getStringArray(R.array.bank_array);
        filldata(jmlevels, levelList);
        filldata(sexs, sexList);
        filldata(khhs, khbankList);
    }

    /**
     * Appends one Msg per string with only its title set, leaving id empty; so the sex list
     * carries no ids, and adding to a list that already holds items would duplicate them.
     */
    private void filldata(String[] strings, ArrayList<Msg> arrayList) {
        for (String string : strings) {
            Msg msg = new Msg();
            msg.title = string;
            arrayList.add(msg);
        }
    }

    /**
     * Builds the single bottom popup once; showPopBytype swaps the adapter's list before each show
     * instead of creating new popups.
     */
    private void initPopwindow() {
        popupWindow = initPopWindow(R.layout.pw_selectbz);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ListView lvPop = popupWindow.getContentView().findViewById(R.id.lv_main);
        mListAdapter = new MListAdapter(this);
        lvPop.setAdapter(mListAdapter);
        lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // popType was set by showPopBytype before the popup opened, so position indexes
                // the same list the adapter showed; e.g. tapping the sex row sets popType 2, and
                // position 0 reads sexList.get(0).
                popupWindow.dismiss();
                switch (popType) {
                    case 1:
                        Msg msg = levelList.get(position);
                        // Only the level choice records an id, because submission sends level_id
                        // while sex and bank are sent as their displayed text.
                        levelId = msg.id;
                        tvLevel.setText(msg.title);

                        tvLevel.setTextColor(ContextCompat.getColor(context, R.color.black33));
                        break;
                    case 2:
                        msg = sexList.get(position);
                        tvSex.setText(msg.title);
                        tvSex.setTextColor(ContextCompat.getColor(context, R.color.black33));
                        break;
                    case 3:
                        msg = khbankList.get(position);
                        tvKhbank.setText(msg.title);
                        tvKhbank.setTextColor(ContextCompat.getColor(context, R.color.black33));
                        break;
                }
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            // Checks number availability on demand; an empty field is rejected locally and no
            // request is sent.
            case R.id.btn_jy:
                String jmsnumStr = etJmsnum.getText().toString();
                if (TextUtils.isEmpty(jmsnumStr)) {
                    UtilToast.show(R.string.to_notnull);
                    return;
                }
                jmsnumExistAsyPost.number = jmsnumStr;
                jmsnumExistAsyPost.execute(context);
                break;
            case R.id.rl_jmlevel:
                if (type == 1) {
                    showPopBytype(1);
                }
                break;
            case R.id.rl_ssyz:
                // Unlike the other pickers this test is type != 2, so station selection opens
                // SsYizhanListActivity for any mode except approved.
                if (type != 2) {
                    startVerifyActivity(SsYizhanListActivity.class);
                }
                break;
            case R.id.rl_sex:
                if (type == 1) {
                    showPopBytype(2);
                }
                break;
            case R.id.rl_diqu:
                // The isShowing check prevents stacking a second show on an open picker; the
                // keyboard is hidden first so it does not cover the picker.
                if (type == 1 && cityPicker != null && !cityPicker.isShowing()) {
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.rl_khbank:
                if (type == 1) {
                    showPopBytype(3);
                }
                break;
            case R.id.tv_applyregxy:
                if (url != null) {
                    Intent intent = new Intent(this, MyWebviewActivity.class);
                    intent.putExtra("title", "申请注册协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.ll_agree:
                // Flips the agreement flag, which starts true, and swaps the checkbox image;
                // tjAction refuses to submit while it is false.
                isAgreed = isAgreed ? false : true;
                ImageView ifAgree = (ImageView) findViewById(R.id.iv_agree);
                ifAgree.setImageResource(isAgreed ? R.mipmap.ad_chose : R.mipmap.ad_nchose);
                break;
            case R.id.btn_tj:
                tjAction();
                break;
        }
    }

    /**
     * Which list the shared popup currently shows: 1 level, 2 sex, 3 bank; read by the item click
     * listener.
     */
    private int popType;

    /**
     * Hides the keyboard, records ptype, points the shared adapter at the matching list and opens
     * the popup from the bottom; other ptype values keep the adapter's previous list but still
     * store popType.
     */
    private void showPopBytype(int ptype) {
        Utils.hideSoftInput(this);
        popType = ptype;
        switch (ptype) {
            case 1:
                mListAdapter.setList(levelList);
                break;
            case 2:
                mListAdapter.setList(sexList);
                break;
            case 3:
                mListAdapter.setList(khbankList);
                break;
        }
        showPwFromBottom(popupWindow);
    }

    /**
     * Validates in a fixed order and stops at the first failure with its own toast: required text
     * fields, level chosen, identity number format, phone present and valid, sex, region and bank
     * chosen, then agreement accepted.
     */
    private void tjAction() {
        String tjrnumStr = etTjrnum.getText().toString();
        String glrnumStr = etGlrnum.getText().toString();
        String jmLevelStr = tvLevel.getText().toString();
        String nameStr = etName.getText().toString();
        String sfznumStr = etSfznum.getText().toString();
        String sexStr = tvSex.getText().toString();
        String diquStr = tvDiqu.getText().toString();
        String banknumStr = etBanknum.getText().toString();
        String khnameStr = etKhname.getText().toString();
        String khbankStr = tvKhbank.getText().toString();
        String cardname = etCardname.getText().toString();
        // The franchisee number, password and station are not checked here; the station goes out
        // as ssyznumStr, whatever the detail load or DataCallBack last set.
        if (TextUtils.isEmpty(tjrnumStr) || TextUtils.isEmpty(glrnumStr)
                || TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(sfznumStr)
                || TextUtils.isEmpty(banknumStr) || TextUtils.isEmpty(khnameStr) || TextUtils.isEmpty(cardname)) {
            UtilToast.show(R.string.to_notnull);
            return;
        }
        // A picker still showing the hint string counts as unselected; after the detail loads,
        // tvLevel holds the stored level, so this passes without reopening the picker.
        if (jmLevelStr.equals(getString(R.string.hint_select))) {
            UtilToast.show(R.string.to_notnull_jmslevel);
            return;
        }
        if (!UtilMatches.checkIdentity(sfznumStr)) {
            UtilToast.show(R.string.to_sfzhillegal);
            return;
        }
        try {
            String phonenum = etBdphone.getText().toString();
            if (TextUtils.isEmpty(phonenum)) {
                UtilToast.show(R.string.to_phonenotnull);
                return;
            }
            if (!Utils.checkMobile(phonenum)) {
                UtilToast.show(R.string.to_phoneillegal);
                return;
            }
            if (sexStr.equals(getString(R.string.hint_select))) {
                UtilToast.show(R.string.to_notnull_sex);
                return;
            }
            if (diquStr.equals(getString(R.string.hint_select))) {
                UtilToast.show(R.string.to_notnull_diqu);
                return;
            }
            if (khbankStr.equals(getString(R.string.hint_select))) {
                UtilToast.show(R.string.to_notnull_bank);
                return;
            }
            if (!isAgreed) {
                UtilToast.show(R.string.to_agree);
                return;
            }
            jmsApply2AsyPost.id = detailId;
            jmsApply2AsyPost.recommend_number = tjrnumStr;
            jmsApply2AsyPost.adminer_number = glrnumStr;
            jmsApply2AsyPost.level_id = levelId;
            jmsApply2AsyPost.stage_number = ssyznumStr;
            jmsApply2AsyPost.name = nameStr;
            jmsApply2AsyPost.id_card = sfznumStr;
            jmsApply2AsyPost.mobile = phonenum;
            // Only the exact text "男" maps to "1"; any other sex text, such as "女", is sent as
            // "2".
            jmsApply2AsyPost.gender = sexStr.equals("男") ? "1" : "2";
            jmsApply2AsyPost.area = diquStr;
            jmsApply2AsyPost.bank_number = banknumStr;
            jmsApply2AsyPost.account_name = cardname;
            jmsApply2AsyPost.account_bank = khbankStr;
            jmsApply2AsyPost.account_bank_name = khnameStr;
            jmsApply2AsyPost.execute(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets another screen deliver a chosen station: the number goes to ssyznumStr for submission
     * and the title is what tvYz shows.
     */
    public class DataCallBack implements AppCallBack {
        void onData(YzdetailMod yzdetailMod) {
            ssyznumStr = yzdetailMod.yznum;
            tvYz.setText(yzdetailMod.title);
        }
    }
}
