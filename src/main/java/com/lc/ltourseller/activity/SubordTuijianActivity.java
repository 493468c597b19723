/*
 * Shows the rows returned by MyTjianAsyPost for the id passed in the intent, with the intent's
 * name as the title. Tapping a row starts another instance of this same activity with that row's
 * name and jmsnum, so each level drills one step further down. The list loads once in onCreate,
 * with refresh and load-more turned off.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.MyteamListAdapter;
import com.lc.ltourseller.conn.MyTjianAsyPost;
import com.lc.ltourseller.model.MyTuijianModel;
import com.lc.ltourseller.model.MyteamModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

//我的下级部分
public class SubordTuijianActivity extends BaseActivity{
    private XRecyclerView xrv_main;//列表
    private MyteamListAdapter myteamListAdapter;//适配器

    private MyTjianAsyPost myTjianAsyPost=new MyTjianAsyPost(new AsyCallBack<ArrayList<MyTuijianModel>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<MyTuijianModel> myTuijianModels) throws Exception {
            // Each success replaces the whole list, so no rows from an earlier request remain.
            myteamListAdapter.clear();
            myteamListAdapter.setList(myTuijianModels);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // Failure empties the list instead of leaving stale rows, and the explicit notify
            // redraws it because no setList follows.
            myteamListAdapter.clear();
            myteamListAdapter.notifyDataSetChanged();
        }

    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_tjxiaji,R.string.app_name);
        String name = getIntent().getStringExtra("name");
        setTitleName(name);
        xrv_main = findViewById(R.id.xrv_main);
        myteamListAdapter = new MyteamListAdapter(this) {
            @Override
            public void onItemClick(int posotion, MyteamModel item) {

            }

            // Only this overload is acted on, because this screen's request yields MyTuijianModel
            // rows; the MyteamModel overload stays empty.
            @Override
            public void onItemClick(int posotion, MyTuijianModel item) {
                // The row's jmsnum becomes the new instance's "id" extra, which that instance then
                // sends as number.
                Intent intent=new Intent(context,SubordTuijianActivity.class);
                intent.putExtra("name",item.name);
                intent.putExtra("id",item.jmsnum);
                startActivity(intent);
            }
        };
        xrv_main.setLayoutManager(myteamListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(myteamListAdapter);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        // number must be set before execute; if the extra is missing, it is null.
        myTjianAsyPost.number=getIntent().getStringExtra("id");
        myTjianAsyPost.execute(context);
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

}
