/*
 * Fetches the balance for client_id and, on a success code, returns the money field as a string,
 * with no parsing to a number.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 账户余额
 */
@HttpInlet(Conn.URL_BALANCE)
public class AccountyeAsyPost extends BaseAsyPost<String> {

    public String client_id;

    public AccountyeAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return rootObj.optString("money");
    }
}
