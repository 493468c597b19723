/*
 * Request tied to Conn.URL_DEPOSIT that carries id, money and card_id and reports success without
 * reading the response.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_DEPOSIT)
public class TxApplyAsyPost extends BaseAsyPost<String> {

    public String id;
    public String money;
    public String card_id;

    public TxApplyAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject rootJson) {

        // The fixed "OK" only signals that the success path was reached; nothing in rootJson is
        // read.
        return "OK";
    }
}
