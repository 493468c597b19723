/*
 * Holds a list of BankcardModel items, which starts empty rather than null, with totalPage.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class BankcardDTO extends AppRecyclerAdapter.Item {

   public ArrayList<BankcardModel> arrayList = new ArrayList<>();
    public int totalPage;

}
