/*
 * Shows the rows returned by MyTeamAsyPost for the intent's id and lets the user re-sort them from
 * two column headers. Each header tap updates that header's state, where 0 means untouched and 1
 * and 2 alternate. It then redraws the header's arrow pair through setArrowImg and sends the same
 * request again with a type code from 1 to 4. Tapping a row opens another instance of this
 * activity for that row's jmsnum.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.MyteamListAdapter;
import com.lc.ltourseller.conn.MyTeamAsyPost;
import com.lc.ltourseller.model.MyTuijianModel;
import com.lc.ltourseller.model.MyteamModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

//我的下级部分
public class SubordinatesActivity extends BaseActivity{
    private XRecyclerView xrv_main;//列表
    private MyteamListAdapter myteamListAdapter;//适配器
    /**
     * 0 means this header is not the active sort, and 1 and 2 are its two directions;
     * initImageView resets it whenever the other header is chosen.
     */
    private int isArrow;//是否已点击
    private ImageView ivUp;//上箭头
    private ImageView ivDown;//下箭头
    private int isTeamzsyj;//是否已点击
    private ImageView ivUp_Zsyj;//上箭头
    private ImageView ivDown_Zsyj;//下箭头
    /**
     * The same request serves the first load and every sort tap, so the number set in onCreate
     * stays in place and only type changes between calls.
     */
    private MyTeamAsyPost myTeamAsyPost=new MyTeamAsyPost(new AsyCallBack<ArrayList<MyteamModel>>() {

        @Override
        public void onSuccess(String toast, int type, ArrayList<MyteamModel> myteamModels) throws Exception {
            // A full replace on each sort response means the list shows only the latest ordering.
            myteamListAdapter.clear();
            myteamListAdapter.setList(myteamModels);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            myteamListAdapter.clear();
            myteamListAdapter.notifyDataSetChanged();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_xiaji,R.string.app_name);
        String name = getIntent().getStringExtra("name");
        setTitleName(name);
        ivUp = findViewById(R.id.iv_up);
        ivDown = findViewById(R.id.iv_down);
        ivUp_Zsyj = findViewById(R.id.iv_up_zsyj);
        ivDown_Zsyj = findViewById(R.id.iv_down_zsyj);
        xrv_main = findViewById(R.id.xrv_main);
        myteamListAdapter = new MyteamListAdapter(this) {
            @Override
            public void onItemClick(int posotion, MyteamModel item) {
                // Drilling down passes the row's jmsnum as the "id" that the new instance sends as
                // number.
                Intent intent=new Intent(context,SubordinatesActivity.class);
                intent.putExtra("name",item.name);
                intent.putExtra("id",item.jmsnum);
                startActivity(intent);
            }

            @Override
            public void onItemClick(int posotion, MyTuijianModel item) {

            }
        };
        xrv_main.setLayoutManager(myteamListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(myteamListAdapter);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        myTeamAsyPost.number=getIntent().getStringExtra("id");
        myTeamAsyPost.execute(context);
    }
    private void initData() {
        myteamListAdapter.clear();
        ArrayList<AppRecyclerAdapter.Item> listmap=new ArrayList<>();
        for (int i=0;i<5;i++){
            MyteamModel myteamModel=new MyteamModel();
            myteamModel.name="张三";
            myteamModel.jmsnum="5646132";
            myteamModel.teamlvrc="200人";
            myteamModel.teamzsyj="155.6万";
            myteamModel.zwdj="大区总监";
            listmap.add(myteamModel);
        }
        myteamListAdapter.setList(listmap);
    }
    @Override
    public void onButtonClick(View v) {
        int type=1;
        switch (v.getId()){
            // Example: the first tap finds isArrow at 0, resets both headers, sets 1 and sends
            // type "1". The next tap flips it to 2 and sends "2", and a third tap goes back to 1.
            case R.id.rl_teamlyrc:
                if (isArrow==0){
                    initImageView();
                    isArrow=1;
                }else {
                     isArrow=isArrow==1?2:1;
                }
                setArrowImg(ivUp,ivDown,isArrow);
                type=isArrow==1?1:2;
                myTeamAsyPost.type=(type+"");
                myTeamAsyPost.execute(context);
                break;
            // This header maps its states to types 3 and 4. Choosing it resets isArrow to 0
            // through initImageView, so going back to the other header starts again at state 1 and
            // type "1".
            case R.id.rl_teamzsyj:
                if (isTeamzsyj==0){
                    initImageView();
                    isTeamzsyj=1;
                }else {
                    isTeamzsyj=isTeamzsyj==1?2:1;
                }
                setArrowImg(ivUp_Zsyj,ivDown_Zsyj,isTeamzsyj);
                type=isTeamzsyj==1?3:4;
                myTeamAsyPost.type=(type+"");
                myTeamAsyPost.execute(context);
                break;

        }
    }
    /**
     * 点击一项时，其他恢复初始化
     */
    private void initImageView() {
        // Both states go to 0 and all four arrows go to their plain images before the caller marks
        // the chosen header.
        isArrow=0;
        isTeamzsyj=0;
        ivUp.setImageResource(R.mipmap.li_up);
        ivDown.setImageResource(R.mipmap.li_down);
        ivUp_Zsyj.setImageResource(R.mipmap.li_up);
        ivDown_Zsyj.setImageResource(R.mipmap.li_down);
    }

    /**
     * 控制加加减减的点击和未点击的图片显示
     */
    private void setArrowImg(ImageView ivUp,ImageView ivDown,int type) {
        // State 1 swaps the up arrow to li_cup and leaves a plain down arrow; any other value
        // keeps the plain up arrow and swaps the down arrow to li_cdown.
        ivUp.setImageResource(type==1?R.mipmap.li_cup:R.mipmap.li_up);
        ivDown.setImageResource(type==1?R.mipmap.li_down:R.mipmap.li_cdown);

    }
}
