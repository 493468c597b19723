/*
 * Sends the freeze request for the item with the given id; a success code yields the fixed string
 * "OK", and any other code yields null from the base class.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 冻结（停止分期）
 */
@HttpInlet(Conn.URL_FREEZE)
public class FreezeAsyPost extends BaseAsyPost<String> {

    public String id;

    public FreezeAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return "OK";
    }
}
