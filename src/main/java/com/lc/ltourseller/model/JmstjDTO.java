/*
 * Holds a list of JmstjModel items, which starts empty rather than null, with totalPage.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class JmstjDTO extends AppRecyclerAdapter.Item {

     public   ArrayList<JmstjModel> arrayList = new ArrayList<>();
     public int totalPage;

}
