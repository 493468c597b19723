/*
 * Parses one page of the Conn.URL_YZLIST response into a YzlistDTO. Unlike the other list parsers,
 * the page object sits under "data" rather than "list", and its rows are in a nested "data" array.
 * Each row becomes a YzdetailMod with only id, title and number set.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.YzdetailMod;
import com.lc.ltourseller.model.YzlistDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_YZLIST)
public class YzListAsyPost extends BaseAsyPost<YzlistDTO> {


    public String page;
    public String id;

    public YzListAsyPost(AsyCallBack<YzlistDTO> callBack) {
        super(callBack);
    }


    @Override
    protected YzlistDTO successParser(JSONObject rootJson) {
        YzlistDTO dtoModel = new YzlistDTO();

        JSONObject jsonObject = rootJson.optJSONObject("data");

        // last_page becomes totalPage, defaulting to 0 through optInt when it is absent.
        dtoModel.totalPage = jsonObject.optInt("last_page");

        JSONArray data = jsonObject.optJSONArray("data");
        // A missing nested array leaves the list empty but keeps the page count already read.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);

                YzdetailMod model = new YzdetailMod();
                model.id = obj.optString("id");
                // The "name" key fills title, and "no" fills yznum; the detail-only fields stay at
                // their defaults.
                model.title = obj.optString("name");
                model.yznum = obj.optString("no");

                dtoModel.arrayList.add(model);
            }
        }

        return dtoModel;
    }
}
