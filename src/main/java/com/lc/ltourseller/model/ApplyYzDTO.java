/*
 * Holds a list of ApplyYzModel items, which starts empty rather than null, beside a totalPage
 * count.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ApplyYzDTO extends AppRecyclerAdapter.Item {

     public   ArrayList<ApplyYzModel> arrayList = new ArrayList<>();
     public int totalPage;

}
