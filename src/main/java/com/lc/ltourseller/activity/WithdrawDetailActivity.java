/*
 * Lists account records in a paged, pull-to-refresh list filtered by a date range, in one of three
 * modes chosen by the "type" extra: 1 uses TxDetailsAsyPost, 2 uses JmsTjListAsyPost and 3 uses
 * ThreejFenxiaoListAsyPost. onCreate fills the chosen post with the id, the default one-year range
 * and page 1, then sends it. After that, refresh, load-more and the two date pickers change only
 * the page or one date on that same object and resend it. All three posts share one adapter and
 * the currentIndex and totalpage counters, and their callbacks replace the rows on a type 1 load
 * and append them on a type 2 load.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.WithdrawdetailAdapter;
import com.lc.ltourseller.conn.JmsTjListAsyPost;
import com.lc.ltourseller.conn.ThreejFenxiaoListAsyPost;
import com.lc.ltourseller.conn.TxDetailsAsyPost;
import com.lc.ltourseller.model.TxmxDTO;
import com.lc.ltourseller.model.TxmxListmodel;
import com.lc.ltourseller.util.OnDatePickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WithdrawDetailActivity extends BaseActivity {
    private XRecyclerView xrv_main;
    private WithdrawdetailAdapter withdrawdetailAdapter;
    private TextView tvDatefrom, tvDateto;
    /**
     * Current range bounds as yyyy-MM-dd text; each date picker checks its new date against the
     * other bound before accepting it.
     */
    private String dateFrom, dateTo;
    private int type;//1提现明细2加盟商推荐列表3支付三级分销列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_txmx, R.string.txmx);
        // A missing extra means type 1, which keeps the title set by initContenViewAndBack. A
        // value other than 1 to 3 sets no new title and sends no request, because none of the
        // switches on type below has a default branch.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            setTitleName(R.string.myacc4);
        } else if (type == 3) {
            setTitleName(R.string.myacc7);
        }
        tvDatefrom = (TextView) findViewById(R.id.tv_date_from);
        tvDateto = (TextView) findViewById(R.id.tv_date_to);
        // Both default bounds are formatted with this pattern, so they match the text shown in the
        // two date views and sent as starting_time and deadline_time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateTo = sdf.format(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Default range is one year back to today, so "2024-05-10" gives "2023-05-10", and
        // "2024-02-29" gives "2023-02-28".
        calendar.add(Calendar.YEAR, -1);
        dateFrom = sdf.format(calendar.getTime());
        tvDatefrom.setText(dateFrom);
        tvDateto.setText(dateTo);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The anonymous subclass gives onItemClick an empty body, so tapping a row does nothing.
        withdrawdetailAdapter = new WithdrawdetailAdapter(this) {
            @Override
            public void onItemClick(int position, TxmxListmodel txmxListmodel) {
            }
        };

        // Both gestures are enabled, and the LoadingListener below turns each into a request on
        // the current type's post object.
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(withdrawdetailAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(withdrawdetailAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 and leaves the date range and id already
                // stored on the post object as they are, so it reloads the same filter. The 1
                // passed to execute matches the type == 1 replace branch in the callbacks.
                currentIndex = 1;
                switch (type) {
                    case 1:
                        txDetailsAsyPost.page = "1";
                        txDetailsAsyPost.execute(context, 1);
                        break;
                    case 2:
                        jmsTjListAsyPost.page = "1";
                        jmsTjListAsyPost.execute(context, 1);
                        break;
                    case 3:
                        threejFenxiaoListAsyPost.page = "1";
                        threejFenxiaoListAsyPost.execute(context, 1);
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the check. With totalpage 3 and currentIndex 3
                // it becomes 4, which is past the end, so no request is made. Further pulls keep
                // raising it without a request until a refresh or a new date resets it to 1.
                currentIndex++;
                if (currentIndex > totalpage) {
                    // No request goes out on this path, so no onEnd callback will end the footer's
                    // loading state; it is ended here instead.
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 1:
                            // Later pages send the page number as a string and pass 2, matching
                            // the append branch of the callbacks.
                            txDetailsAsyPost.page = currentIndex + "";
                            txDetailsAsyPost.execute(context, 2);
                            break;
                        case 2:
                            jmsTjListAsyPost.page = currentIndex + "";
                            jmsTjListAsyPost.execute(context, 2);
                            break;
                        case 3:
                            threejFenxiaoListAsyPost.page = currentIndex + "";
                            threejFenxiaoListAsyPost.execute(context, 2);
                            break;
                    }
                }

            }
        });
        // First load: only here are id, starting_time and deadline_time set on the post together.
        // The listener above and the date pickers rely on these values staying on the same object
        // afterwards.
        switch (type) {
            case 1:
                txDetailsAsyPost.starting_time = dateFrom;
                txDetailsAsyPost.deadline_time = dateTo;
                txDetailsAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                txDetailsAsyPost.page = "1";
                txDetailsAsyPost.execute(context, 1);
                break;
            case 2:
                jmsTjListAsyPost.starting_time = dateFrom;
                jmsTjListAsyPost.deadline_time = dateTo;
                jmsTjListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                jmsTjListAsyPost.page = "1";
                jmsTjListAsyPost.execute(context, 1);
                break;
            case 3:
                threejFenxiaoListAsyPost.starting_time = dateFrom;
                threejFenxiaoListAsyPost.deadline_time = dateTo;
                threejFenxiaoListAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                threejFenxiaoListAsyPost.page = "1";
                threejFenxiaoListAsyPost.execute(context, 1);
                break;
        }
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final TxmxListmodel txmxListmodel = new TxmxListmodel();
            txmxListmodel.title = "提现";
            txmxListmodel.date = "2018-3-26 15:11:10";
            txmxListmodel.money = "+3000.00";
            txmxListmodel.ye = "当前余额：85000.00";
            itemArrayList.add(txmxListmodel);
        }
        withdrawdetailAdapter.setList(itemArrayList);
    }

    private void initData2() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final TxmxListmodel txmxListmodel = new TxmxListmodel();
            txmxListmodel.title = "加盟商推荐(间接)";
            txmxListmodel.date = "2018-3-26 15:11:10";
            txmxListmodel.money = "+3000.00";
            txmxListmodel.ye = "收入来源：112629";
            itemArrayList.add(txmxListmodel);
        }
        withdrawdetailAdapter.setList(itemArrayList);
    }

    private void initData3() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            final TxmxListmodel txmxListmodel = new TxmxListmodel();
            txmxListmodel.title = "支付三级分销";
            txmxListmodel.date = "2018-3-26 15:11:10";
            txmxListmodel.money = "+30";
            txmxListmodel.ye = "收入来源：112629";
            itemArrayList.add(txmxListmodel);
        }
        withdrawdetailAdapter.setList(itemArrayList);
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_from:
                Utils.showDatePicker(this, 1, new OnDatePickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        // A new start that falls after the current end is refused with a toast. A
                        // start equal to the end passes, since only toTime < fromTime is refused.
                        long toTime = Utils.str2longTime(dateTo);
                        long fromTime = Utils.str2longTime(date);
                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                        } else {
                            tvDatefrom.setText(date);
                            dateFrom = date;
                            // Changing a bound restarts paging, so the new range loads from page 1
                            // and replaces the rows instead of appending to them.
                            currentIndex = 1;
                            switch (type) {
                                case 1:
                                    txDetailsAsyPost.page = "1";
                                    // Only starting_time is rewritten; deadline_time, id and the
                                    // other two post objects keep their values.
                                    txDetailsAsyPost.starting_time = dateFrom;
                                    txDetailsAsyPost.execute(context, 1);
                                    break;
                                case 2:
                                    jmsTjListAsyPost.page = "1";
                                    jmsTjListAsyPost.starting_time = dateFrom;
                                    jmsTjListAsyPost.execute(context, 1);
                                    break;
                                case 3:
                                    threejFenxiaoListAsyPost.page = "1";
                                    threejFenxiaoListAsyPost.starting_time = dateFrom;
                                    threejFenxiaoListAsyPost.execute(context, 1);
                                    break;
                            }
                        }
                    }
                });
                break;
            case R.id.tv_date_to:
                Utils.showDatePicker(this, 1, new OnDatePickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        // Mirror of the start check: an end earlier than the current start is
                        // refused with the same toast and nothing is reloaded.
                        long toTime = Utils.str2longTime(date);
                        long fromTime = Utils.str2longTime(dateFrom);
                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                        } else {
                            tvDateto.setText(date);
                            dateTo = date;
                            currentIndex = 1;
                            switch (type) {
                                case 1:
                                    txDetailsAsyPost.page = "1";
                                    txDetailsAsyPost.deadline_time = dateTo;
                                    txDetailsAsyPost.execute(context, 1);
                                    break;
                                case 2:
                                    jmsTjListAsyPost.page = "1";
                                    jmsTjListAsyPost.deadline_time = dateTo;
                                    jmsTjListAsyPost.execute(context, 1);
                                    break;
                                case 3:
                                    threejFenxiaoListAsyPost.page = "1";
                                    threejFenxiaoListAsyPost.deadline_time = dateTo;
                                    threejFenxiaoListAsyPost.execute(context, 1);
                                    break;
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the three post
     * objects already exist when onCreate and the listeners use them. The three callback sets
     * differ only in which post's page field they read.
     */
    private ThreejFenxiaoListAsyPost threejFenxiaoListAsyPost = new ThreejFenxiaoListAsyPost(new AsyCallBack<TxmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, TxmxDTO txmxDTO) throws Exception {
            // totalpage is taken only from a non-empty response, so an empty page leaves the
            // previous total in place.
            if (!txmxDTO.arrayList.isEmpty()) {
                totalpage = txmxDTO.totalPage;
                if (type == 1) {
                    withdrawdetailAdapter.setList(txmxDTO.arrayList);
                } else {
                    withdrawdetailAdapter.addList(txmxDTO.arrayList);
                }

            } else {
                // An empty reply clears the list only when page 1 was asked for, such as a date
                // range with no records; an empty later page leaves the loaded rows as they are.
                // The check reads the post's page field, not the type argument.
                if (TextUtils.equals("1", threejFenxiaoListAsyPost.page)) {
                    withdrawdetailAdapter.clear();
                    withdrawdetailAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first page empties the list; a failed later page keeps the rows and is
            // asked for again next time.
            if (type == 1) {
                withdrawdetailAdapter.clear();
                withdrawdetailAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are ended whatever the load kind, since this callback does not track
            // whether a refresh or a load-more started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * Same handling as the type 3 callbacks above, for the type 2 list; its empty-reply check
     * reads jmsTjListAsyPost.page.
     */
    private JmsTjListAsyPost jmsTjListAsyPost = new JmsTjListAsyPost(new AsyCallBack<TxmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, TxmxDTO txmxDTO) throws Exception {
            if (!txmxDTO.arrayList.isEmpty()) {
                totalpage = txmxDTO.totalPage;
                if (type == 1) {
                    withdrawdetailAdapter.setList(txmxDTO.arrayList);
                } else {
                    withdrawdetailAdapter.addList(txmxDTO.arrayList);
                }

            } else {
                if (TextUtils.equals("1", jmsTjListAsyPost.page)) {
                    withdrawdetailAdapter.clear();
                    withdrawdetailAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                withdrawdetailAdapter.clear();
                withdrawdetailAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    /**
     * Same handling again for the type 1 list, with the empty-reply check reading
     * txDetailsAsyPost.page.
     */
    private TxDetailsAsyPost txDetailsAsyPost = new TxDetailsAsyPost(new AsyCallBack<TxmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, TxmxDTO txmxDTO) throws Exception {
            if (!txmxDTO.arrayList.isEmpty()) {
                totalpage = txmxDTO.totalPage;
                if (type == 1) {
                    withdrawdetailAdapter.setList(txmxDTO.arrayList);
                } else {
                    withdrawdetailAdapter.addList(txmxDTO.arrayList);
                }

            } else {
                if (TextUtils.equals("1", txDetailsAsyPost.page)) {
                    withdrawdetailAdapter.clear();
                    withdrawdetailAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                withdrawdetailAdapter.clear();
                withdrawdetailAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

}
