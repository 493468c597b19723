/*
 * Sends the ac and pwd fields to Conn.URL_LOGIN and turns the reply's "data" object into a User.
 * That User holds only the server id, stored as uid, and client_id.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_LOGIN)
public class LoginAsyPost extends BaseAsyPost<User> {
    public String ac;
    public String pwd;

    public LoginAsyPost(AsyCallBack<User> back) {
        super(back);
    }


    @Override
    protected User successParser(JSONObject jsonObject) {
        User data =new User();
        jsonObject=jsonObject.optJSONObject("data");
        data.uid=jsonObject.optString("id");
        // client_id is kept as well; PhoneupdateAsyPost and PwdupdateAsyPost have fields of that
        // name.
        data.client_id=jsonObject.optString("client_id");
        return data;

    }

}
