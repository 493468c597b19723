/*
 * Holds one item's fields; status is the only int and defaults to 0, while the strings start null.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class JmstjModel extends AppRecyclerAdapter.Item {
    public int status;
    public String name;
    public String jmsnum;
    public String state;
    public String id;
    public String tjtime;
}
