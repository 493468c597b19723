/*
 * Fetches one agent's full record from Conn.URL_CLIENT_DETAILS and copies the "data" object into a
 * TjmsdetailMod. Numbers, identity, contact, area and bank account values are copied as strings.
 * Gender is turned into a label, while status stays an int.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TjmsdetailMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 经纪人详情
 */
@HttpInlet(Conn.URL_CLIENT_DETAILS)
public class JmsDetailsAsyPost extends BaseAsyPost<TjmsdetailMod> {
    public String id;

    public JmsDetailsAsyPost(AsyCallBack<TjmsdetailMod> back) {
        super(back);
    }

    @Override
    protected TjmsdetailMod successParser(JSONObject jsonObject) {
        TjmsdetailMod tjmsdetailMod = new TjmsdetailMod();
        JSONObject dataJson = jsonObject.optJSONObject("data");
        // Ids and numbers are read as strings even when the JSON holds them as numbers, because
        // optString converts them.
        tjmsdetailMod.id = dataJson.optString("id");
        tjmsdetailMod.jmsnum = dataJson.optString("number");
        tjmsdetailMod.tjrnum = dataJson.optString("recommend_number");
        tjmsdetailMod.glrnum = dataJson.optString("adminer_number");
        tjmsdetailMod.jmlevel = dataJson.optString("level");
        tjmsdetailMod.jmlevelId = dataJson.optString("level_id");
        tjmsdetailMod.name = dataJson.optString("name");
        tjmsdetailMod.sfznum = dataJson.optString("id_card");
        tjmsdetailMod.phonenum = dataJson.optString("mobile");
        // Gender 1 gives 男 (male). Every other value, including 0 from a missing key, gives 女
        // (female).
        tjmsdetailMod.sex = dataJson.optInt("gender")==1?"男":"女";
        tjmsdetailMod.address = dataJson.optString("area");
        tjmsdetailMod.ssyznum = dataJson.optString("stage_number");
        tjmsdetailMod.banknum = dataJson.optString("bank_number");
        tjmsdetailMod.cardname = dataJson.optString("account_name");
        tjmsdetailMod.khbank = dataJson.optString("account_bank");
        tjmsdetailMod.khname = dataJson.optString("account_bank_name");
        tjmsdetailMod.reason = dataJson.optString("reason");
        // Status stays numeric here with no text label, unlike JmsApplyListAsyPost, which also
        // derives one.
        tjmsdetailMod.status = dataJson.optInt("status");
        return tjmsdetailMod;
    }
}
