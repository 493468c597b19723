/*
 * Request tied to Conn.URL_STAGE_EXIST carrying a number; it reports success with a fixed string
 * and reads nothing from the response.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_STAGE_EXIST)
public class YznumExistAsyPost extends BaseAsyPost<String> {


    public String number;

    public YznumExistAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }


    @Override
    protected String successParser(JSONObject rootJson) {


        // Callers treat reaching this "OK" as the only positive outcome; no response field is
        // read.
        return "OK";
    }
}
