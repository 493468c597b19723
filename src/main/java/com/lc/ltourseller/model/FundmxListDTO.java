/*
 * Holds a list of FundmxListmodel items, which starts empty rather than null, with a totalPage
 * count.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class FundmxListDTO extends AppRecyclerAdapter.Item {

    public ArrayList<FundmxListmodel> arrayList = new ArrayList<>();
    public int totalPage;

}
