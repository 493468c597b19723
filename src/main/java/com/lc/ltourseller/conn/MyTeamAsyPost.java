/*
 * Fetches team members from Conn.URL_MY_TEAM, with type and an agent number as inputs. Each
 * element of the top-level "list" array becomes a MyteamModel in an ArrayList, read in a single
 * pass with no paging.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.MyteamModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_MY_TEAM)
public class MyTeamAsyPost extends BaseAsyPost<ArrayList<MyteamModel>> {
    public String type;
    public String number;//经纪人编号

    public MyTeamAsyPost(AsyCallBack<ArrayList<MyteamModel>> back) {
        super(back);
    }


    @Override
    protected ArrayList<MyteamModel> successParser(JSONObject jsonObject) {
        ArrayList<MyteamModel> arrayList = new ArrayList<>();
        // Here "list" is itself an array, not an object wrapping "data" as in the paged parsers;
        // if it is absent, the result is an empty list.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmepJson = array.optJSONObject(i);
                MyteamModel g = new MyteamModel();
                g.id=tmepJson.optString("id");
                g.name=tmepJson.optString("name");
                g.jmsnum=tmepJson.optString("number");
                // Position, people count and money are kept as the raw strings from the reply.
                g.zwdj=tmepJson.optString("position");
                g.teamlvrc=tmepJson.optString("people");
                g.teamzsyj=tmepJson.optString("money");
                arrayList.add(g);
            }
        }
        return arrayList;

    }
}
