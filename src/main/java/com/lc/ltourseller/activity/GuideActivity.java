/*
 * Shows three guide pages. When the view with id tv_onclick ends the guide, it records that the
 * guide was seen, adds FLAG_FORCE_NOT_FULLSCREEN to this window, opens LoginActivity and closes
 * itself.
 */
package com.lc.ltourseller.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.widget.GuideView;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
        guideView.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        guideView.setOnEndListener(R.id.tv_onclick, new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                BaseApplication.BasePreferences.saveIsGuide(true);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startVerifyActivity(LoginActivity.class);
                // Finishing removes the guide from the back stack, so pressing back on the login
                // screen does not return here.
                finish();
            }
        });
    }
}
