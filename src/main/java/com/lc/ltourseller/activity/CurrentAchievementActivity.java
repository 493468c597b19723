/*
 * Fetches the current client's sales figures once on create and writes them into six text views.
 * The figures are the client's own totals and its team's totals, with a travel amount and a head
 * count for each.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.conn.NowYjAsyPost;
import com.lc.ltourseller.model.DqyjMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class CurrentAchievementActivity extends BaseActivity {
    private NowYjAsyPost nowYjAsyPost = new NowYjAsyPost(new AsyCallBack<DqyjMod>() {
        @Override
        public void onSuccess(String toast, int type, DqyjMod dqyjMod) throws Exception {
            // The views are looked up on each success rather than kept in fields, so the layout
            // must already be set, which onCreate does before it starts the request.
            TextView tvZsyj = (TextView) findViewById(R.id.tv_zsyj);
            TextView tvTravelyj = (TextView) findViewById(R.id.tv_travelyj);
            TextView tvTravelrc = (TextView) findViewById(R.id.tv_travelrc);
            TextView tvTZsyj = (TextView) findViewById(R.id.tv_tzsyj);
            TextView tvTTravelyj = (TextView) findViewById(R.id.tv_ttravelyj);
            TextView tvTTravelrc = (TextView) findViewById(R.id.tv_ttravelrc);
            tvZsyj.setText(dqyjMod.pZsyj);// 销售总业绩
            tvTravelyj.setText(dqyjMod.pLyyj);// 旅游自营业绩
            // Both head-count fields get the "人" suffix appended. The amount fields are shown
            // exactly as the server sends them.
            tvTravelrc.setText(dqyjMod.pLyrc + "人");// 旅游自营人数
            tvTZsyj.setText(dqyjMod.tZsyj);// 团队总业绩
            tvTTravelyj.setText(dqyjMod.tLyyj);// 团队旅游自营业绩
            tvTTravelrc.setText(dqyjMod.tLyrc + "人");// 团队旅游自营人数
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_currentyj, R.string.currentyj);
        // The request is keyed by the stored client id and sent once, with no retry after a
        // failure.
        nowYjAsyPost.id = BaseApplication.BasePreferences.getJmsId();
        nowYjAsyPost.execute(context);
    }
}
