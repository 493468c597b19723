/*
 * Requests the about_me endpoint and, on a success code, returns the response's url field, or an
 * empty string if that field is absent.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 关于我们
 */
@HttpInlet(Conn.URL_ABOUT_ME)
public class AboutUsAsyPost extends BaseAsyPost<String> {

    public String client_id;

    public AboutUsAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return rootObj.optString("url");
    }
}
