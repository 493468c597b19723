/*
 * Shows the seller's bank cards and lets one be picked or opened. On create, cardList2AsyPost
 * loads the full list for the stored client id and replaces the adapter contents. cardListAsyPost
 * pages through the list, with page 1 replacing rows and later pages appending, but it only runs
 * from the pull-refresh and load-more listener, and both gestures are switched off here. A tap
 * either hands the card back to the withdrawal screen or opens AddBankcardActivity for it.
 * DataCallBack is registered so another screen can ask this one to reload the full list.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.CardmngAdapter;
import com.lc.ltourseller.conn.CardList2AsyPost;
import com.lc.ltourseller.conn.CardListAsyPost;
import com.lc.ltourseller.model.BankcardDTO;
import com.lc.ltourseller.model.BankcardModel;
import com.lc.ltourseller.widget.ViewTitle;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class BankcardManageActivity extends BaseActivity {

    /**
     * Launch mode from the intent extra "type", defaulting to 1; the value 2 makes a tap return
     * the card instead of opening it.
     */
    private int type;
    private XRecyclerView xrv_main;
    private CardmngAdapter cardmngAdapter;

    /**
     * Paged request; the callback's type argument is the value passed to execute, 1 for refresh
     * and 2 for load more.
     */
    private CardListAsyPost cardListAsyPost = new CardListAsyPost(new AsyCallBack<BankcardDTO>() {
        @Override
        public void onSuccess(String toast, int type, BankcardDTO bankcardDTO) throws Exception {
            if (!bankcardDTO.arrayList.isEmpty()) {// 结果集不为空
                // totalpage is updated only when rows arrive, and onLoadMore compares against it
                // to decide whether to request another page.
                totalpage = bankcardDTO.totalPage;
                if (type == 1) {// 是下拉刷新
                    cardmngAdapter.setList(bankcardDTO.arrayList);
                } else {// 是上拉加载
                    cardmngAdapter.addList(bankcardDTO.arrayList);
                }
            } else if (type == 1) {// 结果集为空的同时是下拉刷新
                // An empty refresh clears the list, while an empty load-more leaves the rows
                // already shown.
                cardmngAdapter.clear();
                cardmngAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped after every request, whichever gesture started it.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Unpaged request used for the first load and for reloads through DataCallBack; it always
     * replaces the whole list, and an empty result clears it.
     */
    private CardList2AsyPost cardList2AsyPost = new CardList2AsyPost(new AsyCallBack<BankcardDTO>() {
        @Override
        public void onSuccess(String toast, int type, BankcardDTO bankcardDTO) throws Exception {
            if (!bankcardDTO.arrayList.isEmpty()) {// 结果集不为空
                cardmngAdapter.setList(bankcardDTO.arrayList);
            } else {// 结果集为空
                cardmngAdapter.clear();
                cardmngAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cardmng, R.string.cardmng);

        TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setText(R.string.addcard);
        // The add-card button is built and wired but hidden, so it does nothing until made
        // visible.
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(AddBankcardActivity.class);
            }
        });

        type = getIntent().getIntExtra("type", 1);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        cardmngAdapter = new CardmngAdapter(this) {
            @Override
            public void onItemClick(int position, BankcardModel bm) {
                // In withdrawal mode the card goes to the callback registered by
                // AccountWithdrawcashActivity; if the lookup or callback throws, the error is
                // printed, finish is skipped and this screen stays open.
                if (type == 2) {// 是提现跳转过来的
                    try {
                        AccountWithdrawcashActivity.DataCallBack dataCallBack = getAppCallBack(AccountWithdrawcashActivity.class);
                        dataCallBack.onData(bm);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(BankcardManageActivity.this, AddBankcardActivity.class);
                    // Any other mode opens AddBankcardActivity, passing type 2 and the tapped card
                    // as extras.
                    intent.putExtra("type", 2);
                    intent.putExtra("bank", bm);
                    startActivity(intent);
                }
            }
        };
        // With both gestures off, the list shown comes from cardList2AsyPost alone.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);

        xrv_main.setLayoutManager(cardmngAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(cardmngAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                cardListAsyPost.page = "1";
                cardListAsyPost.execute(BankcardManageActivity.this.context, 1);
            }

            @Override
            public void onLoadMore() {
                // currentIndex is advanced before the check. For example, with totalpage 3 and
                // currentIndex 3 it becomes 4, the "all loaded" toast appears and no request is
                // sent.
                ++currentIndex;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    cardListAsyPost.page = "" + currentIndex;
                    cardListAsyPost.execute(BankcardManageActivity.this.context, 2);
                }
            }
        });
        // The first load is keyed by the client id stored in preferences; DataCallBack later
        // reuses this value.
        cardList2AsyPost.client_id = BaseApplication.BasePreferences.getJmsId();
        cardList2AsyPost.execute(context);

        // Registers the reload hook that other screens look up through getAppCallBack.
        setAppCallBack(new DataCallBack());
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BankcardModel bankcardModel = new BankcardModel();
            bankcardModel.bankname = "中国工商银行";
            bankcardModel.name = "张三";
            bankcardModel.banknum = "1234 5678 9012 3456";
            bankcardModel.iconurl = "";
            itemArrayList.add(bankcardModel);
        }
        cardmngAdapter.setList(itemArrayList);
    }

    /**
     * onData re-runs the full-list request with the client_id set in onCreate, replacing the
     * adapter contents.
     */
    public class DataCallBack implements AppCallBack {
        void onData() {
            cardList2AsyPost.execute(context);
        }
    }

}
