/*
 * Changes the bound phone number through Conn.URL_PHONE_UPDATE using the phone, verification_code
 * and client_id fields. The reply body is not parsed, and successParser returns "OK".
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改绑定手机号
 */
@HttpInlet(Conn.URL_PHONE_UPDATE)
public class PhoneupdateAsyPost extends BaseAsyPost<String> {
    public String phone;
    public String verification_code;
    public String client_id;
    public PhoneupdateAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }

}
