/*
 * Carries one bank card's display fields as plain strings; id and bankid are separate fields, and
 * both start null.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class BankcardModel extends AppRecyclerAdapter.Item {
    public String bankname;
    public String khhname;
    public String name;
    public String banknum;
    public String iconurl;
    public String id;
    public String bankid;
}
