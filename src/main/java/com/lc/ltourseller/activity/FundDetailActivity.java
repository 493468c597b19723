/*
 * Shows a paged, date-filtered list of account records of one of four kinds, chosen by the "type"
 * intent extra (1 to 4, default 1). onCreate sets a one-year range ending today and picks the
 * adapter. It then fires the first request on the post object for that type. Pull-to-refresh,
 * load-more and the two date pickers reuse that same post object, changing only its page and date
 * fields before each execute. Each post's callback replaces rows on a first-page response and
 * appends rows on later ones, keeping the currentIndex and totalpage counters that onLoadMore
 * relies on in step.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.FunddetailAdapter;
import com.lc.ltourseller.adapter.JintiedtailAdapter;
import com.lc.ltourseller.conn.BdongDetailAsyPost;
import com.lc.ltourseller.conn.FuliJintieDetailAsyPost;
import com.lc.ltourseller.conn.ZwJintieDetailAsyPost;
import com.lc.ltourseller.conn.ZyJintieDetailAsyPost;
import com.lc.ltourseller.model.FundmxListDTO;
import com.lc.ltourseller.model.FundmxListmodel;
import com.lc.ltourseller.util.OnDatePickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FundDetailActivity extends BaseActivity {
    /**
     * Picks which post object and adapter every request path uses. Values 1 to 4 each have a case,
     * and any other value matches no case, so nothing is ever requested.
     */
    private int type;
    private XRecyclerView xrv_main;
    /**
     * Row adapter for type 1 only.
     */
    private FunddetailAdapter funddetailAdapter;
    /**
     * Row adapter shared by types 2, 3 and 4. Only one type is active per screen, so the three
     * posts never feed it at the same time.
     */
    private JintiedtailAdapter jintiedtailAdapter;
    private TextView tvDatefrom, tvDateto;
    /**
     * Both held as "yyyy-MM-dd" strings and mirrored in the two text views and in the active
     * post's starting_time and deadline_time. The picker checks below never let dateFrom end up
     * later than dateTo.
     */
    private String dateFrom, dateTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_accfundetail, R.string.accfundetail);
        // A missing extra falls back to 1, the funddetailAdapter listing.
        type = getIntent().getIntExtra("type", 1);
        tvDatefrom = (TextView) findViewById(R.id.tv_date_from);
        tvDateto = (TextView) findViewById(R.id.tv_date_to);
        // A fixed locale keeps the formatted digits independent of the device's locale settings,
        // so the strings sent as date filters keep one shape.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the current
        // time can be passed directly.
        dateTo = sdf.format(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // The range starts one year back on the same day, e.g. 2024-05-10 to 2023-05-10, or on
        // 28 February for 29 February.
        calendar.add(Calendar.YEAR, -1);
        dateFrom = sdf.format(calendar.getTime());

        tvDatefrom.setText(dateFrom);
        tvDateto.setText(dateTo);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        funddetailAdapter = new FunddetailAdapter(this) {
            @Override
            public void onItemClick(int position, FundmxListmodel fundmxListmodel) {

            }
        };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        // The layout manager comes from funddetailAdapter and stays in place when types 2 to 4
        // swap in jintiedtailAdapter further down.
        xrv_main.setLayoutManager(funddetailAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(funddetailAdapter);
        // One listener serves all four types and dispatches on the activity's type field. The date
        // fields already set on the post are reused, so a refresh keeps whatever range the pickers
        // last chose.
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging. The callbacks treat request kind 1 as a first page and
                // replace the rows instead of appending.
                currentIndex = 1;
                switch (type) {
                    case 1:
                        bdongDetailAsyPost.page = "1";
                        bdongDetailAsyPost.execute(context, 1);
                        break;
                    case 2:
                        zyJintieDetailAsyPost.page = "1";
                        zyJintieDetailAsyPost.execute(context, 1);
                        break;
                    case 3:
                        zwJintieDetailAsyPost.page = "1";
                        zwJintieDetailAsyPost.execute(context, 1);
                        break;
                    case 4:
                        fuliJintieDetailAsyPost.page = "1";
                        fuliJintieDetailAsyPost.execute(context, 1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // The page number is advanced before the check. For example, with totalpage 3 and
                // currentIndex 3, the next scroll makes it 4, which is over 3, so no request is
                // sent.
                currentIndex++;
                if (currentIndex > totalpage) {
                    // The footer has to be told loading finished even when nothing is fetched, or
                    // it would keep showing the loading state.
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 1:
                            // The post takes its page as a string. Request kind 2 makes the
                            // callback append these rows after the ones already shown.
                            bdongDetailAsyPost.page = "" + currentIndex;
                            bdongDetailAsyPost.execute(context, 2);
                            break;
                        case 2:
                            zyJintieDetailAsyPost.page = "" + currentIndex;
                            zyJintieDetailAsyPost.execute(context, 2);
                            break;
                        case 3:
                            zwJintieDetailAsyPost.page = "" + currentIndex;
                            zwJintieDetailAsyPost.execute(context, 2);
                            break;
                        case 4:
                            fuliJintieDetailAsyPost.page = "" + currentIndex;
                            fuliJintieDetailAsyPost.execute(context, 2);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        jintiedtailAdapter = new JintiedtailAdapter(this) {
            @Override
            public void onItemClick(int position, FundmxListmodel fundmxListmodel) {

            }
        };
        // The first load is the only place where the id and both date bounds are written. Later
        // paths change only page or one bound and rely on the rest staying set on the same post
        // object.
        switch (type) {
            case 1:
                bdongDetailAsyPost.starting_time = dateFrom;
                bdongDetailAsyPost.deadline_time = dateTo;
                // This id is the client_id that LoginActivity saved with putJmsId after a
                // successful login.
                bdongDetailAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                bdongDetailAsyPost.page = "1";
                bdongDetailAsyPost.execute(context, 1);
                break;
            case 2:
                setTitleName(R.string.myacc3);

                // Replaces the funddetailAdapter attached above, so the list shows
                // jintiedtailAdapter rows for this type.
                xrv_main.setAdapter(jintiedtailAdapter);
                zyJintieDetailAsyPost.starting_time = dateFrom;
                zyJintieDetailAsyPost.deadline_time = dateTo;
                zyJintieDetailAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                zyJintieDetailAsyPost.page = "1";
                zyJintieDetailAsyPost.execute(context, 1);
                break;
            case 3:
                setTitleName(R.string.myacc5);
                xrv_main.setAdapter(jintiedtailAdapter);
                zwJintieDetailAsyPost.starting_time = dateFrom;
                zwJintieDetailAsyPost.deadline_time = dateTo;
                zwJintieDetailAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                zwJintieDetailAsyPost.page = "1";
                zwJintieDetailAsyPost.execute(context, 1);
                break;
            case 4:
                setTitleName(R.string.myacc6);
                xrv_main.setAdapter(jintiedtailAdapter);
                fuliJintieDetailAsyPost.starting_time = dateFrom;
                fuliJintieDetailAsyPost.deadline_time = dateTo;
                fuliJintieDetailAsyPost.id = BaseApplication.BasePreferences.getJmsId();
                fuliJintieDetailAsyPost.page = "1";
                fuliJintieDetailAsyPost.execute(context, 1);
                break;
            default:
                break;
        }
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FundmxListmodel fundmxListmodel = new FundmxListmodel();
            fundmxListmodel.title = "职务津贴";
            fundmxListmodel.date = "2018-3-26 15:11:10";
            fundmxListmodel.money = "3000.00";
            fundmxListmodel.ye = "85000.00";
            fundmxListmodel.zhiwu = "营销主任";
            fundmxListmodel.srly = "223650";
            fundmxListmodel.pingji = "中";
            itemArrayList.add(fundmxListmodel);
        }
        funddetailAdapter.setList(itemArrayList);
    }

    private void initData2() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FundmxListmodel fundmxListmodel = new FundmxListmodel();
            fundmxListmodel.title = "展业津贴";
            fundmxListmodel.date = "2018-3-26 15:11:10";
            fundmxListmodel.money = "+100";
            fundmxListmodel.zhiwu = "剩余发放天数：894";
            fundmxListmodel.srly = "收入来源：11265";
            itemArrayList.add(fundmxListmodel);
        }
        jintiedtailAdapter.setList(itemArrayList);
    }

    private void initData3() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FundmxListmodel fundmxListmodel = new FundmxListmodel();
            fundmxListmodel.title = "职务津贴";
            fundmxListmodel.date = "2018-3-26 15:11:10";
            fundmxListmodel.money = "+6000";
            fundmxListmodel.zhiwu = "职级：营销经理";
            fundmxListmodel.srly = "收入来源：11265";
            itemArrayList.add(fundmxListmodel);
        }
        jintiedtailAdapter.setList(itemArrayList);
    }


    private void initData4() {
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            FundmxListmodel fundmxListmodel = new FundmxListmodel();
            fundmxListmodel.title = "201803福利补贴";
            fundmxListmodel.date = "2018-3-26 15:11:10";
            fundmxListmodel.money = "+6000";
            fundmxListmodel.zhiwu = "职级：营销主任";
            fundmxListmodel.srly = "收入来源：11265";
            fundmxListmodel.pingji = "评级：优";
            itemArrayList.add(fundmxListmodel);
        }
        jintiedtailAdapter.setList(itemArrayList);
    }

    @Override
    public void onButtonClick(View view) {
        // Only the two date labels are handled here. Any other view id falls through with no
        // effect.
        switch (view.getId()) {
            case R.id.tv_date_from:
                Utils.showDatePicker(this, 1, new OnDatePickerSelectListener() {
                    @Override
                    public void onDateSelect(String date) {

                        // The new start date is compared with the current end date. Equal dates
                        // pass, which allows a single-day range.
                        long toTime = Utils.str2longTime(dateTo);
                        long fromTime = Utils.str2longTime(date);
                        // A start later than the end is refused with a toast. The label, dateFrom
                        // and the post all keep their old values.
                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                        } else {
                            tvDatefrom.setText(date);
                            dateFrom = date;
                            // A changed range invalidates the pages already loaded, so paging
                            // restarts at 1. Only starting_time is updated, and deadline_time
                            // keeps its earlier value.
                            currentIndex = 1;
                            switch (type) {
                                case 1:
                                    bdongDetailAsyPost.page = "1";
                                    bdongDetailAsyPost.starting_time = dateFrom;
                                    bdongDetailAsyPost.execute(context, 1);
                                    break;
                                case 2:
                                    zyJintieDetailAsyPost.page = "1";
                                    zyJintieDetailAsyPost.starting_time = dateFrom;
                                    zyJintieDetailAsyPost.execute(context, 1);
                                    break;
                                case 3:
                                    zwJintieDetailAsyPost.page = "1";
                                    zwJintieDetailAsyPost.starting_time = dateFrom;
                                    zwJintieDetailAsyPost.execute(context, 1);
                                    break;
                                case 4:
                                    fuliJintieDetailAsyPost.page = "1";
                                    fuliJintieDetailAsyPost.starting_time = dateFrom;
                                    fuliJintieDetailAsyPost.execute(context, 1);
                                    break;
                                default:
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

                        // The picked date is the new end and is compared with the current start,
                        // the mirror image of the start-date check above.
                        long toTime = Utils.str2longTime(date);
                        long fromTime = Utils.str2longTime(dateFrom);

                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                        } else {
                            tvDateto.setText(date);
                            dateTo = date;
                            // Paging restarts for the new range, and only deadline_time changes on
                            // the post.
                            currentIndex = 1;
                            switch (type) {
                                case 1:
                                    bdongDetailAsyPost.page = "1";
                                    bdongDetailAsyPost.deadline_time = dateTo;
                                    bdongDetailAsyPost.execute(context, 1);
                                    break;
                                case 2:
                                    zyJintieDetailAsyPost.page = "1";
                                    zyJintieDetailAsyPost.deadline_time = dateTo;
                                    zyJintieDetailAsyPost.execute(context, 1);
                                    break;
                                case 3:
                                    zwJintieDetailAsyPost.page = "1";
                                    zwJintieDetailAsyPost.deadline_time = dateTo;
                                    zwJintieDetailAsyPost.execute(context, 1);
                                    break;
                                case 4:
                                    fuliJintieDetailAsyPost.page = "1";
                                    fuliJintieDetailAsyPost.deadline_time = dateTo;
                                    fuliJintieDetailAsyPost.execute(context, 1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Post objects and their callbacks are built as field initializers, so they already exist when
     * onCreate runs. Inside each callback the type parameter is the request kind (1 first page,
     * otherwise a later page) and hides the activity's own type field.
     */
    private BdongDetailAsyPost bdongDetailAsyPost = new BdongDetailAsyPost(new AsyCallBack<FundmxListDTO>() {
        @Override
        public void onSuccess(String toast, int type, FundmxListDTO fundmxListDTO) throws Exception {
            // Every response refreshes the page count that onLoadMore compares currentIndex
            // against.
            totalpage = fundmxListDTO.totalPage;
            // A non-empty result is shown right away. An empty result clears the list only for a
            // first page, while an empty later page leaves the existing rows untouched.
            if (!fundmxListDTO.arrayList.isEmpty()) {
                if (type == 1) {
                    funddetailAdapter.setList(fundmxListDTO.arrayList);
                } else {
                    funddetailAdapter.addList(fundmxListDTO.arrayList);
                }
            } else if (type == 1) {
                // The adapter is cleared and then told to redraw, so the old rows disappear on
                // screen as well as from its data.
                funddetailAdapter.clear();
                funddetailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first page empties the list; a failed later page keeps the rows and is
            // asked for again next time.
            if (type == 1) {
                funddetailAdapter.clear();
                funddetailAdapter.notifyDataSetChanged();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped, since this callback does not know whether a refresh or
            // a load-more started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Same replace, append and failure handling as the type 1 callback, but it feeds
     * jintiedtailAdapter.
     */
    private ZyJintieDetailAsyPost zyJintieDetailAsyPost = new ZyJintieDetailAsyPost(new AsyCallBack<FundmxListDTO>() {
        @Override
        public void onSuccess(String toast, int type, FundmxListDTO fundmxListDTO) throws Exception {
            totalpage = fundmxListDTO.totalPage;
            if (!fundmxListDTO.arrayList.isEmpty()) {
                if (type == 1) {
                    jintiedtailAdapter.setList(fundmxListDTO.arrayList);
                } else {
                    jintiedtailAdapter.addList(fundmxListDTO.arrayList);
                }
            } else if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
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
     * Type 3 counterpart of the callback above, writing into the same shared jintiedtailAdapter.
     */
    private ZwJintieDetailAsyPost zwJintieDetailAsyPost = new ZwJintieDetailAsyPost(new AsyCallBack<FundmxListDTO>() {
        @Override
        public void onSuccess(String toast, int type, FundmxListDTO fundmxListDTO) throws Exception {
            totalpage = fundmxListDTO.totalPage;
            if (!fundmxListDTO.arrayList.isEmpty()) {
                if (type == 1) {
                    jintiedtailAdapter.setList(fundmxListDTO.arrayList);
                } else {
                    jintiedtailAdapter.addList(fundmxListDTO.arrayList);
                }
            } else if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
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
     * Type 4 counterpart, again writing into jintiedtailAdapter and keeping totalpage and
     * currentIndex in step the same way.
     */
    private FuliJintieDetailAsyPost fuliJintieDetailAsyPost = new FuliJintieDetailAsyPost(new AsyCallBack<FundmxListDTO>() {
        @Override
        public void onSuccess(String toast, int type, FundmxListDTO fundmxListDTO) throws Exception {
            totalpage = fundmxListDTO.totalPage;
            if (!fundmxListDTO.arrayList.isEmpty()) {
                if (type == 1) {
                    jintiedtailAdapter.setList(fundmxListDTO.arrayList);
                } else {
                    jintiedtailAdapter.addList(fundmxListDTO.arrayList);
                }
            } else if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                jintiedtailAdapter.clear();
                jintiedtailAdapter.notifyDataSetChanged();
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
