/*
 * Holds a File for the Conn.URL_UPIC request and turns the response into a User whose only filled
 * field is username, taken from data.url.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet(Conn.URL_UPIC)
public class UpicAsyPost extends BaseAsyPost<User> {

    public File file;

    public UpicAsyPost(AsyCallBack<User> callBack) {
        super(callBack);
    }


    @Override
    protected User successParser(JSONObject rootJson) {
        User model = new User();

        JSONObject object = rootJson.optJSONObject("data");

        // The returned URL is stored in username, so callers have to read the address from that
        // field.
        model.username = object.optString("url");
        return model;
    }
}
