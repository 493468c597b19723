/*
 * Shows a staggered list with pull-to-refresh and load-more. Content comes from testData, which
 * builds sixteen sample items locally and either replaces or extends the adapter's list; the
 * loading listener calls it synchronously and then ends both indicators. A network request object
 * with the same replace-or-append handling is held as a field, with callbacks that store the page
 * count, toast on empty or failed results and end both loading indicators.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.HomeListAdapter;
import com.lc.ltourseller.conn.SaleClueListAsyGet;
import com.lc.ltourseller.model.HomeListmodel;
import com.lc.ltourseller.model.HomeModelDTO;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 首页条目列表
 */
public class MyListActivity extends BaseActivity {
    @BoundView(R.id.xrv_main)
    private XRecyclerView xRecyclerView;
    private HomeListAdapter homeListAdapter;

    /**
     * currentIndex and totalPage are kept for paging, though the loading listener never reads
     * them.
     */
    private int currentIndex = 1;
    private int totalPage;

    /**
     * type 1 means a fresh first page and replaces the adapter contents, any other type appends;
     * an empty page still reaches the adapter before the empty toast is shown.
     */
    private SaleClueListAsyGet saleClueListAsyGet = new SaleClueListAsyGet(new AsyCallBack<HomeModelDTO>() {
        @Override
        public void onSuccess(String toast, int type, HomeModelDTO homeDTO) throws Exception {
            totalPage = homeDTO.totalPage;
            if (type == 1) {
                homeListAdapter.setList(homeDTO.arrayList);
            } else {
                homeListAdapter.addList(homeDTO.arrayList);
            }
            if (homeDTO.arrayList.isEmpty()) {
                UtilToast.show(R.string.to_empty);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        // Both indicators are stopped because the callback cannot tell whether a refresh or a
        // load-more started the request.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.mylist);
        // Item taps only show the tapped position as a toast.
        homeListAdapter = new HomeListAdapter(this) {
            @Override
            public void onItemClick(int position, HomeListmodel homelistmodel) {
                UtilToast.show("position: " + position);
            }
        };
        xRecyclerView.setLayoutManager(homeListAdapter.verticalStaggeredGridLayoutManager(3));
        xRecyclerView.setAdapter(homeListAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Refresh rebuilds the list with type 1; since testData finishes synchronously,
                // both indicators can be stopped right after it.
                testData(1);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {

                // Load-more appends another sixteen items with type 2, so the list grows from 16
                // to 32, 48 and so on with each pull.
                testData(2);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        // Fills the first page before the user pulls.
        testData(1);
    }

    /**
     * Returns the list it built, after already pushing it into the adapter.
     */
    private ArrayList<HomeListmodel> testData(int type) {

        ArrayList<HomeListmodel> arrayList = new ArrayList<>();

        HomeListmodel carlifeListBean = new HomeListmodel();
        carlifeListBean.title = "长城M4 2012款 1.5L 手动豪华型";
        carlifeListBean.source = "2017新款";
        carlifeListBean.eye = "手动挡";
        carlifeListBean.picurl = "http://www0.autoimg.cn/newspic/2014/5/20/2014052009121085634.jpg";
        carlifeListBean.span = 1;
        carlifeListBean.rHeight = 210;

        HomeListmodel carlifeListBean2 = new HomeListmodel();
        carlifeListBean2.title = "兰博基尼 2012款 1.5L 手动豪华型";
        carlifeListBean2.source = "2017新款";
        carlifeListBean2.eye = "自动挡";
        carlifeListBean2.picurl = "http://img.cheshi-img.com/chezhan/0/2010/0919/4c95d8d4e271b.jpg";
        carlifeListBean2.span = 1;
        carlifeListBean2.rHeight = 230;

        HomeListmodel carlifeListBean3 = new HomeListmodel();
        carlifeListBean3.title = "长城M4 2012款 1.5L 手动豪华型";
        carlifeListBean3.source = "2017新款";
        carlifeListBean3.eye = "手动挡";
        carlifeListBean3.picurl = "http://img.cheshi-img.com/chezhan/0_720/2010/0919/4c95d8c281a7f.jpg";
        carlifeListBean3.span = 1;
        carlifeListBean3.rHeight = 250;

        HomeListmodel carlifeListBean4 = new HomeListmodel();
        carlifeListBean4.title = "长城M4 2012款 1.5L 手动豪华型";
        carlifeListBean4.source = "2017新款";
        carlifeListBean4.eye = "手动挡";
        carlifeListBean4.picurl = "http://img.cheshi-img.com/chezhan/0_720/2010/0919/4c95d8c281a7f.jpg";
        carlifeListBean4.span = 3;

        carlifeListBean4.rHeight = 220;

        // The same four objects are added four times in a fixed order, so the 16 rows share 4
        // instances and a change to one object shows in four rows.
        arrayList.add(carlifeListBean);
        arrayList.add(carlifeListBean2);
        arrayList.add(carlifeListBean3);
        arrayList.add(carlifeListBean4);
        arrayList.add(carlifeListBean);
        arrayList.add(carlifeListBean2);
        arrayList.add(carlifeListBean3);
        arrayList.add(carlifeListBean4);
        arrayList.add(carlifeListBean);
        arrayList.add(carlifeListBean2);
        arrayList.add(carlifeListBean3);
        arrayList.add(carlifeListBean4);
        arrayList.add(carlifeListBean);
        arrayList.add(carlifeListBean2);
        arrayList.add(carlifeListBean3);
        arrayList.add(carlifeListBean4);
        // Same rule as the network callback: 1 replaces the adapter's list, anything else appends
        // to it.
        if (type == 1) {
            homeListAdapter.setList(arrayList);
        } else {
            homeListAdapter.addList(arrayList);
        }
        return arrayList;
    }

}
