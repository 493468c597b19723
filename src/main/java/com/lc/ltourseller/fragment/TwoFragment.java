/*
 * Shows one of three server-fetched lists (MyTeamAsyPost, MyTjianAsyPost, MyTouristAsyPost) in a
 * single XRecyclerView whose adapter all three share. Tapping a tab label shows that tab's panel,
 * hides the other two, copies the stored number into that tab's request and sends it. A reply
 * replaces the adapter contents only while its own panel is visible. Sort headers in the team and
 * tourist panels cycle a per-column state between 1 and 2, swap arrow images and resend the
 * request with a type code. onActivityCreated must run before any click or reply, because it binds
 * every view field and creates the adapter the callbacks use.
 */
package com.lc.ltourseller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.activity.SubordTuijianActivity;
import com.lc.ltourseller.activity.SubordinatesActivity;
import com.lc.ltourseller.adapter.MyteamListAdapter;
import com.lc.ltourseller.conn.MyTeamAsyPost;
import com.lc.ltourseller.conn.MyTjianAsyPost;
import com.lc.ltourseller.conn.MyTouristAsyPost;
import com.lc.ltourseller.model.MyTouristModel;
import com.lc.ltourseller.model.MyTuijianModel;
import com.lc.ltourseller.model.MyteamModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class TwoFragment extends BaseFragment {

    private TextView tvTab1, tvTab2, tvTab3;
    /**
     * Panel visibility is the only record of which tab is active; each onSuccess reads it to
     * decide whether to keep its reply.
     */
    private View ll1, ll2, ll3;
    /**
     * Arrow images come in up/down pairs, one pair per sortable column, and are redrawn only
     * through setArrowImg and the two reset methods.
     */
    private ImageView ivUp, ivDown, ivUp_Zsyj, ivDown_Zsyj, ivUp_Regtime, ivDown_Regtime, ivUp_Ljxf,ivDown_Ljxf;
    //list排序
    private int isArrow, isTeamzsyj, isRegtime,isLjxf;
    private XRecyclerView xrv_main;
    private MyteamListAdapter myteamListAdapter;
    private MyTeamAsyPost myTeamAsyPost = new MyTeamAsyPost(new AsyCallBack<ArrayList<MyteamModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<MyteamModel> myteamModels) throws Exception {
          // All three requests fill the one shared adapter, and each callback clears it before
          // loading its own model type, so a late reply from a tab the user has already left is
          // dropped.
          if (ll1.getVisibility() != View.VISIBLE) {
              return;
          }
          myteamListAdapter.clear();
            myteamListAdapter.setList(myteamModels);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Unlike onSuccess, this does not check panel visibility, so a failed request from any
            // tab empties whatever list is currently shown.
            UtilToast.show(toast);
            myteamListAdapter.clear();
            // The adapter is notified explicitly after clear so that the list is redrawn empty.
            myteamListAdapter.notifyDataSetChanged();
        }
    });
    private MyTjianAsyPost myTjianAsyPost = new MyTjianAsyPost(new AsyCallBack<ArrayList<MyTuijianModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<MyTuijianModel> myTuijianModels) throws Exception {
            // Same guard as the team callback, keyed to the second panel.
            if (ll2.getVisibility() != View.VISIBLE) {
                return;
            }
            myteamListAdapter.clear();
            myteamListAdapter.setList(myTuijianModels);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            myteamListAdapter.clear();
            myteamListAdapter.notifyDataSetChanged();
        }
    });
    private MyTouristAsyPost myTouristAsyPost = new MyTouristAsyPost(new AsyCallBack<ArrayList<MyTouristModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<MyTouristModel> myTouristModels) throws Exception {
            // Same guard again, keyed to the third panel.
            if (ll3.getVisibility() != View.VISIBLE) {
                return;
            }
            myteamListAdapter.clear();
            myteamListAdapter.setList(myTouristModels);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            myteamListAdapter.clear();
            myteamListAdapter.notifyDataSetChanged();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_two;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTab1 = (TextView) rootView.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) rootView.findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) rootView.findViewById(R.id.tv_tab3);
        ll1 = rootView.findViewById(R.id.ll_1);
        ll2 = rootView.findViewById(R.id.ll_2);
        ll3=rootView.findViewById(R.id.ll_3);
        ivUp = (ImageView) rootView.findViewById(R.id.iv_up);
        ivDown = (ImageView) rootView.findViewById(R.id.iv_down);
        ivUp_Zsyj = (ImageView) rootView.findViewById(R.id.iv_up_zsyj);
        ivDown_Zsyj = (ImageView) rootView.findViewById(R.id.iv_down_zsyj);
        ivUp_Regtime = (ImageView) rootView.findViewById(R.id.iv_up_regtime);
        ivDown_Regtime = (ImageView) rootView.findViewById(R.id.iv_down_regtime);
        ivUp_Ljxf=(ImageView) rootView.findViewById(R.id.iv_up_ljxf);
        ivDown_Ljxf=(ImageView) rootView.findViewById(R.id.iv_down_ljxf);
        // These ids are exactly the cases handled by onClick's switch, so a new clickable view
        // needs an entry in both places.
        setBtnOnClick(R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.rl_teamlyrc, R.id.rl_teamzsyj,
                R.id.rl_regtime,R.id.rl_ljxf);

        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        // Team and recommendation rows each open their own detail screen, passing the row's name
        // and jmsnum as the "name" and "id" extras. Only these two model types get a click
        // override here.
        myteamListAdapter = new MyteamListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, MyteamModel myteamModel) {
                Intent intent=new Intent(getActivity(), SubordinatesActivity.class);
                intent.putExtra("name",myteamModel.name);
                intent.putExtra("id",myteamModel.jmsnum);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int position, MyTuijianModel myTuijianModel) {
                Intent intent=new Intent(getActivity(), SubordTuijianActivity.class);
                intent.putExtra("name",myTuijianModel.name);
                intent.putExtra("id",myTuijianModel.jmsnum);
                startActivity(intent);
            }

        };
        xrv_main.setLayoutManager(myteamListAdapter.verticalLayoutManager(getActivity()));
        xrv_main.setAdapter(myteamListAdapter);
        // With load-more and pull-to-refresh both off, the list changes only through tab and sort
        // clicks.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        // Selecting the first tab here sets its visibility, fills in the team request's number and
        // sends the first request before the user touches anything.
        onClick(tvTab1);

    }

    private void initData() {
        // Fills the shared adapter with five identical rows built locally rather than fetched; the
        // same holds for initData2 and initData3 with their own model types.
        myteamListAdapter.clear();
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<AppRecyclerAdapter.Item>();
        for (int i = 0; i < 5; i++) {
            MyteamModel myteamModel = new MyteamModel();
            myteamModel.name = "王小红";
            myteamModel.jmsnum = "5646132";
            myteamModel.teamlvrc = "200人";
            myteamModel.teamzsyj = "155.6万";
            myteamModel.zwdj = "大区总监";
            itemArrayList.add(myteamModel);
        }
        myteamListAdapter.setList(itemArrayList);
    }

    private void initData2() {
        myteamListAdapter.clear();
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<AppRecyclerAdapter.Item>();
        for (int i = 0; i < 5; i++) {
            MyTuijianModel myTuijianModel = new MyTuijianModel();
            myTuijianModel.name = "王小红";
            myTuijianModel.jmsnum = "5646132";
            myTuijianModel.tjgx = "直接";
            myTuijianModel.tjfxgx = "二代";
            itemArrayList.add(myTuijianModel);
        }
        myteamListAdapter.setList(itemArrayList);
    }

    private void initData3() {
        myteamListAdapter.clear();
        ArrayList<AppRecyclerAdapter.Item> itemArrayList = new ArrayList<AppRecyclerAdapter.Item>();
        for (int i = 0; i < 5; i++) {
            MyTouristModel myTouristModel = new MyTouristModel();
            myTouristModel.name = "王小红";
            myTouristModel.regtime = "2018-03-03";
            myTouristModel.ljxf = "13165.63";
            itemArrayList.add(myTouristModel);
        }
        myteamListAdapter.setList(itemArrayList);
    }


    @Override
    public void onClick(View view) {
        // Tab cases switch panels and send that tab's request. Sort cases change only the sort
        // state, the arrows and the request's type field.
        switch (view.getId()) {
            case R.id.tv_tab1:
                onTab(tvTab1);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                // The number is reread from preferences on every tab tap. The type field is not
                // reset, so a request keeps whichever sort code it was last given.
                myTeamAsyPost.number= BaseApplication.BasePreferences.getJmsNum();
                myTeamAsyPost.execute(getContext());
                break;
            case R.id.rl_teamlyrc:
                // Sort state 0 means unsorted; otherwise it alternates 1 and 2. Example: first tap
                // goes 0→1 and sends type "1", the next sends "2", the next "1" again.
                if (isArrow == 0) {
                    // initImageView zeroes both team columns. After sorting by the other team
                    // column, a tap here therefore restarts at 1 instead of toggling an old value.
                    initImageView();
                    isArrow = 1;
                } else {
                    isArrow = isArrow == 1 ? 2 : 1;
                }
                setArrowImg(ivUp, ivDown, isArrow);
                // People-count column codes: 1 sends "1", 2 sends "2".
                myTeamAsyPost.type=isArrow==1?"1":"2";
                myTeamAsyPost.execute(getContext());
                break;
            case R.id.rl_teamzsyj:
                if (isTeamzsyj == 0) {
                    // If isArrow was 2, tapping this column resets it to 0 and its arrows.
                    // Returning to that column later starts again at 1 with type "1".
                    initImageView();
                    isTeamzsyj = 1;
                } else {
                    isTeamzsyj = isTeamzsyj == 1 ? 2 : 1;
                }
                setArrowImg(ivUp_Zsyj, ivDown_Zsyj, isTeamzsyj);
                // The second team column reuses the same type field with codes "3" and "4", so
                // only one team sort is sent at a time.
                myTeamAsyPost.type=isTeamzsyj==1?"3":"4";
                myTeamAsyPost.execute(getContext());
                break;
            case R.id.tv_tab2:
                onTab(tvTab2);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                myTjianAsyPost.number= BaseApplication.BasePreferences.getJmsNum();
                myTjianAsyPost.execute(getContext());
                break;
            case R.id.tv_tab3:
                onTab(tvTab3);
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
                myTouristAsyPost.number= BaseApplication.BasePreferences.getJmsNum();
                myTouristAsyPost.execute(getContext());
                break;
            case R.id.rl_regtime:
                if (isRegtime == 0) {
                    // Tourist columns use their own reset, which leaves the team columns' state
                    // untouched.
                    initImageView3();
                    isRegtime = 1;
                } else {
                    isRegtime = isRegtime == 1 ? 2 : 1;
                }
                setArrowImg(ivUp_Regtime, ivDown_Regtime, isRegtime);
                // Registration-time codes are "1"/"2", carried by the tourist request's own type
                // field.
                myTouristAsyPost.type=isRegtime==1?"1":"2";
                myTouristAsyPost.execute(getContext());
                break;
            case R.id.rl_ljxf:
                if (isLjxf == 0) {
                    initImageView3();
                    isLjxf = 1;
                } else {
                    isLjxf = isLjxf == 1 ? 2 : 1;
                }
                setArrowImg(ivUp_Ljxf, ivDown_Ljxf, isLjxf);
                // The second tourist column uses codes "3"/"4", mirroring the team panel's
                // numbering.
                myTouristAsyPost.type=isLjxf==1?"3":"4";
                myTouristAsyPost.execute(getContext());
                break;
        }
    }

    /**
     * type 1 sets li_cup above and li_down below. Any other value, in practice 2, sets li_up above
     * and li_cdown below.
     */
    private void setArrowImg(ImageView ivUp, ImageView ivDown, int type) {
        ivUp.setImageResource(type == 1 ? R.mipmap.li_cup : R.mipmap.li_up);
        ivDown.setImageResource(type == 1 ? R.mipmap.li_down : R.mipmap.li_cdown);
    }

    //团队
    private void initImageView() {
        // Both counters go back to 0 so that the next tap on either team column starts at state 1.
        // The arrows return to li_up/li_down, the images used for state 0.
        isArrow = 0;
        isTeamzsyj = 0;
        ivUp.setImageResource(R.mipmap.li_up);
        ivDown.setImageResource(R.mipmap.li_down);
        ivUp_Zsyj.setImageResource(R.mipmap.li_up);
        ivDown_Zsyj.setImageResource(R.mipmap.li_down);
    }

    //游客
    private void initImageView3() {
        // Same reset as initImageView, applied to the two tourist columns.
        isRegtime = 0;
        isLjxf=0;
        ivUp_Regtime.setImageResource(R.mipmap.li_up);
        ivDown_Regtime.setImageResource(R.mipmap.li_down);
        ivUp_Ljxf.setImageResource(R.mipmap.li_up);
        ivDown_Ljxf.setImageResource(R.mipmap.li_down);
    }

    private void initTab(TextView... tv) {
        for (TextView mtv : tv) {
            // Every label gets the grayd1 colour and the value 25 through the scale helper; onTab
            // then restyles the chosen one.
            mtv.setTextColor(ContextCompat.getColor(getActivity(), R.color.grayd1));
            ScaleScreenHelperFactory.getInstance().loadViewSize(mtv, 25);
        }
    }

    private void onTab(TextView ctv) {
        // Resetting all three labels first means that only one label keeps the white, size-30
        // style after any tab change.
        initTab(tvTab1, tvTab2, tvTab3);
        ctv.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        ScaleScreenHelperFactory.getInstance().loadViewSize(ctv, 30);
    }
}
