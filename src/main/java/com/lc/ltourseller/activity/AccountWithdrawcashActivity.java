/*
 * Withdrawal screen. onCreate loads the seller's card and balance through Tixian2AsyPost, which
 * fills the card number, the withdrawable and total-withdrawn amounts and the note, and caches
 * cardId and ktxMoney. An input filter on the amount field allows one point, two decimals and ten
 * characters. DataCallBack, registered with setAppCallBack, lets another screen swap the chosen
 * card. The next button checks the amount against the cached balance and sends TxApplyAsyPost; on
 * success the screen moves to WithdrawcashSecondActivity.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.Tixian2AsyPost;
import com.lc.ltourseller.conn.TixianAsyPost;
import com.lc.ltourseller.conn.TxApplyAsyPost;
import com.lc.ltourseller.model.BankcardModel;
import com.lc.ltourseller.model.TixianMod;
import com.lc.ltourseller.widget.ViewTitle;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.glide.transformations.CropCircleTransformation;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AccountWithdrawcashActivity extends BaseActivity {
    /**
     * cardId is the card that the withdraw request sends. ktxMoney is the last loaded withdrawable
     * balance as text, and stays null until a load succeeds.
     */
    private String cardId, ktxMoney;
    private TextView tvBanknum;
    private EditText etMoney;
    private ImageView ivLogo;
    private TixianAsyPost tixianAsyPost = new TixianAsyPost(new AsyCallBack<TixianMod>() {

        @Override
        public void onSuccess(String toast, int type, TixianMod tixianMod) throws Exception {
            TextView tvKtxje = (TextView) findViewById(R.id.tv_ktxje);
            TextView tvLjtxje = (TextView) findViewById(R.id.tv_ljtxje);
            TextView tvAttention = (TextView) findViewById(R.id.tv_attention);

            tvBanknum.setText(tixianMod.cardnum);
            tvKtxje.setText(tixianMod.ktxMoney);
            tvLjtxje.setText(tixianMod.ljtxMoney);
            // The bank logo is requested only when the response names an icon; otherwise the image
            // view keeps what it already shows.
            if (tixianMod.cardIcon != null) {
                // The icon path is appended to a fixed image host. withdrawicbc is the
                // placeholder, and the image is cropped to a circle.
                GlideLoader.getInstance().get("http://www.imgserver.example/" + tixianMod.cardIcon, ivLogo, R.mipmap.withdrawicbc, new CropCircleTransformation(context));
            }
            tvAttention.setText(tixianMod.note);
            cardId = tixianMod.cardId;
            ktxMoney = tixianMod.ktxMoney;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Fills the same fields as the handler above but never touches the bank logo. This is the
     * request that onCreate runs.
     */
    private Tixian2AsyPost tixian2AsyPost = new Tixian2AsyPost(new AsyCallBack<TixianMod>() {

        @Override
        public void onSuccess(String toast, int type, TixianMod tixianMod) throws Exception {
            TextView tvKtxje = (TextView) findViewById(R.id.tv_ktxje);
            TextView tvLjtxje = (TextView) findViewById(R.id.tv_ljtxje);
            TextView tvAttention = (TextView) findViewById(R.id.tv_attention);

            tvBanknum.setText(tixianMod.cardnum);
            tvKtxje.setText(tixianMod.ktxMoney);
            tvLjtxje.setText(tixianMod.ljtxMoney);
            tvAttention.setText(tixianMod.note);
            cardId = tixianMod.cardId;
            ktxMoney = tixianMod.ktxMoney;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private TxApplyAsyPost txApplyAsyPost = new TxApplyAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // Only a server success moves on to the second withdraw step; a failure shows the
            // server's message and stays here.
            startVerifyActivity(WithdrawcashSecondActivity.class);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * 银行卡列表页回调
     */
    public class DataCallBack implements AppCallBack {
        /**
         * Changes the card that the next withdrawal is sent with, and the number shown. The
         * balance fields keep their loaded values.
         */
        void onData(BankcardModel bm) {
            cardId = bm.id;
            tvBanknum.setText(bm.banknum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_withdraw, R.string.accwithdraw);

        TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setText(R.string.txmx);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(WithdrawDetailActivity.class);
            }
        });
        tvBanknum = (TextView) findViewById(R.id.tv_banknum);
        ivLogo = (ImageView) findViewById(R.id.iv_banklogo);
        etMoney = (EditText) findViewById(R.id.et_txje);
        etMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A point typed into an empty field becomes "0.", so the text never starts
                        // with a point.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // A second point, typed or pasted, is not taken, so the text still parses.
                        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                                + dest.subSequence(dend, dest.length());
                        // result is the text as it would read after this edit. Two different
                        // indexes for '.' mean it would contain a second point.
                        if (result.indexOf('.') != result.lastIndexOf('.')) {
                            return "";
                        }
                        // Example: dest "12.34" gives index 2, and substring ".34" has length 3,
                        // so any further input is refused, even a digit typed before the point.
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            /**
                             * 截取小数点之后的字符长度,如果已有2位小数则直接返回,不再接收新输入的内容
                             */
                            if (dest.toString().substring(index).length() == 3) {
                                return "";
                            }
                        }
                        // At 10 characters all further input is refused. Returning null keeps the
                        // typed source unchanged.
                        if (dest.toString().length() == 10) {
                            return "";
                        }
                        return null;
                    }
                }
        });
        // The JMS id from preferences identifies the seller whose card and balance are loaded.
        tixian2AsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
        tixian2AsyPost.execute(context);
        // Registers DataCallBack so that a card picked on another screen can update this one.
        setAppCallBack(new DataCallBack());
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bankcard://选择银行卡
                Intent intent = new Intent(this, BankcardManageActivity.class);
                // The card list is opened with extra "type" set to 2, which differs from the
                // default that AddBankcardActivity uses.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.btn_next:
                String txjeStr = etMoney.getText().toString();
                if (TextUtils.isEmpty(txjeStr)) {
                    UtilToast.show(R.string.to_notnull);
                } else {
                    double txjeDouble = Double.parseDouble(txjeStr);
                    // "0", "0." and "0.00" all parse to 0, so each of them gets the not-zero
                    // message.
                    if (txjeDouble == 0) {
                        UtilToast.show(R.string.to_notzero);
                    } else {
                        // Until the balance has loaded, nothing counts as withdrawable.
                        double ktxMoneyD = ktxMoney == null ? 0 : Double.parseDouble(ktxMoney);
                        // Example: with a balance of "100.00", an input of "100.01" is refused,
                        // while "100" or "100.00" passes, because an equal amount is allowed.
                        if (txjeDouble > ktxMoneyD) {
                            UtilToast.show(R.string.to_notktx);
                        } else {
                            // The typed text, not the parsed double, is sent as money. cardId
                            // comes from the last load or from the last card pick.
                            txApplyAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                            txApplyAsyPost.card_id = cardId;
                            txApplyAsyPost.money = txjeStr;
                            txApplyAsyPost.execute(context);
                        }
                    }
                }
                break;
        }
    }
}
