/*
 * Message inbox that reads the stored push messages for the current account from the local table
 * and shows them newest first. It reloads the same query on pull-to-refresh, after a long-press
 * delete, and whenever a local broadcast with MESSAGE_REFRESH_ACTION arrives. Each reload goes
 * through initData, which turns table rows into list items and toggles the empty view. The
 * receiver is registered on creation and unregistered in onDestroy.
 */
package com.lc.ltourseller.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.activity.MyWebviewActivity;
import com.lc.ltourseller.adapter.MsgListAdapter;
import com.lc.ltourseller.db.BaseDB;
import com.lc.ltourseller.db.JPushMsgDbEntity;
import com.lc.ltourseller.dialog.ClearDialog;
import com.lc.ltourseller.model.MsgMod;
import com.lc.ltourseller.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends BaseFragment {
    @Override
    protected int layoutId() {
        return R.layout.fragment_three;
    }

    private XRecyclerView xrv_main;
    private MsgListAdapter msgListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        msgListAdapter = new MsgListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, MsgMod msgMod) {
                // Type "1" opens the url in the web view titled with the message title; type "2"
                // and any other type do nothing on tap.
                switch (msgMod.type) {
                    case "1":
                        Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
                        intent.putExtra("title", msgMod.title);
                        intent.putExtra("url", msgMod.url);
                        startActivity(intent);
                        break;
                    case "2":
                        break;
                }

            }

            @Override
            public void onItemLongClick(int position, final MsgMod msgMod) {
                // Deletion asks for confirmation first; only OK in ClearDialog reaches
                // onOkItemClick.
                ClearDialog clearDialog = new ClearDialog(context);
                clearDialog.setTitlename(R.string.dg_removemsg);
                clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        // A bare entity with only msgid set is passed, matching the msgid delete
                        // field named in JPushMsgTable.
                        JPushMsgDbEntity jd = new JPushMsgDbEntity();
                        jd.msgid = msgMod.id;
                        BaseDB.jPushMsgTable.delete(new JPushMsgDbEntity[]{jd});
                        // Clearing first keeps a deleted row off screen when the reload finds no
                        // rows, because initData then only shows the empty view and never calls
                        // setList.
                        msgListAdapter.clear();
                        initData();
                        // Ends any running refresh indicator so the list leaves its loading state.
                        xrv_main.refreshComplete();
                    }
                });
                clearDialog.show();
            }
        };
        // Only pull-to-refresh is used; all rows come from one local query, so there is nothing to
        // page.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(msgListAdapter.verticalLayoutManager(getActivity()));
        xrv_main.setAdapter(msgListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Same clear-then-reload as after a delete, so an emptied table leaves no stale
                // rows.
                msgListAdapter.clear();
                initData();
                xrv_main.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Hidden up front; initData shows it again when the query returns null or no rows.
        rootView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
        initData();
        registerMessageReceiver();
    }

    private void initData() {
        // The stored account id is the query value, used with the uid query field set in
        // JPushMsgTable.
        List<JPushMsgDbEntity> arrayList = BaseDB.jPushMsgTable.queryBy(BaseApplication.BasePreferences.getJmsId());
        if (arrayList == null || arrayList.isEmpty()) {
            rootView.findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        } else {
            ArrayList<MsgMod> msgModArrayList = new ArrayList<>();
            // newest stored message first
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                JPushMsgDbEntity jd = arrayList.get(i);
                MsgMod msgMod = new MsgMod();
                msgMod.id = jd.msgid;
                msgMod.title = jd.title;
                msgMod.date = jd.date;
                msgMod.msg = jd.msg;
                msgMod.type = jd.type;
                msgMod.url = jd.url;


                msgModArrayList.add(msgMod);
            }
            // Reached only with at least one row, so the empty view is hidden again after any
            // earlier empty result.
            rootView.findViewById(R.id.ll_empty).setVisibility(View.GONE);
            msgListAdapter.setList(msgModArrayList);
        }
    }

    private void testData() {
        ArrayList<MsgMod> msgModArrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MsgMod msgMod = new MsgMod();
            msgMod.date = "2018年2月13日 15:41";
            msgMod.msg = "您有一笔旅游订单还未付款，请及时支付.";
            msgModArrayList.add(msgMod);
        }
        msgListAdapter.setList(msgModArrayList);
    }

    /**
     * Senders must use this exact action string through LocalBroadcastManager, since the receiver
     * is registered only there.
     */
    public static final String MESSAGE_REFRESH_ACTION = "com.lc.ltour.MESSAGE_REFRESH_ACTION";
    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        // A recreated view registers anew, so the receiver of the old view goes first.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from registerMessageReceiver so broadcasts stop reaching this
        // fragment once it is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Inner class, so onReceive can call initData on this fragment.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from the reload is printed and does not propagate out of onReceive.
            try {
                if (MESSAGE_REFRESH_ACTION.equals(intent.getAction())) {
                    initData();
                    Log.i(TAG, "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
