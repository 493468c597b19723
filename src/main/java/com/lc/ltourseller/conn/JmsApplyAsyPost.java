/*
 * Submits a first-time application to Conn.URL_APPLY_CLIENT. Its fields match the repeat
 * application, except that number and login_pwd take the place of id.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 首次申请
 */
@HttpInlet(Conn.URL_APPLY_CLIENT)
public class JmsApplyAsyPost extends BaseAsyPost<String> {

    public String number;
    public String name;
    public String gender;
    public String id_card;
    public String mobile;
    public String recommend_number;
    public String adminer_number;
    public String area;
    public String level_id;
    public String stage_number;
    public String bank_number;
    public String account_name;
    public String account_bank;
    public String account_bank_name;
    public String login_pwd;


    public JmsApplyAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    /**
     * Returns the fixed string "OK" whatever the response holds.
     */
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
