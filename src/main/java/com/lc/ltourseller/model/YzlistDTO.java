/*
 * Holds a list of YzdetailMod items, which starts empty rather than null, with totalPage.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class YzlistDTO extends AppRecyclerAdapter.Item {

    public   ArrayList<YzdetailMod> arrayList = new ArrayList<>();
    public int totalPage;
}
