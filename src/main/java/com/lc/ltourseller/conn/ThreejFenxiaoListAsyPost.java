/*
 * Turns one page of the Conn.URL_DISTRIBUTION list response into a TxmxDTO. The page count comes
 * from list.last_page, and each element of list.data becomes a TxmxListmodel whose strings are
 * already formatted for display. When "list" or its "data" array is missing, the DTO comes back
 * with no rows added.
 */
package com.lc.ltourseller.conn;

import com.lc.ltourseller.model.TxmxDTO;
import com.lc.ltourseller.model.TxmxListmodel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.URL_DISTRIBUTION)
public class ThreejFenxiaoListAsyPost extends BaseAsyPost<TxmxDTO> {

    public String id;
    public String page;
    public String starting_time;
    public String deadline_time;


    public ThreejFenxiaoListAsyPost(AsyCallBack<TxmxDTO> callBack) {
        super(callBack);
    }


    @Override
    protected TxmxDTO successParser(JSONObject rootJson) {
        TxmxDTO model = new TxmxDTO();

        JSONObject jsonObject = rootJson.optJSONObject("list");

        if (jsonObject != null) {
            // optInt yields 0 when last_page is missing, which callers see as a page count of
            // zero.
            model.totalPage = jsonObject.optInt("last_page");

            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject listObject = data.optJSONObject(i);

                    TxmxListmodel listmodel = new TxmxListmodel();
                    listmodel.id = listObject.optString("id");
                    listmodel.title = listObject.optString("cause");
                    // The sign is glued to the raw text, so money "30" becomes "+30"; a missing
                    // field still produces "+".
                    listmodel.money = "+" + listObject.optString("money");
                    listmodel.date = listObject.optString("create_time");
                    // The label is prepended to consumers_num, so a missing value leaves only the
                    // label text.
                    listmodel.ye = "收入来源：" + listObject.optString("consumers_num");
                    model.arrayList.add(listmodel);
                }
            }
        }
        return model;
    }
}
