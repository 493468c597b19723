/*
 * Changes the login password through Conn.URL_PWD_UPDATE. Besides phone, pwd and verification_code
 * it carries client_id and admin_id. successParser returns "OK" and leaves the reply unread.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改登录密码
 */
@HttpInlet(Conn.URL_PWD_UPDATE)
public class PwdupdateAsyPost extends BaseAsyPost<String> {
    public String phone;
    public String pwd;
    public String verification_code;
    public String client_id;
    public String admin_id;

    public PwdupdateAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }

}
