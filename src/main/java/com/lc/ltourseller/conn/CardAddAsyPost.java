/*
 * Submits a new bank card built from name, number, account_bank_id and account_name for client_id.
 * A success code gives the fixed string "OK"; any other code gives null from the inherited
 * failParser.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 银行卡新增
 */
@HttpInlet(Conn.URL_CARD_INSERT)
public class CardAddAsyPost extends BaseAsyPost<String> {

    public String client_id;
    public String name;
    public String number;
    public String account_bank_id;
    public String account_name;

    public CardAddAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return "OK";
    }
}
