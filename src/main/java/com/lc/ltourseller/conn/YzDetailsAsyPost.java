/*
 * Reads the single "data" object of the Conn.URL_STAGE_DETAILS response into a YzdetailMod: id,
 * number (from "no"), area, reason and the numeric status.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.YzdetailMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_STAGE_DETAILS)
public class YzDetailsAsyPost extends BaseAsyPost<YzdetailMod> {

    public String id;

    public YzDetailsAsyPost(AsyCallBack<YzdetailMod> callBack) {
        super(callBack);
    }


    @Override
    protected YzdetailMod successParser(JSONObject rootJson) {
        YzdetailMod model = new YzdetailMod();

        JSONObject obj = rootJson.optJSONObject("data");

        model.id = obj.optString("id");
        model.yznum = obj.optString("no");
        model.address = obj.optString("area");
        model.reason = obj.optString("reason");
        // Status stays numeric, 0 when missing; unlike YzApplyListAsyPost, no text label is
        // derived here.
        model.status = obj.optInt("status");

        return model;
    }
}
