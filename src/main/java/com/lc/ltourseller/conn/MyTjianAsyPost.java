/*
 * Loads an agent's recommendations from Conn.URL_MY_RECO for the given agent number. They come
 * back as an ArrayList of MyTuijianModel, one per element of the top-level "list" array.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.MyTuijianModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_MY_RECO)
public class MyTjianAsyPost extends BaseAsyPost<ArrayList<MyTuijianModel>> {
    public String number;//经纪人编号

    public MyTjianAsyPost(AsyCallBack<ArrayList<MyTuijianModel>> back) {
        super(back);
    }


    @Override
    protected ArrayList<MyTuijianModel> successParser(JSONObject jsonObject) {
        ArrayList<MyTuijianModel> arrayList = new ArrayList<>();
        // A missing array yields an empty list rather than null.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmepJson = array.optJSONObject(i);
                MyTuijianModel g = new MyTuijianModel();
                g.id=tmepJson.optString("id");
                g.name=tmepJson.optString("name");
                g.jmsnum=tmepJson.optString("number");
                // relation and distribution are copied unchanged into tjgx and tjfxgx; absent keys
                // become empty strings.
                g.tjgx=tmepJson.optString("relation");
                g.tjfxgx=tmepJson.optString("distribution");
                arrayList.add(g);
            }
        }
        return arrayList;

    }
}
