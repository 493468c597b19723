/*
 * Form for adding or editing a bank card, chosen by the intent extra "type": 1 (the default) adds,
 * and 2 edits the BankcardModel passed as "bank". onCreate fills the fields in edit mode and loads
 * the bank list without a progress dialog. When that list arrives, initPopwindow builds a bottom
 * popup from which the user picks the issuing bank into bankMod. okAction requires every field and
 * a chosen bank, then sends an add or edit request with the seller's JMS id. Each success shows
 * the server message, calls onData() on BankcardManageActivity's DataCallBack, and closes the
 * screen.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.MListAdapter;
import com.lc.ltourseller.conn.BankcardListAsyPost;
import com.lc.ltourseller.conn.CardAddAsyPost;
import com.lc.ltourseller.conn.CardDelAsyPost;
import com.lc.ltourseller.conn.CardEdit2AsyPost;
import com.lc.ltourseller.conn.CardEditAsyPost;
import com.lc.ltourseller.dialog.ClearDialog;
import com.lc.ltourseller.model.BankcardModel;
import com.lc.ltourseller.model.Msg;
import com.lc.ltourseller.util.Utils;
import com.lc.ltourseller.widget.ViewTitle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class AddBankcardActivity extends BaseActivity {
    private EditText etName, etBanknum, etKhname;
    private TextView tvKhbank;
    private PopupWindow popupWindow;
    private ArrayList<Msg> bankList;
    /**
     * The chosen bank. It is built from the passed card when editing, or set from the popup list;
     * the add request sends its id.
     */
    private Msg bankMod;
    private int type;//1添加，2修改
    /**
     * Server id of the card being edited. Among these requests only the delete request uses it.
     */
    private String editId;
    private CardAddAsyPost cardAddAsyPost = new CardAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            try {
                UtilToast.show(toast);
                // The callback lookup and its type check sit in try so that a missing or different
                // callback cannot stop the success toast; finish() is skipped if they fail.
                BankcardManageActivity.DataCallBack dataCallBack = getAppCallBack(BankcardManageActivity.class);
                dataCallBack.onData();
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
    private CardEditAsyPost cardEditAsyPost = new CardEditAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            try {
                UtilToast.show(toast);
                BankcardManageActivity.DataCallBack dataCallBack = getAppCallBack(BankcardManageActivity.class);
                dataCallBack.onData();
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
     * The edit request that okAction runs in edit mode. Its success path matches the add
     * request's.
     */
    private CardEdit2AsyPost cardEdit2AsyPost = new CardEdit2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            try {
                UtilToast.show(toast);
                BankcardManageActivity.DataCallBack dataCallBack = getAppCallBack(BankcardManageActivity.class);
                dataCallBack.onData();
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
     * The delete request, started from the confirm dialog in edit mode.
     */
    private CardDelAsyPost cardDelAsyPost = new CardDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            try {
                UtilToast.show(toast);
                BankcardManageActivity.DataCallBack dataCallBack = getAppCallBack(BankcardManageActivity.class);
                dataCallBack.onData();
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
     * Only success is handled. Until it arrives popupWindow stays null, and tapping the bank label
     * does nothing.
     */
    private BankcardListAsyPost bankcardListAsyPost = new BankcardListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<Msg> arrayList) throws Exception {
            bankList = arrayList;
            initPopwindow();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cardadd, R.string.addcard);
        etName = (EditText) findViewById(R.id.et_name);
        etBanknum = (EditText) findViewById(R.id.et_banknum);
        etKhname = (EditText) findViewById(R.id.et_khname);
        tvKhbank = (TextView) findViewById(R.id.tv_khbank);
        // A missing extra means add mode.
        type = getIntent().getIntExtra("type", 1);
        etName.setFilters(getInputFilter(10));
        etKhname.setFilters(getInputFilter(30));
        if (type == 2) {//修改
            setTitleName(R.string.editcard);
            TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
            tvRight.setText(R.string.delcard);
            // The delete action is wired to a confirm dialog, but it starts GONE.
            tvRight.setVisibility(View.GONE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClearDialog clearDialog = new ClearDialog(context);
                    clearDialog.setTitlename(R.string.dg_clearcard);
                    clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View v) {
                            // Deleting sends the edited card's id together with the seller's JMS
                            // id.
                            cardDelAsyPost.id = editId;
                            cardDelAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
                            cardDelAsyPost.execute(context);
                        }
                    });
                    clearDialog.show();
                }
            });
            // Edit mode expects a BankcardModel under the "bank" extra.
            BankcardModel bm = (BankcardModel) getIntent().getSerializableExtra("bank");
            editId = bm.id;
            // bankMod is rebuilt from the card, so the current bank already counts as chosen.
            bankMod = new Msg();
            bankMod.id = bm.bankid;
            bankMod.title = bm.bankname;
            etName.setText(bm.name);
            etKhname.setText(bm.khhname);
            etBanknum.setText(bm.banknum);
            tvKhbank.setText(bm.bankname);
            // The darker color marks a real value in place of the hint.
            tvKhbank.setTextColor(ContextCompat.getColor(context, R.color.black33));
        }
        // false: this list load runs without the progress dialog.
        bankcardListAsyPost.execute(context,false);
    }

    /**
     * Runs once the bank list arrives. It builds the popup around an MListAdapter over bankList,
     * at full width and wrapped height.
     */
    private void initPopwindow() {
        popupWindow = initPopWindow(R.layout.pw_selectbz);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv = (ListView) popupWindow.getContentView().findViewById(R.id.lv_main);
        MListAdapter mListAdapter = new MListAdapter(this, bankList);
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // The picked row's Msg becomes bankMod, and its title replaces the hint in the
                // darker color.
                bankMod = bankList.get(position);
                tvKhbank.setText(bankMod.title);
                tvKhbank.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        });
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_khbank:// 开户银行
                // popupWindow is null until the bank list has loaded, so earlier taps are ignored.
                if (popupWindow != null) {
                    Utils.hideSoftInput(this);
                    showPwFromBottom(popupWindow);
                }
                break;
            case R.id.btn_ok:
                okAction();
                break;
        }
    }

    private void okAction() {
        String nameStr = etName.getText().toString(),
                banknumStr = etBanknum.getText().toString(),
                khhnameStr = etKhname.getText().toString(),
                banknameStr = tvKhbank.getText().toString();
        // A bank counts as chosen when the label no longer shows the hint text; the label changes
        // only when a bank is set.
        if (!TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(banknumStr) && !TextUtils.isEmpty(khhnameStr)
                && !banknameStr.equals(getString(R.string.hint_khbank))) {
            // The edit request sends neither editId nor a bank id: the bank name from the label
            // goes as account_bank and the branch as account_bank_name, as CardList2AsyPost reads
            // them back.
            if (type == 2) {
                cardEdit2AsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
                cardEdit2AsyPost.bank_number = banknumStr;
                cardEdit2AsyPost.account_bank_name = khhnameStr;
                cardEdit2AsyPost.account_bank = banknameStr;
                cardEdit2AsyPost.account_name = nameStr;
                cardEdit2AsyPost.execute(context);
            } else {
                cardAddAsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
                // In add mode the label changes only in the popup click handler, which also sets
                // bankMod, so the hint check above ensures bankMod is not null here.
                cardAddAsyPost.account_bank_id = bankMod.id;
                cardAddAsyPost.name = nameStr;
                cardAddAsyPost.number = banknumStr;
                cardAddAsyPost.account_name = khhnameStr;
                cardAddAsyPost.execute(context);
            }
        } else {
            // An empty field and an unchosen bank both get the same not-empty message.
            UtilToast.show(R.string.to_notnull);
        }
    }
}
