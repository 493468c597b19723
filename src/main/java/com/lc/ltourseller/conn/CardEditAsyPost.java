/*
 * Saves edits to the card identified by id, using the same fields as CardAddAsyPost but without
 * client_id. A success code returns "OK", and anything else returns null.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 银行卡编辑
 */
@HttpInlet(Conn.URL_CARD_SAVE)
public class CardEditAsyPost extends BaseAsyPost<String> {

    public String id;
    public String name;
    public String number;
    public String account_bank_id;
    public String account_name;

    public CardEditAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return "OK";
    }
}
