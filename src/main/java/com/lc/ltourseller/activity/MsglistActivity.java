package com.lc.ltourseller.activity;

import android.os.Bundle;

import com.lc.ltourseller.R;
import com.lc.ltourseller.fragment.ThreeFragment;

/**
 * Hosts ThreeFragment on its own with a back button, so the same list opens outside the tab
 * screen.
 */
public class MsglistActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_msglist, R.string.tab3);
        ThreeFragment threeFragment = new ThreeFragment();
        // Adds the fragment on the first create only; after recreation the restored one stays.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, threeFragment).commit();
        }

    }
}
