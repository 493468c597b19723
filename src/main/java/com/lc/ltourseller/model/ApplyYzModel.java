/*
 * Holds one item's fields; status is the only int, so it defaults to 0 while the strings default
 * to null.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ApplyYzModel extends AppRecyclerAdapter.Item {
    public int status;
    public String name;
    public String state;
    public String applyqy;
    public String id;
    public String tjtime;
}
