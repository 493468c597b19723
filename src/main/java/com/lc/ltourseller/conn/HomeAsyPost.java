/*
 * Requests the home page profile from Conn.URL_HOME and copies its "data" object into a HomeMod.
 * Every value is read with optString, so absent keys become empty strings rather than errors.
 * Level, position and stage are each kept as an id plus a display value.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.HomeMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.URL_HOME)
public class HomeAsyPost extends BaseAsyPost<HomeMod> {
    public String id;
    public HomeAsyPost(AsyCallBack<HomeMod> back) {
        super(back);
    }

    @Override
    protected HomeMod successParser(JSONObject jsonObject) {
        HomeMod hm=new HomeMod();
        // All values come from the nested data object, not from the top level of the reply.
        jsonObject=jsonObject.optJSONObject("data");
        hm.ermurl=jsonObject.optString("qr_code");
        hm.name=jsonObject.optString("name");
        hm.agentnum=jsonObject.optString("number");
        hm.levelID=jsonObject.optString("level_id");
        hm.level=jsonObject.optString("level");
        hm.zhijiID=jsonObject.optString("position_id");
        hm.zhiji=jsonObject.optString("position");
        hm.ssyzID=jsonObject.optString("stage_id");
        hm.ssyz=jsonObject.optString("stage");
        hm.phonenum=jsonObject.optString("mobile");
        hm.applytime=jsonObject.optString("create_time");
        hm.ktime=jsonObject.optString("update_time");
        return hm;
    }
}
