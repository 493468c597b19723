/*
 * Base for GET requests to SERVICE. parser stores the server's message in TOAST, then passes the
 * response to successParser when code equals CODE_SUCCESS and to failParser otherwise; both return
 * null unless overridden.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE)
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected T parser(JSONObject rootObj) {
        TOAST = rootObj.optString("message");
        // optInt reads a missing or non-numeric code as 0, which takes the failure path.
        final int code = rootObj.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            return successParser(rootObj);
        }
        return failParser(rootObj);
    }

    protected T successParser(JSONObject rootObj) {
        return null;
    }

    protected T failParser(JSONObject rootObj) {
        return null;
    }
}
