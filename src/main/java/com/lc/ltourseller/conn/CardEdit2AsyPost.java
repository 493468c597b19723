/*
 * Updates the client's card through the new_api endpoint, keyed by client_id rather than a card
 * id, and sends account_name, bank_number and the two bank fields. Success yields "OK"; otherwise
 * the result is null.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 银行卡编辑2
 */
@HttpInlet(Conn.URL_UPDATECLIENTCARD)
public class CardEdit2AsyPost extends BaseAsyPost<String> {

    public String client_id;
    public String account_name;
    public String bank_number;
    public String account_bank_name;
    public String account_bank;

    public CardEdit2AsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return "OK";
    }
}
