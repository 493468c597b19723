/*
 * Requests the supported banks and turns each entry of the list array into a Msg, with id taken
 * from id and title taken from name.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持的银行列表
 */
@HttpInlet(Conn.URL_SUPPORTING_BANK)
public class BankcardListAsyPost extends BaseAsyPost<ArrayList<Msg>> {

    public String client_id;

    public BankcardListAsyPost(AsyCallBack<ArrayList<Msg>> dataCallBack) {
        super(dataCallBack);
    }

    @Override
    protected ArrayList<Msg> successParser(JSONObject rootObj) {
        ArrayList<Msg> arrayList = new ArrayList<>();

        // optJSONArray gives null for a missing or non-array list, and that case returns an empty
        // list rather than null, so callers can iterate the result directly.
        JSONArray listArray = rootObj.optJSONArray("list");
        if (listArray != null) {
            for (int i = 0; i < listArray.length(); i++) {
                JSONObject listObj = listArray.optJSONObject(i);
                Msg msg = new Msg();
                msg.id = listObj.optString("id");
                msg.title = listObj.optString("name");
                arrayList.add(msg);
            }
        }

        return arrayList;
    }
}
