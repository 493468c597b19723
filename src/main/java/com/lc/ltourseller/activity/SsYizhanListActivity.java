/*
 * Lists paged rows from YzListAsyPost in a pull-to-refresh, load-more list and hands a tapped row
 * back to the screens waiting for it. onCreate builds the adapter and list, then requests page 1.
 * Refresh resets currentIndex to 1, and load-more advances it; each call tags its request with a
 * type that the callback uses, where 1 replaces the rows and 2 appends them. The totalpage value
 * from each response caps load-more, and a failed load-more rolls currentIndex back.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.SsyzAdapter;
import com.lc.ltourseller.conn.YzListAsyPost;
import com.lc.ltourseller.model.YzdetailMod;
import com.lc.ltourseller.model.YzlistDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

//搜索驿站列表
public class SsYizhanListActivity extends BaseActivity{
private XRecyclerView xrv_main;
private SsyzAdapter ssyzAdapter;
   /**
    * One request object is reused for every page, so its page field must be set before each
    * execute call; the type passed to execute is the value the callbacks below branch on.
    */
   private YzListAsyPost yzListAsyPost=new YzListAsyPost(new AsyCallBack<YzlistDTO>() {
       @Override
       public void onSuccess(String toast, int type, YzlistDTO yzlistDTO) throws Exception {
           // An empty first page clears the rows; an empty later page leaves them.
           totalpage = yzlistDTO.totalPage;
           if (yzlistDTO.arrayList.isEmpty()){
               if (type == 1){
                   ssyzAdapter.clear();
                   ssyzAdapter.notifyDataSetChanged();
               }
           }else {
               if (type == 1){
                   ssyzAdapter.setList(yzlistDTO.arrayList);
               }else {
                   ssyzAdapter.addList(yzlistDTO.arrayList);
               }
           }

       }

       @Override
       public void onFail(String toast, int type) throws Exception {
           UtilToast.show(toast);
           // A failed load-more asks for the same page next time.
           if (type == 2){
               currentIndex--;
           }
       }

       @Override
       public void onEnd(String toast, int type) throws Exception {
           // Stopping both indicators covers whichever of refresh or load-more issued the request.
           xrv_main.loadMoreComplete();
           xrv_main.refreshComplete();

       }
   });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_yzlist,R.string.selyz);
           xrv_main = ((XRecyclerView) findViewById(R.id.xrv_main));
          ssyzAdapter=new SsyzAdapter(context) {
              @Override
              public void onItemClick(int posotion, YzdetailMod item) {
                  try {
                      // The item goes to each callback that getAppCallBack returns non-null,
                      // possibly both, and then the screen closes; an exception from either skips
                      // finish and is only printed.
                      TuijianJmsActivity.DataCallBack dataCallBack = getAppCallBack(TuijianJmsActivity.class);
                      if (dataCallBack!=null){
                          dataCallBack.onData(item);
                      }
                      TjJmsDetailActivity.DataCallBack dcb = getAppCallBack(TjJmsDetailActivity.class);
                      if (dcb!=null){
                          dcb.onData(item);
                      }
                      finish();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          };
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(ssyzAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(ssyzAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                yzListAsyPost.page = (currentIndex + "");
                yzListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalpage 3 and currentIndex 3, the index becomes 4, exceeds 3,
                // and no request is sent. With currentIndex 2, it becomes 3 and page "3" is
                // requested as type 2.
                currentIndex++;
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    yzListAsyPost.page = (currentIndex + "");
                    yzListAsyPost.execute(context, 2);
                }

            }
        });
        // The first load sets page to 1 and uses type 1, so it replaces the list the same way a
        // refresh does.
        yzListAsyPost.page = (1+"");
        yzListAsyPost.execute(context,1);

    }
    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> listmap = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            YzdetailMod b = new YzdetailMod();
            b.title="驿站名称";
            b.yznum="000000";
            listmap.add(b);
        }
        ssyzAdapter.setList(listmap);
    }
}
