/*
 * Resets a forgotten login password through Conn.URL_PWD_FORGET using phone, pwd and
 * verification_code. successParser returns "OK" without reading the reply.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 重置登录密码
 */
@HttpInlet(Conn.URL_PWD_FORGET)
public class PwdForgetAsyPost extends BaseAsyPost<String> {
    public String phone;
    public String pwd;
    public String verification_code;

    public PwdForgetAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }

}
