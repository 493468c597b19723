/*
 * Loads the list of levels from Conn.URL_LEVEL_LIST into an ArrayList of Msg. Each element of
 * list.data supplies its id as id and its name as title.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_LEVEL_LIST)
public class LevelListAsyPost extends BaseAsyPost<ArrayList<Msg>> {
    /**
     * Defaults to the first page; last_page is never read, so only one page is parsed.
     */
    public String page="1";

    public LevelListAsyPost(AsyCallBack<ArrayList<Msg>> back) {
        super(back);
    }

    @Override
    protected ArrayList<Msg> successParser(JSONObject jsonObject) {
        // An empty list is returned when the data array is absent.
        ArrayList<Msg> arrayList = new ArrayList<>();
        JSONArray array = jsonObject.optJSONObject("list").optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmepJson = array.optJSONObject(i);
                Msg g = new Msg();
                g.id=tmepJson.optString("id");
                g.title=tmepJson.optString("name");
                arrayList.add(g);
            }
        }
        return arrayList;

    }
}
