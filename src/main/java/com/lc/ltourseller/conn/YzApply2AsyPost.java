/*
 * Request tied to Conn.URL_APPLY_STAGE_AGAIN, carrying id, area and client_id, whose success
 * result is a fixed string.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_APPLY_STAGE_AGAIN)
public class YzApply2AsyPost extends BaseAsyPost<String> {

    public String id;
    public String area;
    public String client_id;

    public YzApply2AsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject rootJson) {

        // The response body is ignored; "OK" just marks that the success path was reached.
        return "OK";
    }
}
