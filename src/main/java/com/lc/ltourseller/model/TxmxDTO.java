/*
 * Holds a list of TxmxListmodel items, which starts empty rather than null, with totalPage.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class TxmxDTO extends AppRecyclerAdapter.Item {
    public int totalPage;
    public   ArrayList<TxmxListmodel> arrayList = new ArrayList<>();

}
