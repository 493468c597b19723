/*
 * Loads tourists from Conn.URL_MY_TOUR, with type and number as inputs. Each element of the
 * top-level "list" array becomes a MyTouristModel in an ArrayList.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.MyTouristModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_MY_TOUR)
public class MyTouristAsyPost extends BaseAsyPost<ArrayList<MyTouristModel>> {
    public String type;
    public String number;

    public MyTouristAsyPost(AsyCallBack<ArrayList<MyTouristModel>> back) {
        super(back);
    }


    @Override
    protected ArrayList<MyTouristModel> successParser(JSONObject jsonObject) {
        ArrayList<MyTouristModel> arrayList = new ArrayList<>();
        // Without this array the method returns an empty list.
        JSONArray array = jsonObject.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmepJson = array.optJSONObject(i);
                MyTouristModel g = new MyTouristModel();
                g.id=tmepJson.optString("id");
                // The name field is filled from the login key, not from a name key.
                g.name=tmepJson.optString("login");
                // money goes to ljxf and register_time to regtime as strings; absent keys become
                // empty strings.
                g.ljxf=tmepJson.optString("money");
                g.regtime=tmepJson.optString("register_time");
                arrayList.add(g);
            }
        }
        return arrayList;

    }
}
