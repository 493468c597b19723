/*
 * Item type of five string fields with no behaviour; money and ye are text, not numbers.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class TxmxListmodel extends AppRecyclerAdapter.Item {
    public String title;
    public String date;
    public String money;
    public String ye;
    public String id;

}
