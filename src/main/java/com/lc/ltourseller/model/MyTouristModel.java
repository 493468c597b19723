/*
 * Item type of string fields only, with no behaviour; every field starts null.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MyTouristModel extends AppRecyclerAdapter.Item {
    public String name;
    public String ljxf;
    public String id;
    public String regtime;
}
