/*
 * Lists approval records in two tabs, one for each request type, sharing one XRecyclerView and
 * adapter. The field type (1 or 2) marks the active tab and chooses which of two page requests
 * runs, while the inherited currentIndex and totalpage track paging for the tab on screen.
 * Switching tabs, pull-to-refresh and DataCallBack each reset to page 1 and reload; load-more asks
 * for the next page until totalpage is passed. Success callbacks replace or append rows according
 * to the infoCode passed to execute, 1 to replace and 2 to append.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.ShenpiLogListAdapter;
import com.lc.ltourseller.conn.JmsApplyListAsyPost;
import com.lc.ltourseller.conn.YzApplyListAsyPost;
import com.lc.ltourseller.model.ApplyYzDTO;
import com.lc.ltourseller.model.ApplyYzModel;
import com.lc.ltourseller.model.JmstjDTO;
import com.lc.ltourseller.model.JmstjModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ShenpiLogActivity extends BaseActivity {
    private View ll1, ll2;
    private TextView tvTab1, tvTab2;
    private XRecyclerView xrv_main;
    private ShenpiLogListAdapter shenpiLogListAdapter;
    /**
     * Active tab: 1 for the first request list and 2 for the second. onButtonClick sets it, and
     * each success callback checks it.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_shenpilog, R.string.my5);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        ll1 = findViewById(R.id.ll_1);
        ll2 = findViewById(R.id.ll_2);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        shenpiLogListAdapter = new ShenpiLogListAdapter(this) {
            @Override
            public void onItemClick(int position, JmstjModel jmstjModel) {
                Intent intent = new Intent(ShenpiLogActivity.this, TjJmsDetailActivity.class);
                intent.putExtra("id", jmstjModel.id);
                // The record's status sets the detail screen's mode: statuses 1 and 2 send type 2,
                // status 3 sends type 1, and any other status sends no type extra.
                switch (jmstjModel.status){
                    case 1:
                    case 2:
                        intent.putExtra("type", 2);
                        break;
                    case 3:
                        intent.putExtra("type", 1);
                        break;
                }
                ShenpiLogActivity.this.startActivity(intent);
            }

            @Override
            public void onItemClick(int position, ApplyYzModel applyYzModel) {
                Intent intent = new Intent(ShenpiLogActivity.this, YzApplyDetailActivity.class);
                intent.putExtra("id", applyYzModel.id);
                ShenpiLogActivity.this.startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(shenpiLogListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(shenpiLogListAdapter);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets only the page and reuses the request's stored id, which
                // onButtonClick set earlier.
                currentIndex = 1;
                switch (type) {
                    case 1:
                        jmsApplyListAsyPost.page = "1";
                        jmsApplyListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        yzApplyListAsyPost.page = "1";
                        yzApplyListAsyPost.execute(context, 1);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // currentIndex moves forward before the check. With totalpage 3 and page 3 shown,
                // it becomes 4, the loader stops and a toast says everything is loaded. It then
                // stays beyond totalpage until a refresh or tab switch resets it.
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 1:
                            jmsApplyListAsyPost.page = "" + currentIndex;
                            // infoCode 2 tells the callback to append these rows instead of
                            // replacing the list.
                            jmsApplyListAsyPost.execute(context, 2);
                            break;
                        case 2:
                            yzApplyListAsyPost.page = "" + currentIndex;
                            yzApplyListAsyPost.execute(context, 2);
                            break;
                    }

                }

            }
        });
        // Selecting the first tab starts its first load. DataCallBack is then registered; its
        // onData reloads page 1 of a given list.
        onButtonClick(tvTab1);
        setAppCallBack(new DataCallBack());
    }

    private void initData() {
        shenpiLogListAdapter.clear();
        List<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            JmstjModel jmstjModel = new JmstjModel();
            jmstjModel.name = "张三";
            jmstjModel.jmsnum = "5646132";
            jmstjModel.tjtime = "2018-3-28";
            jmstjModel.state = "未通过";
            arrayList.add(jmstjModel);
        }
        JmstjModel jmstjModel = new JmstjModel();
        jmstjModel.name = "张三";
        jmstjModel.jmsnum = "5646132";
        jmstjModel.tjtime = "2018-3-28";
        jmstjModel.state = "已通过";
        arrayList.add(jmstjModel);
        shenpiLogListAdapter.setList(arrayList);
    }

    private void initData2() {
        shenpiLogListAdapter.clear();
        List<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ApplyYzModel applyYzModel = new ApplyYzModel();
            applyYzModel.name = "张三";
            applyYzModel.applyqy = "黑龙江省哈尔滨市道里区";
            applyYzModel.tjtime = "2018-3-28";
            applyYzModel.state = "未通过";
            arrayList.add(applyYzModel);
        }
        shenpiLogListAdapter.setList(arrayList);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                onTab(tvTab1);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                type = 1;
                currentIndex = 1;
                // The id is read from stored preferences each time the tab is picked, so a changed
                // id applies to the next load.
                jmsApplyListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                jmsApplyListAsyPost.page = "1";
                jmsApplyListAsyPost.execute(context, 1);
                break;

            case R.id.tv_tab2:
                onTab(tvTab2);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                type = 2;
                currentIndex = 1;
                yzApplyListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                yzApplyListAsyPost.page = "1";
                yzApplyListAsyPost.execute(context, 1);
                break;

            default:
                break;
        }
    }

    /**
     * Resets both tabs to the unselected look, grayd1 color at size 25 in the scale helper's
     * units. onTab then raises the chosen tab to white at size 30.
     */
    private void initTab(TextView... tv) {
        for (TextView mtv : tv) {
            mtv.setTextColor(ContextCompat.getColor(context, R.color.grayd1));
            ScaleScreenHelperFactory.getInstance().loadViewSize(mtv, 25);
        }
    }

    private void onTab(TextView ctv) {
        initTab(tvTab1, tvTab2);
        ctv.setTextColor(ContextCompat.getColor(context, R.color.white));
        ScaleScreenHelperFactory.getInstance().loadViewSize(ctv, 30);
    }


    public class DataCallBack implements AppCallBack {

        /**
         * The parameter shadows the field type, which stays unchanged. If onData reloads the list
         * whose tab is not shown, that list's success callback drops the reply.
         */
        void onData(int type) {
            currentIndex = 1;
            switch (type) {
                case 1:
                    jmsApplyListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                    jmsApplyListAsyPost.page = "1";
                    jmsApplyListAsyPost.execute(context, 1);
                    break;
                case 2:
                    yzApplyListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                    yzApplyListAsyPost.page = "1";
                    yzApplyListAsyPost.execute(context, 1);
                    break;
            }

        }

    }

    /**
     * One request object serves every load of the first list. Its id and page are set before each
     * execute, and the callbacks read page back to tell a first-page reply from a later one.
     */
    private JmsApplyListAsyPost jmsApplyListAsyPost = new JmsApplyListAsyPost(new AsyCallBack<JmstjDTO>() {

        @Override
        public void onSuccess(String toast, int infoCode, JmstjDTO jmstjDTO) throws Exception {
            // totalpage is only updated when rows come back. An empty first page clears the list,
            // while an empty later page leaves the rows already shown. A late reply for the tab
            // the user has left is dropped.
            if (type != 1) {
                return;
            }
            if (!jmstjDTO.arrayList.isEmpty()) {
                // The totalpage from this reply limits later load-more calls until another
                // non-empty reply replaces it.
                totalpage = jmstjDTO.totalPage;
                if (infoCode == 1) {
                    shenpiLogListAdapter.setList(jmstjDTO.arrayList);
                } else {
                    shenpiLogListAdapter.addList(jmstjDTO.arrayList);
                }
            } else {
                if (jmsApplyListAsyPost.page.equals("1")) {
                    shenpiLogListAdapter.clear();
                    shenpiLogListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int infoCode) throws Exception {
            UtilToast.show(toast);
            // A failed first page clears stale rows; a failed later page keeps what is already
            // shown and is asked for again next time.
            if (jmsApplyListAsyPost.page.equals("1")) {
                shenpiLogListAdapter.clear();
                shenpiLogListAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }

        }

        @Override
        public void onEnd(String toast, int infoCode) throws Exception {
            // Both indicators are stopped here, which ends whichever one, refresh or load-more,
            // started this request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });

    private YzApplyListAsyPost yzApplyListAsyPost = new YzApplyListAsyPost(new AsyCallBack<ApplyYzDTO>() {

        @Override
        public void onSuccess(String toast, int infoCode, ApplyYzDTO applyYzDTO) throws Exception {
            // Tab 2 follows the same rules as the first list. Replies that arrive after a switch
            // to tab 1 are dropped, and an empty first page clears the rows.
            if (type != 2) {
                return;
            }
            if (!applyYzDTO.arrayList.isEmpty()) {
                totalpage = applyYzDTO.totalPage;
                if (infoCode == 1) {
                    shenpiLogListAdapter.setList(applyYzDTO.arrayList);
                } else {
                    shenpiLogListAdapter.addList(applyYzDTO.arrayList);
                }
            } else {
                if (yzApplyListAsyPost.page.equals("1")) {
                    shenpiLogListAdapter.clear();
                    shenpiLogListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int infoCode) throws Exception {
            UtilToast.show(toast);
            if (yzApplyListAsyPost.page.equals("1")) {
                shenpiLogListAdapter.clear();
                shenpiLogListAdapter.notifyDataSetChanged();
            } else {
                // For example, if load-more for page 3 fails, currentIndex goes back to 2, and the
                // next load-more asks for page 3 again.
                currentIndex--;
            }

        }

        @Override
        public void onEnd(String toast, int infoCode) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });
}
