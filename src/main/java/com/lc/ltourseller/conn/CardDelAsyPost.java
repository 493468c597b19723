/*
 * Deletes the card with the given id for client_id; a success code yields "OK", and any other code
 * yields null through the inherited failParser.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 银行卡删除
 */
@HttpInlet(Conn.URL_CARD_DEL)
public class CardDelAsyPost extends BaseAsyPost<String> {

    public String client_id;
    public String id;

    public CardDelAsyPost(AsyCallBack<String> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected String successParser(JSONObject rootObj) {
        return "OK";
    }
}
