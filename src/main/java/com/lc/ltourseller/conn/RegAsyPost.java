/*
 * Registers a user at Conn.URL_REG from phone, code and user_pass, returning a User whose uid is
 * data.user_id.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户注册
 */
@HttpInlet(Conn.URL_REG)
public class RegAsyPost extends BaseAsyPost<User> {
    public String phone;
    public String code;
    public String user_pass;//密码

    public RegAsyPost(AsyCallBack<User> back) {
        super(back);
    }


    @Override
    protected User successParser(JSONObject jsonObject) {
        User data =new User();
        data.uid=jsonObject.optJSONObject("data").optString("user_id");
        return data;

    }

    /**
     * Sets the TOAST message for known error codes: 401 means the username exists, 403 an invalid
     * phone number, 500 a server error. Any other code, or a missing one read as 0, leaves TOAST
     * unchanged. The method returns null in every case.
     */
    @Override
    protected User failParser(JSONObject jsonObject) {
        int code=jsonObject.optInt("code");
        switch (code){
            case 401:
                TOAST="用户名已经存在";
                break;
            case 403:
                TOAST="手机号不合法";
                break;
            case 500:
                TOAST="服务器异常";
                break;
        }
        return null;
    }
}
