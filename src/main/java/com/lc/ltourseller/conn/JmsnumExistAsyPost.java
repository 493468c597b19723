/*
 * Checks an agent number against Conn.URL_CLIENT_EXIST. successParser returns "OK" without reading
 * the reply, so the reply body gives the caller no data.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 判断经济人编号是否存在
 */
@HttpInlet(Conn.URL_CLIENT_EXIST)
public class JmsnumExistAsyPost extends BaseAsyPost<String> {
    public String number;

    public JmsnumExistAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }

}
