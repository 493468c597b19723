/*
 * Requests an address from Conn.URL_PROTOCOL for the given type.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_PROTOCOL)
public class ProtocalAsyPost extends BaseAsyPost<String> {

    public String type;

    public ProtocalAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        // Returns the top-level url value, or an empty string when that key is absent.
        return jsonObject.optString("url");

    }
}
