/*
 * Carries one item's text fields plus rHeight, the only numeric field, which stays 0 unless set.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HomeListmodel extends AppRecyclerAdapter.Item {
    public String picurl;
    public String title;
    public String id;
    public String source;
    public String eye;
    public int rHeight;

}
