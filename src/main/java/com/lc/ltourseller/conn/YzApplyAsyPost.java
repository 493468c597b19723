/*
 * Request tied to Conn.URL_APPLY_STAGE, carrying area, number, pwd and id, that reports success
 * with a fixed string.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_APPLY_STAGE)
public class YzApplyAsyPost extends BaseAsyPost<String> {


    public String area;
    public String number;
    public String pwd;
    public String id;

    public YzApplyAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject rootJson) {

        // No field of rootJson is read, so callers get only this marker on success.
        return "OK";
    }
}
