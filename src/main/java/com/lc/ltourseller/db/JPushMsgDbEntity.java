/*
 * One stored push message row: JPushMsgTable names msgid as its update and delete key and uid as
 * its query key, and ThreeFragment copies msgid, title, date, msg, type and url into its list
 * items.
 */
package com.lc.ltourseller.db;

import com.fenrilio.helper.entity.AppEntity;

public class JPushMsgDbEntity extends AppEntity {
    public String uid;
    public String msgid;
    public String title;
    public String date;
    public String msg;
    public String type;
    public String url;
    public boolean readed;
    public String orderid;
    public String spare1;
    public String spare2;
    public String spare3;
    public String spare4;
}
