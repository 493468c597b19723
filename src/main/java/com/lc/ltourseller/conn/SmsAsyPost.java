/*
 * Request tied by @HttpInlet to Conn.URL_SMS whose successful response is reduced to the single
 * string stored under the "data" key.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_SMS)
public class SmsAsyPost extends BaseAsyPost<String> {

    public String id;
    public String type;
    public String phone;

    public SmsAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject rootJson) {

        // optString returns an empty string when "data" is absent, so the callback never receives
        // null from this parser.
        return rootJson.optString("data");
    }
}
