/*
 * Keeps every field as a String, including date and type, so any comparison on them is a string
 * comparison, not a numeric or date one.
 */
package com.lc.ltourseller.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MsgMod extends AppRecyclerAdapter.Item {
    public String title;
    public String msg;
    public String id;
    public String orderid;
    public String date;//： 1. String：YYYY:MM:DD 	日期
    public String type;//： 1. String：消息类型: 1=消息提醒  2= 系统消息
    public String url;
}
