/*
 * Fetches current performance from Conn.URL_NOWPERF and splits the "data" object into two halves
 * of a DqyjMod. The "oneself" object fills the p fields and the "team" object fills the t fields.
 * Each half takes money, travel_money and travel_people.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.DqyjMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 当前业绩
 */
@HttpInlet(Conn.URL_NOWPERF)
public class NowYjAsyPost extends BaseAsyPost<DqyjMod> {
    public String id;
    public NowYjAsyPost(AsyCallBack<DqyjMod> back) {
        super(back);
    }

    @Override
    protected DqyjMod successParser(JSONObject jsonObject) {
        DqyjMod dqyjMod = new DqyjMod();
        jsonObject = jsonObject.optJSONObject("data");
        JSONObject temp=jsonObject.optJSONObject("oneself");
        dqyjMod.pZsyj=temp.optString("money");
        dqyjMod.pLyyj=temp.optString("travel_money");
        dqyjMod.pLyrc=temp.optString("travel_people");
        // temp is reused, so the team values are read only after the personal values have been
        // copied.
        temp=jsonObject.optJSONObject("team");
        dqyjMod.tZsyj=temp.optString("money");
        dqyjMod.tLyyj=temp.optString("travel_money");
        dqyjMod.tLyrc=temp.optString("travel_people");
        return dqyjMod;
    }
}
