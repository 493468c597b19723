/*
 * Submits a repeat application to Conn.URL_APPLY_CLIENT_AGAIN. The public fields hold identity,
 * referral, level, stage and bank account values.
 */
package com.lc.ltourseller.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 重新申请
 */
@HttpInlet(Conn.URL_APPLY_CLIENT_AGAIN)
public class JmsApply2AsyPost extends BaseAsyPost<String> {
    public String id;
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

    public JmsApply2AsyPost(AsyCallBack<String> back) {
        super(back);
    }

    /**
     * Only the literal "OK" is returned, so no data from the reply reaches the caller.
     */
    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
